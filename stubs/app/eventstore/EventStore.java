// Stands in for datatransport's SQLiteEventStore: its database, clock and inTransaction.
package app.eventstore;

import android.database.sqlite.SQLiteDatabase;

public abstract class EventStore {
    public Clock clock;

    public abstract SQLiteDatabase getDatabase();

    public abstract Object inTransaction(Object function);

    /** datatransport's Clock. */
    public interface Clock {
        long getTime();
    }
}
