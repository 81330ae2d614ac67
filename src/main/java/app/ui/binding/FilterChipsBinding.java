/*
 * Binds the fragment_console_threads layout, a list screen with an app bar, a search field, two
 * filter chips, two progress bars, swipe refresh and an included empty state. inflate builds the
 * tree unattached, optionally adds it to the parent, then passes it to bind. bind resolves the ids
 * in a fixed order, wraps the empty-state view in include.ListEmptyStateBinding, and throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;

import in.ralvito.staffnote.R;

public final class FilterChipsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Chip chipOne;

    @NonNull
    public final Chip chipTwo;

    /**
     * Stores the binding produced by include.ListEmptyStateBinding.bind from the included view,
     * not the included view itself.
     */
    @NonNull
    public final include.ListEmptyStateBinding emptyState;

    @NonNull
    public final ProgressBar progress;

    /**
     * A second, separately required ProgressBar; bind fails if the layout drops it.
     */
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
            @NonNull Chip chipOne, @NonNull Chip chipTwo, @NonNull include.ListEmptyStateBinding emptyState,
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

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterChipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root, not the parent, is returned and bound; parent
        // may be null only when attachToParent is false, since addView is then skipped.
        View root = inflater.inflate(R.layout.fragment_console_threads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Generated style: chipOne is chipDepartment, chipTwo is chipUnread (ids in name order). */
    @NonNull
    public static FilterChipsBinding bind(@NonNull View rootView) {
        // id records the id being checked; a break leaves it pointing at the missing view, for
        // example R.id.searchInput when the search field is absent.
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // Chips are fetched under their descriptive ids and stored under generic field names;
            // see the constructor call at the end.
            id = R.id.chipDepartment;
            Chip chipDepartment = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chipDepartment == null) {
                break missingId;
            }

            id = R.id.chipUnread;
            Chip chipUnread = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chipUnread == null) {
                break missingId;
            }

            id = R.id.emptyState;
            // The included empty-state root is checked only as a View, then wrapped.
            View emptyState = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            include.ListEmptyStateBinding binding_emptyState = include.ListEmptyStateBinding.bind(emptyState);

            id = R.id.progress;
            ProgressBar progress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Checks follow this written order rather than alphabetical: secondaryProgress is
            // tested before recycler, so with both missing the message names secondaryProgress.
            id = R.id.secondaryProgress;
            ProgressBar secondaryProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondaryProgress == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.searchInput;
            TextInputEditText searchInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Argument order carries the mapping: chipDepartment goes into the chipOne slot and
            // chipUnread into chipTwo, so swapping them here would exchange the two fields without
            // any error.
            return new FilterChipsBinding((LinearLayout) rootView, appBar, chipDepartment, chipUnread,
                    binding_emptyState, progress, secondaryProgress, recycler, searchInput, swipeRefresh, toolbar);
        }
        // The resource name reads package:id/entry, and the NullPointerException carries it in its
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
