package in.ralvito.staffnote.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.StandIn;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {

    @Test
    public void anInlineReplyIsSentAndMarksTheThreadRead() throws Exception {
        AppDriver app = Push.signIn("PTW002", "bina-pass-1");
        Push.toBackground(app);
        Map<String, String> push = StandIn.SERVER.staffReply("PTW", "PTW002", "Can you cover the late shift today?");
        Push.deliver(app, push);

        // The user types into the card's Reply box; the system adds the text to the action's intent.
        Notification.Action reply = Push.shade().get(0).getNotification().actions[0];
        Intent typed = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("staffnote_reply", "Yes, I can.");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, results);
        reply.actionIntent.send(app.controller.get(), 0, typed);
        app.settle();
        // The thread's card gives way to a short "Reply sent" status.
        assertEquals(1, Push.shade().size());
        assertEquals("Reply sent", Push.shade().get(0).getNotification().extras.getString(Notification.EXTRA_TITLE));

        // InlineReplyWorker marks the thread read; the outbox's SendMessageWorker waits for a network.
        assertEquals("read", StandIn.SERVER.receiptsOf("PTW", "PTW002").get("Can you cover the late shift today?"));
        app.networkUp();
        assertTrue(StandIn.SERVER.messagesOf("PTW", "PTW002").contains("Yes, I can."));
    }
}
