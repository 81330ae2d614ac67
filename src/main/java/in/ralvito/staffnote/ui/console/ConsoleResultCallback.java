/*
 * Receives an API result and passes it, with the request stamp and page details captured when the
 * request was sent, to the owning view model's appExecutors as a ConsoleLoadTask. The stale-stamp
 * check and the merging happen in that task rather than here.
 */
package in.ralvito.staffnote.ui.console;

import androidx.lifecycle.ViewModel;

import app.common.ApiResult;
import app.common.ResultCallback;

/**
 * Hands an API result to the owning view model's executor as a ConsoleLoadTask.
 */
public final class ConsoleResultCallback implements ResultCallback {
    public final int kind;
    public final ViewModel target;
    public final int requestId;
    public final int page;
    public final boolean isFirstPage;

    /**
     * Kind 0 takes page before isFirstPage and kind 1 takes them in the reverse order; the target
     * type picks the constructor.
     */
    public ConsoleResultCallback(ConsoleViewModel target, int requestId, int page, boolean isFirstPage) {
        kind = 0;
        this.target = target;
        this.requestId = requestId;
        this.page = page;
        this.isFirstPage = isFirstPage;
    }

    public ConsoleResultCallback(ConsoleEmployeesViewModel target, int requestId, boolean isFirstPage, int page) {
        kind = 1;
        this.target = target;
        this.requestId = requestId;
        this.isFirstPage = isFirstPage;
        this.page = page;
    }

    @Override
    public final void onResult(ApiResult result) {
        // Each kind rebuilds the task with the matching ConsoleLoadTask constructor, passing
        // isFirstPage into its boolean parameter.
        switch (kind) {
            case 0:
                ((ConsoleViewModel) target).appExecutors.execute(
                        new ConsoleLoadTask((ConsoleViewModel) target, result, requestId, page, isFirstPage));
                return;
            default:
                ((ConsoleEmployeesViewModel) target).appExecutors.execute(
                        new ConsoleLoadTask((ConsoleEmployeesViewModel) target, result, requestId, isFirstPage, page));
                return;
        }
    }
}
