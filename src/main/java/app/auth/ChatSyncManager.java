/*
 * Keeps the employee's chat in step with the server and queues outgoing messages and receipts.
 * sync pulls the thread and a first page of 30 messages and stores them. It then grows or resets a
 * window of message ids kept in the "chat_sync" preferences as floor_id and ceil_id, where a floor
 * of 0 records that no older history is missing. When new messages leave a gap above the stored
 * ceiling, backfillPages tries to fill it, and repairChatRange resets the window if the local
 * store falls short of the server total. syncLock lets one sync run at a time, floorLock
 * serialises window updates, and two LiveData values publish the floor and whether older history
 * is still to load.
 */
package app.auth;

import app.database.tx.TaskDispatcher;
import app.database.tx.y_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.b1_2;

import app.base.BaseTask;
import app.common.AppExecutors;
import app.db.query.QueryFunction;
import app.db.query.ThreadUnreadUpdate;
import app.session.SessionManager;
import app.support.MessageDao;
import app.support.MessageQueries;
import app.support.OutboxDao;
import app.support.ThreadDao;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.PaginatedData;
import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.local.AppDatabase;
import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.local.entity.OutboxEntity;
import in.ralvito.staffnote.data.local.entity.ThreadEntity;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.data.remote.dto.ThreadDto;
import in.ralvito.staffnote.domain.model.Session;
import in.ralvito.staffnote.workers.AckWorker;
import in.ralvito.staffnote.workers.SendMessageWorker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;


import androidx.room.util.DBUtil;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

public final class ChatSyncManager extends BaseTask {
    /**
     * Guarded by syncLock; true while a sync call is in progress, and waiting callers are woken
     * when it is cleared.
     */
    public volatile boolean syncing;
    /**
     * True while history below floor_id is still to be loaded; changed through setFullSync so
     * syncActiveState follows it.
     */
    public volatile boolean fullSync = true;
    /**
     * Published copy of fullSync, starting TRUE to match the field's initial value.
     */
    public final MutableLiveData syncActiveState;
    /**
     * Held around the read-then-write steps on the floor/ceil window in sync, resetSyncRange and
     * repairChatRange so they do not interleave.
     */
    public final Object floorLock;
    public final Object syncLock;
    public final Context context;
    public final StaffNoteApi api;
    public final AppDatabase database;
    public final SessionManager sessionManager;
    /**
     * Current floor_id, seeded from preferences and re-posted by saveSyncRange only when it
     * changes.
     */
    public final MutableLiveData floorIdState;

    public ChatSyncManager(
            Context context,
            StaffNoteApi api,
            AppDatabase database,
            SessionManager sessionManager,
            AppExecutors executors
    ) {
        super(executors);
        syncActiveState = new MutableLiveData(Boolean.TRUE);
        floorLock = new Object();
        syncLock = new Object();
        // Only the application context is kept, so no Activity passed in is retained by this
        // object.
        this.context = context.getApplicationContext();
        this.api = api;
        this.database = database;
        this.sessionManager = sessionManager;
        floorIdState = new MutableLiveData(Long.valueOf(getSyncPrefs().getLong("floor_id", 0L)));
    }

