package app.focusring;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

/**
 * Animates the float value {@code q} of a {@link FocusRingDrawable} and redraws it.
 */
public final class FocusRingFloatProperty extends FloatProperty {

    public FocusRingFloatProperty(String name) {
        super(name);
    }

    @Override
    public final Object get(Object obj) {
        return ((FocusRingDrawable) obj).q;
    }

    @Override
    public final void setValue(Object obj, float value) {
        FocusRingDrawable drawable = (FocusRingDrawable) obj;
        drawable.q = value;
        // Invalidate after writing q so the drawable redraws with the new value on each animation
        // frame.
        drawable.invalidateSelf();
    }
}
