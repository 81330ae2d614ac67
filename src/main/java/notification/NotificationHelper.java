/*
 * Builds and posts the app's chat and system notifications through NotificationManagerCompat, and
 * later finds and cancels them. A message card is keyed by message id and grouped by thread; a
 * per-thread history of recent lines feeds both the MessagingStyle card and an inbox-style group
 * summary. Two in-memory maps record posted ids and recent lines for each thread, and cancelling a
 * thread also scans the active notifications for the thread id stored in their extras, so cards
 * posted before a process restart are still found. Checks on preferences and permissions gate
 * every post.
 */
package notification;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.app.Person;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Action;
import androidx.core.app.RemoteInput;
import androidx.core.app.NotificationCompat.InboxStyle;
import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.MessagingStyle;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.fcm.NotificationActionReceiver;
import in.ralvito.staffnote.ui.MainActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.session.SessionStore;
import app.session.TokenStore;

/**
 * Posts the native staff-facing notifications. Several messages from one chat stack into
 * a single conversation card (MessagingStyle), different chats stay separate, and for
 * employees quick actions (Reply / Mark read) sit on that card.
 */
public final class NotificationHelper {

    /**
     * The summary id for a thread is this base plus the thread id, so each thread gets its own
     * summary slot.
     */
    private static final int SUMMARY_ID = 100000;
    /**
     * Fixed id and request code for the system card, so each new system notification replaces the
     * previous one.
     */
    private static final int FALLBACK_ID = 7;
    /**
     * The same key is used in the notification extras and in the intent extras for content and
     * action intents.
     */
    private static final String EXTRA_THREAD_ID = "thread_id";
    private static final String EXTRA_NOTIFICATION_ID = "notification_id";
    /** Recent messages remembered per thread. */
    private static final int REMOTE_INPUT_HISTORY_CAP = 8;
    /** Lines kept in a per-thread conversation before the oldest drop off. */
    private static final int CONVERSATION_CAP = 25;

    public final Context appContext;
    /**
     * Cast to SessionStore wherever its preferences are read for the role and the notifications
     * switch.
     */
    public final TokenStore settings;

    // Per-thread posted notification ids and recent messages, used to rebuild the
    // summary and cancel one thread's cards.
    public final HashMap<Integer, List<Integer>> notificationIdsByThread = new HashMap<>();
    /**
     * Both maps are changed inside the synchronized show and cancel methods. They live only in
     * memory, which is why cancelling also scans the active notifications.
     */
    public final HashMap<Integer, Deque<RecentMessage>> recentMessages = new HashMap<>();

    public NotificationHelper(Context context, TokenStore settings) {
        this.appContext = context.getApplicationContext();
        this.settings = settings;
        // Creating the channels at construction means they exist before the first post on any
        // channel.
        createChannels();
    }

