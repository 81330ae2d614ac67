/*
 * Maps clicks from the login method step to MethodStepFragment handlers: kind 0 is password, 1 is
 * email OTP, 2 is mobile OTP, and any other value is back.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;

public final class MethodStepClickListener implements View.OnClickListener {
    public final int kind;
    public final MethodStepFragment fragment;

    public MethodStepClickListener(MethodStepFragment methodStepFragment, int kind) {
        this.kind = kind;
        this.fragment = methodStepFragment;
    }

    @Override
    public final void onClick(View view) {
        // kind is fixed at construction, so each button needs its own listener instance.
        switch (this.kind) {
            case 0:
                MethodStepFragment.onPasswordMethodClicked(this.fragment, view);
                return;
            case 1:
                MethodStepFragment.onEmailOtpClicked(this.fragment, view);
                return;
            case 2:
                MethodStepFragment.onMobileOtpClicked(this.fragment, view);
                return;
            default:
                MethodStepFragment.onBackClicked(this.fragment, view);
                return;
        }
    }
}
