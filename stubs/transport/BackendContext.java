// Stands in for datatransport's TransportContext as SQLiteEventStore.recordNextCallTime reads it:
// backendName = getBackendName(), priority = getPriority().
package transport;

public abstract class BackendContext {
    public String backendName;
    public priority.DeliveryPriority priority;
}
