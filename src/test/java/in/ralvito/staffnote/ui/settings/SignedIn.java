package in.ralvito.staffnote.ui.settings;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

/** Test helpers: signs in an employee of the KSF seed company through the UI, as ChatTest does. */
final class SignedIn {
    private SignedIn() {
    }

    /** A new app at the employee's method step (company KSF, paid unless {@code status} says otherwise). */
    static AppDriver atMethodStep(String code, String status) {
        StandIn.SERVER.setSubscription("KSF", status);
        AppDriver app = new AppDriver();
        app.chooseRole("KSF", "Employee");
        app.type(R.id.employeeInput, code);
        app.tap(R.id.continue_button);
        return app;
    }

    /** Signs in by password and lands on home. */
    static AppDriver employee(String code, String password) {
        AppDriver app = atMethodStep(code, "active");
        byPassword(app, password);
        return app;
    }

    static void byPassword(AppDriver app, String password) {
        app.tap(R.id.cardPassword);
        app.type(R.id.passwordInput, password);
        app.tap(R.id.signInButton);
    }

    /** Opens Settings from the home toolbar's menu. */
    static void openSettings(AppDriver app) {
        Toolbar toolbar = app.root().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.home_action_settings, 0);
        app.settle();
    }

    static void assertShows(AppDriver app, String text) {
        assertTrue(app.texts().toString(), String.join("\n", app.texts()).contains(text));
    }

    /** The error a text field's layout shows, or null. */
    static String error(AppDriver app, int layoutId) {
        CharSequence error = ((TextInputLayout) app.root().findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }
}
