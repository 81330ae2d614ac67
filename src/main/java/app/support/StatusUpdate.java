/*
 * Moves one stored message forward in its receipt status through a SQLite connection. The
 * delivered update applies only to rows still marked 'sent'. The read update applies to any row
 * not yet read and fills in a missing delivery time. Both bind the captured timestamp and message
 * id, step once, close the statement in finally and return null; matching no rows is not an error.
 */
package app.support;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class StatusUpdate implements Function1 {

    // 0 marks a sent message as delivered, any other value marks it as read.
    public final int variant;
    public final long timestamp;
    public final long messageId;

    public StatusUpdate(int variant, long timestamp, long messageId) {
        this.variant = variant;
        this.timestamp = timestamp;
        this.messageId = messageId;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.variant) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) input;
                final long timestamp = this.timestamp;
                final long messageId = this.messageId;
                // The status = 'sent' guard makes this a no-op for rows in any other state, so a
                // late delivery receipt never moves a read message back to delivered.
                SQLiteStatement statement = connection.prepare("UPDATE messages SET status = 'delivered', deliveredAt = ? WHERE id = ? AND status = 'sent'");
                try {
                    statement.bindLong(1, timestamp);
                    statement.bindLong(2, messageId);
                    statement.step();
                } finally {
                    statement.close();
                }
                return null;
            }
            default: {
                SQLiteConnection connection = (SQLiteConnection) input;
                final long timestamp = this.timestamp;
                final long messageId = this.messageId;
                // COALESCE keeps an existing deliveredAt and fills it only when it is NULL. For
                // example, deliveredAt 100 with timestamp 250 ends with readAt 250 and deliveredAt
                // 100. The <> 'read' guard keeps the first readAt.
                SQLiteStatement statement = connection.prepare("UPDATE messages SET status = 'read', readAt = ?, deliveredAt = COALESCE(deliveredAt, ?) WHERE id = ? AND status <> 'read'");
                try {
                    statement.bindLong(1, timestamp);
                    statement.bindLong(2, timestamp);
                    statement.bindLong(3, messageId);
                    statement.step();
                } finally {
                    statement.close();
                }
                return null;
            }
        }
    }
}
