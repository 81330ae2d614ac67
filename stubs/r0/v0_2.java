// Stands in for androidx.core's package-private ViewCompat.dispatchUnhandledKeyEventBeforeCallback
// (c). From API 28 it returns false; the pre-28 walk over the listeners is not rebuilt here.
package r0;

import android.view.KeyEvent;
import android.view.View;

public final class v0_2 {
    private v0_2() {
    }

    public static boolean c(View root, KeyEvent event) {
        return false;
    }
}
