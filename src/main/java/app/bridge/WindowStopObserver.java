/*
 * Lifecycle observer over an s0_2 host: kind 0 cancels pending input events on the host window's
 * decor view when the owner stops, and any other kind forwards every event to
 * BaseActivity.onHostLifecycleEvent.
 */
package app.bridge;

import android.view.View;
import android.view.Window;

import androidx.fragment.app.s0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class WindowStopObserver implements LifecycleEventObserver {
    public final int kind;
    public final s0_2 host;

    /**
     * Parameters arrive in host, kind order, the reverse of the fields.
     */
    public WindowStopObserver(s0_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (kind) {
            case 0 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = host.getWindow();
                    if (window == null) return;
                    // peekDecorView returns null instead of creating a decor view, so a window
                    // without one is skipped.
                    View view = window.peekDecorView();
                    if (view != null) {
                        view.cancelPendingInputEvents();
                    }
                }
            }
            default -> BaseActivity.onHostLifecycleEvent(host, owner, event);
        }
    }
}
