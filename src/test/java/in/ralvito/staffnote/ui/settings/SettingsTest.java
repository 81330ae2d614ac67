/*
 * Turns notifications on and picks a theme in Settings, then builds a new app driver to check that
 * both choices were stored and that the stored session still leads home.
 */
package in.ralvito.staffnote.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static boolean notificationsOn(AppDriver app) {
        return ((CompoundButton) app.root().findViewById(R.id.notificationsSwitch)).isChecked();
    }

    @Test
    public void theNotificationSwitchAndTheThemePersist() {
        AppDriver app = SignedIn.employee("KSF002", "gopal-pass-1");
        SignedIn.openSettings(app);
        // "Not now" at the notification prompt left them off.
        assertFalse(notificationsOn(app));
        // One tap turns the switch on, since it was just shown to be off.
        app.tap(R.id.notificationsSwitch);
        app.tap("Theme");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        app.settle();
        // Clicking the third item of the theme dialog sets the default night mode to
        // MODE_NIGHT_YES. The later "Dark" label ties that item to the dark theme.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The app opened again: the stored session leads home, Settings shows the stored choices.
        AppDriver again = new AppDriver();
        SignedIn.openSettings(again);
        assertTrue(notificationsOn(again));
        // The theme row shows the stored choice by its label.
        again.assertShows("Dark");
    }
}
