// Stands in for datatransport's PersistedEvent.
package events;

public final class StoredEvent {
    public final long id;
    public final transport.DeliveryContext context;
    public final rows.RowBinding event;

    /**
     * Null context or event is accepted here, unlike PersistedEvent.create, which throws
     * NullPointerException.
     */
    public StoredEvent(long id, transport.DeliveryContext context, rows.RowBinding event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
