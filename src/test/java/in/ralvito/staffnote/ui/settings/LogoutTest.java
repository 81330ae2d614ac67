/*
 * Checks that signing out from Settings and from the subscription-blocked screen both return to
 * the company-code screen. In both cases the server's session log for that employee must read as a
 * single logout entry.
 */
package in.ralvito.staffnote.ui.settings;

import static org.junit.Assert.assertEquals;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void signingOutFromSettingsEndsTheSessionHereAndOnTheServer() {
        AppDriver app = SignedIn.employee("KSF006", "imran-pass-1");
        SignedIn.openSettings(app);
        app.tap("Sign out");
        app.tapInDialog("Sign out");
        app.assertShows("Enter your company code to continue.");
        // Exact list equality means no other session entry was logged for this employee.
        assertEquals(List.of("logout"), StandIn.SERVER.sessionsOf("KSF", "KSF006"));

        // Opened again, the app has no session to go home with.
        new AppDriver().assertShows("Enter your company code to continue.");
    }

    @Test
    public void theSubscriptionBlockedScreenSignsOutToo() {
        // With an expired subscription, password sign-in still succeeds but stops at the blocked
        // screen, whose own sign-out button is tested.
        AppDriver app = SignedIn.atMethodStep("KSF009", "expired");
        app.signInByPassword("sara-pass-1");
        app.assertShows("subscription is not active");
        app.tap(R.id.logoutButton);
        app.assertShows("Enter your company code to continue.");
        assertEquals(List.of("logout"), StandIn.SERVER.sessionsOf("KSF", "KSF009"));
    }
}