    /** The three channels the cards are posted to; creating an existing channel keeps the user's settings. */
    public final void createChannels() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(
                appContext.getString(R.string.notification_channel_messages_id), NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(appContext.getString(R.string.notification_channel_messages_name)).build());
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(
                appContext.getString(R.string.notification_channel_announcements_id), NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(appContext.getString(R.string.notification_channel_announcements_name)).build());
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(
                appContext.getString(R.string.notification_channel_system_id), NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(appContext.getString(R.string.notification_channel_system_name)).build());
    }

    public final synchronized void showMessageNotification(
            long messageId,
            int threadId,
            String senderName,
            String body,
            long createdAt,
            boolean hasAttachment,
            int unreadCount) {
        if (!canPostNotifications()) {
            return;
        }

        // A missing sender name falls back to a generic company label, which is used as both title
        // and history sender.
        String company = (senderName == null || senderName.isEmpty())
                ? appContext.getString(R.string.notif_company_fallback) : senderName;
        // An empty body becomes the attachment placeholder when there is an attachment, otherwise
        // the generic new-message text.
        String text = (body == null || body.isEmpty())
                ? appContext.getString(hasAttachment ? R.string.notif_attachment_placeholder : R.string.notif_new_message_title)
                : body;
        long when = createdAt > 0 ? createdAt : System.currentTimeMillis();

        // Remember recent messages per thread — they feed the conversation card body.
        RecentMessage recent = new RecentMessage(company, text, when);
        Deque<RecentMessage> recentForThread = recentMessages.get(threadId);
        if (recentForThread == null) {
            recentForThread = new ArrayDeque<>();
            recentMessages.put(threadId, recentForThread);
        }
        recentForThread.addLast(recent);
        // Keeps only the newest 8 lines per thread; the 9th message pushes out the oldest.
        while (recentForThread.size() > REMOTE_INPUT_HISTORY_CAP) {
            recentForThread.removeFirst();
        }

        // Positive message ids map into 1000 to 90999, e.g. message 123456 gives 1000 + 33456 =
        // 34456; ids 90000 apart share a slot and replace each other. Without a message id the
        // thread id is used, e.g. thread 7 gives 1007.
        int notificationId = messageId > 0
                ? (int) (1000 + (messageId % 90000))
                : 1000 + threadId;

        // ── MessagingStyle: each message stacks as a row in one card ──
        String you = appContext.getString(R.string.common_you);
        Person.Builder me = new Person.Builder();
        me.setName(you);
        me.setKey(null);
        // The device user is the style's own person, and messages are attributed to other senders.
        MessagingStyle style = new MessagingStyle(me.build());
        style.setConversationTitle(company);
        style.setGroupConversation(false);
        // Replay this thread's recent messages newest-last so the card reads top-to-bottom.
        Deque<RecentMessage> history = recentMessages.get(threadId);
        if (history != null) {
            for (RecentMessage m : history) {
                Person.Builder sender = new Person.Builder();
                sender.setName(m.sender);
                // Every replayed row gets the same person key, whatever name it carries.
                sender.setKey("company");
                MessagingStyle.Message message = new MessagingStyle.Message(m.text, m.time, sender.build());
                // Rows are added straight into the style's own list, and the head is dropped once
                // it grows past CONVERSATION_CAP.
                List messages = style.getMessages();
                messages.add(message);
                if (messages.size() > CONVERSATION_CAP) {
                    messages.remove(0);
                }
            }
        }

        NotificationCompat.Builder single = createBuilder(
                appContext.getString(R.string.notification_channel_messages_id));
        single.setContentTitle(company);
        single.setContentText(text);
        single.setStyle(style);
        single.setCategory(Notification.CATEGORY_MESSAGE);
        single.setPriority(Notification.PRIORITY_HIGH);
        // The group key matches the one on the thread's summary, so the system bundles the two
        // together.
        single.setGroup("thread_" + threadId);
        single.setWhen(when);
        single.setShowWhen(true);
        // Even a count of 0 or less is shown as 1, because this card itself is a message.
        single.setNumber(Math.max(unreadCount, 1));
        // The request code is this card's own id, so cards of different messages keep separate
        // pending intents.
        single.setContentIntent(buildContentIntent(threadId, notificationId));
        single.setAutoCancel(true);

        // Inline actions: employees can reply / mark read without opening the app.
        String role = ((SessionStore) settings).prefs.getString("role", "");
        // A missing role is treated as empty, so only the exact "employee" role gets the Reply and
        // Mark read actions.
        if ("employee".equals(role != null ? role : "")) {
            single.addAction(buildReplyAction(threadId, notificationId));
            single.addAction(buildMarkReadAction(threadId, notificationId));
        }

        // The thread id goes into the builder's extras before build() so the posted Notification
        // carries it for findActiveIds.
        putThreadId(single, threadId);
        // Posting first records the id under the thread, so updateSummary can count it.
        postNotification(notificationId, single.build(), threadId);
        updateSummary(threadId, unreadCount);
    }

    /** Simple status-area card without actions. */
    public final void showSystemNotification(String title, String body) {
        if (!canPostNotifications()) {
            return;
        }
        NotificationCompat.Builder single = createBuilder(
                appContext.getString(R.string.notification_channel_system_id));
        single.setContentTitle(title);
        single.setContentText(body == null ? "" : body);
        // Big-text style showing the full body.
        BigTextStyle bigText = new BigTextStyle();
        bigText.bigText(body == null ? "" : body);
        single.setStyle(bigText);
        single.setCategory(Notification.CATEGORY_STATUS);
        single.setPriority(Notification.PRIORITY_DEFAULT);
        Intent launch = new Intent(appContext, MainActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Opens the main screen without a thread; FALLBACK_ID as request code keeps this pending
        // intent apart from the thread ones.
        single.setContentIntent(PendingIntent.getActivity(
                appContext,
                FALLBACK_ID,
                launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        single.setAutoCancel(true);
        try {
            // Not recorded in the maps and without a thread id extra, so the thread cancel paths
            // never touch this card.
            NotificationManagerCompat.from(appContext).notify(FALLBACK_ID, single.build());
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Group summary for a thread once it holds two or more messages, previewing the
     * thread's recent lines.
     */
    public final void updateSummary(int threadId, int unreadCount) {
        List<Integer> ids = notificationIdsByThread.get(threadId);
        // The count is the larger of the reported unread count and the number of tracked cards,
        // e.g. unreadCount 1 with three tracked ids gives 3; a lone first message gives 1 and no
        // summary.
        int count = Math.max(unreadCount, ids == null ? 1 : ids.size());
        if (count < 2) return;

        // Inbox style: one line per recent message.
        InboxStyle inbox = new InboxStyle();
        Deque<RecentMessage> recent = recentMessages.get(threadId);
        if (recent != null) {
            for (RecentMessage m : recent) {
                String line = m.sender + ": " + m.text;
                inbox.addLine(line);
            }
        }
        // The count selects the plural form and is also the format argument.
        String countText = appContext.getResources().getQuantityString(
                R.plurals.notif_group_summary, count, count);
        inbox.setSummaryText(countText);

        NotificationCompat.Builder summary = createBuilder(
                appContext.getString(R.string.notification_channel_messages_id));
        summary.setContentTitle(countText);
        summary.setStyle(inbox);
        summary.setGroup("thread_" + threadId);
        summary.setGroupSummary(true);
        summary.setNumber(count);
        // E.g. thread 42 gets summary id 100042, and its content intent uses the same request
        // code.
        int summaryId = SUMMARY_ID + threadId;
        summary.setContentIntent(buildContentIntent(threadId, summaryId));
        summary.setAutoCancel(true);
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
            // Tagging the summary with the thread id lets findActiveIds find it for cancelling.
            putThreadId(summary, threadId);
            manager.notify(summaryId, summary.build());
        } catch (RuntimeException ignored) {
        }
    }

    /** Clears one thread's notifications, including its summary. */
    public final synchronized void cancelThread(int threadId) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
        // Removing the entry both returns the tracked ids and forgets the thread for the next
        // summary count.
        List<Integer> ids = notificationIdsByThread.remove(threadId);
        if (ids != null) {
            for (Integer id : ids) {
                manager.cancel(null, id);
            }
        }
        // Also cancel active notifications of this thread that the map doesn't track.
        for (int id : findActiveIds(threadId)) {
            manager.cancel(null, id);
        }
        // Cancelling the summary id is done even if none was posted; cancelling an absent id is
        // harmless.
        manager.cancel(null, SUMMARY_ID + threadId);
        recentMessages.remove(threadId);
    }

    /** Clears every chat notification at once. */
    public final synchronized void cancelAll() {
        // Cancel each tracked thread's notifications (this also cancels their summaries).
        for (int threadId : new ArrayList<>(notificationIdsByThread.keySet())) {
            cancelThread(threadId);
        }
        // Catch any message card this process didn't track.
        NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
        // A filter of 0 matches every card that carries a positive thread id.
        for (int id : findActiveIds(0)) {
            manager.cancel(null, id);
        }
    }

    /**
     * IDs of this app's active message cards, optionally narrowed to one thread. The thread
     * id is read back out of the notification extras, so this also finds notifications the
     * in-memory maps don't know about.
     */
    public final ArrayList<Integer> findActiveIds(int threadFilter) {
        ArrayList<Integer> ids = new ArrayList<>();
        try {
            NotificationManager raw = (NotificationManager)
                    appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (raw == null) return ids;
            // The returned notifications belong to this app only, so the extras check just
            // separates chat cards from others.
            for (StatusBarNotification sbn : raw.getActiveNotifications()) {
                if (sbn == null || sbn.getNotification() == null) continue;
                android.os.Bundle extras = sbn.getNotification().extras;
                int thread = extras == null ? 0 : extras.getInt(EXTRA_THREAD_ID, 0);
                // Cards without a positive thread id, such as the system card, are left alone.
                if (thread <= 0) continue; // not one of ours
                if (threadFilter > 0 && thread != threadFilter) continue;
                ids.add(sbn.getId());
            }
        } catch (RuntimeException ignored) {
        }
        // Errors while querying are swallowed, so the result may be empty or partial.
        return ids;
    }

    /** Inline "Mark read" action, handled by NotificationActionReceiver without opening the app. */
    public final Action buildMarkReadAction(int threadId, int notificationId) {
        Intent intent = new Intent(appContext, NotificationActionReceiver.class)
                .setAction("in.ralvito.staffnote.action.MARK_READ")
                .putExtra(EXTRA_THREAD_ID, threadId)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The 50000 offset keeps this request code apart from the reply broadcast, which uses the
        // bare notification id.
        PendingIntent pending = PendingIntent.getBroadcast(
                appContext, notificationId + 50000, intent, flags);
        Action.Builder action = new Action.Builder(
                R.drawable.ic_done_all,
                appContext.getString(R.string.notif_mark_read),
                pending);
        action.setSemanticAction(2); // semantic action: mark as read
        action.setShowsUserInterface(false); // does not show UI
        return action.build();
    }

    /** Inline reply box — sends straight to the chat thread without opening the app. */
    public final Action buildReplyAction(int threadId, int notificationId) {
        HashSet allowedDataTypes = new HashSet<>();
        Bundle extras = new Bundle();
        String hint = appContext.getString(R.string.notif_reply_hint);
        // The typed text comes back in the result bundle under the "staffnote_reply" key.
        RemoteInput remoteInput = new RemoteInput.Builder("staffnote_reply").setLabel(hint).addExtras(extras).build();
        Intent intent = new Intent(appContext, NotificationActionReceiver.class)
                .setAction("in.ralvito.staffnote.action.REPLY")
                .putExtra(EXTRA_THREAD_ID, threadId)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        // On Android 12 and later the pending intent must be mutable so the system can add the
        // typed reply to it.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        PendingIntent pending = PendingIntent.getBroadcast(appContext, notificationId, intent, flags);
        Action.Builder action = new Action.Builder(
                R.drawable.ic_reply,
                appContext.getString(R.string.notif_reply_action),
                pending);
        action.addRemoteInput(remoteInput);
        action.setAllowGeneratedReplies(false); // no generated replies
        action.setSemanticAction(1); // semantic action: reply
        action.setShowsUserInterface(false); // does not show UI
        return action.build();
    }

    public final PendingIntent buildContentIntent(int threadId, int requestCode) {
        // The thread id goes into both the data URI and an extra; the distinct URI keeps each
        // thread's intent separate.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("staffnote://thread/" + threadId),
                appContext, MainActivity.class);
        // These flags bring an existing MainActivity forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_THREAD_ID, threadId);
        return PendingIntent.getActivity(
                appContext,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Posts a finished notification and records its id under its thread. Failures while
     * posting are swallowed.
     */
    public final void postNotification(int notificationId, Notification notification, int threadId) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
            // If notify throws, the id is not recorded, so the maps list only ids that were
            // posted.
            manager.notify(notificationId, notification);
            List<Integer> list = notificationIdsByThread.get(threadId);
            if (list == null) {
                list = new ArrayList<>();
                notificationIdsByThread.put(threadId, list);
            }
            // Reposting under the same id, for example for the same message, does not add the id
            // twice.
            if (!list.contains(notificationId)) {
                list.add(notificationId);
            }
        } catch (RuntimeException ignored) {
        }
    }

    /** Builder with the app's icon, accent colour and private lock-screen visibility. */
    public final NotificationCompat.Builder createBuilder(String channelId) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(appContext, channelId);
        b.setSmallIcon(R.drawable.ic_notification);
        b.setColor(appContext.getColor(R.color.notification_accent));
        // Reposting under an existing id sounds or vibrates again instead of updating silently.
        b.setOnlyAlertOnce(false);
        // Private visibility hides the content on a secure lock screen.
        b.setVisibility(Notification.VISIBILITY_PRIVATE);
        return b;
    }

    /** Stores the thread id in the builder's extras so active cards can be matched to their thread. */
    public static void putThreadId(NotificationCompat.Builder b, int threadId) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_THREAD_ID, threadId);
        Bundle existing = b.getExtras();
        if (existing == null) {
            b.setExtras(new Bundle(extras));
            return;
        }
        // If the builder already has an extras bundle, the thread id is added to it in place and
        // the other keys stay.
        existing.putAll(extras);
    }

    public final boolean canPostNotifications() {
        // The in-app switch defaults to on when never set.
        if (!((SessionStore) settings).prefs.getBoolean("notifications_enabled", true)) {
            return false;
        }
        // On Android 13 and later the runtime POST_NOTIFICATIONS permission must also be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            // Finally the system-level switch for the app must be on; any error counts as not
            // allowed.
            return NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        } catch (RuntimeException ignored) {
            return false;
        }
    }
}
