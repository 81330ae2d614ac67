package util;

import android.view.HapticFeedbackConstants;
import android.view.View;

/** Shared accessibility helpers. */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }


    // tx
    /** Announces {@code text} for accessibility services from {@code view}. */
    public static void announce(View view, CharSequence text) {
        view.announceForAccessibility(text);
    }


    // vms
    /** Plays the haptic feedback {@code type} (a HapticFeedbackConstants value) on {@code view}. */
    public static void performFeedback(View view, int type) {
        view.performHapticFeedback(type);
    }

    // console
    /** Confirming haptic feedback on {@code view}. */
    public static void confirmFeedback(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
    }

    /** Rejecting haptic feedback on {@code view}. */
    public static void rejectFeedback(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.REJECT);
    }

    /** Enables {@code view} again after an action ended. */
    public static void unlock(View view) {
        view.setEnabled(true);
    }
}
