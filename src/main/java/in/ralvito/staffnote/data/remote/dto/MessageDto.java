/*
 * Holds one server message as Gson parses it from snake_case JSON, with helpers that read its
 * direction, sender type and attachment. Each helper compares fixed strings, so a null or
 * differently cased value yields false.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Server message shape.
 */
public class MessageDto {
    @SerializedName("id")             public long id;
    @SerializedName("thread_id")      public int threadId;
    @SerializedName("direction")      public String direction;     // 'out' for outbound
    @SerializedName("sender_type")    public String senderType;    // e.g. 'broadcast', 'scheduled'
    /**
     * Boxed, so an absent sender id stays null instead of defaulting to zero.
     */
    @SerializedName("sender_id")      public Integer senderId;
    @SerializedName("sender_name")    public String senderName;
    @SerializedName("body")           public String body;
    @SerializedName("attachment")     public AttachmentDto attachment;
    @SerializedName("flagged")        public boolean flagged;
    @SerializedName("meta")           public Map<String, Object> meta;
    @SerializedName("status")         public String status;
    @SerializedName("delivered_at")   public String deliveredAt;
    @SerializedName("read_at")        public String readAt;
    @SerializedName("client_msg_id")  public String clientMsgId;
    @SerializedName("created_at")     public String createdAt;

    /**
     * Only the exact lowercase "out" counts, so null or "OUT" reads as not outbound.
     */
    public boolean isOutbound() { return "out".equals(direction); }

    public boolean isAnnouncement() {
        // Broadcasts and scheduled broadcasts both count as announcements.
        return "broadcast".equals(senderType) || "scheduled".equals(senderType);
    }

    public boolean hasAttachment() {
        // A whitespace-only url still passes, because only null and empty are rejected.
        return attachment != null && attachment.url != null && !attachment.url.isEmpty();
    }
}
