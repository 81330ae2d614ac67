// Stands in for WorkManager's launchOperation task (kind 1; an R8-merged Runnable): runs the block,
// then posts SUCCESS to the operation's state and completes the future, or posts FAILURE and
// fails the future.
package c;

import androidx.concurrent.futures.k_2;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import kotlin.jvm.functions.Function0;

public final class s_2 implements Runnable {
    private final Object tracer;
    private final String label;
    private final Function0<?> block;
    private final MutableLiveData<Object> state;
    private final k_2 completer;
    private final int kind;

    @SuppressWarnings("unchecked")
    public s_2(Object tracer, String label, Function0<?> block, MutableLiveData<?> state, k_2 completer, int kind) {
        this.tracer = tracer;
        this.label = label;
        this.block = block;
        this.state = (MutableLiveData<Object>) state;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            block.invoke();
            state.postValue(Operation.SUCCESS);
            completer.b.h.set(Operation.SUCCESS);
        } catch (Throwable t) {
            state.postValue(new Operation.State.FAILURE(t));
            completer.b.h.setException(t);
        }
    }
}
