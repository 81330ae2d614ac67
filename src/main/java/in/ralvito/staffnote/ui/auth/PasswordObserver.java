/*
 * LiveData observer for PasswordFragment. Kind 0 passes a Boolean to applyLoadingState, kind 1
 * passes an ApiResult to relayLogin, and any other kind passes an ApiResult to relayOtpRequested.
 * The observed data must have that type, or the cast throws.
 */
package in.ralvito.staffnote.ui.auth;

import androidx.lifecycle.Observer;

import app.common.ApiResult;

public final class PasswordObserver implements Observer {
    public final int kind;
    public final PasswordFragment fragment;

    public PasswordObserver(PasswordFragment passwordFragment, int i) {
        this.kind = i;
        this.fragment = passwordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                PasswordFragment.applyLoadingState(this.fragment, (Boolean) obj);
                return;
            case 1:
                PasswordFragment.relayLogin(this.fragment, (ApiResult) obj);
                return;
            default:
                PasswordFragment.relayOtpRequested(this.fragment, (ApiResult) obj);
                return;
        }
    }
}
