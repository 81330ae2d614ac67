// Stands in for datatransport's WorkInitializer (private fields): store = its EventStore,
// uploader = its WorkScheduler.
package app.binding;

public class EmptyStateBinding {
    public Object store;
    public Object uploader;
}
