package in.ralvito.staffnote.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.auth.ChatSyncManager;

import l1.a_2;

import notification.NotificationHelper;

import app.session.SessionManager;

import y2.i;
import y2.r_2;
import y2.u_2;

/** Handles the inline reply and mark-read actions of a message notification. */
@a_2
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
    public final u_2 d() {
        // The session is checked before any input is read, so non-employees always get r_2.
        if (!sessionStore.isEmployee()) return new r_2();
        i data = this.b.b;
        String action = data.a("action");
        Object rawThreadId = data.a.get("thread_id");
        // Only an Integer is accepted. Any other type yields 0, which is still passed to
        // dismissThread.
        int threadId = rawThreadId instanceof Integer ? (Integer) rawThreadId : 0;

        try {
            if ("reply".equals(action)) {
                String body = data.a("body");
                // A blank reply is never sent. The body is trimmed before sending, and typed_at
                // falls back to 0 unless it is a Long.
                if (body == null || body.trim().isEmpty()) return new r_2();
                Object rawTypedAt = data.a.get("typed_at");
                long typedAt = rawTypedAt instanceof Long ? (Long) rawTypedAt : 0L;
                messageRepository.sendMessage(body.trim(), null, null, null, null, 0L, typedAt);
                // Marking read and dismissing run only after sendMessage returns. If it throws,
                // the notification stays.
                messageRepository.markAllRead();
                notifier.dismissThread(threadId);
                return u_2.a();
            }
            if ("mark_read".equals(action)) {
                messageRepository.markAllRead();
                notifier.dismissThread(threadId);
                return u_2.a();
            }
        } catch (RuntimeException e) {
            return new r_2();
        }
        // A null or unknown action returns r_2.
        return new r_2();
    }
}
