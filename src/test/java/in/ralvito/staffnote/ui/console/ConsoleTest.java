/*
 * Exercises the staff console against StandIn.SERVER: dashboard figures, inbox search and filters,
 * replies, canned replies, notes, device unlock, department broadcasts and a super admin's company
 * switching. Tests sign in through the Console helpers, then check both the screen through
 * AppDriver and what the server recorded, sometimes fetching console endpoints over HTTP to
 * compare with the UI. The default time zone is saved when the instance is made and restored after
 * each test, since one test moves it west of UTC. Tests run on a screen 1200dp tall.
 */
package in.ralvito.staffnote.ui.console;

import static in.ralvito.staffnote.ui.console.Console.assertLacks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The console's jobs from an admin's sign-in (asha, MML) against the stand-in; seed employees MML171-174. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ConsoleTest {

    /**
     * Captured when JUnit builds the instance for a test, before that test can change the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        // TimeZone.setDefault is process-wide, so without this the later tests would run in the
        // changed zone.
        TimeZone.setDefault(zone);
    }

    @Test
    public void theDashboardShowsTheStandInsFigures() throws Exception {
        StandIn.SERVER.setSubscription("MML", "active");
        // West of UTC, the plan's end date must still read as the server's calendar date.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        AppDriver app = Console.asha();
        // The figures come from the console API, so the test compares against what the server
        // holds now rather than fixed numbers.
        JsonObject stats = Console.ashaGet("console/stats");
        List<String> t = app.texts();
        // Each figure is laid out just before its label, so the text at indexOf(label) - 1 is the
        // value; with texts [..., "12", "Threads", ...] the check compares "12" with
        // threads_total.
        assertEquals(stats.get("threads_total").getAsString(), t.get(t.indexOf("Threads") - 1));
        assertEquals(stats.get("unread_threads").getAsString(), t.get(t.indexOf("Unread threads") - 1));
        assertEquals(stats.get("active_employees").getAsString(), t.get(t.indexOf("Active employees") - 1));
        assertEquals(stats.get("devices_locked").getAsString(), t.get(t.indexOf("Locked devices") - 1));
        app.assertShows(stats.getAsJsonObject("seats").get("used").getAsInt() + " / 25 seats");
        // Other tests set MML's subscription; the card shows whatever the stand-in serves.
        String status = stats.getAsJsonObject("subscription").get("status").getAsString();
        // Maps the server's status value to its label, so grace must show as Status: Grace period.
        app.assertShows("Status: " + Map.of("none", "None", "active", "Active", "trial", "Trial",
                "grace", "Grace period", "expired", "Expired", "suspended", "Suspended").get(status));
        LocalDate ends = LocalDate.parse(stats.getAsJsonObject("subscription").get("ends_at").getAsString());
        // Formatted as MMM d, yyyy in US English; the app must show the same calendar date even in
        // the Los Angeles zone set above.
        app.assertShows("Ends " + ends.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)));
    }

    @Test
    public void aSearchAndAFilterNarrowTheThreadList() throws Exception {
        AppDriver app = Console.asha();
        app.tap(R.id.home_tab_inbox);
        // MML171-MML174 are this test's seed employees.
        app.type(R.id.searchInput, "MML17");
        app.assertShows("Kavya Menon");
        app.assertShows("Farhan Ali");
        assertLacks(app, "Ravi Kumar");

        // The unread chip keeps only threads with unread messages; it is tapped again below to
        // turn it off before the department filter is tried.
        app.tap(R.id.chipUnread);
        app.assertShows("Kavya Menon");
        assertLacks(app, "Farhan Ali");

        app.tap(R.id.chipUnread);
        app.tap(R.id.chipDepartment);
        Console.pickInDialog(app, "Human Resources");
        app.assertShows("Farhan Ali");
        assertLacks(app, "Kavya Menon");

        // Opening a thread clears its unread mark, on the list and on the stand-in.
        app.tap(R.id.chipDepartment);
        // All departments brings all the seed threads back so the unread one can be opened.
        Console.pickInDialog(app, "All departments");
        app.tap("Kavya Menon");
        app.assertShows("The store room key is missing.");
        Console.back(app);
        List<String> t = app.texts();
        // Looks at the five texts from the employee's name onward in that row and checks that no
        // unread count of 1 remains.
        assertFalse(t.toString(), t.subList(t.indexOf("Kavya Menon"), t.indexOf("Kavya Menon") + 5).contains("1"));
        // The server agrees: unread threads matching MML171 number 0.
        assertEquals(0, Console.ashaGet("console/threads?q=MML171&unread=1").get("total").getAsInt());
    }

    @Test
    public void aReplyReachesTheStandInAndShowsInTheThread() {
        AppDriver app = Console.asha();
        Console.openThread(app, "MML173", "Nisha Verma");
        app.assertShows("Can I swap my Sunday shift?");
        app.type(R.id.input, "Yes, swap it with Karan.");
        app.tap(R.id.sendButton);
        // Checked on the server right after the tap, with no networkUp call as the employee chat's
        // send needs.
        assertTrue(StandIn.SERVER.repliesOf("MML", "MML173").contains("Yes, swap it with Karan."));
        app.assertShows("Yes, swap it with Karan.");
    }

    @Test
    public void aCannedReplyLandsInTheComposer() {
        AppDriver app = Console.asha();
        Console.openThread(app, "MML173", "Nisha Verma");
        app.tap(R.id.cannedButton);
        // The row shows the canned reply's title and its shortcut, joined by a middle dot with two
        // spaces on each side.
        assertTrue(Console.dialogTexts().toString(), Console.dialogTexts().contains("Received  \u00b7  /ok"));
        // Tapping the reply's text puts the full reply into the composer, which is read back
        // exactly.
        app.tapInDialog("Thanks, we have received your message and will get back to you today.");
        assertEquals("Thanks, we have received your message and will get back to you today.",
                ((EditText) app.root().findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void theNotesList() {
        AppDriver app = Console.asha();
        Console.openThread(app, "MML173", "Nisha Verma");
        // The admin is offered unlock, unlike the manager in ConsoleRulesTest.
        assertTrue(Console.menuVisible(app, R.id.feat_action_unlock_device));
        Console.menu(app, R.id.feat_action_notes);
        List<String> sheet = Console.dialogTexts();
        assertTrue(sheet.toString(), sheet.contains("Notes"));
        assertTrue(sheet.toString(), sheet.contains("Swaps need the shift lead's approval."));
    }

    @Test
    public void anEmployeesLockedDeviceIsUnlocked() throws Exception {
        // Deepak signs in on phone A; phone B is locked out.
        assertEquals(200, Console.employeeSignIn("MML", "MML174", "deepak-pass-1", "deepak-phone-a-000000000000000000"));
        // A second device_code for the same employee gets HTTP 423 while the first binding holds.
        assertEquals(423, Console.employeeSignIn("MML", "MML174", "deepak-pass-1", "deepak-phone-b-000000000000000000"));
        AppDriver app = Console.asha();
        app.tap(R.id.home_tab_employees);
        app.type(R.id.searchInput, "MML174");
        app.assertShows("Device: Test phone");
        // The row's Unlock button opens a confirmation; the dialog's own Unlock button confirms it
        // next.
        app.tap("Unlock");
        assertTrue(Console.dialogTexts().contains("Release the device of Deepak Joshi? They can then sign in on another device."));
        app.tapInDialog("Unlock");
        app.assertShows("No device bound");
        // With the binding cleared, phone B's sign-in now succeeds.
        assertEquals(200, Console.employeeSignIn("MML", "MML174", "deepak-pass-1", "deepak-phone-b-000000000000000000"));
    }

    @Test
    public void aBroadcastReachesTheDepartmentsEmployees() {
        AppDriver app = Console.asha();
        app.tap(R.id.home_tab_broadcast);
        // Picks Yard by its index in the drop-down's adapter and calls the field's item click
        // listener directly.
        Console.pick(app, R.id.departmentInput, "Yard");
        app.type(R.id.bodyInput, "Stock count on Friday.");
        app.tap(R.id.sendButton);
        assertTrue(Console.dialogTexts().contains("Send this message to Yard?"));
        app.tapInDialog("Send");
        List<Map<String, Object>> sent = StandIn.SERVER.broadcasts();
        Map<String, Object> last = sent.get(sent.size() - 1);
        assertEquals("Stock count on Friday.", last.get("body"));
        // The server records the picked department by its id, 71 for Yard in the seed data;
        // recipients is echoed in the success text.
        assertEquals(71, ((Number) last.get("department_id")).intValue());
        app.assertShows("Sent to " + last.get("recipients") + " people.");
        // MML171 and MML174 both receive the broadcast as an ordinary message.
        assertTrue(StandIn.SERVER.messagesOf("MML", "MML171").contains("Stock count on Friday."));
        assertTrue(StandIn.SERVER.messagesOf("MML", "MML174").contains("Stock count on Friday."));
    }

    @Test
    public void aSuperAdminsAudienceAndDepartmentOutlastARotation() {
        AppDriver app = Console.signIn("MML", "Admin", "root@ops.example", "root-pass-1");
        // A super admin is asked which company to open right after sign-in.
        Console.pickInDialog(app, "Marigold Mills Ltd");
        app.tap(R.id.home_tab_broadcast);
        Console.pick(app, R.id.departmentInput, "Yard");
        // recreate rebuilds the activity as a rotation does; the picked department must survive
        // it.
        app.controller.recreate();
        app.settle();
        assertEquals("Yard", ((EditText) app.root().findViewById(R.id.departmentInput)).getText().toString());
        app.tap(R.id.home_tab_inbox);
        app.tap(R.id.chipDepartment);
        Console.pickInDialog(app, "Human Resources");
        // The inbox's department filter must also survive, so only the Human Resources employee is
        // listed.
        app.controller.recreate();
        app.settle();
        app.assertShows("Farhan Ali");
        assertLacks(app, "Kavya Menon");
    }

    @Test
    public void aSuperAdminPicksTheCompanyWhoseConsoleShows() {
        AppDriver app = Console.signIn("MML", "Admin", "root@ops.example", "root-pass-1");
        Console.pickInDialog(app, "Northvale Transport");
        // The chosen company's seat limit, 2, replaces MML's 25.
        app.assertShows(" / 2 seats");
        app.tap(R.id.home_tab_employees);
        app.assertShows("Dan Morgan");
        // The open employee list follows the switch.
        Console.menu(app, R.id.home_action_switch_company);
        Console.pickInDialog(app, "Marigold Mills Ltd");
        app.assertShows("Arjun Patel");
        assertLacks(app, "Dan Morgan");
        app.tap(R.id.home_tab_console);
        app.assertShows(" / 25 seats");
    }
}
