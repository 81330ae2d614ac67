package util;

import android.content.Context;
import android.view.View;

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

    // vms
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
}
