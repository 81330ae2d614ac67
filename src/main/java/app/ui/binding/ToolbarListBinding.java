package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * List screen with a toolbar but no AppBarLayout, an AppCompatEditText search field, primary and
 * secondary buttons, two progress bars and a nested empty state. The two buttons share a type, as
 * do the two progress bars, so a swapped constructor pair still compiles.
 */
public final class ToolbarListBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final include.EmptyStateBinding emptyState;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final ProgressBar secondaryProgress;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final MaterialToolbar toolbar;

    public ToolbarListBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton primaryButton,
            @NonNull include.EmptyStateBinding emptyState, @NonNull AppCompatEditText searchInput,
            @NonNull ProgressBar progress, @NonNull RecyclerView recycler,
            @NonNull MaterialButton secondaryButton, @NonNull ProgressBar secondaryProgress,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.emptyState = emptyState;
        this.searchInput = searchInput;
        this.progress = progress;
        this.recycler = recycler;
        this.secondaryButton = secondaryButton;
        this.secondaryProgress = secondaryProgress;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
