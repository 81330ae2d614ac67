/*
 * Forwards clicks to a static handler on MobileStepFragment, passing the fragment and the clicked
 * view.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;

public final class MobileStepClickListener implements View.OnClickListener {
    public final int index;

    public final MobileStepFragment fragment;

    public MobileStepClickListener(final MobileStepFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to onSendClick, and any other index goes to onBackClick.
        switch (index) {
            case 0:
                MobileStepFragment.onSendClick(this.fragment, view);
                break;
            default:
                MobileStepFragment.onBackClick(this.fragment, view);
                break;
        }
    }
}
