/*
 * Exercises the change-password screen. One test changes the password, signs out, and signs back
 * in through company code, role and employee code to show that the old password is refused and the
 * new one accepted. The other checks the field errors for empty, short, mismatched, unchanged and
 * wrong current passwords. submit fills current, new and confirm in that order and then taps save.
 */
package in.ralvito.staffnote.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private static void submit(AppDriver app, String current, String fresh, String confirm) {
        app.type(R.id.currentInput, current);
        app.type(R.id.newInput, fresh);
        app.type(R.id.confirmInput, confirm);
        app.tap(R.id.saveButton);
    }

    @Test
    public void theNewPasswordSignsInAndTheOldOneFails() {
        AppDriver app = SignedIn.employee("KSF003", "lata-pass-1");
        SignedIn.openSettings(app);
        app.tap("Change password");
        submit(app, "lata-pass-1", "lata-pass-2", "lata-pass-2");
        // The toast is read straight after saving, before sign-out can show another one.
        assertEquals("Password changed.", ShadowToast.getTextOfLatestToast());
        app.tap("Sign out");
        app.tapInDialog("Sign out");

        app.type(R.id.input, "KSF");
        app.tap("Continue");
        app.tap("Employee");
        app.type(R.id.employeeInput, "KSF003");
        app.tap(R.id.continue_button);
        // The old password leaves the sign-in form showing its error, so the new password is typed
        // into the same field and the sign-in button is tapped directly.
        app.signInByPassword("lata-pass-1");
        app.assertShows("Wrong ID or password.");
        app.type(R.id.passwordInput, "lata-pass-2");
        app.tap(R.id.signInButton);
        app.assertShows("Lata Menon");
    }

    @Test
    public void thePasswordRules() {
        AppDriver app = SignedIn.employee("KSF008", "mohan-pass-1");
        SignedIn.openSettings(app);
        app.tap("Change password");
        submit(app, "", "short", "shorter");
        assertEquals("Enter your current password.", SignedIn.error(app, R.id.currentLayout));
        assertEquals("Use at least 8 characters.", SignedIn.error(app, R.id.newLayout));
        assertEquals("The passwords don't match.", SignedIn.error(app, R.id.confirmLayout));

        // These values are long enough and match, but they equal the current password. Only the
        // new field shows an error, and the current field's earlier error is cleared.
        submit(app, "mohan-pass-1", "mohan-pass-1", "mohan-pass-1");
        assertNull(SignedIn.error(app, R.id.currentLayout));
        assertEquals("The new password must differ from the current one.", SignedIn.error(app, R.id.newLayout));

        // The stand-in checks the current password.
        submit(app, "mohan-pass-9", "mohan-pass-2", "mohan-pass-2");
        assertEquals("The current password is not right.", SignedIn.error(app, R.id.currentLayout));
    }
}
