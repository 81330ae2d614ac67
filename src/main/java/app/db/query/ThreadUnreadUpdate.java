/*
 * Runs one UPDATE on the given connection that writes unread into unreadForEmployee. With no WHERE
 * clause, every row of threads gets the same value.
 */
package app.db.query;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/** DAO write run through DBUtil.performBlocking: sets the thread's unread count for the employee. */
public final class ThreadUnreadUpdate implements Function1 {
    public final int unread;
    public final int kind;

    public ThreadUnreadUpdate(int unread, int kind) {
        this.unread = unread;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        SQLiteStatement statement = ((SQLiteConnection) input).prepare("UPDATE threads SET unreadForEmployee = ?");
        // The statement is closed in finally even if bind or step throws.
        try {
            statement.bindLong(1, unread);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }
}
