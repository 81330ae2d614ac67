/*
 * Relays clicks on the staff login screen to StaffLoginFragment: kind 0 goes to the back handler,
 * and every other value goes to sign-in.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;

public final class StaffLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final StaffLoginFragment fragment;

    /**
     * kind is fixed here, so the back and sign-in buttons each get their own instance.
     */
    public StaffLoginClickListener(StaffLoginFragment staffLoginFragment, int kind) {
        this.kind = kind;
        this.fragment = staffLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StaffLoginFragment.relayBackClick(this.fragment, view);
                return;
            default:
                StaffLoginFragment.relaySignInClick(this.fragment, view);
                return;
        }
    }
}
