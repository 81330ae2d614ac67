/*
 * Forwards LiveData values to static handlers on ChangePasswordFragment, with the branch fixed at
 * construction choosing the handler. Branch 0 expects a Boolean loading flag and every other
 * branch a Resource. Each observer must therefore watch LiveData of the matching type, or the cast
 * fails with a ClassCastException.
 */
package in.ralvito.staffnote.ui.settings;

import androidx.lifecycle.Observer;

import event.Resource;

/**
 * LiveData observer for ChangePasswordFragment; the branch picks the handler.
 */
public final class ChangePasswordObserver implements Observer {

    public final int branch;
    public final ChangePasswordFragment fragment;

    public ChangePasswordObserver(ChangePasswordFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object arg) {
        switch (branch) {
            case 0:
                ChangePasswordFragment.setLoading(fragment, (Boolean) arg);
                break;
            case 1:
                ChangePasswordFragment.handleSaveResult(fragment, (Resource) arg);
                break;
            case 2:
                ChangePasswordFragment.handleCurrentPasswordError(fragment, (Resource) arg);
                break;
            default:
                ChangePasswordFragment.handleRequestError(fragment, (Resource) arg);
                break;
        }
    }
}
