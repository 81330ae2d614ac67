package util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import app.common.ApiResult;
import com.google.android.material.snackbar.Snackbar;
import in.ralvito.staffnote.R;

/** Small view helpers shared by the screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Pads {@code view} by the system bars at the top and/or bottom, on top of its own padding;
     * {@code extra}, when given, also receives the insets.
     */
    public static void applyWindowInsets(View view, boolean top, boolean bottom,
            View.OnApplyWindowInsetsListener extra) {
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(v.getPaddingLeft(), paddingTop + (top ? bars.top : 0),
                    v.getPaddingRight(), paddingBottom + (bottom ? bars.bottom : 0));
            if (extra != null) {
                extra.onApplyWindowInsets(v, insets.toWindowInsets());
            }
            return insets;
        });
    }

    /** Shows {@code textRes} in a snackbar on {@code view}. */
    public static void showMessage(View view, int textRes) {
        Snackbar.make(view, textRes, Snackbar.LENGTH_LONG).show();
    }

    /** The text to show the user for a failed result. */
    public static String errorMessage(Context context, ApiResult result) {
        return result.error != null ? result.error.getUserMessage(context) : context.getString(R.string.error_unknown);
    }

    /** Shows {@code view} when {@code visible}, else hides it (GONE). */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows {@code text} in a snackbar on {@code view}. */
    public static void showMessage(CharSequence text, View view) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }

    /** Shows {@code text} in a snackbar on {@code view}, with an action when both action and listener are given. */
    public static void showSnackbar(View view, CharSequence text, CharSequence action,
            View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        if (action != null && listener != null) {
            snackbar.setAction(action, listener);
        }
        snackbar.show();
    }

    /** Focuses {@code view} and opens the soft keyboard for it. */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the soft keyboard of {@code view}'s window. */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Disables {@code view} while an action runs. */
    public static void lock(View view) {
        view.setEnabled(false);
    }

    /** Up to two initials of {@code name} (first letters of the first and last words), upper case; "?" when blank. */
    public static String initials(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "?";
        }
        String[] words = name.trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        sb.appendCodePoint(words[0].codePointAt(0));
        if (words.length > 1) {
            sb.appendCodePoint(words[words.length - 1].codePointAt(0));
        }
        return sb.toString().toUpperCase();
    }

    /** Pads {@code view} by the system bars: the top inset when {@code top}, the bottom one when {@code bottom}. */
    public static void applyInsets(View view, boolean top, boolean bottom, View extra) {
        int left = view.getPaddingLeft();
        int startTop = view.getPaddingTop();
        int right = view.getPaddingRight();
        int startBottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
            v.setPadding(left, startTop + (top ? bars.top : 0), right, startBottom + (bottom ? bars.bottom : 0));
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    public static void showSnackbar(View view, int message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showToast(View view, int message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }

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
