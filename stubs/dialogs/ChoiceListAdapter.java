// Stands in for appcompat's AlertController.CheckedItemAdapter.
package dialogs;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Lacks appcompat's stable ids (getItemId returns position).
 */
public class ChoiceListAdapter extends ArrayAdapter<CharSequence> {
    public ChoiceListAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
