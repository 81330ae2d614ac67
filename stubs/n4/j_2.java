// Stands in for datatransport's TransportContext.
package n4;

public abstract class j_2 {
    // auth: a = backend name, b = extras, c = priority.
    public String a;
    public byte[] b;
    public k4.d_2 c;
}
