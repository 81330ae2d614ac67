/*
 * One click-listener class serves several profile-screen buttons. The action code given at
 * construction picks which of the fragment's static handlers receives the fragment and the clicked
 * view.
 */
package ui.profile.injection;

import android.view.View;

import in.ralvito.staffnote.ui.profile.ProfileFragment;

public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment profileFragment, int action) {
        this.action = action;
        this.fragment = profileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ProfileFragment.setupLayout$lambda1(this.fragment, view);
                break;
            case 1:
                ProfileFragment.setupObservables$lambda0(this.fragment, view);
                break;
            // Any code other than 0 or 1 falls through to this handler, so an unexpected value
            // still runs a handler.
            default:
                ProfileFragment.setupObservables$lambda2(this.fragment, view);
                break;
        }
    }
}
