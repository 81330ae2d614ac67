// Stands in for datatransport's LogEventDropped.Reason.
package q4;

public enum c_2 {
    MAX_RETRIES_REACHED
}
