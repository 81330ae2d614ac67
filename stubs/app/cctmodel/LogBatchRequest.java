// Stands in for datatransport-cct's BatchedLogRequest.
package app.cctmodel;

public class LogBatchRequest {
}
