/*
 * Holds the views of one console thread row: a LinearLayout root and eight child views passed in
 * at construction. The constructor only stores what it is given, and getRoot hands back that same
 * root, so whatever code builds the row decides which view lands in which field.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

/** View binding for {@code item_console_thread.xml}. */
public final class ItemConsoleThreadBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView assigned;

    @NonNull
    public final TextView avatar;

    @NonNull
    public final TextView department;

    @NonNull
    public final ImageView flagIcon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView preview;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView unreadBadge;

    public ItemConsoleThreadBinding(@NonNull LinearLayout root, @NonNull TextView assigned, @NonNull TextView avatar, @NonNull TextView department, @NonNull ImageView flagIcon, @NonNull TextView name, @NonNull TextView preview, @NonNull TextView time, @NonNull TextView unreadBadge) {
        this.root = root;
        this.assigned = assigned;
        this.avatar = avatar;
        this.department = department;
        this.flagIcon = flagIcon;
        this.name = name;
        this.preview = preview;
        this.time = time;
        this.unreadBadge = unreadBadge;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

}
