/*
 * Runs one statement against the messages or outbox table for a single client message id, with the
 * kind passed to the constructor choosing which statement. invoke receives the open
 * SQLiteConnection. The write kinds go through execute as one-parameter statements. The read kinds
 * map the first matching row, column by column, into a MessageEntity or an OutboxEntity. Every
 * prepared statement is closed in a finally block, so an exception thrown while binding, stepping
 * or reading still releases it.
 */
package app.support;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.local.entity.OutboxEntity;

import kotlin.jvm.functions.Function1;

/**
 * R8-merged DAO lambdas keyed by a client message id, run through DBUtil.performBlocking:
 * 18 message row, 19 drop the local copy, 20 drop the outbox row, 21 reset the outbox row for a
 * resend, 22 outbox row.
 */
public final class ClientMessageQueries implements Function1 {
    /**
     * Bound as the only parameter of every statement and matched against the clientMsgId column of
     * either table.
     */
    public final String clientMsgId;
    /**
     * Selects the branch in invoke: 18 to 21 have their own case, and any other value, 22
     * included, reads the outbox row.
     */
    public final int kind;

    public ClientMessageQueries(String clientMsgId, int kind) {
        this.clientMsgId = clientMsgId;
        this.kind = kind;
    }

    /**
     * Returns an entity or null for the reads, and null for every write.
     */
    @Override
    public final Object invoke(Object input) {
        SQLiteConnection connection = (SQLiteConnection) input;
        switch (this.kind) {
            case 18:
                return message(connection, clientMsgId);
            case 19:
                // The server copy replaces the local (negative id) row of the same message.
                execute(connection, "DELETE FROM messages WHERE clientMsgId = ? AND id < 0", clientMsgId);
                return null;
            case 20:
                execute(connection, "DELETE FROM outbox WHERE clientMsgId = ?", clientMsgId);
                return null;
            // Setting attempts back to 0 and clearing both error columns leaves the outbox row
            // like a new one, so the next resend starts counting attempts from zero.
            case 21:
                execute(connection, "UPDATE outbox SET attempts = 0, lastError = NULL, lastErrorMessage = NULL WHERE clientMsgId = ?", clientMsgId);
                return null;
            default:
                return outbox(connection, clientMsgId);
        }
    }

    /**
     * Binds the id as parameter 1 and steps once; the step result is ignored, so a statement that
     * matches no row finishes without error.
     */
    private static void execute(SQLiteConnection connection, String sql, String clientMsgId) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, clientMsgId);
            statement.step();
        } finally {
            statement.close();
        }
    }

    /**
     * Checks for NULL first, so an absent text column comes back as null instead of going through
     * getText.
     */
    private static String text(SQLiteStatement statement, String column) {
        int index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
        return statement.isNull(index) ? null : statement.getText(index);
    }

    /**
     * Read directly only for columns treated as non-null; nullable ones (attachmentId,
     * deliveredAt, readAt) are checked with isNull first.
     */
    private static long number(SQLiteStatement statement, String column) {
        return statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, column));
    }

    private static boolean isNull(SQLiteStatement statement, String column) {
        return statement.isNull(SQLiteStatementUtil.getColumnIndexOrThrow(statement, column));
    }

    /**
     * ORDER BY id DESC picks the highest id when several rows share the client id: rows 812 and -3
     * return 812, and a lone local row -3 is returned when no positive row exists.
     */
    private static MessageEntity message(SQLiteConnection connection, String clientMsgId) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM messages WHERE clientMsgId = ? ORDER BY id DESC LIMIT 1");
        try {
            statement.bindText(1, clientMsgId);
            // No matching row yields null rather than an empty entity.
            if (!statement.step()) {
                return null;
            }
            MessageEntity message = new MessageEntity();
            message.id = number(statement, "id");
            message.threadId = (int) number(statement, "threadId");
            message.direction = text(statement, "direction");
            message.senderType = text(statement, "senderType");
            message.senderName = text(statement, "senderName");
            message.body = text(statement, "body");
            // A NULL column becomes a null Integer; otherwise the stored long is narrowed to int.
            message.attachmentId = isNull(statement, "attachmentId") ? null : (int) number(statement, "attachmentId");
            message.attachmentUrl = text(statement, "attachmentUrl");
            message.attachmentMime = text(statement, "attachmentMime");
            message.attachmentName = text(statement, "attachmentName");
            message.attachmentSize = number(statement, "attachmentSize");
            message.status = text(statement, "status");
            message.clientMsgId = text(statement, "clientMsgId");
            message.createdAt = number(statement, "createdAt");
            message.deliveredAt = isNull(statement, "deliveredAt") ? null : number(statement, "deliveredAt");
            message.readAt = isNull(statement, "readAt") ? null : number(statement, "readAt");
            // The flags are stored as integers, and any nonzero value reads as true.
            message.localOnly = number(statement, "localOnly") != 0;
            message.failed = number(statement, "failed") != 0;
            return message;
        } finally {
            statement.close();
        }
    }

    private static OutboxEntity outbox(SQLiteConnection connection, String clientMsgId) {
        // Without ORDER BY, if several outbox rows shared one id, the row returned is whichever
        // SQLite yields first.
        SQLiteStatement statement = connection.prepare("SELECT * FROM outbox WHERE clientMsgId = ? LIMIT 1");
        try {
            statement.bindText(1, clientMsgId);
            if (!statement.step()) {
                return null;
            }
            OutboxEntity outbox = new OutboxEntity();
            outbox.clientMsgId = text(statement, "clientMsgId");
            outbox.body = text(statement, "body");
            outbox.imageUri = text(statement, "imageUri");
            outbox.attachmentId = isNull(statement, "attachmentId") ? null : (int) number(statement, "attachmentId");
            outbox.kind = text(statement, "kind");
            outbox.mime = text(statement, "mime");
            outbox.originalName = text(statement, "originalName");
            outbox.createdAt = number(statement, "createdAt");
            outbox.attempts = (int) number(statement, "attempts");
            outbox.lastError = text(statement, "lastError");
            outbox.lastErrorMessage = text(statement, "lastErrorMessage");
            outbox.threadId = (int) number(statement, "threadId");
            return outbox;
        } finally {
            statement.close();
        }
    }
}
