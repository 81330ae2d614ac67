// Stands in for a target of androidx.core's system-bar insets monitor.
package app.insets;

import app.graphics.InsetValues;

public abstract class InsetsTarget {
    public InsetValues insets;
    public InsetValues stableInsets;

    public abstract void apply();
}
