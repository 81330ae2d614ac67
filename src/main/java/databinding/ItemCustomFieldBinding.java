/*
 * Binds the two text views of one custom-field row, a name and a value, under a LinearLayout root.
 * Only bind is offered, so a caller inflates the row itself and passes its root in. bind checks
 * the name before the value and throws a NullPointerException naming the first id it cannot find.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import in.ralvito.staffnote.R;

/** View binding for {@code item_custom_field.xml}. */
public final class ItemCustomFieldBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView fieldName;

    @NonNull
    public final TextView fieldValue;

    public ItemCustomFieldBinding(@NonNull LinearLayout root, @NonNull TextView fieldName, @NonNull TextView fieldValue) {
        this.root = root;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCustomFieldBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fieldName;
            TextView fieldName = ViewBindings.findChildViewById(rootView, id);
            if (fieldName == null) {
                break missingId;
            }
            id = R.id.fieldValue;
            TextView fieldValue = ViewBindings.findChildViewById(rootView, id);
            if (fieldValue == null) {
                break missingId;
            }
            // The root is cast without a check, so a row whose root is not a LinearLayout fails
            // here with a ClassCastException.
            return new ItemCustomFieldBinding((LinearLayout) rootView, fieldName, fieldValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
