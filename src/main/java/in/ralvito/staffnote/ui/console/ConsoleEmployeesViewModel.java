/*
 * Keeps a paged, filterable list of console threads, typed as ConsoleThreadDto where it is read,
 * together with its loading flags. loadEmployees sends a search request with the current text,
 * flag and department filters, stamped with a request number. ConsoleResultCallback and
 * ConsoleLoadTask later merge the page back in and drop results whose number is out of date.
 * reload, the filter setters and resetForCompanyChange start over from page 1. A main-thread
 * handler can rerun a load after a delay through timeoutRunnable.
 */
package in.ralvito.staffnote.ui.console;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import in.ralvito.staffnote.RefreshTask;
import androidx.lifecycle.MutableLiveData;

import app.common.AppExecutors;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDto;
import in.ralvito.staffnote.data.remote.dto.DepartmentDto;
import in.ralvito.staffnote.ui.chat.ChatItemComparator;

import javax.inject.Inject;

import app.auth.ConsoleApiTaskBase;
import app.auth.ThreadSearchTask;
import app.auth.ConsoleFetchTask;
import app.bridge.SwitchCallback;

import java.util.ArrayList;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@HiltViewModel
public class ConsoleEmployeesViewModel extends ViewModel {
    /**
     * Page number that loadEmployees treats as the first page.
     */
    private static final int FIRST_PAGE = 1;
    public static final ChatItemComparator defaultCallback = new ChatItemComparator(2);
    public final MutableLiveData employees = new MutableLiveData(Collections.emptyList());
    public final MutableLiveData<List<DepartmentDto>> filteredEmployees = new MutableLiveData(Collections.emptyList());
    public final MutableLiveData emptyState = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData refreshingState = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData loadingMoreState = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData includeLocked = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData<DepartmentDto> selectedDepartment = new MutableLiveData(null);
    public final MutableLiveData errors = new MutableLiveData();
    public final MutableLiveData loadError = new MutableLiveData();
    /**
     * Ids already merged into employees. ConsoleLoadTask clears it when page 1 arrives and uses it
     * to drop duplicates across pages; resetForCompanyChange also clears it.
     */
    public final HashSet<Integer> seenIds = new HashSet<>();
    public final Handler handler;
    public final RefreshTask timeoutRunnable;
    public final Context context;
    public final ConsoleApiTaskBase repository;
    public final AppExecutors appExecutors;
    public String searchText = "";
    public int currentPage = 0;
    /**
     * Version stamp for requests. Each request carries the value it had, and ConsoleLoadTask
     * discards any result whose stamp no longer matches.
     */
    public int requestCounter;
    /** The super-admin's company that the thread list and its filters belong to. */
    public CompanyDto loadedCompany;
    /**
     * Set from the last successful page; loadMore will not request beyond it.
     */
    public boolean hasMorePages = true;
    public boolean isLoading;
    /**
     * Stays false until a page has loaded successfully, which keeps loadMore idle before the first
     * result.
     */
    public boolean pageLoaded;
    public boolean refreshing;

    @Inject
    public ConsoleEmployeesViewModel(ConsoleApiTaskBase repository, AppExecutors appExecutors,
                                     @ApplicationContext Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutRunnable = new RefreshTask(8, this);
        this.repository = repository;
        this.appExecutors = appExecutors;
        this.context = context;
    }

