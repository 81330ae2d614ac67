/*
 * Inflates the bottom_sheet_canned_replies layout and collects its title, list, progress spinner
 * and empty-state text into one holder. The three-argument inflate delegates to the two-argument
 * one, which inflates without attaching and then looks up each required child by id in a fixed
 * order. When every child is found it returns a binding whose root is cast to LinearLayout. On the
 * first missing child it reports that child's resource name through errors.ErrorReporter and
 * returns null instead of throwing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import in.ralvito.staffnote.R;

public final class CannedRepliesSheetBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final TextView emptyText;

    @NonNull public final ProgressBar progress;

    @NonNull public final RecyclerView recycler;

    @NonNull public final TextView title;

    public CannedRepliesSheetBinding(@NonNull LinearLayout rootView,
        @NonNull TextView emptyText, @NonNull ProgressBar progress,
        @NonNull RecyclerView recycler, @NonNull TextView title) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.progress = progress;
        this.recycler = recycler;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    // console: the sheets inflate with a nullable container
    @NonNull
    public static CannedRepliesSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation and lookup happen first, unattached; only afterwards is the root added to
        // parent, and only when attachToParent is true.
        CannedRepliesSheetBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.rootView);
        }
        return binding;
    }

    @NonNull
    public static CannedRepliesSheetBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.bottom_sheet_canned_replies, parent, false);
        // Holds the id being looked up, so after a break it names the child that was missing; for
        // example, if progress is absent the break leaves id at R.id.progress and the report names
        // that entry.
        int id;
        missingId: {
            id = R.id.emptyText;
            TextView emptyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            return new CannedRepliesSheetBinding((LinearLayout) root, emptyText, progress, recycler, title);
        }
        errors.ErrorReporter.report("Missing required view with ID: "
            .concat(root.getResources().getResourceName(id)));
        return null;
    }
}
