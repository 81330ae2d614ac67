// Stands in for androidx.activity's ComponentDialog as its back dispatcher's fallback runs
// (the dialog's own onBackPressed).
package app.bridge;

import android.app.Dialog;
import android.content.Context;

public class BackPressDialog extends Dialog {
    public BackPressDialog(Context context) {
        super(context);
    }

    /** The dispatcher's fallback: the platform dialog's back handling. */
    public static void dispatchBackPressed(BackPressDialog dialog) {
        dialog.onBackPressed();
    }
}
