/*
 * Binds a row of an icon, a label and a value text found under the rowIcon, rowLabel and rowValue
 * ids. bind searches only inside the given row, so several rows in one screen can share these ids.
 * On the first missing id it reports the resource name through errors.ErrorReporter and returns
 * null instead of throwing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.ralvito.staffnote.R;

public final class IconRowBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    public IconRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView label, @NonNull TextView value) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
        this.value = value;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconRowBinding bind(@NonNull View rootView) {
        // Left at the failing id after a break; a row without a value text reports the resource
        // name of R.id.rowValue.
        int id;
        missingId: {
            id = R.id.rowIcon;
            ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.rowLabel;
            TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.rowValue;
            TextView value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The row root is cast to LinearLayout after all three lookups succeed.
            return new IconRowBinding((LinearLayout) rootView, icon, label, value);
        }
        errors.ErrorReporter.report("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
