// Stands in for an unidentified library drawable wrapper state (census: a guess): its bounds,
// its padding and the call that applies the padded bounds.
package cards;

import android.graphics.Rect;

public class OverlayState {
    public final Rect bounds = new Rect();
    public final Rect padding = new Rect();

    public static void applyBounds(OverlayState state, int left, int top, int right, int bottom) {
    }
}
