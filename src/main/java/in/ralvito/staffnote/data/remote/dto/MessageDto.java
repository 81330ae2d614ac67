package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

import java.util.Map;

/**
 * Server message shape.
 */
public class MessageDto {
    @b_2("id")             public long id;
    @b_2("thread_id")      public int threadId;
    @b_2("direction")      public String direction;     // 'out' for outbound
    @b_2("sender_type")    public String senderType;    // e.g. 'broadcast', 'scheduled'
    /**
     * Boxed, so it can hold null, unlike the primitive id fields.
     */
    @b_2("sender_id")      public Integer senderId;
    @b_2("sender_name")    public String senderName;
    @b_2("body")           public String body;
    @b_2("attachment")     public AttachmentDto attachment;
    @b_2("flagged")        public boolean flagged;
    @b_2("meta")           public Map<String, Object> meta;
    @b_2("status")         public String status;
    @b_2("delivered_at")   public String deliveredAt;
    @b_2("read_at")        public String readAt;
    @b_2("client_msg_id")  public String clientMsgId;
    @b_2("created_at")     public String createdAt;

    /**
     * Exact, case-sensitive match on "out"; a null direction counts as not outbound.
     */
    public boolean isOutbound() { return "out".equals(direction); }

    public boolean isAnnouncement() {
        // Broadcasts and scheduled broadcasts both count as announcements.
        return "broadcast".equals(senderType) || "scheduled".equals(senderType);
    }

    /**
     * A null or empty url means no attachment, even when the attachment object itself is present.
     */
    public boolean hasAttachment() {
        return attachment != null && attachment.url != null && !attachment.url.isEmpty();
    }
}
