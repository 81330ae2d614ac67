package dao;

import androidx.room.RoomDatabase;

import app.db.query.ExecutorPool;

/**
 * The profile DAO, as Room generates it (ProfileDao_Impl; R8 merged it into ServiceHolder). Its one
 * write is the insert lambda androidx.lifecycle.b1_2 (kind 18), which callers run on {@link #db}.
 */
public final class ProfileDao {
    public final RoomDatabase db;
    /** Insert adapter for `profile`. */
    public final ExecutorPool profileAdapter;

    public ProfileDao(RoomDatabase db) {
        this.db = db;
        this.profileAdapter = new ExecutorPool(8);
    }
}
