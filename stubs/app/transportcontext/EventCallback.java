// Stands in for datatransport's TransportContext.
package app.transportcontext;

public class EventCallback {
}