    public final void loadEmployees(int newPage, boolean isPullToRefresh) {
        // Only one request is in flight at a time; ConsoleLoadTask clears isLoading when the
        // current request's result arrives.
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        // Takes a new stamp; for example, with a counter of 3 this request becomes 4.
        this.requestCounter++;
        int requestId = this.requestCounter;
        boolean isFirstPage = newPage == 1;
        // The snapshot is only used to decide whether an initial empty-state spinner is needed.
        List<ConsoleThreadDto> snapshot = (List<ConsoleThreadDto>) employees.getValue();

        // Chooses the indicator. A pulled first page shows refreshing, a first page with no rows
        // shows the empty state, and a later page shows loading more.
        if (isFirstPage) {
            if (isPullToRefresh) {
                refreshingState.setValue(Boolean.TRUE);
            } else if (snapshot == null || snapshot.isEmpty()) {
                emptyState.setValue(Boolean.TRUE);
            }
        } else {
            loadingMoreState.setValue(Boolean.TRUE);
        }

        DepartmentDto depart = (DepartmentDto) selectedDepartment.getValue();
        Integer departId = depart != null ? Integer.valueOf(depart.id) : null;
        boolean ruinedLocked = Boolean.TRUE.equals(includeLocked.getValue());
        // An empty search is sent as null rather than as an empty filter.
        String filterText = !searchText.isEmpty() ? searchText : null;

        repository.execute(new ConsoleResultCallback(this, requestId, isFirstPage, newPage),
                new ThreadSearchTask(repository, filterText, ruinedLocked, departId, newPage));
    }

    public final void reload() {
        // Bumps the stamp and clears isLoading so a request already in flight is both unblocked
        // and discarded. For example, with request 4 pending, the counter goes to 5 here and to 6
        // in loadEmployees, so the result for 4 is ignored.
        requestCounter++;
        isLoading = false;
        currentPage = 0;
        hasMorePages = true;
        loadEmployees(FIRST_PAGE, false);
    }

    /** Delay before timeoutRunnable reloads the first page while the inbox is shown. */
    private static final long TIMEOUT_MS = 30000L;

    public final void loadMore() {
        // Requests the next page only after a successful page, while more remain and nothing is
        // loading; with currentPage 2 it asks for page 3.
        if (pageLoaded && hasMorePages && !isLoading) {
            loadEmployees(currentPage + 1, false);
        }
    }

    /** Departments for the filter (SwitchCallback 12 → TaskDispatcher 10). */
    public final void loadDepartments() {
        repository.execute(new SwitchCallback(12, this), new ConsoleFetchTask(repository, 1));
    }

    public final void setUnreadOnly(boolean unreadOnly) {
        // Stores the flag in includeLocked, which loadEmployees passes to ThreadSearchTask, and
        // then restarts from page 1.
        includeLocked.setValue(unreadOnly);
        reload();
    }

    public final void setDepartment(DepartmentDto department) {
        selectedDepartment.setValue(department);
        reload();
    }

    public final void setSearchText(String text) {
        searchText = text;
        reload();
    }

    /** Drops the rows, paging state and filters of the previous company. */
    public final void resetForCompanyChange() {
        // Like reload it bumps the stamp to drop pending results, but it starts no new load, and
        // clearing pageLoaded keeps loadMore idle until the next page arrives.
        requestCounter++;
        isLoading = false;
        pageLoaded = false;
        currentPage = 0;
        hasMorePages = true;
        seenIds.clear();
        searchText = "";
        includeLocked.setValue(Boolean.FALSE);
        selectedDepartment.setValue(null);
        filteredEmployees.setValue(Collections.emptyList());
        employees.setValue(Collections.emptyList());
    }

    public final void startTimeout() {
        // Removing first leaves at most one pending run, so repeated calls restart the delay
        // instead of stacking runs.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
    }

    public final void stopTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /** Clears the unread count of one listed thread without a reload. */
    public final void clearConsoleThreadUnreadLocal(int threadId) {
        // With no list there is nothing to update.
        List<ConsoleThreadDto> current = (List<ConsoleThreadDto>) employees.getValue();
        if (current == null) {
            return;
        }
        ArrayList<ConsoleThreadDto> updated = new ArrayList<>(current.size());
        for (ConsoleThreadDto thread : current) {
            // Only a matching thread with unread items is copied and zeroed; every other thread
            // keeps its instance, and a new list is posted so observers see a change.
            if (thread.id == threadId && thread.unreadForCompany > 0) {
                ConsoleThreadDto read = thread.copy();
                read.unreadForCompany = 0;
                updated.add(read);
            } else {
                updated.add(thread);
            }
        }
        employees.setValue(updated);
    }

    @Override
    public final void onCleared() {
        // Drops any pending delayed run so it does not fire after the view model is cleared.
        handler.removeCallbacks(timeoutRunnable);
    }
}
