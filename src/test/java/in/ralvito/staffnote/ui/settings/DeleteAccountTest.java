/*
 * Checks account deletion from Settings, first for an account signed in by password and then for
 * one signed in by emailed code. Each ends on the company-code screen with a deletion recorded by
 * the server. deletionOf scans the server's recorded deletions for a numeric employee_id and
 * returns null when none matches.
 */
package in.ralvito.staffnote.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    private static Map<String, Object> deletionOf(int employeeId) {
        for (Map<String, Object> d : StandIn.SERVER.deletions()) {
            // The id is read as a Number and compared as an int, so it matches whether the parsed
            // value is an integer or a double.
            if (((Number) d.get("employee_id")).intValue() == employeeId) return d;
        }
        return null;
    }

    @Test
    public void deletingByPasswordReachesTheServerAndReturnsToTheRolePicker() {
        AppDriver app = SignedIn.employee("KSF004", "farid-pass-1");
        SignedIn.openSettings(app);
        app.tap("Delete account");
        // With the password left empty, tapping delete yields a field error instead of proceeding.
        app.tap(R.id.deleteButton);
        assertEquals("Enter your password.", SignedIn.error(app, R.id.passwordLayout));
        app.type(R.id.reasonInput, "Moving away");
        app.type(R.id.passwordInput, "farid-pass-1");
        app.tap(R.id.deleteButton);
        // Cancelling the confirmation leaves the button usable for a second try.
        app.tapInDialog("Cancel");
        assertTrue(app.root().findViewById(R.id.deleteButton).isEnabled());
        app.tap(R.id.deleteButton);
        app.tapInDialog("Delete");
        assertEquals("Your account was deleted.", ShadowToast.getTextOfLatestToast());
        app.assertShows("Enter your company code to continue.");
        // The reason typed earlier is the one the server recorded.
        assertEquals("Moving away", deletionOf(804).get("reason"));
    }

    @Test
    public void anAccountWithoutAPasswordConfirmsWithAnEmailedCode() {
        // Stops at the method step without a password and then signs in with the OTP the server
        // last issued.
        AppDriver app = SignedIn.atMethodStep("KSF005", "active");
        app.tap(R.id.cardOtp);
        app.type(R.id.otpInput, StandIn.SERVER.lastOtp("KSF", "KSF005"));
        app.tap("Verify");
        SignedIn.openSettings(app);
        app.tap("Delete account");
        // Without a password the password field is hidden, so the code becomes the required proof
        // and must be entered after Send code starts the resend countdown.
        assertFalse(app.root().findViewById(R.id.passwordLayout).isShown());
        app.tap(R.id.deleteButton);
        assertEquals("Enter the code.", SignedIn.error(app, R.id.codeLayout));
        app.tap("Send code");
        app.assertShows("Resend in");
        app.type(R.id.codeInput, StandIn.SERVER.lastOtp("KSF", "KSF005"));
        app.tap(R.id.deleteButton);
        app.tapInDialog("Delete");
        app.assertShows("Enter your company code to continue.");
        assertNotNull(deletionOf(805));
    }
}
