package in.ralvito.staffnote.ui.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.ralvito.staffnote.data.local.entity.MessageEntity;
import util.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * A single row of the chat timeline: a message or a day separator.
 */
public final class ChatItem {

    /** Day-separator row; {@code messageId} and {@code createdAt} carry the start of the day. */
    public static final int TYPE_DATE = 0;
    public static final int TYPE_OUTGOING = 1;
    public static final int TYPE_INCOMING = 2;
    public static final int TYPE_SYSTEM = 3;
    public static final int TYPE_SCHEDULED = 4;
    public static final int TYPE_FOOTER_SPACE = 5;

    /** Row key: {@code c:<clientMsgId>}, {@code m:<id>} or {@code d:<day>}. */
    public final String key;
    public final int type;
    /** Message id; the day start for {@link #TYPE_DATE} rows. */
    public final long messageId;
    /** Client message id; the key base when present. */
    @Nullable public final String clientMsgId;
    @Nullable public final String direction;
    @Nullable public final String senderType;
    @Nullable public final String senderName;

    /** {@code body} ("" when null). */
    @NonNull public final String body;
    @Nullable public final String attachmentUrl;
    @Nullable public final String attachmentMime;
    @Nullable public final String attachmentName;
    /** Never negative. */
    public final long attachmentSize;

    /** Delivery status; "sent" when null. */
    @NonNull public final String status;

    /** Epoch millis; for {@link #TYPE_DATE} rows this is the instant the day begins. */
    public final long createdAt;
    public final boolean localOnly;
    public final boolean failed;
    /** True when the entity direction is {@code in}. */
    public final boolean incoming;
    public final boolean deleted;
    /** True when this is the last row in a consecutive same-author block. */
    public final boolean lastInGroup;
    /** Attachment id, 0 when absent. */
    public final long attachmentId;

    /**
     * Shorter constructor for rows without client id, direction or attachment.
     */
    public ChatItem(int type, String key, long messageId, String senderType, String senderName,
                    String body, String status, long createdAt, boolean deleted) {
        // Leaves clientMsgId, direction and the attachment fields null. localOnly, failed and
        // incoming are false, lastInGroup is true and attachmentId is 0. Date rows are built
        // through this constructor.
        this(type, key, messageId, null, null, senderType, senderName, body, null, null, null, 0,
                status, createdAt, false, false, false, deleted, true, 0);
    }

    public ChatItem(int type, @NonNull String key, long messageId,
            @Nullable String clientMsgId, @Nullable String direction,
            @Nullable String senderType, @Nullable String senderName,
            @Nullable String body,
            @Nullable String attachmentUrl, @Nullable String attachmentMime,
            @Nullable String attachmentName, long attachmentSize,
            @Nullable String status, long createdAt,
            boolean localOnly, boolean failed, boolean incoming, boolean deleted,
            boolean lastInGroup, long attachmentId) {
        this.type = type;
        this.key = key;
        this.messageId = messageId;
        this.clientMsgId = clientMsgId;
        this.direction = direction;
        this.senderType = senderType;
        this.senderName = senderName;
        this.body = body != null ? body : "";
        this.attachmentUrl = attachmentUrl;
        this.attachmentMime = attachmentMime;
        this.attachmentName = attachmentName;
        this.attachmentSize = Math.max(0L, attachmentSize);
        this.status = status != null ? status : "sent";
        this.createdAt = createdAt;
        this.localOnly = localOnly;
        this.failed = failed;
        this.incoming = incoming;
        this.deleted = deleted;
        this.lastInGroup = lastInGroup;
        this.attachmentId = attachmentId;
    }

    public static ChatItem fromEntity(MessageEntity entity) {
        // Prefer the client message id as the row key
        long messageId = entity.id;
        String clientMsgId = entity.clientMsgId;
        // An empty client id also falls back. clientMsgId "abc" gives "c:abc", while an empty one
        // with id 42 gives "m:42".
        String key = clientMsgId != null && !clientMsgId.isEmpty()
                ? "c:" + clientMsgId : "m:" + messageId;
        // A null direction, or any value other than "in", counts as outgoing.
        boolean isIncoming = entity.direction != null && "in".equals(entity.direction);
        int type = typeOf(entity.senderType, isIncoming);
        // deleted is always false and lastInGroup true here. withDateSeparators recomputes the
        // group flag.
        return new ChatItem(type, key, messageId,
                entity.clientMsgId, entity.direction, entity.senderType, entity.senderName, entity.body,
                entity.attachmentUrl, entity.attachmentMime, entity.attachmentName, entity.attachmentSize,
                entity.status, entity.createdAt, entity.localOnly, entity.failed, isIncoming, false, true,
                entity.attachmentId != null ? entity.attachmentId : 0L);
    }

    /**
     * Maps a sender type and direction to a row type.
     *
     * @param senderType Sender type of the message.
     * @param incoming   True for an incoming message.
     * @return TYPE_*.
     */
    public static int typeOf(@Nullable String senderType, boolean incoming) {
        // Broadcast and scheduled take priority over direction, so an incoming broadcast is still
        // TYPE_SCHEDULED.
        if ("broadcast".equals(senderType) || "scheduled".equals(senderType)) {
            return TYPE_SCHEDULED;
        }
        if ("system".equals(senderType)) return TYPE_SYSTEM;
        // Any other sender type → alignment by direction
        return incoming ? TYPE_INCOMING : TYPE_OUTGOING;
    }

