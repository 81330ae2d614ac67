// Stands in for WorkManager's Operation as its launchOperation uses it (R8 merged the interface,
// its implementation and the tracer under this name): e = Operation.IN_PROGRESS; state and result
// are the operation's progress and the future that completes with it.
package y2;

import androidx.concurrent.futures.n_2;
import androidx.lifecycle.LiveData;
import androidx.work.Operation;

public class w_2 {
    public static final Operation.State e = Operation.IN_PROGRESS;
    public final LiveData<Operation.State> state;
    public final n_2 result;

    public w_2(LiveData<Operation.State> state, n_2 result) {
        this.state = state;
        this.result = result;
    }
}
