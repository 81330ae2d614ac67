package in.ralvito.staffnote.fcm;

import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import dagger.hilt.android.AndroidEntryPoint;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.workers.InlineReplyWorker;

import notification.NotificationHelper;

import javax.inject.Inject;

/**
 * Handles notification action buttons: Reply (inline) and Mark as Read.
 *
 * Both actions are handed to InlineReplyWorker as WorkManager tasks tagged
 * "staffnote_session".
 *
 * ACTIONS HANDLED:
 *
 *   ACTION_REPLY ("in.ralvito.staffnote.action.REPLY"):
 *     Extract the reply text from RemoteInput (the inline EditText) and
 *     enqueue a "reply" work, then replace the thread notification with a
 *     short "reply sent" status.
 *
 *   ACTION_MARK_READ ("in.ralvito.staffnote.action.MARK_READ"):
 *     Enqueue a "mark_read" work and cancel the thread notification immediately.
 */
@AndroidEntryPoint
public class NotificationActionReceiver extends InjectableReceiver {

    // Intent actions of the notification buttons
    public static final String ACTION_REPLY     = "in.ralvito.staffnote.action.REPLY";
    public static final String ACTION_MARK_READ = "in.ralvito.staffnote.action.MARK_READ";

    @Inject NotificationHelper notificationHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fields are filled on the first broadcast only. notificationHelper stays null until this
        // runs, so it must come before either handler.
        inject(context);

        String action   = intent.getAction();
        // A missing "thread_id" extra yields 0, and the handlers still run with thread 0.
        int    threadId = intent.getIntExtra("thread_id", 0);

        // A switch on a null String throws NullPointerException, so null actions are dropped here.
        if (action == null) return;

        switch (action) {
            case ACTION_REPLY:     handleReply(context, intent, threadId);    break;
            case ACTION_MARK_READ: handleMarkRead(context, threadId);         break;
            // Unknown action — ignore
        }
    }

    /*
     * REPLY ACTION HANDLER.
     *
     * Extracts reply text from the RemoteInput bundle. If non-blank, hands off to
     * InlineReplyWorker and shows a brief "Reply sent" confirmation notification.
     */
    private void handleReply(Context context, Intent intent, int threadId) {
        // Extract reply text from the RemoteInput key
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        // getResultsFromIntent returns null when the intent carries no RemoteInput results. A
        // missing key gives a null reply as well.
        CharSequence reply = remoteInput == null
            ? null : remoteInput.getCharSequence("staffnote_reply");

        // Trimming makes whitespace-only replies count as blank, so they are dropped below.
        String body = reply == null ? "" : reply.toString().trim();

        if (!body.isEmpty()) {
            // The worker reads these same keys from its input data. Renaming a key here needs the
            // same change in InlineReplyWorker.
            WorkManager.getInstance(context.getApplicationContext())
                .enqueue(new OneTimeWorkRequest.Builder(InlineReplyWorker.class)
                    .setInputData(new Data.Builder()
                        .putString("action",    "reply")
                        .putInt("thread_id",    threadId)
                        .putString("body",      body)
                        .putLong("typed_at", System.currentTimeMillis())
                        .build())
                    .addTag("staffnote_session").build());

            // Holds the helper's monitor, as onBroadcast does, so cancel-then-post runs as one
            // step against other code locking the same helper.
            synchronized (notificationHelper) {
                // Replace the thread notification with a brief "sent" status
                notificationHelper.cancelThread(threadId);

                // Without notification permission the thread is still cancelled, but no
                // confirmation is posted.
                if (notificationHelper.canPostNotifications()) {
                    NotificationCompat.Builder confirm =
                        notificationHelper.createBuilder(
                            notificationHelper.appContext.getString(
                                R.string.notification_channel_messages_id));
                    confirm.setContentTitle(notificationHelper.appContext.getString(R.string.notif_reply_sent));
                    confirm.setCategory(NotificationCompat.CATEGORY_STATUS);
                    confirm.setPriority(NotificationCompat.PRIORITY_LOW);
                    // The confirmation removes itself after 4 seconds.
                    confirm.setTimeoutAfter(4000L);
                    // Example: thread 42 gives id 100042, above the 1000–90999 range of
                    // per-message announcement ids in onBroadcast.
                    int confirmId = 100000 + threadId;
                    confirm.setContentIntent(notificationHelper.buildContentIntent(threadId, confirmId));
                    confirm.setAutoCancel(true);
                    try {
                        NotificationManagerCompat manager =
                            NotificationManagerCompat.from(notificationHelper.appContext);
                        NotificationHelper.putThreadId(confirm, threadId);
                        // Posting failures are swallowed. The reply work is already enqueued, so
                        // only the status is lost.
                        manager.notify(confirmId, confirm.build());
                    } catch (RuntimeException ignored) {}
                }
            }
        }
        // if body is blank, silently ignore
    }

    /*
     * MARK AS READ HANDLER.
     *
     * Enqueues the read-receipt work and cancels the notification immediately,
     * without waiting for the work to run.
     */
    private void handleMarkRead(Context context, int threadId) {
        WorkManager.getInstance(context.getApplicationContext())
            .enqueue(new OneTimeWorkRequest.Builder(InlineReplyWorker.class)
                .setInputData(new Data.Builder()
                    .putString("action",    "mark_read")
                    .putInt("thread_id",    threadId)
                    .build())
                .addTag("staffnote_session").build());

        // Cancel immediately — don't wait for the work to run
        notificationHelper.cancelThread(threadId);
    }
}
