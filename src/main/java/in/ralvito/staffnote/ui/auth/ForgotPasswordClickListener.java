/*
 * Forwards clicks from the forgot-password screen to a static handler on ForgotPasswordFragment,
 * chosen by the type given at construction, so one listener class serves the back, send-code,
 * resend and reset buttons.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final int type;
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordClickListener(ForgotPasswordFragment forgotPasswordFragment, int type) {
        this.type = type;
        this.fragment = forgotPasswordFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ForgotPasswordFragment.onBackClicked(this.fragment, view);
                break;
            case 1:
                ForgotPasswordFragment.onSendCodeClicked(this.fragment, view);
                break;
            case 2:
                ForgotPasswordFragment.onResendClicked(this.fragment, view);
                break;
            // Any type other than 0, 1 or 2 falls through to the reset handler.
            default:
                ForgotPasswordFragment.onResetClicked(this.fragment, view);
                break;
        }
    }
}
