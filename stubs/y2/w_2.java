// Stands in for WorkManager's Operation as its launchOperation uses it (R8 merged the interface,
// its implementation and the tracer under this name): e = Operation.IN_PROGRESS.
package y2;

import androidx.work.Operation;

public class w_2 {
    public static final Operation.State e = Operation.IN_PROGRESS;
}
