// Stands in for datatransport's SQLiteEventStore (members private or obfuscated in the library).
package events;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public abstract class EventDatabase {
    public StoreConfig config;

    public abstract ArrayList<StoredEvent> loadEvents(SQLiteDatabase database,
            transport.DeliveryContext context, int limit);

    public abstract SQLiteDatabase database();

    public abstract void recordDropped(long count, drops.RetryStatus reason, String transportName);

    public static String joinIds(Iterable ids) {
        return u4.f_2.R(ids);
    }
}
