/*
 * Checks console limits. A manager with one department gets only that department as a broadcast
 * audience. The unlock action is hidden for a manager whose profile does not allow it. A broadcast
 * whose body is emptied after the confirmation opens sends nothing. Tests run on a screen 1200dp
 * tall.
 */
package in.ralvito.staffnote.ui.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the console's jobs rest on: audience, unlock permission, an empty broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ConsoleRulesTest {

    @Test
    public void aManagerWithOneDepartmentGetsNoWholeCompanyOption() {
        AppDriver app = Console.vikram();
        app.tap(R.id.home_tab_broadcast);
        // Exactly one entry, the manager's own department, with no whole-company choice.
        assertEquals(Arrays.asList("Operations"), Console.dropDownItems(app, R.id.departmentInput));
        app.assertShows("Operations");
        Console.assertLacks(app, "Whole company");
    }

    @Test
    public void unlockIsOfferedOnlyWhereTheProfileAllowsIt() {
        // Tom manages NVT's workshop and may not unlock devices.
        AppDriver app = Console.signIn("NVT", "Manager", "tom@northvale.example", "manager-pass-2");
        Console.openThread(app, "NVT002", "Lisa Grant");
        assertFalse(Console.menuVisible(app, R.id.feat_action_unlock_device));
    }

    @Test
    public void anEmptyBroadcastShowsItsError() {
        int before = StandIn.SERVER.broadcasts().size();
        AppDriver app = Console.asha();
        app.tap(R.id.home_tab_broadcast);
        // Send starts disabled while the body is empty.
        assertFalse(app.root().findViewById(R.id.sendButton).isEnabled());
        // The body is emptied while the confirmation is open.
        app.type(R.id.bodyInput, "Canteen closed today.");
        app.tap(R.id.sendButton);
        // Emptying the body after the confirmation has opened leaves only the check made at send
        // time to catch it.
        app.type(R.id.bodyInput, "");
        List<String> shown = Console.tapInDialogAndLook(app, "Send");
        assertTrue(shown.toString(), shown.contains("Type a message first."));
        // The count taken before sign-in must not have grown, so no broadcast reached the server.
        assertEquals(before, StandIn.SERVER.broadcasts().size());
    }
}
