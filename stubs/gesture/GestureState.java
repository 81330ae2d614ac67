// Stands in for androidx.activity's back-gesture state (navigationevent): the current
// registration, its phase, the pending event, the two callback lists and update().
package gesture;

import java.util.ArrayList;
import java.util.List;

public class GestureState {
    public Object current;
    public int phase;
    public Object pending;
    public final List primary = new ArrayList();
    public final List secondary = new ArrayList();

    public void update() {
    }
}
