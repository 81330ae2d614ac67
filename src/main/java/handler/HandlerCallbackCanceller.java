package handler;

import tasks.Disposable;
import tasks.PendingTask;

/**
 * Disposable that removes its pending task from the owner's handler queue, so the task does not
 * run if it is still waiting.
 */
public final class HandlerCallbackCanceller implements Disposable {
    public final HandlerRunnable owner;
    public final PendingTask task;

    public HandlerCallbackCanceller(HandlerRunnable owner, PendingTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void dispose() {
        owner.handler.removeCallbacks(task);
    }
}
