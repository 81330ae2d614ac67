package app.support;

import androidx.room.RoomDatabase;

import app.db.query.ExecutorPool;

/**
 * The outbox DAO, as Room generates it (OutboxDao_Impl; R8 merged it into ObjectHolder, kind 0). Its
 * queries are lambdas (MessageQueries 2, 3, 6, androidx.lifecycle.a1_2 and b1_2) that callers run on
 * the database.
 */
public final class OutboxDao {
    /** The database (callers name it db or value). */
    public final RoomDatabase db;
    public final RoomDatabase value;
    /** Insert adapter for `outbox`. */
    public final ExecutorPool outboxAdapter;

    public OutboxDao(RoomDatabase db) {
        this.db = db;
        this.value = db;
        this.outboxAdapter = new ExecutorPool(7);
    }
}
