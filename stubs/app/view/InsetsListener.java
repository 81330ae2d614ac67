// Stands in for androidx.core's OnApplyWindowInsetsListener.
package app.view;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets);
}
