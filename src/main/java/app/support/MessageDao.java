package app.support;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.db.query.ExecutorPool;
import app.db.query.QueryFunction;

import in.ralvito.staffnote.data.local.entity.MessageEntity;

/**
 * The messages DAO, as Room generates it (MessageDao_Impl). Its queries are the lambdas in
 * QueryFunction, MessageQueries, StatusUpdate, MarkPendingFailed and androidx.lifecycle's a1_2/b1_2,
 * which callers mostly run themselves through DBUtil.performBlocking on {@link #db}.
 */
public final class MessageDao {
    /** The database (callers name it db or database). */
    public final RoomDatabase db;
    public final RoomDatabase database;
    /** Insert adapter for `messages`. */
    public final ExecutorPool messageAdapter;

    public MessageDao(RoomDatabase db) {
        this.db = db;
        this.database = db;
        this.messageAdapter = new ExecutorPool(6);
    }

    /** The message with this id, or null. */
    public MessageEntity findById(long id) {
        return (MessageEntity) DBUtil.performBlocking(db, true, false, new QueryFunction(id, 4));
    }

    /** Unread messages to the employee (direction 'out', not read) whose server id is at least floorId. */
    public int getUnreadMessageCount(long floorId) {
        return (Integer) DBUtil.performBlocking(db, true, false, new QueryFunction(floorId, 3));
    }
}
