/*
 * Runs one background check for new chat messages: if a logged-in employee is not using the app
 * and notifications can be shown, it syncs through ChatSyncManager, reads the newest stored
 * message and posts it through NotificationHelper. A "last_notified_id" value in the
 * "background_check" preferences is shared across runs, so each message id is announced at most
 * once. The int result tells the caller what happened, and a network failure is reported
 * separately from the other outcomes.
 */
package notification;

import android.content.Context;
import android.content.SharedPreferences;

import app.db.query.QueryFunction;

import in.ralvito.staffnote.StaffNoteApp;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.local.AppDatabase;
import in.ralvito.staffnote.data.local.AppDatabase_Impl;
import in.ralvito.staffnote.data.local.entity.MessageEntity;

import app.session.SessionManager;

import app.auth.ChatSyncManager;

import app.support.MessageDao;
import app.support.MessageQueries;

import androidx.room.util.DBUtil;

/**
 * Background check that syncs messages and posts a notification for the newest stored
 * message when it hasn't been notified yet.
 */
public final class BackgroundNotifier {

    /**
     * Collaborators are supplied by the caller; repository also exposes the database used for the
     * unread count.
     */
    public final Context appContext;
    public final ChatSyncManager repository;
    public final AppDatabase database;
    public final NotificationHelper notifier;
    public final SessionManager session;

    public BackgroundNotifier(Context context,
                              ChatSyncManager repository,
                              AppDatabase database,
                              NotificationHelper notifier,
                              SessionManager session) {
        // Keeps the application context rather than the one passed in, so this object can outlive
        // an Activity context.
        this.appContext = context.getApplicationContext();
        this.repository = repository;
        this.database = database;
        this.notifier = notifier;
        this.session = session;
    }

    /**
     * Syncs, then notifies for the newest stored message if it is newer than the last one
     * notified. Returns 1 when a notification was posted, 0 when none was, and 2 when the
     * sync failed with a network error.
     */
    public final int checkForNewMessages() {
        // Each guard returns 0 before any network or database work.
        if (!session.isLoggedIn() || !session.isEmployee() || StaffNoteApp.isForeground) return 0;
        if (!notifier.canPostNotifications()) return 0;

        try {
            // Syncing first means the query below sees any message fetched just now. Network
            // failures yield 2 and every other failure yields 0, so nothing is notified.
            repository.sync();
        } catch (ApiException e) {
            return e.isNetworkError() ? 2 : 0;
        } catch (RuntimeException e) {
            return 0;
        }

        MessageEntity latest = (MessageEntity) DBUtil.performBlocking(
                (AppDatabase_Impl) database.messageDao().db, true, false, new MessageQueries(0));
        // An empty message table gives null, so nothing is notified.
        if (latest == null) return 0;

        SharedPreferences prefs = appContext.getSharedPreferences("background_check", Context.MODE_PRIVATE);
        // With the default of 0, the first run notifies for any message with a positive id.
        long notifiedId = prefs.getLong("last_notified_id", 0);
        // Only ids strictly greater than the stored one go on; for example, a stored 40 against a
        // latest id of 40 returns 0.
        if (latest.id <= notifiedId) return 0;

        int unreadCount;
        try {
            MessageDao dao = repository.database.messageDao();
            long userId = repository.getFloorId();
            unreadCount = (Integer) DBUtil.performBlocking(
                    (AppDatabase_Impl) dao.db, true, false, new QueryFunction(userId, 3));
        } catch (RuntimeException e) {
            // If the count query fails, the notification is still posted with a count of 1 instead
            // of being dropped.
            unreadCount = 1;
        }

        // Line breaks become spaces and the text is trimmed, then cut to 120 characters, so a long
        // message shows as one short preview line.
        String body = latest.body == null ? "" : latest.body.replace('\n', ' ').trim();
        if (body.length() > 120) {
            body = body.substring(0, 120);
        }
        boolean attachment = latest.attachmentUrl != null && !latest.attachmentUrl.isEmpty();

        notifier.showMessageNotification(
                latest.id,
                latest.threadId,
                latest.senderName,
                body,
                latest.createdAt,
                attachment,
                Math.max(1, unreadCount));

        // The id is saved only after the call to post, so a failure in an earlier step leaves it
        // unnotified and a later run will try again.
        prefs.edit().putLong("last_notified_id", latest.id).apply();
        return 1;
    }
}
