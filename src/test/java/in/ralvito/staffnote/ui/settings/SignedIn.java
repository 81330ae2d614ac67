package in.ralvito.staffnote.ui.settings;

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
        return AppDriver.atMethodStep("KSF", code);
    }

    /** Signs in by password and lands on home. */
    static AppDriver employee(String code, String password) {
        AppDriver app = atMethodStep(code, "active");
        app.signInByPassword(password);
        return app;
    }

    /** Opens Settings from the home toolbar's menu. */
    static void openSettings(AppDriver app) {
        Toolbar toolbar = app.root().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.home_action_settings, 0);
        app.settle();
    }

    /** The error a text field's layout shows, or null. */
    static String error(AppDriver app, int layoutId) {
        CharSequence error = ((TextInputLayout) app.root().findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }
}
