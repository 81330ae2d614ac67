/*
 * Wraps a kind-0 SwitchCallback for the given manager in a BackPressCallback, binds that callback
 * to this handler and exposes it through the callback field.
 */
package app.bridge;

import app.backpress.BackPressCallback;
import app.backpress.BackPressHandler;

public final class OnBackPressedHandler extends BackPressHandler {
    public final BackPressCallback callback;

    public OnBackPressedHandler(BackDispatcher manager) {
        BackPressCallback task = new BackPressCallback(new SwitchCallback(0,
                manager));
        task.bind(this);
        this.callback = task;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        // Nothing to do when the enabled state changes.
    }
}
