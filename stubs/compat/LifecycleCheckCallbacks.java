// Stands in for androidx.core's ActivityRecreator.LifecycleCheckCallbacks: the callbacks
// registered around a relaunch, holding the activity and the token being recreated.
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LifecycleCheckCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingToken;
    public Activity activity;

    public LifecycleCheckCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override public void onActivityCreated(Activity a, Bundle b) {}
    /**
     * Records nothing; androidx marks the tracked activity as started here.
     */
    @Override public void onActivityStarted(Activity a) {}
    @Override public void onActivityResumed(Activity a) {}
    /**
     * Empty here; androidx may queue a stop and clears currentlyRecreatingToken.
     */
    @Override public void onActivityPaused(Activity a) {}
    @Override public void onActivityStopped(Activity a) {}
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    @Override public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            activity = null;
        }
    }
}
