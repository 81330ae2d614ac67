/*
 * Click listener whose kind picks a PasswordFragment handler: 0 back, 1 sign-in, 2 forgot
 * password, 3 the sign-in button, and any other value retry. The clicked view is passed through
 * unchanged.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;

public final class PasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final PasswordFragment fragment;

    public PasswordClickListener(PasswordFragment passwordFragment, int i) {
        this.kind = i;
        this.fragment = passwordFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PasswordFragment.onBackClicked(this.fragment, view);
                return;
            case 1:
                PasswordFragment.onSignInClicked(this.fragment, view);
                return;
            case 2:
                PasswordFragment.onForgotPasswordClicked(this.fragment, view);
                return;
            case 3:
                PasswordFragment.onSignInButtonClicked(this.fragment, view);
                return;
            // Every kind above 3, and every negative kind, goes to the retry handler.
            default:
                PasswordFragment.onRetryLoginClicked(this.fragment, view);
                return;
        }
    }
}
