/*
 * Opens the terms page of a fresh app and checks that it shows a sentence supplied by the server.
 */
package in.ralvito.staffnote.ui.legal;

import static org.junit.Assert.assertTrue;

import in.ralvito.staffnote.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegalPageTest {

    @Test
    public void termsComeFromTheServer() {
        AppDriver app = new AppDriver();
        app.tap("Not now");
        app.tap("Terms of use");
        // Joining every shown text lets one contains check find the sentence, and on failure the
        // message prints the whole screen.
        String shown = String.join("\n", app.texts());
        assertTrue(shown, shown.contains("Do not share your sign-in code or password."));
    }
}
