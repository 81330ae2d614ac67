package in.ralvito.staffnote.ui.announcements;

import app.common.ResultCallback;

import app.common.ApiResult;

/** Hands a page result over to the executor, which applies it to the view model. */
public final class LoadResultCallback implements ResultCallback {
    public final AnnouncementsViewModel viewModel;
    public final boolean reset;
    public final int page;

    public LoadResultCallback(AnnouncementsViewModel announcementsViewModel, boolean reset, int page) {
        this.viewModel = announcementsViewModel;
        this.reset = reset;
        this.page = page;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        // reset and page are fixed when the request is made, and the result is applied with those
        // values.
        this.viewModel.fetcher.execute(new LoadMessagesTask(this.viewModel, apiResult, this.reset, this.page));
    }
}
