package util;

import android.view.View;

/** Haptic and accessibility feedback on views. */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    // vms
    /** Plays the haptic feedback {@code type} (a HapticFeedbackConstants value) on {@code view}. */
    public static void performFeedback(View view, int type) {
        view.performHapticFeedback(type);
    }
}
