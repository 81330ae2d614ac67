// Stands in for datatransport's LogEventDropped: count and reason.
package q4;

public final class d_2 {
    public final long a;
    public final c_2 b;

    public d_2(long a, c_2 b) {
        this.a = a;
        this.b = b;
    }
}
