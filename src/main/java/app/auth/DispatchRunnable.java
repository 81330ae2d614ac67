/*
 * Runs one of three small jobs by kind: 0 reports an ApiResult built from 2 and two nulls to a
 * ResultCallback, 1 calls markRead on a ChatSyncManager, and any other value cancels a coroutine
 * Job.
 */
package app.auth;

import kotlinx.coroutines.Job;
import app.common.ApiResult;
import app.common.ResultCallback;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ResultCallback) target).onResult(
                        new ApiResult(2, null, null));
                return;
            case 1:
                ((ChatSyncManager) target).markRead();
                return;
            default: {
                Job cb = (Job) target;
                // A null Job is allowed and simply skipped.
                if (cb != null) cb.cancel(null);
                return;
            }
        }
    }
}
