package in.ralvito.staffnote.ui.chat;

import static org.junit.Assert.assertTrue;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void theChatShowsTheServersMessagesAndSendsOne() {
        StandIn.SERVER.setSubscription("MML", "active");
        AppDriver app = new AppDriver();
        app.tap("Not now");
        app.type(R.id.input, "MML");
        app.tap("Continue");
        app.tap("Employee");
        app.tapInDialog("Agree");
        app.type(R.id.employeeInput, "MML001");
        app.tap(R.id.continue_button);
        app.tap(R.id.cardPassword);
        app.type(R.id.passwordInput, "ravi-pass-1");
        app.tap(R.id.signInButton);
        assertTrue(app.texts().toString(), String.join("\n", app.texts()).contains("Night shift starts at 22:00 from Monday."));

        app.type(R.id.input, "Hello from the test");
        app.tap(R.id.sendButton);
        assertTrue(app.texts().toString(), app.texts().contains("Hello from the test"));
        // SendMessageWorker waits for a network; the host says it is up.
        app.networkUp();
        assertTrue(StandIn.SERVER.messagesOf("MML", "MML001").toString(),
                StandIn.SERVER.messagesOf("MML", "MML001").toString().contains("Hello from the test"));
    }
}
