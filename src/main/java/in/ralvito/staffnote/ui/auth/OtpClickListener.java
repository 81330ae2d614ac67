package in.ralvito.staffnote.ui.auth;

import android.view.View;

/**
 * Routes clicks on the OTP screen's buttons to OtpFragment: verify, resend
 * and back; {@code kind} selects the handler.
 */
public final class OtpClickListener implements View.OnClickListener {
    public final OtpFragment fragment;
    public final int kind;

    public OtpClickListener(OtpFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 verifies and 1 resends. Any other value goes back, so there is no check for an
        // unexpected kind.
        switch (this.kind) {
            case 0:
                OtpFragment.onVerifyClick(fragment, v);
                break;
            case 1:
                OtpFragment.onResendClick(fragment, v);
                break;
            default:
                OtpFragment.onBackClick(fragment, v);
                break;
        }
    }
}
