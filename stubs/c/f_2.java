// Stands in for androidx.activity ComponentActivity's LifecycleEventObserver lambda (kind 0): on
// ON_CREATE it hands the activity's OnBackInvokedDispatcher to the OnBackPressedDispatcher.
package c;

import android.os.Build;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ignores kind, so every instance only does the ON_CREATE back-dispatcher hookup, and only on API
 * 33 or later.
 */
public final class f_2 implements LifecycleEventObserver {
    public final int kind;
    public final Object dispatcher;
    public final Object activity;

    public f_2(int kind, Object dispatcher, Object activity) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            ((OnBackPressedDispatcher) dispatcher).setOnBackInvokedDispatcher(((FragmentActivity) activity).getOnBackInvokedDispatcher());
        }
    }
}
