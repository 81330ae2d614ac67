// Stands in for datatransport's GlobalMetrics: its storage metrics.
package q4;

public final class b_2 {
    public final f_2 a;

    public b_2(f_2 a) {
        this.a = a;
    }
}
