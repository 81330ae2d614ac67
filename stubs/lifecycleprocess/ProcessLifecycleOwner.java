// Stands in for lifecycle-process's ProcessLifecycleOwner as its delayed pause runnable reads it:
// the registry, the resumed/started counters and the pause/stop flags (private in the library).
package lifecycleprocess;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class ProcessLifecycleOwner implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;

    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }
}
