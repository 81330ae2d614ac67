package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Searchable list with two filter chips, plus an app bar, toolbar, swipe refresh, recycler, two
 * progress bars and a nested empty-state binding. chipOne and chipTwo share a type, as do progress
 * and secondaryProgress, so only argument order keeps each pair apart.
 */
public final class FilterChipsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Chip chipOne;

    @NonNull
    public final Chip chipTwo;

    @NonNull
    public final include.EmptyStateBinding emptyState;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ProgressBar secondaryProgress;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final MaterialToolbar toolbar;

    public FilterChipsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull Chip chipOne, @NonNull Chip chipTwo, @NonNull include.EmptyStateBinding emptyState,
            @NonNull ProgressBar progress, @NonNull ProgressBar secondaryProgress,
            @NonNull RecyclerView recycler, @NonNull TextInputEditText searchInput,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.chipOne = chipOne;
        this.chipTwo = chipTwo;
        this.emptyState = emptyState;
        this.progress = progress;
        this.secondaryProgress = secondaryProgress;
        this.recycler = recycler;
        this.searchInput = searchInput;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
