/*
 * Dialog button listener shared by two fragments. Action 0 casts the held fragment to
 * ConsoleBroadcastFragment and confirms a send; any other code casts it to ConsoleThreadFragment
 * and confirms an unlock.
 */
package in.ralvito.staffnote.ui.console;

import android.content.DialogInterface;

public final class ConsoleDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public final androidx.fragment.app.Fragment fragment;

    public ConsoleDialogClickListener(androidx.fragment.app.Fragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The fragment's runtime type must match the action code, or the cast throws; the button
        // index is passed through to the handler.
        switch (this.action) {
            case 0:
                ConsoleBroadcastFragment.onConfirmSendClick((ConsoleBroadcastFragment) this.fragment, dialogInterface, i);
                return;
            default:
                ConsoleThreadFragment.onUnlockConfirmed((ConsoleThreadFragment) this.fragment, dialogInterface, i);
                return;
        }
    }
}
