/*
 * Turns on the biometric lock in Settings, sends the activity to the background and back, and
 * checks that the lock overlay appears and goes away once Robolectric's shadow prompt reports a
 * successful authentication.
 */
package in.ralvito.staffnote.ui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** The device's biometric prompt is the host's: Robolectric's shadows answer for it. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Test
    public void theLockShowsOnReturnAndASuccessfulPromptUnlocks() {
        AppDriver app = SignedIn.employee("KSF007", "deepa-pass-1");
        ShadowBiometricManager biometrics = Shadow.extract(app.controller.get().getSystemService(BiometricManager.class));
        // Makes the shadow manager report that biometric authentication is available before the
        // switch is tapped.
        biometrics.setCanAuthenticate(true);
        SignedIn.openSettings(app);
        app.tap(R.id.biometricSwitch);

        // The user touches the screen, leaves the app and comes back.
        long now = SystemClock.uptimeMillis();
        // A touch event is dispatched first, and then the activity goes through pause, stop, start
        // and resume with a settle after each half. The return therefore passes through the whole
        // lifecycle.
        app.controller.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.controller.pause().stop();
        app.settle();
        app.controller.start().resume();
        app.settle();
        assertTrue(app.root().findViewById(R.id.lockOverlay).isShown());

        // Completes the current shadow prompt session as a success, and the overlay is then
        // checked as hidden.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        app.settle();
        assertFalse(app.root().findViewById(R.id.lockOverlay).isShown());
    }
}
