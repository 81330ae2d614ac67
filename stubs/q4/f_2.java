// Stands in for datatransport's StorageMetrics: current and maximum cache size in bytes.
package q4;

public final class f_2 {
    public final long a;
    public final long b;

    public f_2(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
