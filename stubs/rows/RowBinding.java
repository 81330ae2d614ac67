// Stands in for datatransport's EventInternal and its Builder (toBuilder, addMetadata, build).
package rows;

public abstract class RowBinding {
    public abstract RowBinding toBuilder();

    public abstract RowBinding put(String name, String value);

    public abstract RowBinding build();
}
