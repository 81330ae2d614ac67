// Stands in for WorkManager's executeAsync body run on the executor (library code; the app never
// runs it).
package tasks;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CompleterTask implements Runnable {
    public final AtomicBoolean cancelled;
    public final androidx.concurrent.futures.k_2 completer;
    public final work.BackgroundCall call;
    public final int kind;

    public CompleterTask(AtomicBoolean cancelled, androidx.concurrent.futures.k_2 completer,
            work.BackgroundCall call, int kind) {
        this.cancelled = cancelled;
        this.completer = completer;
        this.call = call;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
