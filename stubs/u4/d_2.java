// Stands in for datatransport's SQLiteEventStore.Function: apply.
package u4;

public interface d_2 {
    Object apply(Object arg);
}
