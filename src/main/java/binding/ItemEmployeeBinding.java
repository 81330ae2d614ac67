/*
 * Holds the views of one employee row (a LinearLayout root, five text views and an unlock
 * MaterialButton) as handed to the constructor, with getRoot returning that same root.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;

/** View binding for {@code item_employee.xml}. */
public final class ItemEmployeeBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView avatar;

    @NonNull
    public final TextView device;

    @NonNull
    public final TextView meta;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView status;

    @NonNull
    public final MaterialButton unlockButton;

    public ItemEmployeeBinding(@NonNull LinearLayout root, @NonNull TextView avatar, @NonNull TextView device, @NonNull TextView meta, @NonNull TextView name, @NonNull TextView status, @NonNull MaterialButton unlockButton) {
        this.root = root;
        this.avatar = avatar;
        this.device = device;
        this.meta = meta;
        this.name = name;
        this.status = status;
        this.unlockButton = unlockButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

}
