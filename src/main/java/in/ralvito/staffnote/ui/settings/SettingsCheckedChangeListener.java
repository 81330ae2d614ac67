/*
 * Routes switch toggles on the settings screen to static handlers on SettingsFragment, passing
 * along the button and its new checked state. Branch 0 goes to the notifications handler, and
 * every other value, including negative ones, goes to the biometric handler.
 */
package in.ralvito.staffnote.ui.settings;

import android.widget.CompoundButton;

/**
 * Checked-change listener for the switches of SettingsFragment; the branch picks the handler.
 */
public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int branch;
    public final SettingsFragment fragment;

    public SettingsCheckedChangeListener(SettingsFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (branch) {
            case 0:
                SettingsFragment.onNotificationsToggled(fragment, button, checked);
                break;
            default:
                SettingsFragment.onBiometricToggled(fragment, button, checked);
                break;
        }
    }
}
