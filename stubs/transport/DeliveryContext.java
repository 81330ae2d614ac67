// Stands in for datatransport's TransportContext.
package transport;

public abstract class DeliveryContext {
    /**
     * Public mutable fields here replace the library's abstract getters getBackendName,
     * getPriority and getExtras.
     */
    public String backend;
    public priority.DeliveryPriority priority;
    public byte[] extras;

    public static builders.ContextBuilder builder() {
        return new builders.ContextBuilder();
    }
}
