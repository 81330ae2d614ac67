/*
 * LiveData observer for ForgotPasswordFragment whose kind picks the handler: 0 for the busy flag,
 * 1 for the resend countdown, 2 for the code-sent result, and any other value for the reset
 * result. The value is cast to the type that handler expects, so each instance must observe
 * matching data.
 */
package in.ralvito.staffnote.ui.auth;

import androidx.lifecycle.Observer;

import app.common.ApiResult;

public final class ForgotPasswordObserver implements Observer {
    public final int kind;
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordObserver(ForgotPasswordFragment forgotPasswordFragment, int i) {
        this.kind = i;
        this.fragment = forgotPasswordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ForgotPasswordFragment.onBusyChanged(this.fragment, (Boolean) obj);
                break;
            case 1:
                ForgotPasswordFragment.onResendCountdown(this.fragment, (Integer) obj);
                break;
            case 2:
                ForgotPasswordFragment.onCodeSentResult(this.fragment, (ApiResult) obj);
                break;
            default:
                ForgotPasswordFragment.onResetResult(this.fragment, (ApiResult) obj);
                break;
        }
    }
}
