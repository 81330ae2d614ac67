/*
 * Keeps the paged announcement list and its loading state as LiveData for the screen. loadPage
 * rejects overlapping calls, raises the matching loading flag and asks the repository for a page.
 * The result comes back through LoadResultCallback and LoadMessagesTask, which clear the flags,
 * merge the page and update page and hasMore. A page-1 load replaces the list; later pages append
 * to it.
 */
package in.ralvito.staffnote.ui.announcements;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.auth.NetworkDbTask;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import request.RepositoryCall;

import app.common.AppExecutors;

/**
 * Paged, read-only list of announcement messages. {@link #items} is replaced with a new list
 * on every load so the adapter diff can animate the change.
 */
@HiltViewModel
public class AnnouncementsViewModel extends ViewModel {

    public final MutableLiveData loadingInitial = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData loadingRefresh = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData loadingMore = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData error = new MutableLiveData();

    /**
     * Ids already present in items; LoadMessagesTask uses it to drop duplicates and clears it when
     * page 1 is reloaded.
     */
    public final HashSet seenIds = new HashSet();
    public final HashSet knownIds = new HashSet();
    /**
     * Set by loadPage and cleared when LoadMessagesTask handles a finished result; while it is
     * set, further loadPage calls return at once.
     */
    public boolean loading;
    public boolean loaded;

    /**
     * Last page loaded, starting at 0, so the first loadMore requests page 1, which replaces the
     * list.
     */
    public int page = 0;
    public boolean hasMore = true;
    public final NetworkDbTask repository;
    public final MutableLiveData items = new MutableLiveData(Collections.EMPTY_LIST);

    public final AppExecutors fetcher;
    public final Context context;

    public AnnouncementsViewModel(NetworkDbTask networkDbTask, AppExecutors appExecutors, Context context) {
        this.repository = networkDbTask;
        this.fetcher = appExecutors;
        this.context = context;
    }

    public final void loadPage(int page, boolean refresh) {
        if (this.loading) {
            return;
        }
        int isEmpty = 1;
        this.loading = true;
        boolean firstPage = page == 1;
        List list = (List) this.items.getValue();
        if (list != null && !list.isEmpty()) {
            isEmpty = 0;
        }
        if (firstPage) {
            if (refresh) {
                this.loadingRefresh.setValue(true);
            } else if (isEmpty != 0) {
                this.loadingInitial.setValue(true);
            }
        } else {
            this.loadingMore.setValue(true);
        }
        // Whether this is page 1 is passed on as the reset flag, so a page-1 result replaces the
        // list rather than appending to it.
        LoadResultCallback resultCallback = new LoadResultCallback(this, firstPage, page);
        NetworkDbTask retriable = this.repository;
        retriable.execute(resultCallback, new RepositoryCall(page, 4, retriable));
    }

    /** Loads the next page when there is one and no load is running. */
    public final void loadMore() {
        if (hasMore && !loading) {
            loadPage(page + 1, false);
        }
    }
}
