// Stands in for Glide's LifecycleRequestManagerRetriever listener (anonymous) that drops a
// lifecycle's RequestManager on destroy.
package tracking;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

public class LockedClickListener implements LifecycleListener {
    public LockedClickListener(Object retriever, Lifecycle lifecycle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
