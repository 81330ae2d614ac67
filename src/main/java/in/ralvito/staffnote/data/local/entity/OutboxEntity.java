/*
 * Builds rows queued for upload through three chained create overloads. The shorter overloads fill
 * in null kind, mime and name, and the current time. The longest overload is the only one that
 * fills the row, and it always starts attempts at 0.
 */
package in.ralvito.staffnote.data.local.entity;

import java.time.format.DateTimeFormatter;

import util.DateFormats;

/** A message queued for upload. */
public class OutboxEntity {

    /**
     * The "" default applies only to rows built with the no-arg constructor; create stores
     * whatever id it is given, including null.
     */
    public String clientMsgId = "";

    public String body = "";
    public String imageUri;
    public long   createdAt;
    /**
     * Set to 0 by create; nothing in these factories increments it.
     */
    public int    attempts;
    public int    threadId;
    public String lastError;

    public String kind;
    public String mime;
    public String originalName;
    public Integer attachmentId;
    public String lastErrorMessage;

    public static OutboxEntity create(String clientMsgId,
                                      String body,
                                      String imageUri,
                                      int threadId) {
        // A text-only convenience that leaves the attachment metadata null.
        return create(clientMsgId, body, imageUri, threadId, null, null, null);
    }

    public static OutboxEntity create(String clientMsgId,
                                      String body,
                                      String imageUri,
                                      int threadId,
                                      String kind,
                                      String mime,
                                      String originalName) {
        DateTimeFormatter formatter = DateFormats.FORMATTER;
        // Passes the current time, which the last overload keeps as is because it is positive.
        return create(clientMsgId, body, imageUri, threadId,
                      kind, mime, originalName, System.currentTimeMillis());
    }

    /** Builds a row with the given createdAt; a non-positive value means now. */
    public static OutboxEntity create(String clientMsgId,
                                      String body,
                                      String imageUri,
                                      int threadId,
                                      String kind,
                                      String mime,
                                      String originalName,
                                      long createdAt) {
        OutboxEntity o = new OutboxEntity();
        o.clientMsgId   = clientMsgId;
        o.body          = body;
        o.imageUri      = imageUri;
        // A createdAt of 0 or less, for example an unset caller value, is replaced with the
        // current clock time.
        if (createdAt <= 0L) {
            DateTimeFormatter formatter = DateFormats.FORMATTER;
            createdAt = System.currentTimeMillis();
        }
        o.createdAt     = createdAt;
        o.attempts      = 0;
        o.threadId      = threadId;
        // Only persist kind/mime/originalName when there IS an attachment;
        // text-only rows leave the columns null.
        o.kind          = (imageUri != null) ? kind : null;
        o.mime          = (imageUri != null) ? mime : null;
        o.originalName  = (imageUri != null) ? originalName : null;
        return o;
    }
}
