/*
 * Signs an employee in by password with an active subscription while the default time zone is west
 * of UTC, opens Profile, and checks the server's profile fields and the plan's end date. The
 * default zone is captured when the test instance is built and restored after each test, so later
 * tests in the same JVM see the original zone.
 */
package in.ralvito.staffnote.ui.profile;

import static org.junit.Assert.assertTrue;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.StandIn;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theProfileTabShowsTheServersProfile() {
        StandIn.SERVER.setSubscription("KSF", "active");
        // West of UTC, the plan's last day must still read as the server's calendar date.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        AppDriver app = AppDriver.atMethodStep("KSF", "KSF001");
        app.signInByPassword("nisha-pass-1");
        app.tap("Profile");
        List<String> shown = app.texts();
        assertTrue(shown.toString(), shown.containsAll(List.of("Employee code KSF001", "nisha@kestrel.example",
                "Packing", "Locker no", "K-7", "Shift", "Evening", "Kestrel Foods", "Company code: KSF", "30 days left")));
        // The subscription's end date is shown as a date.
        LocalDate ends = LocalDate.parse(Instant.now().plus(Duration.ofDays(30)).toString().substring(0, 10));
        // The expected date is the UTC calendar date 30 days ahead, taken from the first ten
        // characters of the ISO instant. It therefore matches the server even when Los Angeles is
        // still on the previous day. It is formatted with the default locale.
        app.assertShows("Valid until " + ends.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.getDefault())));
    }
}
