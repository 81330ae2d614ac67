// Stands in for appcompat's AlertDialog: its controller (mAlert) and resolveDialogTheme.
package dialogs;

import android.app.Dialog;
import android.content.Context;

public class DialogBox extends Dialog {
    public final AlertController controller = new AlertController();

    public DialogBox(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static int resolveTheme(Context context, int themeResId) {
        return themeResId;
    }
}
