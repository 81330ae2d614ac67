// Stands in for Material's SideSheetBehavior as its StateSettlingTracker uses it: i = its
// ViewDragHelper, h = its state, x = setStateInternal (private or package-private in the library).
package sheet;

public class SideSheetBehavior<V> {
    public DragHelper i;
    public int h;

    public void x(int state) {
        h = state;
    }

    /** ViewDragHelper as the tracker calls it: continueSettling(true). */
    public interface DragHelper {
        boolean continueSettling();
    }
}
