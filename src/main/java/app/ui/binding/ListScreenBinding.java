/*
 * Holds the parts of a list screen: app bar and toolbar, a recycler with swipe-to-refresh, a main
 * and a secondary progress bar, and an included empty state. The constructor only stores the given
 * references, with no inflation or lookup here.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ListScreenBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Typed as another binding, include.EmptyStateBinding, rather than as a View.
     */
    @NonNull
    public final include.EmptyStateBinding emptyState;

    @NonNull
    public final ProgressBar progress;

    /**
     * Stored apart from progress; the two bars are distinct views.
     */
    @NonNull
    public final ProgressBar secondaryProgress;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final MaterialToolbar toolbar;

    public ListScreenBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull include.EmptyStateBinding emptyState, @NonNull ProgressBar progress,
            @NonNull ProgressBar secondaryProgress, @NonNull RecyclerView recycler,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.emptyState = emptyState;
        this.progress = progress;
        this.secondaryProgress = secondaryProgress;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
