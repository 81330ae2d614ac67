// Stands in for Material's ViewUtils.OnApplyWindowInsetsListener (material.internal):
// dispatch = onApplyWindowInsets(view, insets, initialPadding).
package insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsDispatcher {
    WindowInsetsCompat dispatch(View view, WindowInsetsCompat insets, InsetsSnapshot initialPadding);
}
