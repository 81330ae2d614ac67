/*
 * Holds the views of a searchable list screen: app bar and toolbar, a search field, a recycler
 * with swipe-to-refresh, an included empty state and two progress bars. The constructor stores the
 * references as given and getRoot returns the linear root; no inflation or lookup happens here.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

public final class SearchListBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Typed as include.ListEmptyStateBinding, a binding rather than a view.
     */
    @NonNull
    public final include.ListEmptyStateBinding emptyState;

    /**
     * A second ProgressBar held apart from progress.
     */
    @NonNull
    public final ProgressBar moreProgress;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Public and unchecked, so nothing verifies that the nine views come from one layout.
     */
    public SearchListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull include.ListEmptyStateBinding emptyState, @NonNull ProgressBar moreProgress,
            @NonNull ProgressBar progress, @NonNull RecyclerView recycler,
            @NonNull TextInputEditText searchInput, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.emptyState = emptyState;
        this.moreProgress = moreProgress;
        this.progress = progress;
        this.recycler = recycler;
        this.searchInput = searchInput;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
