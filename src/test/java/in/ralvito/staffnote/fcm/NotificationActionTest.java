/*
 * Drives a message notification's actions end to end. Each test signs an employee in through the
 * screens, sends the app to the background and delivers a staff reply built by StandIn.SERVER. It
 * then fires the card's actions and checks the shade, the server's read receipts and the server's
 * messages. actions[0] is used as Reply, which carries a RemoteInput, and actions[1] as Mark read,
 * matching the titles PushTest checks.
 */
package in.ralvito.staffnote.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.StandIn;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {

    @Test
    public void anInlineReplyIsSentAndMarksTheThreadRead() throws Exception {
        // Each test signs in a different employee, so receipts and messages on StandIn.SERVER
        // don't mix between tests.
        AppDriver app = Push.signIn("PTW002", "bina-pass-1");
        Push.toBackground(app);
        Map<String, String> push = StandIn.SERVER.staffReply("PTW", "PTW002", "Can you cover the late shift today?");
        Push.deliver(app, push);

        reply(app, Push.shade().get(0).getNotification().actions[0], "Yes, I can.");
        // The thread's card is gone (InlineReplyWorker's cancelThread also takes the short "Reply sent" status).
        assertEquals(List.of(), Push.shade());

        // InlineReplyWorker marks the thread read; the outbox's SendMessageWorker waits for a network.
        assertEquals("read", StandIn.SERVER.receiptsOf("PTW", "PTW002").get("Can you cover the late shift today?"));
        // The reply is only asserted on the server after a network comes up.
        app.networkUp();
        assertTrue(StandIn.SERVER.messagesOf("PTW", "PTW002").contains("Yes, I can."));
    }

    @Test
    public void aBlankReplyIsIgnoredAndMarkReadSendsNothing() throws Exception {
        AppDriver app = Push.signIn("PTW007", "gita-pass-1");
        Push.toBackground(app);
        Push.deliver(app, StandIn.SERVER.staffReply("PTW", "PTW007", "Payslips are out."));
        Notification card = Push.shade().get(0).getNotification();
        // A reply of spaces only leaves the same card in the shade.
        reply(app, card.actions[0], "   ");
        assertEquals(List.of("Payslips are out."), Push.cardTexts());

        // Mark read is sent with no fill-in intent, so it carries no reply text.
        card.actions[1].actionIntent.send();
        app.settle();
        assertEquals(List.of(), Push.shade());
        assertEquals("read", StandIn.SERVER.receiptsOf("PTW", "PTW007").get("Payslips are out."));
        // The server still holds only the staff message, so neither the blank reply nor Mark read
        // posted anything.
        assertEquals(List.of("Payslips are out."), StandIn.SERVER.messagesOf("PTW", "PTW007"));
    }

    /** The user types into the card's Reply box; the system adds the text to the action's intent. */
    private static void reply(AppDriver app, Notification.Action action, String text) throws Exception {
        Intent typed = new Intent();
        Bundle results = new Bundle();
        // The key must match the result key the app's RemoteInput reads, or the reply arrives
        // empty.
        results.putCharSequence("staffnote_reply", text);
        // addResultsToIntent fills the intent the way the system does when the user submits the
        // Reply box.
        RemoteInput.addResultsToIntent(action.getRemoteInputs(), typed, results);
        // The typed intent is passed as the fill-in intent, merging the results into the action's
        // PendingIntent.
        action.actionIntent.send(app.controller.get(), 0, typed);
        // Settling lets the receiver and the work it starts finish before the caller asserts.
        app.settle();
    }
}
