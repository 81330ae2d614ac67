package in.ralvito.staffnote.workers;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.StandIn;
import in.ralvito.staffnote.fcm.Push;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewMessageCheckTest {

    @Test
    public void theCheckNotifiesOnceForEachNewMessage() {
        AppDriver app = Push.signIn("PTW005", "eshan-pass-1");
        Push.toBackground(app);
        app.settle(); // the app's own check 15 s after leaving finds nothing yet
        StandIn.SERVER.staffReply("PTW", "PTW005", "The canteen opens at 8 tomorrow.");
        // NewMessageCheckWorker (periodic, scheduled at sign-in) runs once a network is up.
        app.networkUp();
        assertEquals(List.of("The canteen opens at 8 tomorrow."), Push.cardTexts());

        // The user clears the shade; the next check has nothing new.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        Push.toForeground(app);
        Push.toBackground(app);
        app.settle();
        assertEquals(List.of(), Push.cardTexts());

        Push.toForeground(app);
        Push.toBackground(app);
        StandIn.SERVER.staffReply("PTW", "PTW005", "Bring your ID card.");
        app.settle();
        assertEquals(List.of("Bring your ID card."), Push.cardTexts());
    }
}
