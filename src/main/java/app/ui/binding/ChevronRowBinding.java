/*
 * Binds an already-inflated row view to its chevron, leading icon, title and subtitle. bind
 * searches the row for four ids in turn and stops at the first one not found, reporting that id's
 * resource name through errors.ErrorReporter and returning null rather than throwing. When all
 * four exist it builds the holder with the row cast to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.ralvito.staffnote.R;

public final class ChevronRowBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView chevron;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    public ChevronRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView chevron,
            @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.chevron = chevron;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public static ChevronRowBinding bind(@NonNull View rootView) {
        // Keeps the last id tried so the report after the labeled block names the missing view;
        // with rowIcon absent, id is R.id.rowIcon at the break.
        int id;
        missingId: {
            id = R.id.rowChevron;
            ImageView chevron = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chevron == null) {
                break missingId;
            }

            id = R.id.rowIcon;
            ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.rowSubtitle;
            TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.rowTitle;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after all four
            // children have been found.
            return new ChevronRowBinding((LinearLayout) rootView, chevron, icon, subtitle, title);
        }
        errors.ErrorReporter.report("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
