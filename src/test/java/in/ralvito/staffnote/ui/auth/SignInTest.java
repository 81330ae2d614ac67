/*
 * Drives the app's employee and staff sign-in flows through AppDriver against StandIn.SERVER,
 * checking both the screen reached and what the server recorded. Each test uses its own employee
 * code, so no test depends on another's device binding or password change. Paid companies are
 * first set active with setSubscription. OTP steps read the code the server issued through lastOtp
 * rather than a fixed value. Device-lock tests first bind the account by a raw post to
 * auth/login-password with a different device_code, before the app signs in.
 */
package in.ralvito.staffnote.ui.auth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in from the role picker against the stand-in; each test signs in a different employee. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void smsCodeSignInLandsOnTheChat() {
        // Marks MML paid so sign-in can reach the chat; compare the BRK test, whose company is
        // never set active.
        StandIn.SERVER.setSubscription("MML", "active");
        AppDriver app = AppDriver.atMethodStep("MML", "MML003");
        app.tap(R.id.cardSms);
        app.tap("Send code");
        // lastOtp returns the code issued for this employee, so it can only be read after "Send
        // code" has been tapped.
        app.type(R.id.otpInput, StandIn.SERVER.lastOtp("MML", "MML003"));
        app.tap("Verify");
        app.assertShows("Welcome to the staff channel.");
        app.assertShows("Announcements");
    }

    @Test
    public void aWrongCodeShowsTheOtpError() {
        AppDriver app = AppDriver.atMethodStep("MML", "MML001");
        app.tap(R.id.cardSms);
        app.tap("Send code");
        String code = StandIn.SERVER.lastOtp("MML", "MML001");
        // Types whichever of two six-digit codes differs from the issued one, so the entry is
        // wrong even when the issued code happens to be 000000.
        app.type(R.id.otpInput, code.equals("000000") ? "111111" : "000000");
        app.tap("Verify");
        app.assertShows("That code is not right.");
    }

    @Test
    public void passwordSignInLandsOnTheChat() {
        StandIn.SERVER.setSubscription("ORC", "active");
        AppDriver app = AppDriver.atMethodStep("ORC", "ORC001");
        app.signInByPassword("kiran-pass-1");
        app.assertShows("Announcements");
        // A successful password sign-in binds this device on the server, so deviceOf is no longer
        // null.
        assertNotNull(StandIn.SERVER.deviceOf("ORC", "ORC001"));
    }

    @Test
    public void forgotThenResetThenSignInWithTheNewPassword() {
        StandIn.SERVER.setSubscription("ORC", "active");
        AppDriver app = AppDriver.atMethodStep("ORC", "ORC002");
        app.tap(R.id.cardPassword);
        app.tap(R.id.forgotButton);
        app.tap(R.id.sendCodeButton);
        // The reset needs the OTP sent by the tap above, entered together with a matching new
        // password and confirmation.
        app.type(R.id.otpInput, StandIn.SERVER.lastOtp("ORC", "ORC002"));
        app.type(R.id.newPasswordInput, "divya-new-pass");
        app.type(R.id.confirmInput, "divya-new-pass");
        app.tap(R.id.resetButton);
        // After a reset the app returns to the password step for the same employee instead of
        // signing in, so the new password is typed there.
        app.assertShows("Enter the password for ORC002.");
        app.type(R.id.passwordInput, "divya-new-pass");
        app.tap(R.id.signInButton);
        app.assertShows("Announcements");
    }

    @Test
    public void anEmployeeOfAnUnpaidCompanySeesTheBlockedScreen() {
        // BRK signs in by password only and no test pays for it.
        AppDriver app = AppDriver.atMethodStep("BRK", "BRK001");
        // There is no setSubscription call, so the company stays unpaid and the password sign-in
        // is refused.
        app.type(R.id.passwordInput, "sam-pass-1");
        app.tap(R.id.signInButton);
        app.assertShows("subscription is not active");
    }

    @Test
    public void aSecondDeviceIsLockedOut() throws IOException {
        // NVT002 signs in first on another device.
        StandIn.post("auth/login-password", "{\"company_code\":\"NVT\",\"identifier\":\"NVT002\",\"password\":\"lisa-pass-1\",\"device_code\":\"a-phone-elsewhere-0000000000000000\"}").getResponseCode();
        // NVT signs in by password only, so the employee step goes straight to the password.
        AppDriver app = AppDriver.atMethodStep("NVT", "NVT002");
        // The raw post bound NVT002 to another device_code, so this sign-in from the test's device
        // is refused.
        app.type(R.id.passwordInput, "lisa-pass-1");
        app.tap(R.id.signInButton);
        app.assertShows("in use on another device");
    }

    @Test
    public void selfReleaseWithACodeFreesTheAccount() throws IOException {
        // Binds ORC003 elsewhere first, so the app's sign-in meets the lock and offers the release
        // button.
        StandIn.post("auth/login-password", "{\"company_code\":\"ORC\",\"identifier\":\"ORC003\",\"password\":\"manoj-pass-1\",\"device_code\":\"a-phone-elsewhere-0000000000000000\"}").getResponseCode();
        AppDriver app = AppDriver.atMethodStep("ORC", "ORC003");
        app.signInByPassword("manoj-pass-1");
        app.tap(R.id.releaseButton);
        app.type(R.id.otpInput, StandIn.SERVER.lastOtp("ORC", "ORC003"));
        app.tap("Verify");
        // Once the OTP is verified, the server's binding is cleared and the app goes back to the
        // company-code step.
        assertNull(StandIn.SERVER.deviceOf("ORC", "ORC003"));
        app.assertShows("Enter your company code to continue.");
    }

    @Test
    public void staffSignInLandsOnTheConsoleDashboard() {
        // Staff sign in by role, email and password from a fresh AppDriver, not by employee code.
        AppDriver app = new AppDriver();
        app.chooseRole("MML", "Admin");
        app.type(R.id.emailInput, "asha@marigold.example");
        app.type(R.id.passwordInput, "admin-pass-1");
        app.tap(R.id.signInButton);
        app.assertShows("Asha Rao");
        app.assertShows("Unread threads");
        // Only the fixed part of the seats line is matched, so the used count is left open.
        app.assertShows("/ 25 seats");
    }

}
