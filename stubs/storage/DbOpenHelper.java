// Stands in for androidx.sqlite's SQLiteDriver as this app's copy of Room calls it: openDatabase
// = open, isDatabaseOpen = hasConnectionPool (not in sqlite 2.5.0). Only what ObjectHolder calls.
package storage;

import androidx.sqlite.SQLiteConnection;

public interface DbOpenHelper {
    SQLiteConnection openDatabase(String fileName);

    boolean isDatabaseOpen();
}
