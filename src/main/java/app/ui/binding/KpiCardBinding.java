/*
 * Binds a KPI card's icon, label and value, found under the kpiIcon, kpiLabel and kpiValue ids
 * within the card passed in. The binding keeps no root reference. A missing child is reported
 * through errors.ErrorReporter with a null return instead of an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import in.ralvito.staffnote.R;

public final class KpiCardBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    public KpiCardBinding(@NonNull ImageView icon,
            @NonNull TextView label, @NonNull TextView value) {
        this.icon = icon;
        this.label = label;
        this.value = value;
    }

    @NonNull
    public static KpiCardBinding bind(@NonNull View rootView) {
        // Holds the id under lookup; if the value text is missing, the report names R.id.kpiValue.
        int id;
        missingId: {
            // Children are checked before the root's type, so a non-card root that lacks children
            // is reported as a missing view rather than failing the cast.
            id = R.id.kpiIcon;
            ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.kpiLabel;
            TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.kpiValue;
            TextView value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The root must be a card.
            MaterialCardView rootView1 = (MaterialCardView) rootView;
            return new KpiCardBinding(icon, label, value);
        }
        errors.ErrorReporter.report("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
