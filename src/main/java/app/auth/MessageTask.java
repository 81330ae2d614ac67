/*
 * Background job for one message id, chosen by kind: 0 syncs and then schedules the local update
 * and an ack, 1 applies StatusUpdate kind 0 with the current time, and any other value processes
 * the message as read. Reading marks an unread outbound message locally, recounts the thread's
 * unread total and then tells the server, queuing a retry on network or 5xx failures. All database
 * access goes through DBUtil.performBlocking, so these jobs must run off the main thread.
 */
package app.auth;

import app.common.AppExecutors;
import androidx.room.util.DBUtil;

import util.DateFormats;
import app.support.MessageDao;
import app.support.MessageQueries;
import app.support.StatusUpdate;
import app.support.ThreadDao;
import app.db.query.QueryFunction;
import app.db.query.ThreadUnreadUpdate;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.local.AppDatabase_Impl;
import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.local.entity.ThreadEntity;

import java.time.format.DateTimeFormatter;

public final class MessageTask implements Runnable {

    public final int kind;
    public final ChatSyncManager repo;
    public final long messageId;

    public MessageTask(ChatSyncManager repo, long messageId, int kind) {
        this.repo      = repo;
        this.messageId = messageId;
        this.kind      = kind;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                runSync();
                break;
            case 1:
                runMarkRead();
                break;
            default:
                runDeliverThenRead();
                break;
        }
    }

    private void runDeliverThenRead() {
        final ChatSyncManager me = repo;
        final long mid = messageId;
        MessageDao dao = me.database.messageDao();
        MessageEntity msg = dao.findById(mid);
        // Only existing outbound messages that are not yet read are processed.
        if (msg == null || msg.isRead() || !msg.isOutbound()) {
            return;
        }
        final MessageDao dao1 = me.database.messageDao();
        final long mid2 = mid;
        DateTimeFormatter formatter = DateFormats.FORMATTER;
        final long now = System.currentTimeMillis();
        // A write inside a transaction (read-only false, in-transaction true) applies StatusUpdate
        // kind 1 with the current time.
        DBUtil.performBlocking((AppDatabase_Impl) dao1.database, false, true,
                new StatusUpdate(1, now, mid2));
        ThreadDao threadDao = me.database.threadDao();
        ThreadEntity thread = (ThreadEntity) DBUtil.performBlocking((AppDatabase_Impl) threadDao.database, true, false,
                new MessageQueries(4));
        // The unread counter is recounted from the messages table and not decremented, and only
        // when the thread shows unread employee messages.
        if (thread != null && thread.unreadForEmployee > 0) {
            final ChatSyncManager me1 = repo;
            final ThreadDao threadDao1 = me1.database.threadDao();
            final MessageDao unreadQuery = me1.database.messageDao();
            final Integer actual = (Integer) DBUtil.performBlocking(
                    (AppDatabase_Impl) unreadQuery.database, true, false,
                    new QueryFunction(0L, 1));
            // Clamped so the stored count is never negative.
            final int unread = Math.max(0, actual.intValue());
            DBUtil.performBlocking((AppDatabase_Impl) threadDao1.database, false, true,
                    new ThreadUnreadUpdate(unread, 1));
        }
        // The local state is already updated here, so a failed request still leaves the message
        // read on the device.
        try {
            ApiCalls.unwrap(me.api.markMessageRead(mid));
        } catch (ApiException e) {
            // Only network errors and 5xx responses are queued for retry as "read"; other API
            // errors are dropped.
            if (e.isNetworkError() || e.httpStatus >= 500) {
                me.enqueueAck(mid, "read");
            }
        }
    }

    private void runMarkRead() {
        MessageDao dao = repo.database.messageDao();
        DateTimeFormatter formatter = DateFormats.FORMATTER;
        long now = System.currentTimeMillis();
        DBUtil.performBlocking((AppDatabase_Impl) dao.database, false, true,
                new StatusUpdate(0, now, messageId));
    }

    private void runSync() {
        final ChatSyncManager me = repo;
        final long mid = messageId;
        try {
            // A failed sync is ignored, so the message is still processed afterwards.
            me.sync();
        } catch (ApiException ignored) {
        }
        long id = mid;
        // Ids of 0 or less stop after the sync.
        if (id <= 0) return;
        id = mid;
        if (id <= 0) return;
        ((AppExecutors) me.executors).backgroundExecutor.execute(new MessageTask(me, id, 1));
        me.enqueueAck(id, "ack");
    }
}
