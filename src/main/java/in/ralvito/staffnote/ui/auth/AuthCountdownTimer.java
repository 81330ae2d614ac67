/*
 * Counts down one second at a time and writes the whole seconds left into a LiveData on the owning
 * view model. The kind chosen at construction picks the target: 0 feeds
 * OtpViewModel.countdownSeconds, and any other value feeds SessionViewModel.resendCountdown. The
 * owner is cast without a check, so it must match the kind.
 */
package in.ralvito.staffnote.ui.auth;

import android.os.CountDownTimer;

import androidx.lifecycle.ViewModel;

import deletion.SessionViewModel;

public final class AuthCountdownTimer extends CountDownTimer {
    public final int kind;
    public final ViewModel owner;

    public AuthCountdownTimer(ViewModel viewModel, long j, int i) {
        super(j, 1000L);
        this.kind = i;
        this.owner = viewModel;
    }

    @Override
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                ((OtpViewModel) this.owner).countdownSeconds.setValue(0);
                return;
            default:
                ((SessionViewModel) this.owner).resendCountdown.setValue(0);
                return;
        }
    }

    @Override
    public final void onTick(long j) {
        switch (this.kind) {
            case 0:
                ((OtpViewModel) this.owner).countdownSeconds.setValue((int) Math.ceil(j / 1000.0d));
                return;
            default:
                ((SessionViewModel) this.owner).resendCountdown.setValue((int) Math.ceil(j / 1000.0d));
                return;
        }
    }
}
