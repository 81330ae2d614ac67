/*
 * Checks how StaffNoteMessagingService handles each push type, through the Push helpers and
 * StandIn.SERVER. new_message pushes become grouped thread cards with actions on a high-importance
 * channel, and session_revoked signs the user out. A new token is uploaded, a subscription push
 * blocks the app, and while signed out only the device_unlocked alert appears. Every test signs in
 * its own PTW employee and reads results from NotificationManager's active notifications.
 */
package in.ralvito.staffnote.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void newMessagePushesStackInOneThreadCardWithReplyAndMarkRead() {
        AppDriver app = Push.signIn("PTW001", "anil-pass-1");
        Push.toBackground(app);
        Map<String, String> first = StandIn.SERVER.staffReply("PTW", "PTW001", "Your March roster is ready.");
        Map<String, String> second = StandIn.SERVER.staffReply("PTW", "PTW001", "Please sign it by Friday.");
        Push.deliver(app, first);
        Push.deliver(app, second);

        List<String> summaries = new ArrayList<>();
        for (StatusBarNotification n : Push.shade()) {
            Notification card = n.getNotification();
            assertEquals("thread_" + first.get("thread_id"), card.getGroup());
            assertEquals("staffnote://thread/" + first.get("thread_id"),
                    shadowOf(card.contentIntent).getSavedIntent().getDataString());
            // The summary's title counts the thread's messages. Message cards carry Reply and then
            // Mark read.
            if (card.isGroupSummary()) {
                summaries.add(card.extras.getString(Notification.EXTRA_TITLE));
            } else {
                assertEquals("Reply", card.actions[0].title.toString());
                assertEquals("Mark read", card.actions[1].title.toString());
            }
        }
        // Exactly one summary is expected for two pushes: "2 new messages".
        assertEquals(List.of("2 new messages"), summaries);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The channel is looked up from the first notification in the shade, so every card is
        // expected on a high-importance channel.
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                manager.getNotificationChannel(Push.shade().get(0).getNotification().getChannelId()).getImportance());
        // The texts are passed as the failure message, so a mismatch shows what the shade held.
        assertTrue(Push.cardTexts().toString(), Push.cardTexts().containsAll(List.of(first.get("body_preview"), second.get("body_preview"))));
        // The sync on push acknowledges delivery through AckWorker once a network is up.
        app.networkUp();
        // Receipts are keyed by message text. "delivered" is expected only after networkUp.
        assertEquals("delivered", StandIn.SERVER.receiptsOf("PTW", "PTW001").get("Please sign it by Friday."));
    }

    @Test
    public void aSessionRevokedPushSignsTheUserOut() {
        AppDriver app = Push.signIn("PTW003", "chetan-pass-1");
        // The app stays in the foreground here. Both the on-screen banner and a "Signed out"
        // notification are expected.
        Push.deliver(app, Map.of("type", "session_revoked", "reason", "force_logout"));
        assertTrue(app.texts().toString(), app.texts().contains("You were signed out by your administrator."));
        assertEquals("Signed out", Push.shade().get(0).getNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aNewTokenReachesTheServer() {
        AppDriver app = Push.signIn("PTW004", "dipa-pass-1");
        // The token goes to a freshly created service instance, not to the running app.
        Push.service().onNewToken("ptw004-token-2");
        // FcmTokenWorker waits for a network.
        app.networkUp();
        // Only the key prefix "PTW/PTW004@" is checked, because the rest of the key is not fixed
        // by this test.
        assertTrue(StandIn.SERVER.fcmTokens().toString(), StandIn.SERVER.fcmTokens().entrySet().stream()
                .anyMatch(e -> e.getKey().startsWith("PTW/PTW004@") && e.getValue().equals("ptw004-token-2")));
    }

    @Test
    public void aSubscriptionPushBlocksTheAppWhenTheCompanyIsUnpaid() {
        AppDriver app = Push.signIn("PTW008", "hari-pass-1");
        // The server is switched to expired as well as the push reporting it.
        StandIn.SERVER.setSubscription("PTW", "expired");
        Push.deliver(app, Map.of("type", "subscription", "status", "expired", "message", "Your company's plan has ended."));
        app.assertShows("subscription is not active");
        assertEquals("Your company's plan has ended.",
                Push.shade().get(0).getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void signedOutOnlyTheDeviceReleaseAlertShows() {
        // Nobody signs in; only the notification permission is granted.
        AppDriver app = Push.allowNotifications(new AppDriver());
        Push.deliver(app, Map.of("type", "new_message", "message_id", "1", "thread_id", "1", "body_preview", "Hi"));
        Push.deliver(app, Map.of("type", "session_revoked"));
        Push.deliver(app, Map.of("type", "device_unlocked", "message", "You can sign in on this phone now."));
        // Of three pushes, only one notification is left showing: the device release alert.
        assertEquals(1, Push.shade().size());
        assertEquals("Device released", Push.shade().get(0).getNotification().extras.getString(Notification.EXTRA_TITLE));
    }
}