    /**
     * Strips a URL query string for content comparison.
     *
     * @param url Possibly-null URL.
     * @return URL without the "?..." suffix.
     */
    @Nullable
    public static String stripQuery(@Nullable String url) {
        if (url == null) return null;
        // Example: "a.jpg?sig=1" becomes "a.jpg". A "?" at index 0 yields an empty string.
        int i = url.indexOf('?');
        return i < 0 ? url : url.substring(0, i);
    }

    /**
     * Sorts a copy of the rows newest first, marks the last row of each
     * same-sender group and adds a {@link #TYPE_DATE} row after the last row
     * of each day.
     *
     * @param items Rows to arrange; left unchanged.
     * @return Sorted rows with date rows.
     */
    @NonNull
    public static ArrayList<ChatItem> withDateSeparators(
            @NonNull ArrayList<ChatItem> items) {
        ArrayList<ChatItem> sortedItems = new ArrayList<>(items);
        // Sorting newest first makes each following row older or equal in time, so the gap checked
        // below is never negative.
        Collections.sort(sortedItems, new ChatItemComparator(0));
        ArrayList<ChatItem> rich = new ArrayList<>(sortedItems.size() + 8);
        for (int i = 0; i < sortedItems.size(); i++) {
            ChatItem it = sortedItems.get(i);
            boolean last = true;
            if (i != sortedItems.size() - 1) {  // has next
                ChatItem nxt = sortedItems.get(i + 1);
                // Rows group only when both are incoming or both are outgoing, with the same
                // sender name, under five minutes apart and on the same day. For example, a gap of
                // 300000 ms ends the group, while 299999 ms keeps it.
                last = !(it.type == nxt.type  // same type
                        && (it.type == TYPE_INCOMING || it.type == TYPE_OUTGOING)
                        && Objects.equals(it.senderName, nxt.senderName)
                        && it.createdAt - nxt.createdAt < 5L * 60 * 1000
                        && DateFormatter.isSameDay(it.createdAt, nxt.createdAt));
            }
            // A copy is made only when the flag changes, so unchanged rows keep their instance.
            if (last != it.lastInGroup) it = new ChatItem(
                    it.type, it.key, it.messageId,
                    it.clientMsgId, it.direction, it.senderType, it.senderName, it.body,
                    it.attachmentUrl, it.attachmentMime, it.attachmentName, it.attachmentSize,
                    it.status, it.createdAt, it.localOnly, it.failed, it.incoming, it.deleted,
                    last, it.attachmentId);
            long createdAt = it.createdAt;
            rich.add(it);
            // Last row overall or last row of its day
            if (i == sortedItems.size() - 1
                    || !DateFormatter.isSameDay(createdAt, sortedItems.get(i + 1).createdAt)) {
                // Because rows run newest first, each date row lands after the oldest row of its
                // day.
                long day = DateFormatter.startOfDay(0, createdAt);
                // Day separator
                rich.add(new ChatItem(TYPE_DATE, "d:" + day, day,
                        null, null, null, null, day, false));
            }
        }
        return rich;
    }

    /** True when the row carries an attachment. */
    public boolean hasAttachment() {
        return attachmentUrl != null && !attachmentUrl.isEmpty();
    }

    /** True when the attachment is an image or has no MIME type. */
    public boolean isImage() {
        return hasAttachment() && (attachmentMime == null || attachmentMime.isEmpty()
                || attachmentMime.startsWith("image/"));
    }

    /** True when the message carries a video attachment. */
    public boolean isVideo() {
        return hasAttachment() && attachmentMime != null && attachmentMime.startsWith("video/");
    }

    /**
     * True for an outgoing message row that is not local-only, has a server
     * id and is not yet read.
     */
    public boolean canMarkRead() {
        // The type checks are needed because date rows carry a positive day start in messageId.
        return type != TYPE_DATE && type != TYPE_FOOTER_SPACE && !incoming
                && !localOnly && messageId > 0 && !"read".equals(status);
    }

    /**
     * True when both rows show the same content (attachment URLs compared
     * without their query string).
     */
    public boolean sameContentAs(@NonNull ChatItem o) {
        // key, clientMsgId, direction, senderType, deleted and attachmentId are ignored. An
        // attachment URL that differs only in its query counts as unchanged.
        return type == o.type && messageId == o.messageId
                && Objects.equals(body, o.body)
                && Objects.equals(stripQuery(attachmentUrl), stripQuery(o.attachmentUrl))
                && Objects.equals(attachmentMime, o.attachmentMime)
                && Objects.equals(attachmentName, o.attachmentName)
                && attachmentSize == o.attachmentSize
                && Objects.equals(status, o.status)
                && lastInGroup == o.lastInGroup
                && Objects.equals(senderName, o.senderName)
                && createdAt == o.createdAt
                && localOnly == o.localOnly
                && failed == o.failed
                && incoming == o.incoming;
    }
}
