// Stands in for appcompat's package-private AlertController: the fields and setButton that
// AlertDialog.Builder.create (DialogHelper) sets, and its RecycleListView.
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AlertController {
    public View customTitleView;
    public CharSequence title;
    public TextView titleView;
    public Window window;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public int listLayout;
    public int singleChoiceItemLayout;
    public int listItemLayout;
    public ListAdapter adapter;
    public int checkedItem;
    public ListView listView;
    public View view;
    public boolean viewSpacingSpecified;

    /**
     * Stores nothing here; appcompat keeps the button's text and listener, and throws
     * IllegalArgumentException for an unknown button.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
    }

    /** appcompat's AlertController.RecycleListView. */
    public static class RecycleListView extends ListView {
        public RecycleListView(Context context) {
            super(context);
        }
    }
}
