/*
 * Relays LiveData changes to OtpFragment: the type chosen at construction decides which static
 * handler gets the new value and what it is cast to, covering loading state, the resend label, SMS
 * step state and three ApiResult streams.
 */
package in.ralvito.staffnote.ui.auth;

import androidx.lifecycle.Observer;
import app.common.ApiResult;

public final class OtpObserver implements Observer {
    public final int type;
    public final OtpFragment fragment;

    public OtpObserver(OtpFragment otpFragment, int type) {
        this.type = type;
        this.fragment = otpFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value of the wrong runtime type makes the cast throw ClassCastException, while a null
        // value passes the cast and reaches the handler; types above 4 go to dispatchReleased.
        switch (this.type) {
            case 0:
                OtpFragment.onLoadingChanged(this.fragment, (Boolean) obj);
                return;
            case 1:
                OtpFragment.dispatchResendLabel(this.fragment, (Integer) obj);
                return;
            case 2:
                OtpFragment.dispatchSmsState(this.fragment, (StepState) obj);
                return;
            case 3:
                OtpFragment.dispatchResent(this.fragment, (ApiResult) obj);
                return;
            case 4:
                OtpFragment.dispatchLogin(this.fragment, (ApiResult) obj);
                return;
            default:
                OtpFragment.dispatchReleased(this.fragment, (ApiResult) obj);
                return;
        }
    }
}
