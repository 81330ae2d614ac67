// Stands in for androidx.core's WindowInsetsCompat.Impl (getInsets/getInsetsIgnoringVisibility).
package app.view;

import app.graphics.InsetValues;

public abstract class WindowInsetsImpl {
    public abstract InsetValues getInsets(int typeMask);

    public abstract InsetValues getInsetsIgnoringVisibility(int typeMask);
}
