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

import e0.c0_2;
import e0.c_2;
import e0.f0_2;
import e0.h_2;
import e0.i;
import e0.i0;
import e0.l_2;
import e0.m_2;
import e0.s_2;
import e0.t_2;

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
     * Summary ids are 100000 + threadId (thread 42 gives 100042), above the 1000–90999 range that
     * message cards get from messageId.
     */
    private static final int SUMMARY_ID = 100000;
    /**
     * Used as both the notification id and the request code, so each system notice replaces the
     * previous one.
     */
    private static final int FALLBACK_ID = 7;
    private static final String EXTRA_THREAD_ID = "thread_id";
    private static final String EXTRA_NOTIFICATION_ID = "notification_id";
    /** Recent messages remembered per thread. */
    private static final int REMOTE_INPUT_HISTORY_CAP = 8;
    /** Lines kept in a per-thread conversation before the oldest drop off. */
    private static final int CONVERSATION_CAP = 25;

    public final Context appContext;
    public final TokenStore settings;

    // Per-thread posted notification ids and recent messages, used to rebuild the
    // summary and cancel one thread's cards.
    public final HashMap<Integer, List<Integer>> notificationIdsByThread = new HashMap<>();
    public final HashMap<Integer, Deque<RecentMessage>> recentMessages = new HashMap<>();

    public NotificationHelper(Context context, TokenStore settings) {
        this.appContext = context.getApplicationContext();
        this.settings = settings;
    }

    /**
     * Synchronized because both maps are plain HashMaps that are also changed by cancelThread and
     * cancelAll.
     */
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

        String company = (senderName == null || senderName.isEmpty())
                ? appContext.getString(R.string.notif_company_fallback) : senderName;
        String text = (body == null || body.isEmpty())
                ? appContext.getString(hasAttachment ? R.string.notif_attachment_placeholder : R.string.notif_new_message_title)
                : body;
        // A createdAt of 0 or below falls back to the current time.
        long when = createdAt > 0 ? createdAt : System.currentTimeMillis();

        // Remember recent messages per thread — they feed the conversation card body.
        RecentMessage recent = new RecentMessage(company, text, when);
        Deque<RecentMessage> recentForThread = recentMessages.get(threadId);
        if (recentForThread == null) {
            recentForThread = new ArrayDeque<>();
            recentMessages.put(threadId, recentForThread);
        }
        recentForThread.addLast(recent);
        // Keeps only the newest 8 per thread; the oldest is dropped first.
        while (recentForThread.size() > REMOTE_INPUT_HISTORY_CAP) {
            recentForThread.removeFirst();
        }

        // Example: messageId 123456 gives 1000 + 33456 = 34456. Ids repeat every 90000 messages,
        // and a later message with a repeated id replaces the earlier card. Without a positive
        // messageId the card id is 1000 + threadId.
        int notificationId = messageId > 0
                ? (int) (1000 + (messageId % 90000))
                : 1000 + threadId;

        // ── MessagingStyle: each message stacks as a row in one card ──
        String you = appContext.getString(R.string.common_you);
        f0_2 me = new f0_2();
        me.a = you;
        me.b = null;
        t_2 style = new t_2(me);
        style.l = company;
        style.m = Boolean.FALSE;
        // Replay this thread's recent messages newest-last so the card reads top-to-bottom.
        Deque<RecentMessage> history = recentMessages.get(threadId);
        // Always holds at least the message just added, so the card shows it even on the first
        // call.
        if (history != null) {
            for (RecentMessage m : history) {
                f0_2 sender = new f0_2();
                sender.a = m.sender;
                sender.b = "company";
                s_2 message = new s_2(m.text, m.time, sender);
                ArrayList messages = style.i;
                messages.add(message);
                if (messages.size() > CONVERSATION_CAP) {
                    messages.remove(0);
                }
            }
        }

        m_2 single = createBuilder(
                appContext.getString(R.string.notification_channel_messages_id));
        single.e = m_2.b(company);
        single.f = m_2.b(text);
        single.e(style);
        single.p = Notification.CATEGORY_MESSAGE;
        single.j = Notification.PRIORITY_HIGH;
        // The same "thread_" + threadId string is set on the summary in updateSummary, which ties
        // the two together.
        single.m = "thread_" + threadId;
        single.w.when = when;
        single.k = true;
        // At least 1, even when the caller passes 0 or a negative count.
        single.i = Math.max(unreadCount, 1);
        // The card id doubles as the request code, so each card keeps its own PendingIntent.
        single.g = buildContentIntent(threadId, notificationId);
        single.c(Notification.FLAG_AUTO_CANCEL, true);

        // Inline actions: employees can reply / mark read without opening the app.
        String role = ((SessionStore) settings).prefs.getString("role", "");
        // A missing role counts as "", so only employees get the Reply and Mark read actions.
        if ("employee".equals(role != null ? role : "")) {
            single.b.add(buildReplyAction(threadId, notificationId));
            single.b.add(buildMarkReadAction(threadId, notificationId));
        }

        // Must run before the notification is built, because it writes the thread id into the
        // builder that findActiveIds later reads back.
        putThreadId(single, threadId);
        // Posting first records the id under its thread, which updateSummary then counts.
        postNotification(notificationId, single.a(), threadId);
        updateSummary(threadId, unreadCount);
    }

    /** Simple status-area card without actions. */
    public final void showSystemNotification(String title, String body) {
        if (!canPostNotifications()) {
            return;
        }
        m_2 single = createBuilder(
                appContext.getString(R.string.notification_channel_system_id));
        single.e = m_2.b(title);
        single.f = m_2.b(body == null ? "" : body);
        // Big-text style showing the full body.
        l_2 bigText = new l_2(0);
        bigText.j = m_2.b(body == null ? "" : body);
        single.e(bigText);
        single.p = Notification.CATEGORY_STATUS;
        single.j = Notification.PRIORITY_DEFAULT;
        Intent launch = new Intent(appContext, MainActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        single.g = PendingIntent.getActivity(
                appContext,
                FALLBACK_ID,
                launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        single.c(Notification.FLAG_AUTO_CANCEL, true);
        try {
            new c0_2(appContext).a(FALLBACK_ID, single.a());
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Group summary for a thread once it holds two or more messages, previewing the
     * thread's recent lines.
     */
    public final void updateSummary(int threadId, int unreadCount) {
        List<Integer> ids = notificationIdsByThread.get(threadId);
        // The count is the larger of the unread count and the tracked cards, and 1 when none are
        // tracked. With unread 1 and 3 tracked cards it is 3, so a summary is posted.
        int count = Math.max(unreadCount, ids == null ? 1 : ids.size());
        if (count < 2) return;

        // Inbox style: one line per recent message.
        l_2 inbox = new l_2(1);
        inbox.j = new ArrayList<>();
        Deque<RecentMessage> recent = recentMessages.get(threadId);
        if (recent != null) {
            for (RecentMessage m : recent) {
                // One "sender: text" line per remembered message, so at most 8 lines.
                String line = m.sender + ": " + m.text;
                ((ArrayList) inbox.j).add(m_2.b(line));
            }
        }
        // count is used both to pick the plural form and as its format argument.
        String countText = appContext.getResources().getQuantityString(
                R.plurals.notif_group_summary, count, count);
        inbox.h_3 = m_2.b(countText);

        m_2 summary = createBuilder(
                appContext.getString(R.string.notification_channel_messages_id));
        summary.e = m_2.b(countText);
        summary.e(inbox);
        summary.m = "thread_" + threadId;
        summary.n = true;
        summary.i = count;
        int summaryId = SUMMARY_ID + threadId;
        // Uses the summary id as the request code, which keeps it apart from the cards' content
        // intents.
        summary.g = buildContentIntent(threadId, summaryId);
        summary.c(Notification.FLAG_AUTO_CANCEL, true);
        try {
            c0_2 manager = new c0_2(appContext);
            putThreadId(summary, threadId);
            manager.a(summaryId, summary.a());
        } catch (RuntimeException ignored) {
        }
    }

    /** Clears one thread's notifications, including its summary. */
    public final synchronized void cancelThread(int threadId) {
        c0_2 manager = new c0_2(appContext);
        // Removes the thread from tracking first. The scan below still catches cards this process
        // never recorded, such as those from an earlier process, since the maps live only in
        // memory.
        List<Integer> ids = notificationIdsByThread.remove(threadId);
        if (ids != null) {
            for (Integer id : ids) {
                manager.b.cancel(null, id);
            }
        }
        // Also cancel active notifications of this thread that the map doesn't track.
        for (int id : findActiveIds(threadId)) {
            manager.b.cancel(null, id);
        }
        manager.b.cancel(null, SUMMARY_ID + threadId);
        recentMessages.remove(threadId);
    }

    /** Clears every chat notification at once. */
    public final synchronized void cancelAll() {
        // Cancel each tracked thread's notifications (this also cancels their summaries).
        for (int threadId : new ArrayList<>(notificationIdsByThread.keySet())) {
            cancelThread(threadId);
        }
        // Catch any message card this process didn't track.
        c0_2 manager = new c0_2(appContext);
        // A filter of 0 matches every card that carries a positive thread id.
        for (int id : findActiveIds(0)) {
            manager.b.cancel(null, id);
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
            for (StatusBarNotification sbn : raw.getActiveNotifications()) {
                if (sbn == null || sbn.getNotification() == null) continue;
                android.os.Bundle extras = sbn.getNotification().extras;
                int thread = extras == null ? 0 : extras.getInt(EXTRA_THREAD_ID, 0);
                // Cards with no thread id, or with one of 0 or below, are treated as foreign and
                // are never returned, whatever the filter.
                if (thread <= 0) continue; // not one of ours
                if (threadFilter > 0 && thread != threadFilter) continue;
                ids.add(sbn.getId());
            }
        } catch (RuntimeException ignored) {
        }
        return ids;
    }

    /** Inline "Mark read" action, handled by NotificationActionReceiver without opening the app. */
    public final i buildMarkReadAction(int threadId, int notificationId) {
        Intent intent = new Intent(appContext, NotificationActionReceiver.class)
                .setAction("in.ralvito.staffnote.action.MARK_READ")
                .putExtra(EXTRA_THREAD_ID, threadId)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pending = PendingIntent.getBroadcast(
                appContext, notificationId + 50000, intent, flags);
        h_2 action = new h_2(
                R.drawable.ic_done_all,
                appContext.getString(R.string.notif_mark_read),
                pending);
        action.g = 2; // semantic action: mark as read
        action.h = false; // does not show UI
        return action.a();
    }

    /** Inline reply box — sends straight to the chat thread without opening the app. */
    public final i buildReplyAction(int threadId, int notificationId) {
        HashSet allowedDataTypes = new HashSet<>();
        Bundle extras = new Bundle();
        String hint = appContext.getString(R.string.notif_reply_hint);
        i0 remoteInput = new i0(hint, extras, allowedDataTypes);
        Intent intent = new Intent(appContext, NotificationActionReceiver.class)
                .setAction("in.ralvito.staffnote.action.REPLY")
                .putExtra(EXTRA_THREAD_ID, threadId)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        // On Android 12 and up the reply intent must be mutable so the system can add the typed
        // text; FLAG_MUTABLE does not exist before that level.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        PendingIntent pending = PendingIntent.getBroadcast(appContext, notificationId, intent, flags);
        h_2 action = new h_2(
                R.drawable.ic_reply,
                appContext.getString(R.string.notif_reply_action),
                pending);
        (action.f = new ArrayList<>()).add(remoteInput);
        action.d = false; // no generated replies
        action.g = 1; // semantic action: reply
        action.h = false; // does not show UI
        return action.a();
    }

    public final PendingIntent buildContentIntent(int threadId, int requestCode) {
        // The per-thread URI makes each thread's content intent distinct.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("staffnote://thread/" + threadId),
                appContext, MainActivity.class);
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
            c0_2 manager = new c0_2(appContext);
            // The id is recorded only after posting succeeds, so a failed post leaves the map
            // unchanged.
            manager.a(notificationId, notification);
            List<Integer> list = notificationIdsByThread.get(threadId);
            if (list == null) {
                list = new ArrayList<>();
                notificationIdsByThread.put(threadId, list);
            }
            // Reposting under the same id does not add a duplicate entry.
            if (!list.contains(notificationId)) {
                list.add(notificationId);
            }
        } catch (RuntimeException ignored) {
        }
    }

    /** Builder with the app's icon, accent colour and private lock-screen visibility. */
    public final m_2 createBuilder(String channelId) {
        m_2 b = new m_2(appContext, channelId);
        b.w.icon = R.drawable.ic_notification;
        b.r = appContext.getColor(R.color.notification_accent);
        b.c(Notification.FLAG_ONLY_ALERT_ONCE, false);
        b.s = Notification.VISIBILITY_PRIVATE;
        return b;
    }

    /** Stores the thread id in the builder's extras so active cards can be matched to their thread. */
    public static void putThreadId(m_2 b, int threadId) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_THREAD_ID, threadId);
        // Merges into any existing extras rather than replacing them.
        Bundle existing = b.q;
        if (existing == null) {
            b.q = new Bundle(extras);
            return;
        }
        existing.putAll(extras);
    }

    public final boolean canPostNotifications() {
        // Checked in order: the in-app setting (on by default), the runtime permission on Android
        // 13 and up, then the system switch. Any error counts as not allowed.
        if (!((SessionStore) settings).prefs.getBoolean("notifications_enabled", true)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && c_2.a(appContext, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            return new c0_2(appContext).b.areNotificationsEnabled();
        } catch (RuntimeException ignored) {
            return false;
        }
    }
}
