/*
 * Supplies Room with the insert SQL and the binding for one of four entity tables, chosen by kind.
 * createQuery gives the statement text, and bind fills its placeholders from one entity in the
 * same column order. Room prepares the createQuery statement and calls bind once per entity, so
 * the two switches must agree on kinds and on column positions. Nullable text and numbers go
 * through text and integer, which bind SQL NULL for null.
 */
package app.db.query;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.local.entity.OutboxEntity;
import in.ralvito.staffnote.data.local.entity.ProfileEntity;
import in.ralvito.staffnote.data.local.entity.ThreadEntity;

/**
 * The Room insert adapters of the app's DAOs, merged into one class; kind picks the entity:
 * 6 messages (MessageDao), 7 outbox (OutboxDao), 8 profile (ProfileDao), 9 threads (ThreadDao).
 * Every insert replaces a row with the same primary key.
 */
public final class ExecutorPool extends EntityInsertAdapter<Object> {
    public final int kind;

    public ExecutorPool(int kind) {
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Kinds outside 6 to 9 throw here and in bind, so a wrong kind fails on first use rather
        // than writing to another table.
        switch (kind) {
            case 6:
                // Eighteen columns and eighteen placeholders; case 6 of bind must set indexes 1 to
                // 18 in this order.
                return "INSERT OR REPLACE INTO `messages` (`id`,`threadId`,`direction`,`senderType`,`senderName`,`body`,`attachmentId`,`attachmentUrl`,`attachmentMime`,`attachmentName`,`attachmentSize`,`status`,`clientMsgId`,`createdAt`,`deliveredAt`,`readAt`,`localOnly`,`failed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR REPLACE INTO `outbox` (`clientMsgId`,`body`,`imageUri`,`createdAt`,`attempts`,`threadId`,`lastError`,`kind`,`mime`,`originalName`,`attachmentId`,`lastErrorMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case 8:
                return "INSERT OR REPLACE INTO `profile` (`id`,`json`,`updatedAt`) VALUES (?,?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `threads` (`id`,`unreadForEmployee`,`lastMessageAt`,`lastMessagePreview`,`status`,`employeeId`) VALUES (?,?,?,?,?,?)";
            default:
                throw new IllegalStateException("No insert adapter of kind " + kind);
        }
    }

    /** Binds one entity in the column order of createQuery; public for the batch insert that reuses it. */
    @Override
    public void bind(SQLiteStatement statement, Object entity) {
        switch (kind) {
            case 6: {
                MessageEntity e = (MessageEntity) entity;
                statement.bindLong(1, e.id);
                statement.bindLong(2, e.threadId);
                text(statement, 3, e.direction);
                text(statement, 4, e.senderType);
                text(statement, 5, e.senderName);
                text(statement, 6, e.body);
                // A null attachment id binds NULL; otherwise its value widens to a long, so 42
                // binds as 42L.
                integer(statement, 7, e.attachmentId == null ? null : e.attachmentId.longValue());
                text(statement, 8, e.attachmentUrl);
                text(statement, 9, e.attachmentMime);
                text(statement, 10, e.attachmentName);
                statement.bindLong(11, e.attachmentSize);
                text(statement, 12, e.status);
                text(statement, 13, e.clientMsgId);
                statement.bindLong(14, e.createdAt);
                // deliveredAt and readAt go to integer as they are, so a null time is stored as
                // NULL rather than zero.
                integer(statement, 15, e.deliveredAt);
                integer(statement, 16, e.readAt);
                // SQLite has no boolean type, so flags are stored as 1 and 0. A local-only message
                // that has not failed binds 1 at index 17 and 0 at index 18.
                statement.bindLong(17, e.localOnly ? 1L : 0L);
                statement.bindLong(18, e.failed ? 1L : 0L);
                return;
            }
            case 7: {
                OutboxEntity e = (OutboxEntity) entity;
                text(statement, 1, e.clientMsgId);
                text(statement, 2, e.body);
                text(statement, 3, e.imageUri);
                statement.bindLong(4, e.createdAt);
                statement.bindLong(5, e.attempts);
                statement.bindLong(6, e.threadId);
                text(statement, 7, e.lastError);
                // The entity's own kind field is a text column and has nothing to do with this
                // adapter's kind.
                text(statement, 8, e.kind);
                text(statement, 9, e.mime);
                text(statement, 10, e.originalName);
                integer(statement, 11, e.attachmentId == null ? null : e.attachmentId.longValue());
                text(statement, 12, e.lastErrorMessage);
                return;
            }
            case 8: {
                ProfileEntity e = (ProfileEntity) entity;
                // A profile row keeps its data as one JSON text column, next to its id and update
                // time.
                statement.bindLong(1, e.id);
                text(statement, 2, e.json);
                statement.bindLong(3, e.updatedAt);
                return;
            }
            case 9: {
                ThreadEntity e = (ThreadEntity) entity;
                statement.bindLong(1, e.id);
                statement.bindLong(2, e.unreadForEmployee);
                statement.bindLong(3, e.lastMessageAt);
                text(statement, 4, e.lastMessagePreview);
                text(statement, 5, e.status);
                statement.bindLong(6, e.employeeId);
                return;
            }
            default:
                throw new IllegalStateException("No insert adapter of kind " + kind);
        }
    }

    /**
     * The index is 1-based and matches the placeholder position in the createQuery text.
     */
    private static void text(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    /**
     * A non-null value is unboxed into bindLong; null binds NULL rather than failing on unboxing.
     */
    private static void integer(SQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }
}
