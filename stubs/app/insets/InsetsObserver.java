// Stands in for androidx.core's system-bar insets monitor: its targets and the last insets pair.
package app.insets;

import app.graphics.InsetValues;

import java.util.ArrayList;

public class InsetsObserver {
    public final ArrayList<InsetsTarget> listeners = new ArrayList<>();
    public InsetValues insets;
    public InsetValues stableInsets;
}
