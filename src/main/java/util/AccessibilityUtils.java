package util;

import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;

/** Shared accessibility helpers. */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /** Announces {@code text} for accessibility services from {@code view}. */
    public static void announce(View view, CharSequence text) {
        view.announceForAccessibility(text);
    }

    /** Plays the haptic feedback {@code type} (a HapticFeedbackConstants value) on {@code view}. */
    public static void performFeedback(View view, int type) {
        view.performHapticFeedback(type);
    }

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


    /** Reject haptic for a failed action. */
    public static void announceError(View view) {
        view.performHapticFeedback(Build.VERSION.SDK_INT >= 30 ? HapticFeedbackConstants.REJECT : HapticFeedbackConstants.LONG_PRESS);
    }

    /** Confirm haptic for a finished action. */
    public static void announceSuccess(View view) {
        view.performHapticFeedback(Build.VERSION.SDK_INT >= 30 ? HapticFeedbackConstants.CONFIRM : HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /** Reads the view's content description aloud. */
    public static void announce(View view) {
        CharSequence text = view.getContentDescription();
        if (text != null) view.announceForAccessibility(text);
    }

    /** Drops focus from whatever holds it under {@code root}. */
    public static void clearFocus(View root) {
        View focused = root.findFocus();
        if (focused != null) focused.clearFocus();
    }
}
