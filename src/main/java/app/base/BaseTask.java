package app.base;

import app.auth.AuthAction;
import app.common.ApiResult;
import app.common.AppExecutors;
import app.common.ResultCallback;

import in.ralvito.staffnote.core.network.ApiException;

/** Runs {@link AuthAction}s off the main thread and hands their results to a callback on it. */
public abstract class BaseTask {
    public final AppExecutors executors;

    protected BaseTask(AppExecutors executors) {
        this.executors = executors;
    }

    /** Reports loading at once, then success with the action's value, or its ApiException. */
    public final void execute(ResultCallback callback, AuthAction action) {
        callback.onResult(new ApiResult(1, null, null));
        executors.backgroundExecutor.execute(() -> {
            ApiResult result;
            try {
                result = new ApiResult(2, action.execute(), null);
            } catch (ApiException e) {
                result = new ApiResult(3, null, e);
            } catch (RuntimeException e) {
                result = new ApiResult(3, null, ApiException.fromThrowable(e));
            }
            ApiResult done = result;
            executors.post(() -> callback.onResult(done));
        });
    }
}
