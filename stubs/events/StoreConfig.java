// Stands in for datatransport's EventStoreConfig: maxPageSize = loadBatchSize.
package events;

public abstract class StoreConfig {
    public int maxPageSize;
}
