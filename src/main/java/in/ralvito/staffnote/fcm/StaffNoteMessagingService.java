package in.ralvito.staffnote.fcm;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import dagger.hilt.android.AndroidEntryPoint;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StaffNoteApp;
import in.ralvito.staffnote.data.local.AppDatabase;
import in.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto;
import in.ralvito.staffnote.domain.model.LoginReason;

import java.util.Map;

import javax.inject.Inject;

import notification.NotificationHelper;

import app.auth.AuthRepository;
import app.auth.AuthManager;
import app.auth.ChatSyncManager;
import app.auth.MessageTask;

import app.session.SessionManager;

import app.common.AppExecutors;
import util.DateFormats;

/**
 * FCM entry point for all push notifications.
 *
 * Data pushes are routed by their "type" key. Pushes without a "type" show a
 * basic system notification built from the notification block's title/body.
 *
 * New registration tokens are passed on to the auth repository (onNewToken).
 */
@AndroidEntryPoint
public class StaffNoteMessagingService extends InjectableMessagingService {

    private static final String TAG = "StaffNoteFcm";

    @Inject AuthRepository authRepository;

    @Inject ChatSyncManager chatRepository;

    @Inject AppDatabase database;

    @Inject NotificationHelper notificationHelper;

    // Executors: background executor for Room queries on the notification path
    @Inject AppExecutors executors;

    @Inject SessionManager sessionManager;

    /*
     * MAIN ENTRY POINT — routes to type-specific handlers based on the "type" key
     * in the data payload. Unknown types are ignored.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A push without a "type" key falls into the plain-notification branch below.
        Map<String, String> data = remoteMessage.getData();
        String type = data.get("type");

        if (type == null) {
            // Pure notification push (no type) — show system notification
            RemoteMessage.Notification notif = remoteMessage.getNotification();
            // Untitled notification pushes are dropped. The body may still be null.
            if (notif != null && notif.getTitle() != null) {
                notificationHelper.showSystemNotification(notif.getTitle(), notif.getBody());
            }
            return;
        }

        switch (type) {
            case "new_message":      onNewMessage(data);      break;
            case "device_unlocked":  onDeviceUnlocked(data);  break;
            case "session_revoked":  onSessionRevoked(data);  break;
            case "subscription":     onSubscription(data);    break;
            case "broadcast":        onBroadcast(data);        break;
        }
    }

    /*
     * FCM TOKEN ROTATION HANDLER — passes the new token to the auth repository.
     */
    @Override
    public void onNewToken(String token) {
        // The cast below requires the injected repository to be AuthRepositoryImpl; any other
        // implementation throws ClassCastException.
        super.onNewToken(token);
        ((AuthManager) authRepository).syncFcmToken(token);
    }

    /*
     * NEW MESSAGE HANDLER.
     *
     * Non-employee sessions get a plain system notification. For employees the
     * message is synced in the background and, while the app is not in the
     * foreground, a per-thread notification is shown. The unread count is read
     * from the database on the background executor, never on the main thread.
     */
    private void onNewMessage(Map<String, String> data) {
        // Pushes arriving after logout are dropped before any parsing.
        if (!sessionManager.isLoggedIn()) return;

        // Missing or malformed ids parse to 0 through parseLong.
        long    messageId     = parseLong(data.get("message_id"));
        // The narrowing cast keeps only the low 32 bits, so thread ids above Integer.MAX_VALUE
        // wrap.
        int     threadId      = (int) parseLong(data.get("thread_id"));
        String  senderName    = data.get("sender_name");
        String  bodyPreview   = data.get("body_preview");
        long    createdAt     = DateFormats.parseToMillis(data.get("created_at"));
        // Only "1" or "true" mark an attachment. Any other value, including "TRUE", means none.
        boolean hasAttachment = "1".equals(data.get("has_attachment"))
                             || "true".equals(data.get("has_attachment"));

        // path for !isEmployee()
        if (!sessionManager.isEmployee()) {
            String title = (senderName == null || senderName.isEmpty())
                ? getString(R.string.notif_new_message_title) : senderName;
            notificationHelper.showSystemNotification(title, bodyPreview);
            return;
        }

        // EMPLOYEE PATH: sync in background, then (if background) build per-thread notification
        ChatSyncManager chatRepo = this.chatRepository;
        ((AppExecutors) chatRepo.executors).backgroundExecutor.execute(new MessageTask(chatRepo, messageId, 0));

        // In the foreground the message is still synced, but no notification is shown.
        if (!StaffNoteApp.isForeground) {
            // The count query runs on the background executor. If it throws, the default of 1 is
            // used.
            executors.backgroundExecutor.execute(() -> {
                int unread = 1;
                try {
                    unread = chatRepo.database.messageDao().getUnreadMessageCount(chatRepo.getFloorId());
                } catch (RuntimeException ignored) {}
                // A count of 0 or less is raised to 1, because this notification is itself for one
                // message.
                notificationHelper.showMessageNotification(
                    messageId, threadId, senderName, bodyPreview,
                    createdAt, hasAttachment,
                    Math.max(1, unread)); // at least 1
            });
        }
    }

