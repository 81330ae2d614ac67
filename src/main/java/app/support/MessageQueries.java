/*
 * Puts twelve small functions behind one Function1, and the variant given at construction picks
 * which one runs. The SQL branches take an open SQLite connection, read from the local messages,
 * outbox or threads tables, and map each row into an entity object. The other branches work on a
 * list, a navigation destination, creation extras, a map entry or any object. Case 3 yields a list
 * that case 6 can reduce to one error message. Calls do not affect each other; the only state is
 * the final variant.
 */
package app.support;

import androidx.lifecycle.viewmodel.CreationExtras;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.util.SQLiteStatementUtil;

import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.local.entity.OutboxEntity;
import in.ralvito.staffnote.data.local.entity.ThreadEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

/**
 * invoke casts its input to the type the chosen variant expects, so an input of the wrong type
 * throws ClassCastException instead of returning a value.
 */
public final class MessageQueries implements Function1 {

    // Selects which of the bundled functions invoke() runs.
    public final int variant;

    public MessageQueries(int variant) {
        this.variant = variant;
    }

    /**
     * Each SQL branch prepares its statement on the given connection and closes it in finally, so
     * the statement is released whether mapping succeeds or throws. The connection itself is left
     * open for the caller.
     */
    @Override
    public final Object invoke(Object input) {
        // result starts as null, so a branch that finds no row or no match returns null.
        Object result = null;
        switch (this.variant) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) input;
                // Picks the newest outbound message that is not yet read, chosen by highest id. id
                // > 0 leaves out negative-id local placeholder rows. A NULL status is also
                // excluded, because NULL <> 'read' is not true.
                SQLiteStatement statement = connection.prepare("SELECT * FROM messages WHERE direction = 'out' AND status <> 'read' AND id > 0 ORDER BY id DESC LIMIT 1");
                try {
                    // All column indices are resolved by name before stepping. If any of these
                    // columns is missing, the call throws here, and the finally still closes the
                    // statement.
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int threadIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "threadId");
                    int directionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "direction");
                    int senderTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "senderType");
                    int senderNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "senderName");
                    int bodyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body");
                    int attachmentIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentId");
                    int attachmentUrlColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentUrl");
                    int attachmentMimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentMime");
                    int attachmentNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentName");
                    int attachmentSizeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentSize");
                    int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                    int clientMsgIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clientMsgId");
                    int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
                    int deliveredAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "deliveredAt");
                    int readAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "readAt");
                    int localOnlyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "localOnly");
                    int failedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "failed");
                    // step() runs once, so at most one row is mapped; an empty result leaves
                    // result null.
                    if (statement.step()) {
                        MessageEntity messageEntity = new MessageEntity();
                        messageEntity.id = statement.getLong(idColumn);
                        // The 64-bit column value is narrowed to int, which keeps only its low 32
                        // bits.
                        messageEntity.threadId = (int) statement.getLong(threadIdColumn);
                        // Each text column is checked with isNull first, so SQL NULL becomes a
                        // Java null.
                        if (statement.isNull(directionColumn)) {
                            messageEntity.direction = null;
                        } else {
                            messageEntity.direction = statement.getText(directionColumn);
                        }
                        if (statement.isNull(senderTypeColumn)) {
                            messageEntity.senderType = null;
                        } else {
                            messageEntity.senderType = statement.getText(senderTypeColumn);
                        }
                        if (statement.isNull(senderNameColumn)) {
                            messageEntity.senderName = null;
                        } else {
                            messageEntity.senderName = statement.getText(senderNameColumn);
                        }
                        if (statement.isNull(bodyColumn)) {
                            messageEntity.body = null;
                        } else {
                            messageEntity.body = statement.getText(bodyColumn);
                        }
                        if (statement.isNull(attachmentIdColumn)) {
                            messageEntity.attachmentId = null;
                        } else {
                            // attachmentId is boxed and nullable, unlike threadId, so a message
                            // with no attachment keeps a null id.
                            messageEntity.attachmentId = (int) statement.getLong(attachmentIdColumn);
                        }
                        if (statement.isNull(attachmentUrlColumn)) {
                            messageEntity.attachmentUrl = null;
                        } else {
                            messageEntity.attachmentUrl = statement.getText(attachmentUrlColumn);
                        }
                        if (statement.isNull(attachmentMimeColumn)) {
                            messageEntity.attachmentMime = null;
                        } else {
                            messageEntity.attachmentMime = statement.getText(attachmentMimeColumn);
                        }
                        if (statement.isNull(attachmentNameColumn)) {
                            messageEntity.attachmentName = null;
                        } else {
                            messageEntity.attachmentName = statement.getText(attachmentNameColumn);
                        }
                        // attachmentSize and createdAt are read without a null check; SQLite
                        // returns NULL as 0 through getLong.
                        messageEntity.attachmentSize = statement.getLong(attachmentSizeColumn);
                        if (statement.isNull(statusColumn)) {
                            messageEntity.status = null;
                        } else {
                            messageEntity.status = statement.getText(statusColumn);
                        }
                        if (statement.isNull(clientMsgIdColumn)) {
                            messageEntity.clientMsgId = null;
                        } else {
                            messageEntity.clientMsgId = statement.getText(clientMsgIdColumn);
                        }
                        messageEntity.createdAt = statement.getLong(createdAtColumn);
                        if (statement.isNull(deliveredAtColumn)) {
                            messageEntity.deliveredAt = null;
                        } else {
                            // deliveredAt and readAt are boxed, so a NULL column stays null
                            // instead of collapsing to 0.
                            messageEntity.deliveredAt = Long.valueOf(statement.getLong(deliveredAtColumn));
                        }
                        if (statement.isNull(readAtColumn)) {
                            messageEntity.readAt = null;
                        } else {
                            messageEntity.readAt = Long.valueOf(statement.getLong(readAtColumn));
                        }
                        // Booleans are stored as integers, and any nonzero value, not just 1, maps
                        // to true.
                        messageEntity.localOnly = ((int) statement.getLong(localOnlyColumn)) != 0;
                        messageEntity.failed = ((int) statement.getLong(failedColumn)) != 0;
                        result = messageEntity;
                    }
                } finally {
                    statement.close();
                }
                return result;
            }
            case 1: {
                SQLiteConnection connection = (SQLiteConnection) input;
                // COUNT(*) always yields exactly one row, so the 0 fallback only covers a step
                // that returns false. The count is narrowed to int.
                SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM messages WHERE id > 0");
                try {
                    return statement.step() ? Integer.valueOf((int) statement.getLong(0)) : 0;
                } finally {
                    statement.close();
                }
            }
            case 2: {
                SQLiteConnection connection = (SQLiteConnection) input;
                // Takes the oldest outbox entry that has no recorded error message; an empty
                // string counts as no error, the same as NULL. Entries with equal createdAt values
                // are ordered by rowid, so ties are picked in a fixed order.
                SQLiteStatement statement = connection.prepare("SELECT * FROM outbox WHERE lastErrorMessage IS NULL OR lastErrorMessage = '' ORDER BY createdAt ASC, rowid ASC LIMIT 1");
                try {
                    int clientMsgIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clientMsgId");
                    int bodyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body");
                    int imageUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "imageUri");
                    int attachmentIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentId");
                    int kindColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "kind");
                    int mimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mime");
                    int originalNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalName");
                    int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
                    int attemptsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attempts");
                    int lastErrorColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastError");
                    int lastErrorMessageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastErrorMessage");
                    int threadIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "threadId");
                    // If the table is empty or every entry carries an error message, no row is
                    // read and the branch returns null.
                    if (statement.step()) {
                        OutboxEntity outboxEntity = new OutboxEntity();
                        // This field-by-field outbox mapping is repeated in case 3, so a change to
                        // the outbox columns has to be made in both places.
                        if (statement.isNull(clientMsgIdColumn)) {
                            outboxEntity.clientMsgId = null;
                        } else {
                            outboxEntity.clientMsgId = statement.getText(clientMsgIdColumn);
                        }
                        if (statement.isNull(bodyColumn)) {
                            outboxEntity.body = null;
                        } else {
                            outboxEntity.body = statement.getText(bodyColumn);
                        }
                        if (statement.isNull(imageUriColumn)) {
                            outboxEntity.imageUri = null;
                        } else {
                            outboxEntity.imageUri = statement.getText(imageUriColumn);
                        }
                        if (statement.isNull(attachmentIdColumn)) {
                            outboxEntity.attachmentId = null;
                        } else {
                            outboxEntity.attachmentId = (int) statement.getLong(attachmentIdColumn);
                        }
                        if (statement.isNull(kindColumn)) {
                            outboxEntity.kind = null;
                        } else {
                            outboxEntity.kind = statement.getText(kindColumn);
                        }
                        if (statement.isNull(mimeColumn)) {
                            outboxEntity.mime = null;
                        } else {
                            outboxEntity.mime = statement.getText(mimeColumn);
                        }
                        if (statement.isNull(originalNameColumn)) {
                            outboxEntity.originalName = null;
                        } else {
                            outboxEntity.originalName = statement.getText(originalNameColumn);
                        }
                        outboxEntity.createdAt = statement.getLong(createdAtColumn);
                        // attempts is read without a null check, so a NULL count becomes 0.
                        outboxEntity.attempts = (int) statement.getLong(attemptsColumn);
                        if (statement.isNull(lastErrorColumn)) {
                            outboxEntity.lastError = null;
                        } else {
                            outboxEntity.lastError = statement.getText(lastErrorColumn);
                        }
                        if (statement.isNull(lastErrorMessageColumn)) {
                            outboxEntity.lastErrorMessage = null;
                        } else {
                            outboxEntity.lastErrorMessage = statement.getText(lastErrorMessageColumn);
                        }
                        outboxEntity.threadId = (int) statement.getLong(threadIdColumn);
                        result = outboxEntity;
                    }
                } finally {
                    statement.close();
                }
                return result;
            }
            case 3: {
                SQLiteConnection connection = (SQLiteConnection) input;
                // Selects entries whose error message is non-empty, newest first. Because of LIMIT
                // 1, the list built by the loop below holds zero or one element.
                SQLiteStatement statement = connection.prepare("SELECT * FROM outbox WHERE lastErrorMessage IS NOT NULL AND lastErrorMessage <> '' ORDER BY createdAt DESC LIMIT 1");
                try {
                    int clientMsgIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clientMsgId");
                    int bodyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body");
                    int imageUriColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "imageUri");
                    int attachmentIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attachmentId");
                    int kindColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "kind");
                    int mimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mime");
                    int originalNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalName");
                    int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createdAt");
                    int attemptsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "attempts");
                    int lastErrorColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastError");
                    int lastErrorMessageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastErrorMessage");
                    int threadIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "threadId");
                    // A list is returned even when no row matches, so callers get an empty list
                    // rather than null.
                    ArrayList arrayList = new ArrayList();
                    while (statement.step()) {
                        // One entity is built per row, using the same mapping as case 2.
                        OutboxEntity outboxEntity = new OutboxEntity();
                        if (statement.isNull(clientMsgIdColumn)) {
                            outboxEntity.clientMsgId = null;
                        } else {
                            outboxEntity.clientMsgId = statement.getText(clientMsgIdColumn);
                        }
                        if (statement.isNull(bodyColumn)) {
                            outboxEntity.body = null;
                        } else {
                            outboxEntity.body = statement.getText(bodyColumn);
                        }
                        if (statement.isNull(imageUriColumn)) {
                            outboxEntity.imageUri = null;
                        } else {
                            outboxEntity.imageUri = statement.getText(imageUriColumn);
                        }
                        if (statement.isNull(attachmentIdColumn)) {
                            outboxEntity.attachmentId = null;
                        } else {
                            outboxEntity.attachmentId = (int) statement.getLong(attachmentIdColumn);
                        }
                        if (statement.isNull(kindColumn)) {
                            outboxEntity.kind = null;
                        } else {
                            outboxEntity.kind = statement.getText(kindColumn);
                        }
                        if (statement.isNull(mimeColumn)) {
                            outboxEntity.mime = null;
                        } else {
                            outboxEntity.mime = statement.getText(mimeColumn);
                        }
                        if (statement.isNull(originalNameColumn)) {
                            outboxEntity.originalName = null;
                        } else {
                            outboxEntity.originalName = statement.getText(originalNameColumn);
                        }
                        outboxEntity.createdAt = statement.getLong(createdAtColumn);
                        outboxEntity.attempts = (int) statement.getLong(attemptsColumn);
                        if (statement.isNull(lastErrorColumn)) {
                            outboxEntity.lastError = null;
                        } else {
                            outboxEntity.lastError = statement.getText(lastErrorColumn);
                        }
                        if (statement.isNull(lastErrorMessageColumn)) {
                            outboxEntity.lastErrorMessage = null;
                        } else {
                            outboxEntity.lastErrorMessage = statement.getText(lastErrorMessageColumn);
                        }
                        outboxEntity.threadId = (int) statement.getLong(threadIdColumn);
                        arrayList.add(outboxEntity);
                    }
                    // Returning inside try still runs the finally, so the statement is closed
                    // before the caller receives the list.
                    return arrayList;
                } finally {
                    statement.close();
                }
            }
            case 4: {
                SQLiteConnection connection = (SQLiteConnection) input;
                // Returns the thread with the highest id, or null if the threads table is empty.
                SQLiteStatement statement = connection.prepare("SELECT * FROM threads ORDER BY id DESC LIMIT 1");
                try {
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int unreadForEmployeeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unreadForEmployee");
                    int lastMessageAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastMessageAt");
                    int lastMessagePreviewColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastMessagePreview");
                    int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                    int employeeIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "employeeId");
                    if (statement.step()) {
                        ThreadEntity threadEntity = new ThreadEntity();
                        // id, unreadForEmployee and employeeId are read as ints and lastMessageAt
                        // as a long, all without null checks, so NULL in any of them reads as 0.
                        threadEntity.id = (int) statement.getLong(idColumn);
                        threadEntity.unreadForEmployee = (int) statement.getLong(unreadForEmployeeColumn);
                        threadEntity.lastMessageAt = statement.getLong(lastMessageAtColumn);
                        if (statement.isNull(lastMessagePreviewColumn)) {
                            threadEntity.lastMessagePreview = null;
                        } else {
                            threadEntity.lastMessagePreview = statement.getText(lastMessagePreviewColumn);
                        }
                        if (statement.isNull(statusColumn)) {
                            threadEntity.status = null;
                        } else {
                            threadEntity.status = statement.getText(statusColumn);
                        }
                        threadEntity.employeeId = (int) statement.getLong(employeeIdColumn);
                        result = threadEntity;
                    }
                } finally {
                    statement.close();
                }
                return result;
            }
            case 5: {
                // getClass() here only forces a NullPointerException on a null input; the extras
                // themselves are never read.
                CreationExtras owner = (CreationExtras) input;
                owner.getClass();
                // A fresh instance is built on every call, and nothing is cached.
                return new u1.f_2.a_2();
            }
            case 6: {
                // Takes a list such as the one case 3 returns. A null or empty list gives null;
                // otherwise the result is the first entry's lastErrorMessage, which case 3's
                // filter makes non-empty.
                List list = (List) input;
                if (list != null && !list.isEmpty()) {
                    result = ((OutboxEntity) list.get(0)).lastErrorMessage;
                }
                return result;
            }
            case 7: {
                // Returns the parent graph only when this destination is that graph's start
                // destination. For example, a parent with start id 5 and a destination with id 5
                // gives the parent. A destination with id 7 gives null, and so does a destination
                // with no parent.
                NavDestination navBackStackEntry = (NavDestination) input;
                navBackStackEntry.getClass();
                NavGraph candidate = navBackStackEntry.getParent();
                if (candidate != null) {
                    if (candidate.getStartDestinationId() == navBackStackEntry.getId()) {
                        result = candidate;
                    }
                }
                return result;
            }
            case 8: {
                // The same test as case 7, written as a single condition, with the same results.
                NavDestination navBackStackEntry = (NavDestination) input;
                navBackStackEntry.getClass();
                NavGraph candidate = navBackStackEntry.getParent();
                if (candidate != null && candidate.getStartDestinationId() == navBackStackEntry.getId()) {
                    result = candidate;
                }
                return result;
            }
            case 9: {
                NavDestination navBackStackEntry = (NavDestination) input;
                // Boxes the destination's id; a null destination throws at getClass().
                navBackStackEntry.getClass();
                return Integer.valueOf(navBackStackEntry.getId());
            }
            case 10:
                // Returns true only for a null input; any non-null object, including an empty
                // string or list, gives false.
                return Boolean.valueOf(input == null);
            default: {
                // Any variant not matched above comes here, including negative values. The entry
                // is formatted as "key : value", and a key that is not a String throws
                // ClassCastException.
                Map.Entry entry = (Map.Entry) input;
                entry.getClass();
                String key = (String) entry.getKey();
                result = entry.getValue();
                // An Object array is expanded with Arrays.toString, because its own toString shows
                // only its type and hash. For example, key "ids" with value {1, 2} gives "ids :
                // [1, 2]". Primitive arrays are not Object[], so they are not expanded.
                if (result instanceof Object[]) {
                    String joined = Arrays.toString((Object[]) result);
                    joined.getClass();
                    result = joined;
                }
                // A null value is joined as the text "null", for example "name : null".
                return key + " : " + result;
            }
        }
    }
}
