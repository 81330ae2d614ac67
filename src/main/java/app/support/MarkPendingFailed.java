/*
 * Sets the failed flag on one locally created message row through a SQLite connection and marks
 * that row localOnly. The client message id and the flag are captured at construction. invoke
 * binds them, steps the UPDATE once, closes the statement whether or not it throws, and returns
 * null.
 */
package app.support;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class MarkPendingFailed implements Function1 {

    public final boolean failed;
    public final String clientMsgId;

    public MarkPendingFailed(String clientMsgId, boolean failed) {
        this.failed = failed;
        this.clientMsgId = clientMsgId;
    }

    @Override
    public final Object invoke(Object input) {
        SQLiteConnection connection = (SQLiteConnection) input;
        final boolean failed = this.failed;
        final String clientMsgId = this.clientMsgId;
        // Only touches local placeholder rows (negative ids) that were never confirmed by the server.
        SQLiteStatement statement = connection.prepare("UPDATE messages SET failed = ?, localOnly = 1 WHERE clientMsgId = ? AND id < 0");
        try {
            statement.bindLong(1, failed ? 1L : 0L);
            // A null id binds SQL NULL, which never matches under '=', so the update changes
            // nothing.
            if (clientMsgId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, clientMsgId);
            }
            statement.step();
        } catch (Throwable error) {
            statement.close();
            throw error;
        }
        statement.close();
        return null;
    }
}
