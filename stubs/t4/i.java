// Stands in for datatransport's Uploader: f = its WorkScheduler (a private field in the library).
package t4;

public final class i {
    public Object f;
}
