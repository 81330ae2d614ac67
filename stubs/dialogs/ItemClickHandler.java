// Stands in for appcompat's AlertParams list item-click listener (calls onClickListener, then
// dismisses unless single-choice).
package dialogs;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final AlertController controller;

    public ItemClickHandler(DialogParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
