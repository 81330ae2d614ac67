package util;

import android.view.View;

/** Small view helpers shared by the screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    // chat
    /** Fades {@code view} in and leaves it visible. */
    public static void fadeIn(View view) {
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f) return;
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(150L).start();
    }

    /** Fades {@code view} out, then makes it GONE when {@code gone}, else INVISIBLE. */
    public static void fadeOut(View view, boolean gone) {
        if (view.getVisibility() != View.VISIBLE) return;
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(150L)
                .withEndAction(() -> {
                    view.setVisibility(gone ? View.GONE : View.INVISIBLE);
                    view.setAlpha(1f);
                })
                .start();
    }
}
