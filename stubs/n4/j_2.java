// Stands in for datatransport's TransportContext.
package n4;

public abstract class j_2 {
}
