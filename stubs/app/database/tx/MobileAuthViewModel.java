// Stands in for the library object DialogHelper.loadRange asks for a range of items (origin
// unidentified): requestRange only.
// r2b: also for Room's BaseRoomConnectionManager as ObjectHolder's driver wrapper reads it
// (private members): configuration, writeFallback = isConfigured, initializing = isInitializing,
// openCallback = openDelegate, initialize = configureDatabase, configureConnection =
// configureBusyTimeout.
package app.database.tx;

import androidx.sqlite.SQLiteConnection;

public class MobileAuthViewModel {
    public void requestRange(Object callback, int start, int count) {
    }

    // r2b
    public Object configuration;
    public boolean writeFallback;
    public boolean initializing;
    public Object openCallback;

    public static void initialize(MobileAuthViewModel manager, SQLiteConnection connection) {
    }

    public static void configureConnection(SQLiteConnection connection) {
    }
}
