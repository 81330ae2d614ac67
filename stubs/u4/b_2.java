// Stands in for datatransport's PersistedEvent: id, transport context, event.
package u4;

public final class b_2 {
    public final long a;
    public final n4.j_2 b;
    public final n4.i c;

    public b_2(long a, n4.j_2 b, n4.i c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
