/*
 * Acts on an ApiResult for one of two view models, chosen by kind. Kind 0 finishes a ChatViewModel
 * sync: on error it clears syncInProgress, schedules a retry, hides the spinner and may post a
 * message. Any other kind hands the result to a ConsoleThreadViewModel through its executors. For
 * kind 0, reportErrors carries the showProgress flag from ChatViewModel.sync.
 */
package in.ralvito.staffnote.ui.chat;

import androidx.lifecycle.ViewModel;

import app.common.ApiResult;
import app.common.ResultCallback;
import event.Resource;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.ui.console.ConsoleThreadViewModel;
import in.ralvito.staffnote.ui.console.ThreadMarkReadRunnable;
import tasks.DelayedTask;
import util.ViewUtils;

/** Handles the results of a chat sync and of a console thread request. */
public final class SessionResultCallback implements ResultCallback {
    public final int kind;
    public final ViewModel owner;
    public final boolean reportErrors;

    public SessionResultCallback(ViewModel owner, boolean reportErrors, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.reportErrors = reportErrors;
    }

    @Override
    public final void onResult(ApiResult result) {
        switch (kind) {
            case 0:
                {
                    ChatViewModel viewModel = (ChatViewModel) owner;
                    androidx.lifecycle.MutableLiveData indicator = viewModel.syncingLive;
                    if (result.isError()) {
                        // Cleared first, so that a later call to sync is not blocked.
                        viewModel.syncInProgress = false;
                        int attempt = viewModel.retryAttempt;
                        // The retry is posted on the main thread after 1500 ms and carries the
                        // current retryAttempt.
                        viewModel.mainHandler.postDelayed(new DelayedTask(attempt, 2, viewModel), 1500L);
                        // The spinner is switched off only if it is showing, which avoids a
                        // redundant update.
                        if (Boolean.TRUE.equals(indicator.getValue())) {
                            indicator.setValue(Boolean.FALSE);
                        }
                        if (reportErrors && !result.isSilent()) {
                            ApiException error = result.error;
                            // Network errors and silent results post no message. Only a sync with
                            // reporting on and some other error shows one.
                            if (error != null && !error.isNetworkError()) {
                                viewModel.eventsLive.setValue(new Resource(ViewUtils.errorMessage(viewModel.context, result)));
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    ConsoleThreadViewModel viewModel = (ConsoleThreadViewModel) owner;
                    // The result is posted through the thread view model's executors instead of
                    // being handled on the caller's thread.
                    viewModel.executors.post(new ThreadMarkReadRunnable(viewModel, result, reportErrors));
                    return;
                }
        }
    }

}
