/*
 * Routes clicks on settings-screen views to static handlers on SettingsFragment, passing along the
 * fragment and the clicked view. One listener class serves every clickable row, and the selector
 * fixed at construction picks the target. It keeps no state beyond its two final fields.
 */
package in.ralvito.staffnote.ui.settings;

import android.view.View;

/**
 * Click listener for the views of SettingsFragment; the selector picks the handler.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final int selector;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 0:
                SettingsFragment.onBackClick(fragment, v);
                break;
            case 1:
                SettingsFragment.onNotificationsRowClick(fragment, v);
                break;
            case 2:
                SettingsFragment.onThemeRowClick(fragment, v);
                break;
            case 3:
                SettingsFragment.onDownloadsRowClick(fragment, v);
                break;
            case 4:
                SettingsFragment.onChangePasswordClick(fragment, v);
                break;
            case 5:
                SettingsFragment.onLogoutRowClick(fragment, v);
                break;
            case 6:
                SettingsFragment.onPrivacyRowClick(fragment, v);
                break;
            // Any selector outside 0 to 6, such as 7 or -1, falls through to the terms handler.
            default:
                SettingsFragment.onTermsRowClick(fragment, v);
                break;
        }
    }
}
