// Stands in for androidx.core ActivityRecreator's posted lambdas: kind 4 records the token being
// recreated on the callbacks; kind 5 unregisters the callbacks from the application.
package support;

import android.app.Application;
import compat.LifecycleCheckCallbacks;

public final class PendingCall implements Runnable {
    private final Object first;
    private final Object second;
    private final int kind;

    public PendingCall(Object first, Object second, int kind, boolean unused) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((LifecycleCheckCallbacks) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCheckCallbacks) second);
        }
    }
}
