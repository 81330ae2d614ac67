package util;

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
}
