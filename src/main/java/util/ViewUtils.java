package util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.Snackbar;

/** The app's view helpers: insets, keyboard, visibility and messages. */
public final class ViewUtils {
    private ViewUtils() {
    }

    // auth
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

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows {@code message}, with an action button when {@code action} and {@code onAction} are given. */
    public static void showSnackbar(View view, CharSequence message, CharSequence action, Runnable onAction) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (action != null && onAction != null) snackbar.setAction(action, v -> onAction.run());
        snackbar.show();
    }

    public static void showSnackbar(View view, int message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showToast(View view, int message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
