package in.ralvito.staffnote.ui.profile;

import static org.junit.Assert.assertTrue;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.StandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theProfileTabShowsTheServersProfile() {
        StandIn.SERVER.setSubscription("KSF", "active");
        AppDriver app = AppDriver.atMethodStep("KSF", "KSF001");
        app.signInByPassword("nisha-pass-1");
        app.tap("Profile");
        List<String> shown = app.texts();
        assertTrue(shown.toString(), shown.containsAll(List.of("Employee code KSF001", "nisha@kestrel.example",
                "Packing", "Locker no", "K-7", "Shift", "Evening", "Kestrel Foods", "Company code: KSF", "30 days left")));
        // The subscription's end date is shown as a date.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("Valid until \\d+ \\w+ \\d{4}")));
    }
}
