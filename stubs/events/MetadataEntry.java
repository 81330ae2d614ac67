// Stands in for datatransport's SQLiteEventStore.Metadata.
package events;

public final class MetadataEntry {
    public final String name;
    public final String value;

    public MetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
