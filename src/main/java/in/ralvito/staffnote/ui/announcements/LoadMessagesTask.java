/*
 * Applies one repository result to AnnouncementsViewModel. A final result clears the busy flag and
 * all three loading flags. A failure posts an error message and leaves the list untouched. A
 * success builds a new list, either starting empty or copying the current items, appends the
 * page's unseen messages and updates page and hasMore. It calls LiveData.setValue, so it must run
 * on the main thread.
 */
package in.ralvito.staffnote.ui.announcements;

import in.ralvito.staffnote.core.network.PaginatedData;
import in.ralvito.staffnote.data.remote.dto.MessageDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.ApiResult;

import util.ViewUtils;

import event.Resource;

/**
 * Applies a loaded page to the view model: clears the loading flags, reports errors, and
 * merges new messages into the list while skipping ids already shown.
 */
public final class LoadMessagesTask implements Runnable {
    public final AnnouncementsViewModel viewModel;
    public final ApiResult result;
    public final boolean reset;
    public final int page;

    public LoadMessagesTask(AnnouncementsViewModel announcementsViewModel, ApiResult apiResult, boolean reset, int page) {
        this.viewModel = announcementsViewModel;
        this.result = apiResult;
        this.reset = reset;
        this.page = page;
    }

    @Override
    public final void run() {
        ApiResult apiResult = this.result;
        // An in-progress result changes nothing, leaving loading set and the flags as they were.
        if (apiResult.isLoading()) {
            return;
        }
        // Cleared before the success check, so a failed load does not block the next loadPage
        // call.
        this.viewModel.loading = false;
        this.viewModel.loadingInitial.setValue(false);
        this.viewModel.loadingRefresh.setValue(false);
        this.viewModel.loadingMore.setValue(false);
        if (!this.result.isSuccess()) {
            this.viewModel.error.setValue(new Resource(ViewUtils.errorMessage(this.viewModel.context, this.result)));
            return;
        }
        this.viewModel.loaded = true;
        PaginatedData paginatedData = (PaginatedData) this.result.data;
        // Missing data is read as an empty page.
        List itemsOrEmpty = paginatedData == null ? Collections.EMPTY_LIST : paginatedData.itemsOrEmpty();
        // Always a new list instance, never the one already held by items.
        ArrayList arrayList = new ArrayList();
        if (this.reset) {
            this.viewModel.seenIds.clear();
        } else {
            List existing = (List) this.viewModel.items.getValue();
            if (existing != null) {
                arrayList.addAll(existing);
            }
        }
        for (Object next : itemsOrEmpty) {
            MessageDto messageDto = (MessageDto) next;
            // seenIds.add returns false for an id already present, so with ids 1 and 2 shown, a
            // page holding 2 and 3 adds only 3; null entries are skipped.
            if (messageDto != null && this.viewModel.seenIds.add(messageDto.id)) {
                arrayList.add(next);
            }
        }
        // The larger of the requested and reported page wins: a request for page 3 answered with
        // page 2 keeps page at 3.
        this.viewModel.page = paginatedData == null ? this.page : Math.max(this.page, paginatedData.page);
        // An empty page ends paging even if the response still reports more.
        this.viewModel.hasMore = paginatedData != null && paginatedData.hasMore() && !itemsOrEmpty.isEmpty();
        this.viewModel.items.setValue(arrayList);
    }
}