    /**
     * Runs only for employee sessions and returns at once for anyone else. A caller that finds a
     * sync in progress waits on syncLock until it ends, then returns without syncing itself; an
     * interrupt during that wait restores the flag and returns. Once past that check, the finally
     * block clears syncing and wakes waiters even when an ApiException escapes.
     */
    public final void sync() throws ApiException {
        if (sessionManager.isEmployee()) {
            synchronized (syncLock) {
                if (syncing) {
                    // Another sync is running: wait for it to finish instead of starting a second one.
                    while (syncing) {
                        try {
                            syncLock.wait();
                        } catch (InterruptedException ex) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }

                    return;
                }

                syncing = true;
            }

            try {
                // The thread row is written only if the server returns one; a null result skips
                // the write.
                ThreadDto thread = (ThreadDto) ApiCalls.unwrap(api.getMyThreads());
                if (thread != null) {
                    ThreadDao threadDao = database.threadDao();
                    ThreadEntity threadEntity = ThreadEntity.fromDto(thread);
                    DBUtil.performBlocking(threadDao.database, false, true, new b1_2(19, threadDao, threadEntity));
                }

                // A stored ceiling of 0, or none at all, means no window exists yet, which selects
                // the first-sync branch below.
                Long knownCeil = getSyncPrefs().getLong("ceil_id", 0L) > 0L
                        ? getSyncPrefs().getLong("ceil_id", 0L)
                        : null;
                // Always requests page 1 at 30 per page; the full-page checks below and in
                // backfillPages compare against the same 30.
                PaginatedData paginatedData =
                        (PaginatedData) ApiCalls.unwrapNonNull(
                                api.getMessages(1, 30, null, null));
                List messages = paginatedData.itemsOrEmpty();
                persistMessages(messages);
                // With an empty page these stay at Long.MAX_VALUE and 0, which repairChatRange
                // reads as nothing fetched.
                long oldestId = Long.MAX_VALUE;
                long newestId = 0L;

                for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
                    MessageDto message = (MessageDto) iterator.next();
                    oldestId = Math.min(oldestId, message.id);
                    newestId = Math.max(newestId, message.id);
                }

                // First sync: a full page or a hasMore flag means older history exists, so the
                // floor is the oldest id fetched; otherwise the floor is 0. Example: 12 messages
                // with ids 5 to 16 and no more pages give floor 0 and ceil 16.
                if (knownCeil == null) {
                    setFullSync(paginatedData.hasMore() || messages.size() >= 30);
                    if (!messages.isEmpty()) {
                        saveSyncRange(fullSync ? oldestId : 0L, newestId);
                    }
                } else if (!messages.isEmpty()) {
                    // The first page is contiguous with the stored range, or the gap could be filled page by page.
                    boolean contiguous;
                    try {
                        // Example: with ceil 100, a page whose oldest id is 101 joins directly
                        // because 101 <= 101, while an oldest id of 180 needs backfillPages(100,
                        // 180).
                        contiguous = oldestId <= knownCeil + 1L || backfillPages(knownCeil, oldestId);
                    } catch (ApiException exception) {
                        // The page is already stored, so on a failed backfill the window is
                        // restarted at this page before the error reaches the caller.
                        resetSyncRange(oldestId, Math.max(knownCeil, newestId));
                        throw exception;
                    }

                    if (contiguous) {
                        // Floor kept and ceiling raised; fullSync then depends only on whether the
                        // floor is still nonzero.
                        synchronized (floorLock) {
                            saveSyncRange(getFloorId(), Math.max(knownCeil, newestId));
                            setFullSync(getFloorId() != 0L);
                        }
                    } else {
                        // Gap not closed: the window restarts at this page's oldest id, keeping
                        // the higher ceiling, and fullSync becomes true.
                        resetSyncRange(oldestId, Math.max(knownCeil, newestId));
                    }
                }

                // Runs after each pass that did not throw, even with an empty page;
                // repairChatRange ignores that case itself.
                repairChatRange(paginatedData.total, oldestId, newestId);
                ackSentMessages();
            } finally {
                synchronized (syncLock) {
                    syncing = false;
                    syncLock.notifyAll();
                }
            }
        }
    }

    /**
     * Blank text with no file sends nothing. The timestamp is taken here on the calling thread and
     * the database work is handed to the background executor, so the client id that
     * insertOutgoingMessage returns is not passed back to the caller.
     */
    public final void sendMessage(
            String body,
            Uri fileUri,
            String messageType,
            String contentType,
            String fileName,
            long fileSize
    ) {
        String cleanBody = body.trim();
        if (cleanBody.isEmpty() && fileUri == null) {
            return;
        }
        String attachedUri = fileUri == null ? null : fileUri.toString();
        long createdAt = System.currentTimeMillis();
        ((AppExecutors) executors).backgroundExecutor.execute(
                () -> insertOutgoingMessage(
                        cleanBody,
                        attachedUri,
                        messageType,
                        contentType,
                        fileName,
                        fileSize,
                        createdAt
                )
        );
    }

    /**
     * Runs the local database writes before the server call, so they stand whatever the server
     * answers. If markAllRead fails with a network error or a status of 500 or more, each id from
     * the list read at the start gets its own "read" work request. Any other ApiException is
     * swallowed with no retry. All database calls here block the calling thread.
     */
    public final void markRead() {
        List messageIds = (List) DBUtil.performBlocking(database.messageDao().db, true, false, new y_2(28));
        MessageDao messageDao = database.messageDao();
        long now = System.currentTimeMillis();
        DBUtil.performBlocking(messageDao.db, false, true, new QueryFunction(now, 5));
        DBUtil.performBlocking(database.threadDao().database, false, true, new ThreadUnreadUpdate(0, 1));

        try {
            ApiCalls.unwrap(api.markAllRead());
        } catch (ApiException ex) {
            if (ex.isNetworkError() || ex.httpStatus >= 500) {
                for (Long messageId : (List<Long>) messageIds) {
                    enqueueAck(messageId, "read");
                }
            }
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; floor_id, ceil_id and the two repair counters all live in
     * this one file.
     */
    public final SharedPreferences getSyncPrefs() {
        return context.getSharedPreferences("chat_sync", 0);
    }

    /**
     * Collects outbound messages with status "sent" from the ids the y_2(28) query returns. Any
     * RuntimeException while reading them abandons the whole pass with nothing scheduled. Each
     * collected message with a positive id gets a MessageTask on the background executor plus a
     * unique "ack" work request; ids of 0 or below are skipped.
     */
    public final void ackSentMessages() {
        ArrayList<MessageEntity> sentMessages = new ArrayList<>();
        try {
            List<Long> messageIds = (List<Long>) DBUtil.performBlocking(database.messageDao().db, true, false, new y_2(28));
            for (Long id : messageIds) {
                MessageEntity message = database.messageDao().findById(id);
                if (message != null && "sent".equals(message.status) && message.isOutbound()) {
                    sentMessages.add(message);
                }
            }
        } catch (RuntimeException e) {
            return;
        }

        for (MessageEntity message : sentMessages) {
            long messageId = message.id;
            if (messageId <= 0L) {
                continue;
            }
            ((AppExecutors) executors).backgroundExecutor.execute(
                    new MessageTask(this, messageId, 1));
            enqueueAck(messageId, "ack");
        }
    }

    /**
     * The work name joins action and id, for example "ack_read_42". With ExistingWorkPolicy.KEEP,
     * a request under a name that is still pending is kept and the new one dropped, so repeated
     * calls for one message do not stack. An IllegalStateException from WorkManager, such as when
     * it is not initialised, is ignored and nothing is scheduled.
     */
    public final void enqueueAck(long messageId, String action) {
        try {
            WorkManager.getInstance(context).enqueueUniqueWork(
                    "ack_" + action + "_" + messageId,
                    ExistingWorkPolicy.KEEP,
                    AckWorker.buildAckRequest(messageId, action));
        } catch (IllegalStateException e) {
        }
    }

    /**
     * apply writes the preferences asynchronously, but later reads through getSyncPrefs see the
     * new values at once. The floor is sent with postValue, which works from any thread, and only
     * when it differs from the published value, so observers are not woken for an unchanged floor.
     */
    public final void saveSyncRange(long floorId, long ceilId) {
        getSyncPrefs().edit().putLong("floor_id", floorId).putLong(
                "ceil_id",
                ceilId).apply();
        Long current = (Long) floorIdState.getValue();
        if (current == null || current != floorId) {
            floorIdState.postValue(floorId);
        }

    }

    /**
     * Returns 0 when no window has been saved, the same value that marks a window with no older
     * history left.
     */
    public final long getFloorId() {
        return getSyncPrefs().getLong("floor_id", 0L);
    }

    /**
     * Called where the window cannot be extended without a gap. Besides saving the new bounds, it
     * sets fullSync true, marking older history as still to load.
     */
    public final void resetSyncRange(long floorId, long ceilId) {
        synchronized (floorLock) {
            saveSyncRange(floorId, ceilId);
            setFullSync(true);
        }
    }

    /**
     * Posts to syncActiveState when the flag changes or when the published value disagrees with
     * it; a repeat of a value that is already published is skipped.
     */
    public final void setFullSync(boolean fullSyncPending) {
        boolean changed = fullSync != fullSyncPending;
        fullSync = fullSyncPending;
        if (!changed && Boolean.valueOf(fullSyncPending).equals(syncActiveState.getValue())) {
            return;
        }
        syncActiveState.postValue(fullSyncPending);
    }

    /**
     * Pages forward from sinceId in batches of 30, storing each, for at most 5 requests (150
     * messages). It returns true when the server sends nothing, a batch makes no progress, a batch
     * is short, or the highest id reaches targetId - 1. It returns false when sinceId is 0 or
     * below, or when five full batches fall short. Example: since 100 and target 400 with full
     * batches 101-130, 131-160 and so on reach only 250 after five, so it returns false and sync
     * resets the window.
     */
    public final boolean backfillPages(long sinceId, long targetId) throws ApiException {
        if (sinceId <= 0L) {
            return false;
        } else {
            for (int attempt = 0; attempt < 5; attempt++) {
                List messages = ((PaginatedData) ApiCalls.unwrapNonNull(
                        api.getMessages(null, 30, sinceId, null))).itemsOrEmpty();
                if (messages.isEmpty()) {
                    return true;
                }

                persistMessages(messages);
                long batchMaxId = sinceId;

                for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
                    MessageDto message = (MessageDto) iterator.next();
                    batchMaxId = Math.max(batchMaxId, message.id);
                }

                // targetId - 1 counts as reached because the first page starts at targetId, so ids
                // up to just below it close the gap.
                if (batchMaxId == sinceId || messages.size() < 30 || batchMaxId >= targetId - 1L) {
                    return true;
                }

                // The next request starts after the highest id stored so far.
                sinceId = batchMaxId;
            }

            return false;
        }
    }

    /**
     * Acts only when the page held messages, the floor is 0 (the window claims the full history),
     * and the integer MessageQueries(1) yields is below the server total. It then resets the
     * window only if the server total differs from the one recorded at the last repair, or the
     * local figure fell below the recorded one, so an unchanged shortfall triggers at most one
     * reset. Example: total 200, local 180 and nothing recorded store 200/180 and reset; a later
     * sync with the same numbers leaves the window alone.
     */
    public final void repairChatRange(int totalMessages, long oldestMessageId, long newestMessageId) {
        if (totalMessages > 0 && oldestMessageId != Long.MAX_VALUE) {
            synchronized (floorLock) {
                if (getFloorId() != 0L) {
                    return;
                }

                if (((Integer) DBUtil.performBlocking(
                        database.messageDao().db,
                        true,
                        false,
                        new MessageQueries(1))).intValue() >= totalMessages) {
                    return;
                }

                int countedMessages = (Integer) DBUtil.performBlocking(
                        database.messageDao().db,
                        true,
                        false,
                        new MessageQueries(1));
                int cachedTotal = getSyncPrefs().getInt("chat_repaired_total", 0);
                int cachedCount = getSyncPrefs().getInt("chat_repaired_count", 0);
                if (cachedTotal != totalMessages || countedMessages < cachedCount) {
                    getSyncPrefs()
                            .edit()
                            .putInt("chat_repaired_total", totalMessages)
                            .putInt("chat_repaired_count", countedMessages)
                            .apply();
                    // The stored ceiling is kept if it is higher, with newestMessageId as the
                    // fallback when none is saved.
                    resetSyncRange(
                            oldestMessageId,
                            Math.max(newestMessageId, getSyncPrefs().getLong("ceil_id", newestMessageId)));
                }
            }
        }
    }

    /**
     * An empty list skips the transaction; otherwise all messages are written inside one
     * runInTransaction call, so an exception partway through commits none of them.
     */
    public final void persistMessages(List messages) {
        if (!messages.isEmpty()) {
            database.runInTransaction(new TaskDispatcher(26, this, messages));
        }
    }

    /**
     * Writes the message locally, queues it in the outbox, updates the thread preview and starts
     * the sender, then returns the new client id. The same random UUID goes into the MessageEntity
     * and the OutboxEntity, linking the two rows. With no stored thread the thread id is 0 and the
     * preview step is skipped; with no session the author is null. A createdAt of 0 or below falls
     * back to the current time.
     */
    public final String insertOutgoingMessage(
            String body,
            String attachedUri,
            String messageType,
            String contentType,
            String fileName,
            long fileSize,
            long createdAt
    ) {
        String clientId = UUID.randomUUID().toString();
        ThreadEntity thread = (ThreadEntity) DBUtil.performBlocking(
                database.threadDao().database, true, false, new MessageQueries(4));
        int threadId = thread == null ? 0 : thread.id;
        Session currentSession = sessionManager.currentSession;
        String authorName = currentSession == null ? null : currentSession.displayName();
        long messageTime = createdAt > 0L ? createdAt : System.currentTimeMillis();
        MessageEntity localMessage = MessageEntity.local(
                clientId,
                threadId,
                body,
                attachedUri,
                authorName,
                contentType,
                fileName,
                fileSize);
        localMessage.createdAt = messageTime;
        MessageDao messageDao = database.messageDao();
        // The local message row is written before the outbox row; both writes block the background
        // thread this runs on.
        DBUtil.performBlocking(messageDao.db, false, true, new b1_2(13, messageDao, localMessage));
        OutboxDao outboxDao = database.outboxDao();
        OutboxEntity outboxEntry = OutboxEntity.create(
                clientId, body, attachedUri, threadId, messageType, contentType, fileName, messageTime);
        DBUtil.performBlocking(outboxDao.db, false, true, new b1_2(17, outboxDao, outboxEntry));
        if (thread != null) {
            ThreadDao threadDao = database.threadDao();
            long now = System.currentTimeMillis();
            // Attachment-only messages are previewed with an icon for their type.
            String preview = (body.isEmpty() && attachedUri != null
                    ? "video".equals(messageType) ? "\ud83c\udfac" : "file".equals(messageType) ? "\ud83d\udcce" : "\ud83d\udcf7" : body)
                    .replace('\n', ' ').trim();
            // Newlines were turned into spaces and the ends trimmed above; the preview is then cut
            // to 120 chars, so a 200-char message keeps its first 120.
            String shortPreview = preview.length() > 120 ? preview.substring(0, 120) : preview;
            DBUtil.performBlocking(threadDao.database, false, true, new app.support.ThreadPreviewUpdate(shortPreview, 2, now));
        }

        try {
            // An IllegalStateException from WorkManager is ignored, leaving the local and outbox
            // rows written but no send work enqueued here.
            SendMessageWorker.enqueue(context, false, 0L);
        } catch (IllegalStateException e) {
        }

        return clientId;
    }

}
