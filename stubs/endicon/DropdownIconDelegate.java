// Stands in for Material's package-private DropdownMenuEndIconDelegate: its text view, the icon
// update and the last popup state it showed.
package endicon;

import android.widget.AutoCompleteTextView;

public abstract class DropdownIconDelegate {
    public AutoCompleteTextView autoCompleteTextView;
    public boolean wasPopupShowing;

    public abstract void updateIcon(boolean popupShowing);
}
