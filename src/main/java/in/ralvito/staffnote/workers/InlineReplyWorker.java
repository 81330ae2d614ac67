/*
 * Handles a notification's inline reply or mark-read action for an employee session. A reply
 * inserts the trimmed text as an outgoing message; both actions then mark messages read and cancel
 * the notification for the thread. Input comes from the keys action, thread_id, body and typed_at.
 * Every path returns success or failure, never retry.
 */
package in.ralvito.staffnote.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.auth.ChatSyncManager;

import androidx.hilt.work.HiltWorker;

import notification.NotificationHelper;

import app.session.SessionManager;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

/** Handles the inline reply and mark-read actions of a message notification. */
@HiltWorker
public class InlineReplyWorker extends Worker {

    public final ChatSyncManager messageRepository;
    public final SessionManager sessionStore;
    public final NotificationHelper notifier;

    public InlineReplyWorker(Context ctx,
                             WorkerParameters wp,
                             ChatSyncManager messageRepository,
                             SessionManager sessionStore,
                             NotificationHelper notifier) {
        super(ctx, wp);
        this.messageRepository = messageRepository;
        this.sessionStore = sessionStore;
        this.notifier = notifier;
    }

    @Override
    public final Result doWork() {
        if (!sessionStore.isEmployee()) return Result.failure();
        Data data = getInputData();
        String action = data.getString("action");
        Object rawThreadId = data.getKeyValueMap().get("thread_id");
        // thread_id must be stored as an Integer; otherwise 0 is passed to cancelThread.
        int threadId = rawThreadId instanceof Integer ? (Integer) rawThreadId : 0;

        try {
            if ("reply".equals(action)) {
                String body = data.getString("body");
                // A body that is empty or only whitespace fails before anything is inserted.
                if (body == null || body.trim().isEmpty()) return Result.failure();
                Object rawTypedAt = data.getKeyValueMap().get("typed_at");
                // typed_at must be a Long; otherwise 0 is passed as the last argument of the
                // insert.
                long typedAt = rawTypedAt instanceof Long ? (Long) rawTypedAt : 0L;
                // The insert comes before markRead and the cancel, so if it throws, the
                // notification stays in place and the work fails.
                messageRepository.insertOutgoingMessage(body.trim(), null, null, null, null, 0L, typedAt);
                messageRepository.markRead();
                notifier.cancelThread(threadId);
                return Result.success();
            }
            if ("mark_read".equals(action)) {
                messageRepository.markRead();
                notifier.cancelThread(threadId);
                return Result.success();
            }
        } catch (RuntimeException e) {
            return Result.failure();
        }
        // A null or unknown action ends up here as a failure.
        return Result.failure();
    }
}
