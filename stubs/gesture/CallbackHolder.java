// Stands in for androidx.activity's back-callback holder (navigationevent dispatcher side): the
// registrations it holds and the gesture state it updates. Only what app.bridge's copies use.
package gesture;

import java.util.ArrayList;
import java.util.List;

public class CallbackHolder {
    public GestureState state;
    public final List registrations = new ArrayList();
}
