// Stands in for datatransport's LogEventDropped.Reason.
package drops;

public enum RetryStatus {
    INVALID_PAYLOD
}
