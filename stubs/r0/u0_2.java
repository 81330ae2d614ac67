// Stands in for androidx.core's ViewCompat.UnhandledKeyEventManager (private): a = the views with
// unhandled-key listeners, b = the captured key-down views by key code, c = the last event seen.
package r0;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class u0_2 {
    public WeakHashMap<View, Boolean> a;
    public SparseArray<WeakReference<View>> b;
    public WeakReference<KeyEvent> c;
}
