package app.support;

import androidx.room.RoomDatabase;

import app.db.query.ExecutorPool;

/**
 * The threads DAO, as Room generates it (ThreadDao_Impl): AppDatabase_Impl sets both fields. Its
 * queries are lambdas (MessageQueries 4, androidx.lifecycle.b1_2) that callers run on {@link #database}.
 */
public final class ThreadDao {
    public RoomDatabase database;
    /** Insert adapter for `threads`. */
    public ExecutorPool executorPool;
}