    /*
     * SUBSCRIPTION EVENT HANDLER.
     *
     * Blocking statuses go to updateSubscription(), all others to
     * cacheSubscription(). A non-empty message is also shown as a system alert.
     */
    private void onSubscription(Map<String, String> data) {
        if (!sessionManager.isLoggedIn()) return;

        String statusRaw = data.get("status");
        String message   = data.get("message");
        SubscriptionStatusDto subscriptionStatus = SubscriptionStatusDto.of(statusRaw, message);

        // Only the blocking flag decides between updateSubscription and cacheSubscription.
        boolean status = subscriptionStatus.isBlocking();

        SessionManager subMgr = this.sessionManager;
        if (status) {
            subMgr.updateSubscription(subscriptionStatus);
        } else {
            subMgr.cacheSubscription(subscriptionStatus);
        }

        // Show system alert so user knows subscription changed.
        if (message != null && !message.isEmpty()) {
            // The alert is shown for blocking and non-blocking statuses alike, and only when the
            // push carries a message.
            notificationHelper.showSystemNotification(
                getString(R.string.notif_subscription_title), message);
        }
    }

    /*
     * SESSION REVOKED HANDLER — logs out with the server's reason (a plain
     * LOGOUT counts as SESSION_REVOKED) and tells the user.
     */
    private void onSessionRevoked(Map<String, String> data) {
        LoginReason reason = LoginReason.fromServer(data.get("reason"), null);
        if (reason == LoginReason.LOGOUT) reason = LoginReason.SESSION_REVOKED;
        String message = data.get("message");
        // A revocation for a session that is already logged out does nothing, so repeated pushes
        // alert only once.
        if (sessionManager.isLoggedIn()) {
            sessionManager.logout(reason);
            notificationHelper.showSystemNotification(
                getString(R.string.notif_session_revoked_title),
                (message == null || message.isEmpty())
                    ? getString(R.string.notif_session_revoked_text) : message);
        }
    }

    /**
     * This is shown regardless of login state, and the message text may be null.
     */
    private void onDeviceUnlocked(Map<String, String> data) {
        notificationHelper.showSystemNotification(
            getString(R.string.notif_device_unlocked_title), data.get("message"));
    }

    private void onBroadcast(Map<String, String> data) {
        // Only employee sessions handle broadcasts.
        if (!sessionManager.isEmployee()) return;
        long   messageId = parseLong(data.get("message_id"));
        int    threadId  = (int) parseLong(data.get("thread_id"));

        ChatSyncManager chatRepo = this.chatRepository;
        ((AppExecutors) chatRepo.executors).backgroundExecutor.execute(new MessageTask(chatRepo, messageId, 0));

        if (!StaffNoteApp.isForeground) {
            NotificationHelper helper = this.notificationHelper;
            String senderName  = data.get("sender_name");
            String bodyPreview = data.get("body_preview");
            long   createdAt   = DateFormats.parseToMillis(data.get("created_at"));
            // This is the same monitor handleReply in NotificationActionReceiver takes around its
            // cancel-and-post.
            synchronized (helper) {
                if (helper.canPostNotifications()) {
                    String title = senderName != null && !senderName.isEmpty()
                        ? helper.appContext.getString(R.string.notif_announcement_title) + " \u00b7 " + senderName
                        : helper.appContext.getString(R.string.notif_announcement_title);
                    // The content text and BigTextStyle get "" instead of null.
                    if (bodyPreview == null) {
                        bodyPreview = "";
                    }
                    // Per-message id when known, otherwise per-thread
                    int notificationId;
                    if (messageId > 0L) {
                        // Ids fall in 1000–90999. Example: message 123456 maps to 33456 + 1000 =
                        // 34456. Messages 90000 apart share an id and replace each other.
                        notificationId = (int) (messageId % 90000L) + 1000;
                    } else {
                        // This is used when message_id was missing or unparsable (0). Example:
                        // thread 7 gives 1007, which can equal a per-message id.
                        notificationId = threadId + 1000;
                    }
                    NotificationCompat.Builder builder = helper.createBuilder(
                        helper.appContext.getString(R.string.notification_channel_announcements_id));
                    builder.setContentTitle(title);
                    builder.setContentText(bodyPreview);
                    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bodyPreview));
                    builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    // A non-positive timestamp is replaced by the current time.
                    builder.setWhen(createdAt <= 0L ? System.currentTimeMillis() : createdAt);
                    builder.setShowWhen(true);
                    builder.setContentIntent(helper.buildContentIntent(threadId, notificationId));
                    builder.setAutoCancel(true);
                    NotificationHelper.putThreadId(builder, threadId);
                    helper.postNotification(notificationId, builder.build(), threadId);
                }
            }
        }
    }

    /**
     * Null, empty, non-numeric or out-of-range values all give 0, which callers treat as unknown.
     * Surrounding whitespace is tolerated.
     */
    private static long parseLong(String value) {
        if (value == null || value.isEmpty()) return 0L;
        try { return Long.parseLong(value.trim()); }
        catch (NumberFormatException e) {
            return 0L;
        }
    }
}
