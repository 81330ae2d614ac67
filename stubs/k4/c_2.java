// Stands in for datatransport's Encoding: a = its name.
package k4;

public final class c_2 {
    public final String a;

    public c_2(String a) {
        this.a = a;
    }
}
