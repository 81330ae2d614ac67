// Stands in for Material's CarouselLayoutManager as its posted keyline refresh runs it
// (q0 = refreshKeylineState, private in the library: drops the keylines and lays out again).
package carousel;

public abstract class CarouselLayoutManager {
    public Object keylineStateList;

    public abstract void requestLayout();

    public void q0() {
        keylineStateList = null;
        requestLayout();
    }
}
