/*
 * Forwards LiveData values to static handlers on SettingsFragment, choosing the handler by the
 * branch fixed at construction. Branch 0 casts the value to Boolean and every other branch to
 * Resource, so each observer must watch LiveData of the matching type. Any branch above 1 reaches
 * the logout-error handler.
 */
package in.ralvito.staffnote.ui.settings;

import androidx.lifecycle.Observer;

import event.Resource;

/**
 * LiveData observer for SettingsFragment; the branch picks the handler.
 */
public final class SettingsObserver implements Observer {

    public final int branch;
    public final SettingsFragment fragment;

    public SettingsObserver(SettingsFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object arg) {
        switch (branch) {
            case 0:
                SettingsFragment.onLoadingChanged(fragment, (Boolean) arg);
                break;
            case 1:
                SettingsFragment.onRoleCheckResult(fragment, (Resource) arg);
                break;
            default:
                SettingsFragment.showLogoutError(fragment, (Resource) arg);
                break;
        }
    }
}
