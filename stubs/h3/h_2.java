// Stands in for WorkManager's CancelWorkRunnable.cancel(WorkManagerImpl, String), which the
// library keeps private; here it goes through WorkManagerImpl's public cancelWorkById.
package h3;

import androidx.work.impl.WorkManagerImpl;

import java.util.UUID;

public final class h_2 {
    private h_2() {
    }

    public static void a(WorkManagerImpl workManager, String workSpecId) {
        workManager.cancelWorkById(UUID.fromString(workSpecId));
    }
}
