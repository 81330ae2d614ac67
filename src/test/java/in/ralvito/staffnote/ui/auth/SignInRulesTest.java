/*
 * Every test reaches the employee step through atEmployeeStep, then tries inputs that the screens
 * refuse or reshape. The results are read from on-screen texts or from EditText contents, with no
 * server call needed.
 */
package in.ralvito.staffnote.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign-in input rules, checked on the screen before anything reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    /**
     * Fails early if an empty company code is not refused, so every test also covers that rule.
     */
    private static AppDriver atEmployeeStep() {
        AppDriver app = new AppDriver();
        app.tap("Not now");
        app.type(R.id.input, "");
        app.tap("Continue");
        assertShows(app, "Enter your company code.");
        app.type(R.id.input, "ORC");
        app.tap("Continue");
        app.tap("Employee");
        app.tapInDialog("Agree");
        return app;
    }

    private static void assertShows(AppDriver app, String text) {
        assertTrue(app.texts().toString(), app.texts().contains(text));
    }

    @Test
    public void anEmptyCompanyCodeOrIdentifierIsRefused() {
        AppDriver app = atEmployeeStep();
        // Spaces alone count as empty, just as no input does.
        app.type(R.id.employeeInput, "   ");
        app.tap(R.id.continue_button);
        assertShows(app, "Enter your employee ID or e-mail.");
    }

    @Test
    public void theCodeKeepsDigitsOnlyAndNeedsSix() {
        AppDriver app = atEmployeeStep();
        app.type(R.id.employeeInput, "ORC001");
        app.tap(R.id.continue_button);
        app.tap(R.id.cardSms);
        app.tap("Send code");
        // "12a4-5" keeps only its digits as typed, leaving "1245".
        app.type(R.id.otpInput, "12a4-5");
        assertEquals("1245", text(app, R.id.otpInput));
        // Four digits are refused with the 6-digit message.
        app.tap("Verify");
        assertShows(app, "Enter the 6-digit code.");
        // Nine digits are cut to the first six, "123456".
        app.type(R.id.otpInput, "123456789");
        assertEquals("123456", text(app, R.id.otpInput));
    }

    @Test
    public void passwordsMustBeGivenLongEnoughAndMatch() {
        AppDriver app = atEmployeeStep();
        app.type(R.id.employeeInput, "ORC001");
        app.tap(R.id.continue_button);
        app.tap(R.id.cardPassword);
        // Signing in with no password shows its own message.
        app.tap(R.id.signInButton);
        assertShows(app, "Enter your password.");
        app.tap(R.id.forgotButton);
        app.tap(R.id.sendCodeButton);
        // A three-digit code, a new password padded with spaces and a confirmation that differs.
        app.type(R.id.otpInput, "123");
        app.type(R.id.newPasswordInput, " short1 ");
        app.type(R.id.confirmInput, "short2");
        app.tap(R.id.resetButton);
        // All three messages show after one tap, so the reset form reports every broken rule at
        // once.
        assertShows(app, "Enter the 6-digit code.");
        assertShows(app, "Use at least 8 characters.");
        assertShows(app, "The passwords don't match.");
    }

    private static String text(AppDriver app, int id) {
        // Reads the field's current contents after any filtering the screen applied while typing.
        return ((EditText) app.root().findViewById(id)).getText().toString();
    }
}
