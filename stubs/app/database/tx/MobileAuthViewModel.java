// Stands in for the library object DialogHelper.loadRange asks for a range of items (origin
// unidentified): requestRange only.
package app.database.tx;

public class MobileAuthViewModel {
    public void requestRange(Object callback, int start, int count) {
    }
}
