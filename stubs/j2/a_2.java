// Stands in for Material's CheckableGroup as a Chip's internal checked listener calls it:
// a = checkInternal, e = uncheckInternal, d = onCheckedStateChanged, b = selectionRequired.
package j2;

import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {
    public boolean b;
    private final Set<Object> checked = new LinkedHashSet<>();

    /** Marks the child checked; true when that changed the group's state. */
    public boolean a(Object child) {
        return checked.add(child);
    }

    /** Unchecks the child unless it is the last one and a selection is required. */
    public boolean e(Object child, boolean selectionRequired) {
        if (selectionRequired && checked.size() == 1 && checked.contains(child)) {
            return false;
        }
        return checked.remove(child);
    }

    /** The group's own listener is not modelled: nothing to notify. */
    public void d() {
    }
}
