// Stands in for Room's RoomDatabase.performClear coroutine body (RoomDatabase$performClear$1), a library
// internal that AppDatabase_Impl.clearAllTables runs under this name: it deletes every row of the given
// tables in one write transaction. Written on Room's DBUtil.performBlocking and androidx.sqlite's
// SQLite.execSQL; Room's closing WAL checkpoint and VACUUM are left out.
package database;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ClearTablesTask implements Function2<Object, Continuation<? super Unit>, Object> {
    private final RoomDatabase database;
    private final String[] tableNames;
    // 0: the tables have no foreign keys (Room's performClear(false, ...)).
    private final int kind;

    public ClearTablesTask(RoomDatabase database, String[] tableNames, Continuation<?> completion, int kind) {
        this.database = database;
        this.tableNames = tableNames;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        DBUtil.performBlocking(database, false, true, connection -> {
            if (kind != 0) {
                SQLite.execSQL(connection, "PRAGMA defer_foreign_keys = TRUE");
            }
            for (String table : tableNames) {
                SQLite.execSQL(connection, "DELETE FROM `" + table + "`");
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
