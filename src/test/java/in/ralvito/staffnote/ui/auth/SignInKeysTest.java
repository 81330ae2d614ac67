/*
 * Both tests start from a new AppDriver, skip notifications and enter a company code. One signs an
 * admin in using the keyboard's Done action instead of buttons. The other declines the device ID
 * dialog and checks the error and that the role picker stays.
 */
package in.ralvito.staffnote.ui.auth;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The keyboard's Done key and the device-identity consent on the way to signing in. */
@RunWith(RobolectricTestRunner.class)
public class SignInKeysTest {

    /**
     * TextView.onEditorAction calls the field's editor-action listener with Done, as the soft
     * keyboard would. Settling then lets the resulting navigation finish.
     */
    private static void pressDone(AppDriver app, int id) {
        ((TextView) app.root().findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.settle();
    }

    @Test
    public void theDoneKeySubmitsTheCompanyCodeAndTheStaffSignIn() {
        AppDriver app = new AppDriver();
        app.tap("Not now");
        app.type(R.id.input, "NVT");
        // Done stands in for tapping Continue on the company code.
        pressDone(app, R.id.input);
        app.tap("Admin");
        app.tapInDialog("Agree");
        app.type(R.id.emailInput, "helen@northvale.example");
        app.type(R.id.passwordInput, "admin-pass-2");
        // Done on the password field submits the sign-in; the admin's name on the next screen
        // proves it.
        pressDone(app, R.id.passwordInput);
        assertTrue(app.texts().toString(), app.texts().contains("Helen Brooks"));
    }

    @Test
    public void decliningTheDeviceConsentStaysOnTheRolePicker() {
        AppDriver app = new AppDriver();
        app.tap("Not now");
        app.type(R.id.input, "MML");
        app.tap("Continue");
        app.tap("Employee");
        // Read at once: settling would outlast the snackbar.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Only 300 ms are idled, so the snackbar is still showing when the texts are read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        List<String> shown = app.texts();
        assertTrue(shown.toString(), shown.contains("You can't sign in without agreeing to the device ID."));
        // "Employee" still showing means the app stayed on the role picker.
        assertTrue(shown.toString(), shown.contains("Employee"));
    }
}
