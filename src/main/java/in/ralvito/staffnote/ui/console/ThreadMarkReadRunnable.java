/*
 * Applies a thread request result to ConsoleThreadViewModel. On success it zeroes the loaded
 * thread's unread count for the company and, unless silent, shows a confirmation toast. On failure
 * it shows the error unless silent. The silent flag also decides whether the marking indicator is
 * cleared.
 */
package in.ralvito.staffnote.ui.console;

import android.content.Context;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;

public final class ThreadMarkReadRunnable implements Runnable {

    public final ConsoleThreadViewModel viewModel;

    public final app.common.ApiResult result;

    public final boolean silent;

    public ThreadMarkReadRunnable(ConsoleThreadViewModel consoleThreadViewModel, app.common.ApiResult apiResult, boolean z) {
        this.viewModel = consoleThreadViewModel;
        this.result = apiResult;
        this.silent = z;
    }

    @Override
    public final void run() {
        ConsoleThreadViewModel consoleThreadViewModel = this.viewModel;
        Context context = consoleThreadViewModel.context;
        app.common.ApiResult apiResult = this.result;
        // A loading result is ignored entirely, so the marking flag stays on until the final
        // result arrives.
        if (apiResult.isLoading()) {
            return;
        }
        boolean z = this.silent;
        if (!z) {
            consoleThreadViewModel.marking.setValue(Boolean.FALSE);
        }
        if (!apiResult.isSuccess()) {
            if (!z) {
                consoleThreadViewModel.errorMessage.setValue(new event.Resource(util.ViewUtils.errorMessage(context, apiResult)));
                return;
            }
            return;
        }
        ConsoleThreadDetailDto consoleThreadDetailDto = (ConsoleThreadDetailDto) consoleThreadViewModel.threadDetail.getValue();
        // The detail is changed in place with no setValue, so this runnable does not notify
        // threadDetail observers; nothing happens when no detail or thread is loaded.
        if (consoleThreadDetailDto != null && consoleThreadDetailDto.thread != null) {
            consoleThreadDetailDto.thread.unreadForCompany = 0;
        }
        if (!z) {
            consoleThreadViewModel.toastMessage.setValue(new event.Resource(context.getString(R.string.feat_thread_marked_read)));
        }
    }
}
