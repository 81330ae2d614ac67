// Stands in for WorkManager's executeAsync task run on the executor: unless cancelled, runs the
// block and completes the completer with its result or its failure.
package y2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class q_2 implements Runnable {
    public final AtomicBoolean cancelled;
    public final androidx.concurrent.futures.k_2 completer;
    public final q8.a_2 block;
    public final int kind;

    public q_2(AtomicBoolean cancelled, androidx.concurrent.futures.k_2 completer, q8.a_2 block, int kind) {
        this.cancelled = cancelled;
        this.completer = completer;
        this.block = block;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            return;
        }
        try {
            completer.set(block.invoke());
        } catch (Throwable throwable) {
            completer.setException(throwable);
        }
    }
}
