// Stands in for datatransport's TransportContext.Builder (library code; the app never runs it).
package builders;

public final class ContextBuilder {
    public String backend;
    public priority.DeliveryPriority priority;
    public byte[] extras;

    public ContextBuilder setBackend(String backend) {
        this.backend = backend;
        return this;
    }

    public transport.DeliveryContext build() {
        throw new UnsupportedOperationException();
    }
}
