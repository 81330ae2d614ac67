// Stands in for datatransport's EventStoreConfig: a = max storage size in bytes, e = max blob size
// per row, f = the default config (10 MB, 80 KB).
package u4;

public final class a_2 {
    public static final a_2 f = new a_2(10 * 1024 * 1024L, 80 * 1024);

    public final long a;
    public final int e;

    public a_2(long a, int e) {
        this.a = a;
        this.e = e;
    }
}
