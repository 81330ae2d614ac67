package app.support;

import app.database.tx.l0;

import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.local.entity.OutboxEntity;
import in.ralvito.staffnote.data.local.entity.ThreadEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import q8.l_2;

import s1.s_2;
import s1.u_2;

/**
 * Several unrelated functions sit behind one invoke. Variants 0 to 4 read from the connection
 * passed in. The rest transform their input without touching the database.
 */
public final class MessageQueries implements l_2 {

    // Selects which of the bundled functions invoke() runs.
    public final int variant;

    public MessageQueries(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object input) {
        // Stays null for lookups that find no row.
        Object result = null;
        switch (this.variant) {
            case 0: {
                i2.a_2 connection = (i2.a_2) input;
                // Picks the newest outgoing, server-confirmed message (id > 0) that is not yet
                // read. Returns null when there is none, and reads only the first row.
                i2.c_2 statement = connection.P("SELECT * FROM messages WHERE direction = 'out' AND status <> 'read' AND id > 0 ORDER BY id DESC LIMIT 1");
                try {
                    int idColumn = l0.s(statement, "id");
                    int threadIdColumn = l0.s(statement, "threadId");
                    int directionColumn = l0.s(statement, "direction");
                    int senderTypeColumn = l0.s(statement, "senderType");
                    int senderNameColumn = l0.s(statement, "senderName");
                    int bodyColumn = l0.s(statement, "body");
                    int attachmentIdColumn = l0.s(statement, "attachmentId");
                    int attachmentUrlColumn = l0.s(statement, "attachmentUrl");
                    int attachmentMimeColumn = l0.s(statement, "attachmentMime");
                    int attachmentNameColumn = l0.s(statement, "attachmentName");
                    int attachmentSizeColumn = l0.s(statement, "attachmentSize");
                    int statusColumn = l0.s(statement, "status");
                    int clientMsgIdColumn = l0.s(statement, "clientMsgId");
                    int createdAtColumn = l0.s(statement, "createdAt");
                    int deliveredAtColumn = l0.s(statement, "deliveredAt");
                    int readAtColumn = l0.s(statement, "readAt");
                    int localOnlyColumn = l0.s(statement, "localOnly");
                    int failedColumn = l0.s(statement, "failed");
                    if (statement.E()) {
                        MessageEntity messageEntity = new MessageEntity();
                        messageEntity.id = statement.getLong(idColumn);
                        // Narrowed to int, so ids above 2147483647 would wrap.
                        messageEntity.threadId = (int) statement.getLong(threadIdColumn);
                        if (statement.isNull(directionColumn)) {
                            messageEntity.direction = null;
                        } else {
                            messageEntity.direction = statement.i(directionColumn);
                        }
                        if (statement.isNull(senderTypeColumn)) {
                            messageEntity.senderType = null;
                        } else {
                            messageEntity.senderType = statement.i(senderTypeColumn);
                        }
                        if (statement.isNull(senderNameColumn)) {
                            messageEntity.senderName = null;
                        } else {
                            messageEntity.senderName = statement.i(senderNameColumn);
                        }
                        if (statement.isNull(bodyColumn)) {
                            messageEntity.body = null;
                        } else {
                            messageEntity.body = statement.i(bodyColumn);
                        }
                        if (statement.isNull(attachmentIdColumn)) {
                            messageEntity.attachmentId = null;
                        } else {
                            // Null only when the column is NULL; otherwise the value is narrowed
                            // to int.
                            messageEntity.attachmentId = (int) statement.getLong(attachmentIdColumn);
                        }
                        if (statement.isNull(attachmentUrlColumn)) {
                            messageEntity.attachmentUrl = null;
                        } else {
                            messageEntity.attachmentUrl = statement.i(attachmentUrlColumn);
                        }
                        if (statement.isNull(attachmentMimeColumn)) {
                            messageEntity.attachmentMime = null;
                        } else {
                            messageEntity.attachmentMime = statement.i(attachmentMimeColumn);
                        }
                        if (statement.isNull(attachmentNameColumn)) {
                            messageEntity.attachmentName = null;
                        } else {
                            messageEntity.attachmentName = statement.i(attachmentNameColumn);
                        }
                        // Read without a null check, unlike the nullable columns around it.
                        messageEntity.attachmentSize = statement.getLong(attachmentSizeColumn);
                        if (statement.isNull(statusColumn)) {
                            messageEntity.status = null;
                        } else {
                            messageEntity.status = statement.i(statusColumn);
                        }
                        if (statement.isNull(clientMsgIdColumn)) {
                            messageEntity.clientMsgId = null;
                        } else {
                            messageEntity.clientMsgId = statement.i(clientMsgIdColumn);
                        }
                        messageEntity.createdAt = statement.getLong(createdAtColumn);
                        if (statement.isNull(deliveredAtColumn)) {
                            messageEntity.deliveredAt = null;
                        } else {
                            // Boxed so that an unset time stays null instead of becoming 0.
                            messageEntity.deliveredAt = Long.valueOf(statement.getLong(deliveredAtColumn));
                        }
                        if (statement.isNull(readAtColumn)) {
                            messageEntity.readAt = null;
                        } else {
                            messageEntity.readAt = Long.valueOf(statement.getLong(readAtColumn));
                        }
                        // Any nonzero stored value counts as true, not only 1.
                        messageEntity.localOnly = ((int) statement.getLong(localOnlyColumn)) != 0;
                        messageEntity.failed = ((int) statement.getLong(failedColumn)) != 0;
                        result = messageEntity;
                    }
                } finally {
                    // Runs whether mapping succeeds or throws, so the statement is always closed.
                    statement.close();
                }
                return result;
            }
            case 1: {
                i2.a_2 connection = (i2.a_2) input;
                // Excludes the local placeholder rows, which use negative ids. Id 0 is excluded as
                // well.
                i2.c_2 statement = connection.P("SELECT COUNT(*) FROM messages WHERE id > 0");
                try {
                    // Falls back to 0 when no row comes back.
                    return statement.E() ? Integer.valueOf((int) statement.getLong(0)) : 0;
                } finally {
                    statement.close();
                }
            }
            case 2: {
                i2.a_2 connection = (i2.a_2) input;
                // Picks the oldest outbox entry that has no error message, where NULL and empty
                // text both count as no error. rowid breaks ties between equal createdAt values,
                // so the same entry is picked each time.
                i2.c_2 statement = connection.P("SELECT * FROM outbox WHERE lastErrorMessage IS NULL OR lastErrorMessage = '' ORDER BY createdAt ASC, rowid ASC LIMIT 1");
                try {
                    int clientMsgIdColumn = l0.s(statement, "clientMsgId");
                    int bodyColumn = l0.s(statement, "body");
                    int imageUriColumn = l0.s(statement, "imageUri");
                    int attachmentIdColumn = l0.s(statement, "attachmentId");
                    int kindColumn = l0.s(statement, "kind");
                    int mimeColumn = l0.s(statement, "mime");
                    int originalNameColumn = l0.s(statement, "originalName");
                    int createdAtColumn = l0.s(statement, "createdAt");
                    int attemptsColumn = l0.s(statement, "attempts");
                    int lastErrorColumn = l0.s(statement, "lastError");
                    int lastErrorMessageColumn = l0.s(statement, "lastErrorMessage");
                    int threadIdColumn = l0.s(statement, "threadId");
                    // At most one row. The result stays null when the outbox is empty or every
                    // entry has an error.
                    if (statement.E()) {
                        OutboxEntity outboxEntity = new OutboxEntity();
                        if (statement.isNull(clientMsgIdColumn)) {
                            outboxEntity.clientMsgId = null;
                        } else {
                            outboxEntity.clientMsgId = statement.i(clientMsgIdColumn);
                        }
                        if (statement.isNull(bodyColumn)) {
                            outboxEntity.body = null;
                        } else {
                            outboxEntity.body = statement.i(bodyColumn);
                        }
                        if (statement.isNull(imageUriColumn)) {
                            outboxEntity.imageUri = null;
                        } else {
                            outboxEntity.imageUri = statement.i(imageUriColumn);
                        }
                        if (statement.isNull(attachmentIdColumn)) {
                            outboxEntity.attachmentId = null;
                        } else {
                            outboxEntity.attachmentId = (int) statement.getLong(attachmentIdColumn);
                        }
                        if (statement.isNull(kindColumn)) {
                            outboxEntity.kind = null;
                        } else {
                            outboxEntity.kind = statement.i(kindColumn);
                        }
                        if (statement.isNull(mimeColumn)) {
                            outboxEntity.mime = null;
                        } else {
                            outboxEntity.mime = statement.i(mimeColumn);
                        }
                        if (statement.isNull(originalNameColumn)) {
                            outboxEntity.originalName = null;
                        } else {
                            outboxEntity.originalName = statement.i(originalNameColumn);
                        }
                        outboxEntity.createdAt = statement.getLong(createdAtColumn);
                        outboxEntity.attempts = (int) statement.getLong(attemptsColumn);
                        if (statement.isNull(lastErrorColumn)) {
                            outboxEntity.lastError = null;
                        } else {
                            outboxEntity.lastError = statement.i(lastErrorColumn);
                        }
                        if (statement.isNull(lastErrorMessageColumn)) {
                            outboxEntity.lastErrorMessage = null;
                        } else {
                            outboxEntity.lastErrorMessage = statement.i(lastErrorMessageColumn);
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
                i2.a_2 connection = (i2.a_2) input;
                // Picks the newest entry with a non-empty error message. Because of LIMIT 1 the
                // list holds at most one element despite the loop. It is empty, never null, when
                // nothing matches.
                i2.c_2 statement = connection.P("SELECT * FROM outbox WHERE lastErrorMessage IS NOT NULL AND lastErrorMessage <> '' ORDER BY createdAt DESC LIMIT 1");
                try {
                    int clientMsgIdColumn = l0.s(statement, "clientMsgId");
                    int bodyColumn = l0.s(statement, "body");
                    int imageUriColumn = l0.s(statement, "imageUri");
                    int attachmentIdColumn = l0.s(statement, "attachmentId");
                    int kindColumn = l0.s(statement, "kind");
                    int mimeColumn = l0.s(statement, "mime");
                    int originalNameColumn = l0.s(statement, "originalName");
                    int createdAtColumn = l0.s(statement, "createdAt");
                    int attemptsColumn = l0.s(statement, "attempts");
                    int lastErrorColumn = l0.s(statement, "lastError");
                    int lastErrorMessageColumn = l0.s(statement, "lastErrorMessage");
                    int threadIdColumn = l0.s(statement, "threadId");
                    ArrayList arrayList = new ArrayList();
                    while (statement.E()) {
                        OutboxEntity outboxEntity = new OutboxEntity();
                        if (statement.isNull(clientMsgIdColumn)) {
                            outboxEntity.clientMsgId = null;
                        } else {
                            outboxEntity.clientMsgId = statement.i(clientMsgIdColumn);
                        }
                        if (statement.isNull(bodyColumn)) {
                            outboxEntity.body = null;
                        } else {
                            outboxEntity.body = statement.i(bodyColumn);
                        }
                        if (statement.isNull(imageUriColumn)) {
                            outboxEntity.imageUri = null;
                        } else {
                            outboxEntity.imageUri = statement.i(imageUriColumn);
                        }
                        if (statement.isNull(attachmentIdColumn)) {
                            outboxEntity.attachmentId = null;
                        } else {
                            outboxEntity.attachmentId = (int) statement.getLong(attachmentIdColumn);
                        }
                        if (statement.isNull(kindColumn)) {
                            outboxEntity.kind = null;
                        } else {
                            outboxEntity.kind = statement.i(kindColumn);
                        }
                        if (statement.isNull(mimeColumn)) {
                            outboxEntity.mime = null;
                        } else {
                            outboxEntity.mime = statement.i(mimeColumn);
                        }
                        if (statement.isNull(originalNameColumn)) {
                            outboxEntity.originalName = null;
                        } else {
                            outboxEntity.originalName = statement.i(originalNameColumn);
                        }
                        outboxEntity.createdAt = statement.getLong(createdAtColumn);
                        outboxEntity.attempts = (int) statement.getLong(attemptsColumn);
                        if (statement.isNull(lastErrorColumn)) {
                            outboxEntity.lastError = null;
                        } else {
                            outboxEntity.lastError = statement.i(lastErrorColumn);
                        }
                        if (statement.isNull(lastErrorMessageColumn)) {
                            outboxEntity.lastErrorMessage = null;
                        } else {
                            outboxEntity.lastErrorMessage = statement.i(lastErrorMessageColumn);
                        }
                        outboxEntity.threadId = (int) statement.getLong(threadIdColumn);
                        arrayList.add(outboxEntity);
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            }
            case 4: {
                i2.a_2 connection = (i2.a_2) input;
                // Picks the thread with the highest id; null when the table is empty.
                i2.c_2 statement = connection.P("SELECT * FROM threads ORDER BY id DESC LIMIT 1");
                try {
                    int idColumn = l0.s(statement, "id");
                    int unreadForEmployeeColumn = l0.s(statement, "unreadForEmployee");
                    int lastMessageAtColumn = l0.s(statement, "lastMessageAt");
                    int lastMessagePreviewColumn = l0.s(statement, "lastMessagePreview");
                    int statusColumn = l0.s(statement, "status");
                    int employeeIdColumn = l0.s(statement, "employeeId");
                    if (statement.E()) {
                        ThreadEntity threadEntity = new ThreadEntity();
                        threadEntity.id = (int) statement.getLong(idColumn);
                        threadEntity.unreadForEmployee = (int) statement.getLong(unreadForEmployeeColumn);
                        threadEntity.lastMessageAt = statement.getLong(lastMessageAtColumn);
                        if (statement.isNull(lastMessagePreviewColumn)) {
                            threadEntity.lastMessagePreview = null;
                        } else {
                            threadEntity.lastMessagePreview = statement.i(lastMessagePreviewColumn);
                        }
                        if (statement.isNull(statusColumn)) {
                            threadEntity.status = null;
                        } else {
                            threadEntity.status = statement.i(statusColumn);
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
                p1.c_2 owner = (p1.c_2) input;
                // Only checks the input for null, throwing NullPointerException. The value is
                // otherwise unused, and every call returns a new object.
                owner.getClass();
                return new u1.f_2.a_2();
            }
            case 6: {
                // Returns the first entry's lastErrorMessage, or null for a null or empty list.
                List list = (List) input;
                if (list != null && !list.isEmpty()) {
                    result = ((OutboxEntity) list.get(0)).lastErrorMessage;
                }
                return result;
            }
            case 7: {
                s_2 navBackStackEntry = (s_2) input;
                // A null input throws NullPointerException here, before any field is read.
                navBackStackEntry.getClass();
                // Cases 7 and 8 behave the same: i_2 is returned only when its m.g equals the
                // entry's h.b, otherwise null.
                u_2 candidate = navBackStackEntry.i_2;
                if (candidate != null) {
                    if (candidate.m.g == navBackStackEntry.h.b) {
                        result = candidate;
                    }
                }
                return result;
            }
            case 8: {
                s_2 navBackStackEntry = (s_2) input;
                navBackStackEntry.getClass();
                u_2 candidate = navBackStackEntry.i_2;
                if (candidate != null && candidate.m.g == navBackStackEntry.h.b) {
                    result = candidate;
                }
                return result;
            }
            case 9: {
                s_2 navBackStackEntry = (s_2) input;
                // A null input throws here; otherwise the result is h.b boxed and never null.
                navBackStackEntry.getClass();
                return Integer.valueOf(navBackStackEntry.h.b);
            }
            case 10:
                // True only for null input; any non-null value gives false.
                return Boolean.valueOf(input == null);
            default: {
                // Covers variant 11 and every other unmatched value. Formats "key : value", and a
                // null value prints as "null".
                Map.Entry entry = (Map.Entry) input;
                entry.getClass();
                String key = (String) entry.getKey();
                result = entry.getValue();
                // Arrays are expanded one level through Arrays.toString, e.g. key "ids" with {1,
                // 2} gives "ids : [1, 2]". Arrays nested inside still print as type and hash.
                if (result instanceof Object[]) {
                    String joined = Arrays.toString((Object[]) result);
                    joined.getClass();
                    result = joined;
                }
                return key + " : " + result;
            }
        }
    }
}
