/*
 * Forwards a dialog button click to one of two fragment confirmation handlers, passing along three
 * captured values together with the dialog and the button index.
 */
package in.ralvito.staffnote.ui.chat;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import in.ralvito.staffnote.ui.deleteaccount.DeleteAccountFragment;

/**
 * Dialog button listener that forwards the click with its captured values to
 * {@link ChatFragment#onReportConfirmed} or
 * {@link DeleteAccountFragment#onConfirmDelete}, chosen by {@link #kind}.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final Fragment host;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * 0 reports a chat message using the row view, the item and a text field; any other value
     * confirms account deletion with three strings.
     */
    public final int kind;

    public ConfirmDialogClickListener(Fragment host, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface p1, int p2) {
        switch (kind) {
            case 0:
                // The casts fix the order of the captured values: first is the row View, second
                // the ChatItem and third the text field; any other types throw ClassCastException.
                ChatFragment.onReportConfirmed((ChatFragment) host, (View) first, (ChatItem) second, (TextInputEditText) third, p1, p2);
                return;
            default:
                // All three captured values must be Strings here; they are passed on in the same
                // order.
                DeleteAccountFragment.onConfirmDelete(
                        (DeleteAccountFragment) host, (String) first, (String) second, (String) third, p1, p2);
                return;
        }
    }
}
