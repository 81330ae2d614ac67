/*
 * Applies a finished API result to one of two view models on the executor it is handed to. Both
 * paths skip loading results and stale request stamps, clear the loading indicators, and report
 * failures as an error Resource. On success they merge the page's items into the current list
 * while dropping null items and ids already present. The view model's employees LiveData then
 * receives a new list along with the updated paging fields.
 */
package in.ralvito.staffnote.ui.console;

import androidx.lifecycle.ViewModel;

import app.common.ApiResult;

import event.Resource;

import in.ralvito.staffnote.core.network.PaginatedData;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDto;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;

import util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Applies a loaded page to ConsoleViewModel (kind 0) or ConsoleEmployeesViewModel (kind 1),
 * ignoring results of outdated requests.
 */
public final class ConsoleLoadTask implements Runnable {
    public final int kind;
    public final ViewModel target;
    public final ApiResult result;
    public final int requestId;
    public final int page;
    public final boolean append;

    public ConsoleLoadTask(ConsoleViewModel target, ApiResult result, int requestId, int page, boolean append) {
        kind = 0;
        this.target = target;
        this.result = result;
        this.requestId = requestId;
        this.page = page;
        this.append = append;
    }

    /**
     * Takes append before page, the reverse of the kind 0 constructor; the target type decides
     * which overload applies.
     */
    public ConsoleLoadTask(ConsoleEmployeesViewModel target, ApiResult result, int requestId, boolean append, int page) {
        kind = 1;
        this.target = target;
        this.result = result;
        this.requestId = requestId;
        this.append = append;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                loadThreads((ConsoleViewModel) target, result, requestId, page, append);
                return;
            default:
                loadEmployees((ConsoleEmployeesViewModel) target, result, requestId, append, page);
                return;
        }
    }

    private static void loadThreads(ConsoleViewModel viewModel,
            ApiResult result, int requestId, int page, boolean append){
        if(result.isLoading())
            return;

        // The stale check runs before the loading flags are touched, so an old result cannot clear
        // the indicators of a newer request.
        if (requestId != viewModel.requestVersion) return;

        List<EmployeeSummaryDto> currentThreads = (List<EmployeeSummaryDto>) viewModel.employees.getValue();

        viewModel.loading = false;
        viewModel.  initialLoading.setValue(Boolean.FALSE);
        viewModel.loadingMore.setValue(Boolean.FALSE);
        viewModel.refreshing.setValue(Boolean.FALSE);

        if (!result.isSuccess()) {
            viewModel.errorMessage.setValue(new Resource(
                    ViewUtils.errorMessage(viewModel.context, result)));
            return;
        }

        // A success without data is treated as an empty page.
        PaginatedData paged = result.data != null
                ? (PaginatedData) result.data : PaginatedData.empty();
        HashSet<Integer> ids;

        viewModel.exhausted = true;
        viewModel.page = page;
        viewModel.hasMore = paged.hasMore();
        ArrayList missing = new ArrayList<>();
        // When append is set, the current rows are kept ahead of the new ones; otherwise the page
        // replaces them.
        if (append && currentThreads != null) {
            missing.addAll(currentThreads);
        }

        // The ids of kept rows seed the duplicate filter. For example, kept ids {1, 2} and page
        // items [2, 3, null] add only 3, giving [1, 2, 3].
        ids = new HashSet<>();
        int i = 0, ci = missing.size();
        while (i < ci) {
            ids.add(((EmployeeSummaryDto) missing.get(i++)).id);
        }


        List<EmployeeSummaryDto> items = paged.itemsOrEmpty();
        for (int j = 0, n = items.size(); j < n; j++) {
            EmployeeSummaryDto thread = items.get(j);
            if (thread != null && ids.add(thread.id)) {
                missing.add(thread);
            }
        }

        viewModel.employees.setValue(missing);
    }



    private static void loadEmployees(ConsoleEmployeesViewModel viewModel,
            ApiResult result, int requestId, boolean isFirstPage, int newPage){

        if(result.isLoading())
            return;

        HashSet<Integer> seenIds = viewModel.seenIds;
        androidx.lifecycle.MutableLiveData employees = viewModel.employees;

        // Discard when a newer request has been issued.
        if (requestId != viewModel.requestCounter) {
            return;
        }

        viewModel.isLoading = false;
        viewModel.emptyState.setValue(Boolean.FALSE);
        viewModel.refreshingState.setValue(Boolean.FALSE);
        viewModel.loadingMoreState.setValue(Boolean.FALSE);

        if (!result.isSuccess()) {
            viewModel.errors.setValue(
                    new Resource(ViewUtils.errorMessage(viewModel.context, result)));
            return;
        }

        // Set only on success, which lets loadMore start paging.
        viewModel.pageLoaded = true;
        PaginatedData paged = (PaginatedData) result.data;
        List<ConsoleThreadDto> data =
                paged != null ? paged.itemsOrEmpty() : Collections.emptyList();

        ArrayList<ConsoleThreadDto> merged = new ArrayList<>();
        // Page 1 starts from an empty list and a cleared id set. Later pages keep the current
        // rows, and seenIds, which persists between pages, filters out repeats.
        if (isFirstPage) {
            seenIds.clear();
        } else if (employees.getValue() != null) {
            merged.addAll((Collection) employees.getValue());
        }

        for (ConsoleThreadDto emp : data) {
            if (emp != null && seenIds.add(emp.id)) {
                merged.add(emp);
            }
        }
        int page = newPage;
        // Keeps the larger of the requested and reported page numbers; a request for page 2
        // answered with page 3 stores 3.
        viewModel.currentPage = paged != null
                ? Math.max(page, paged.page) : page;
        // An empty page ends paging even when the server reports more, so loadMore cannot keep
        // fetching empty pages.
        viewModel.hasMorePages = paged != null
                && paged.hasMore() && !data.isEmpty();
        employees.setValue(merged);
    }


}
