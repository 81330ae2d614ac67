package app.database.tx;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

/** An R8 static holder (statics of several classes merged into one); only the members the build calls. */
public final class l0 {
    private l0() {
    }

    /** Room's SQLiteStatementUtil.getColumnIndexOrThrow. */
    public static int s(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
