/*
 * Turns server message DTOs and locally composed sends into one row shape, and the sign of the id
 * tells the two apart. fromDto copies server fields, fills a missing body or status with a
 * default, and turns timestamps into epoch milliseconds. The local factories build an optimistic
 * row marked localOnly, with a negative synthetic id drawn from a shared static counter. The small
 * predicates at the end read direction, status, senderType and the id sign, so callers do not
 * compare raw strings.
 */
package in.ralvito.staffnote.data.local.entity;

import in.ralvito.staffnote.data.remote.dto.AttachmentDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;

import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicLong;

import util.DateFormats;

/**
 * A chat message — either server-synced (positive id) or local-only (negative
 * id) for optimistic sends not yet acked.
 */
public class MessageEntity {

    /** Positive = server id; negative = local-only optimistic. */
    public long id;

    public int  threadId;
    public String direction;   // "in" | "out"
    public String senderType;
    public String senderName;
    public String body = "";
    /**
     * Null when there is no attachment, or when the server attachment id is not positive.
     */
    public Integer attachmentId;
    public String attachmentUrl;
    public String attachmentMime;
    public String attachmentName;
    /**
     * Zero for text-only rows; local rows clamp negative sizes to zero.
     */
    public long attachmentSize;
    public String status = "sent";
    public String clientMsgId;
    public long   createdAt;
    public Long deliveredAt;
    public Long readAt;
    /**
     * Set true only by the local factories and false by fromDto, so it marks rows still waiting
     * for a server copy.
     */
    public boolean localOnly;
    public boolean failed;

    /** Magnitude of the last synthetic local id handed out; strictly increasing. */
    private static final AtomicLong LAST_LOCAL_ID = new AtomicLong();

    public static MessageEntity fromDto(MessageDto d) {
        MessageEntity e = new MessageEntity();
        e.id        = d.id;
        e.threadId  = d.threadId;
        e.direction = d.direction;
        e.senderType = d.senderType;
        e.senderName = d.senderName;
        e.body      = d.body != null ? d.body : "";
        if (d.attachment != null) {
            // The JSON id is a primitive int, so a missing id arrives as 0; any id of 0 or less is
            // stored as null rather than as a real id.
            e.attachmentId   = d.attachment.id > 0 ? d.attachment.id : null;
            e.attachmentUrl  = d.attachment.url;
            e.attachmentMime = d.attachment.mime;
            e.attachmentName = d.attachment.originalName;
            e.attachmentSize = d.attachment.sizeBytes;
        }
        e.status      = d.status != null ? d.status : "sent";
        e.clientMsgId = d.clientMsgId;
        // Fall back to the current time when the server timestamp is missing or unparseable.
        long created = DateFormats.parseToMillis(d.createdAt);
        // Any non-positive parse result is treated as absent.
        if (created <= 0L) {
            created = System.currentTimeMillis();
        }
        e.createdAt   = created;
        long delivered = DateFormats.parseToMillis(d.deliveredAt);
        // A non-positive parse result becomes null, so "not delivered yet" stays distinct from a
        // real timestamp; the same rule applies to readAt below.
        e.deliveredAt = delivered > 0L ? Long.valueOf(delivered) : null;
        long read = DateFormats.parseToMillis(d.readAt);
        e.readAt      = read > 0L ? Long.valueOf(read) : null;
        e.localOnly = false;
        e.failed    = false;
        return e;
    }

    /** Local-only optimistic message (text + optional attachment). */
    public static MessageEntity local(String clientMsgId, int threadId,
                                      String body, String attachmentUrl,
                                      String senderName) {
        // Passes null mime and name and a size of 0, so a non-null URL ends up with the default
        // image mime.
        return local(clientMsgId, threadId, body, attachmentUrl, senderName,
                    null, null, 0L);
    }

    /** Local-only optimistic message (text + optional attachment with mime, name and size). */
    public static MessageEntity local(String clientMsgId, int threadId,
                                      String body, String attachmentUrl,
                                      String senderName,
                                      String attachmentMime,
                                      String attachmentName,
                                      long attachmentSizeBytes) {
        MessageEntity e = new MessageEntity();
        DateTimeFormatter formatter = DateFormats.FORMATTER;
        // The counter takes the larger of previous+1 and the current clock, and the result is
        // negated so it never clashes with positive server ids. For example, a previous value of
        // 1000 and a clock of 1000 give 1001, so the id is -1001; a clock of 1500 gives -1500. Two
        // sends in the same millisecond therefore still get distinct, strictly increasing
        // magnitudes.
        e.id        = -LAST_LOCAL_ID.updateAndGet(
                prev -> Math.max(prev + 1, Math.abs(System.currentTimeMillis()))); // synthetic local id
        e.threadId  = threadId;
        // Every local row is fixed as direction "in" and sender "employee", so isOutbound is false
        // for them.
        e.direction = "in";
        e.senderType = "employee";
        e.senderName = senderName;
        e.body      = body;
        e.attachmentUrl  = attachmentUrl;
        String mime = attachmentUrl != null ? attachmentMime : null;
        if (attachmentUrl != null && (mime == null || mime.isEmpty())) {
            mime = "image/*"; // default when no mime is given
        }
        e.attachmentMime = mime;
        e.attachmentName = attachmentName;
        // The size is kept only when there is a URL, and a negative size is clamped to 0.
        e.attachmentSize = attachmentUrl != null ? Math.max(0L, attachmentSizeBytes) : 0L;
        e.status    = "sent";
        e.clientMsgId = clientMsgId;
        e.createdAt = System.currentTimeMillis();
        e.localOnly = true;
        e.failed    = false;
        return e;
    }

    public boolean isOutbound() { return "out".equals(direction); }
    public boolean isRead()     { return "read".equals(status); }
    /**
     * Only positive ids count as server rows; negative local ids and an id of 0 both return false.
     */
    public boolean isServerRow(){ return id > 0; }
    /**
     * Both "broadcast" and "scheduled" sender types count as announcements; the comparison is
     * exact and case-sensitive.
     */
    public boolean isAnnouncement() {
        return "broadcast".equals(senderType) || "scheduled".equals(senderType);
    }
}
