/*
 * Routes dialog button presses on the settings screen to static handlers on SettingsFragment,
 * passing along the dialog and the which value unchanged.
 */
package in.ralvito.staffnote.ui.settings;

import android.content.DialogInterface;

/**
 * Button listener for the dialogs shown by SettingsFragment; the selector picks the handler.
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final int selector;
    public final SettingsFragment fragment;

    public SettingsDialogClickListener(SettingsFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 0:
                SettingsFragment.onPrivacyDialogConfirmed(fragment, dialog, which);
                break;
            // Every selector other than 0, including negative ones, is handled as the logout
            // confirmation.
            default:
                SettingsFragment.onLogoutConfirmed(fragment, dialog, which);
                break;
        }
    }
}
