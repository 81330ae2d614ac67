package in.ralvito.staffnote.ui.auth;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Routes IME actions from the OTP screen's text fields to OtpFragment;
 * {@code kind} selects the handler.
 */
public final class OtpEditorActionListener implements TextView.OnEditorActionListener {
    public final OtpFragment fragment;
    public final int kind;

    public OtpEditorActionListener(OtpFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Kind 0 is the code field. Every other value goes to the password handler, so an
        // unexpected kind is not rejected.
        switch (this.kind) {
            case 0:
                return OtpFragment.onCodeEditorAction(fragment, v, actionId, event);
            default:
                return OtpFragment.onPasswordEditorAction(fragment, v, actionId, event);
        }
    }
}
