// Stands in for datatransport's Uploader as the metrics reset reads it: store = its event store.
package app.transport;

public class EventWriteTask {
    public Object store;
}
