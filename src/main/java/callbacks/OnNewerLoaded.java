/*
 * Receives the result of a console thread fetch, clears the view model's loading flag, and folds
 * the fetched detail into threadDetail before rebuilding the view model's items.
 */
package callbacks;

import app.common.ApiResult;
import app.common.ResultCallback;

import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;
import in.ralvito.staffnote.ui.console.ConsoleThreadViewModel;

/**
 * Applies a console thread's newer messages (kind 2) to its view model on the main thread, if
 * that thread is still the open one.
 */
public final class OnNewerLoaded implements ResultCallback {
    public final int threadId;
    public final int kind;
    public final Object target;

    public OnNewerLoaded(int threadId, int kind, Object target) {
        this.threadId = threadId;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(ApiResult result) {
        ConsoleThreadViewModel viewModel = (ConsoleThreadViewModel) target;
        // Cleared before any early return, so a dropped or failed result still lets the next newer
        // fetch start.
        viewModel.loadingNewer = false;
        // Stale results are dropped: if the view model now shows another thread, its threadId
        // differs from the one captured here.
        if (threadId != viewModel.threadId || !result.isSuccess() || result.data == null) {
            return;
        }
        ConsoleThreadDetailDto fresh = (ConsoleThreadDetailDto) result.data;
        ConsoleThreadDetailDto detail = (ConsoleThreadDetailDto) viewModel.threadDetail.getValue();
        // With no detail shown yet, the fetched detail is taken whole.
        if (detail == null) {
            viewModel.threadDetail.setValue(fresh);
            viewModel.rebuildItems();
        } else if (ConsoleThreadViewModel.mergeMessages(detail, fresh.messagesOrEmpty())) {
            // The current detail is republished and the items rebuilt only when mergeMessages
            // returns true for the fetched messages; otherwise observers are left untouched.
            viewModel.threadDetail.setValue(detail);
            viewModel.rebuildItems();
        }
    }
}
