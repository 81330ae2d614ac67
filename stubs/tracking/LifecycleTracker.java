// Stands in for Glide's LifecycleLifecycle (com.bumptech.glide.manager, package-private), the
// Glide Lifecycle over an androidx Lifecycle.
package tracking;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

public class LifecycleTracker implements com.bumptech.glide.manager.Lifecycle {
    public LifecycleTracker(Lifecycle lifecycle) {
    }

    @Override
    public void addListener(LifecycleListener listener) {
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }
}
