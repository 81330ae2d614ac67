/*
 * Routes clicks on change-password views to static handlers on ChangePasswordFragment, passing
 * along the fragment and the clicked view. One class serves several views, which are told apart by
 * the integer fixed at construction.
 */
package in.ralvito.staffnote.ui.settings;

import android.view.View;

/**
 * Click listener for ChangePasswordFragment; the selector picks the handler.
 */
public final class ChangePasswordClickListener implements View.OnClickListener {

    public final int selector;
    public final ChangePasswordFragment fragment;

    public ChangePasswordClickListener(ChangePasswordFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 0:
                ChangePasswordFragment.navigateBack(fragment, v);
                break;
            // Any selector other than 0, including negative ones, goes to the submit handler.
            default:
                ChangePasswordFragment.onSubmitClick(fragment, v);
                break;
        }
    }
}
