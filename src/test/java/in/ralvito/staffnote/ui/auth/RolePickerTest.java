/*
 * Checks that declining the notification onboarding with "Not now" leads to the company-code
 * screen. Entering "MML" and continuing shows the resolved company name, "Marigold Mills Ltd",
 * together with the Employee choice.
 */
package in.ralvito.staffnote.ui.auth;

import static org.junit.Assert.assertTrue;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RolePickerTest {

    @Test
    public void notNowLeadsToTheRolePickerWhichResolvesTheCompanyCode() {
        AppDriver app = new AppDriver();
        app.tap("Not now");
        assertTrue(app.texts().toString(), app.texts().contains("Continue"));

        app.type(R.id.input, "MML");
        app.tap("Continue");
        assertTrue(app.texts().toString(), app.texts().contains("Marigold Mills Ltd"));
        assertTrue(app.texts().toString(), app.texts().contains("Employee"));
    }
}
