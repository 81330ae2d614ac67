/*
 * Reacts to the outcome of the app-lock biometric prompt. A success stamps the unlock time and
 * hides the lock, while the listed error codes turn the lock setting off, hide the lock and show a
 * message.
 */
package in.ralvito.staffnote.ui;

import util.ViewUtils;

import app.session.SessionStore;

import in.ralvito.staffnote.R;

/** Biometric prompt callback for the app lock. */
public final class MainActivityBiometricCallback extends androidx.biometric.BiometricPrompt.AuthenticationCallback {

    public final MainActivity activity;

    public MainActivityBiometricCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence message) {
        // Cleared on every error, including codes not listed below, which leave the lock screen in
        // place and the setting unchanged.
        MainActivity.clearPrompting(activity);
        // Errors meaning biometrics cannot be used on this device: turn the lock off.
        if (errorCode == 1
                || errorCode == 11
                || errorCode == 12
                || errorCode == 14) {
            ((SessionStore) activity.tokenStore).setBiometricLock(false);
            MainActivity.forceHideLock(activity);
            ViewUtils.showMessage(MainActivity.getBinding(activity).getRoot(), R.string.biometric_unavailable);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(androidx.biometric.BiometricPrompt.AuthenticationResult result) {
        MainActivity.clearPrompting(activity);
        // The unlock time is taken from the wall clock and recorded before the lock is hidden.
        MainActivity.setLastUnlockAt(activity, System.currentTimeMillis());
        MainActivity.forceHideLock(activity);
    }
}
