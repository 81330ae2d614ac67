// Stands in for datatransport's TimeWindow: start and end in milliseconds.
package q4;

public final class g_2 {
    public final long a;
    public final long b;

    public g_2(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
