// Stands in for datatransport's Uploader: its event store and client-health counter.
package upload;

public abstract class UploadRunner {
    public Object eventDatabase;
    public Object dropCounter;
}
