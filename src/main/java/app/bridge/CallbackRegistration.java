package app.bridge;

/** Registro de un {@link BackPressCallback} en un contenedor de gestos. */
public final class CallbackRegistration {
    public final BackTarget callback;
    public boolean _enabled;
    public gesture.CallbackHolder holder;
    public final BackPressCallback dispatcher;
    public boolean userEnabled;

    public CallbackRegistration(BackPressCallback dispatcher, BackTarget callback) {
        // Starts from the callback's current flag; userEnabled starts true, so the effective flag
        // matches it.
        this._enabled = dispatcher.enabled;
        this.callback = callback;
        this.dispatcher = dispatcher;
        this.userEnabled = true;
    }

    /** Quita el registro de su contenedor y, si era el gesto en curso, lo reinicia. */
    public void cancel() {
        gesture.CallbackHolder h = holder;
        // remove returns false if this is not in the holder, so a second cancel does nothing.
        if (h != null && h.registrations.remove(this)) {
            gesture.GestureState onBack = h.state;
            java.util.Objects.requireNonNull(onBack);
            if (equals(onBack.current)) {
                // onDetached runs only when the current gesture is at phase -1.
                if (onBack.phase == -1) dispatcher.onDetached();
                onBack.current = null;
                onBack.phase = 0;
                onBack.pending = null;
            }
            onBack.primary.remove(this);
            onBack.secondary.remove(this);
            // With holder cleared, later setEnabled calls change the flag but trigger no update.
            holder = null;
            onBack.update();
        }
    }

    /** Habilitado efectivo = habilitado por el usuario y por el callback. */
    public void setEnabled(boolean enabled) {
        userEnabled = enabled;
        if (enabled && dispatcher.enabled) {
            enabled = true;
        } else {
            enabled = false;
        }
        // Only a change in the effective flag triggers update; calls with the same result do
        // nothing.
        if (_enabled != enabled) { _enabled = enabled;
            gesture.CallbackHolder h = holder;
            if (h != null) {
                gesture.GestureState onBack = h.state;
                if (onBack != null) onBack.update();
            }
        }
    }
}
