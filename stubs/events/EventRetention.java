// Stands in for datatransport's SQLiteEventStore.Function: apply.
package events;

public interface EventRetention {
    Object apply(Object input);
}
