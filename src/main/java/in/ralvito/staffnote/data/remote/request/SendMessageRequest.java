/*
 * Message send body with text, a client message id, an optional attachment id and an optional
 * queued time in seconds. The three-argument constructor delegates with no queued time.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class SendMessageRequest {
    @SerializedName("body")          public String body;
    @SerializedName("client_msg_id") public String clientMsgId;
    @SerializedName("attachment_id") public Integer attachmentId;
    /**
     * Boxed types let attachmentId and queuedSeconds stay null instead of defaulting to 0.
     */
    @SerializedName("queued_seconds") public Long queuedSeconds;

    public SendMessageRequest(String body, String clientMsgId, Integer attachmentId) {
        this(body, clientMsgId, attachmentId, null);
    }

    public SendMessageRequest(String body, String clientMsgId, Integer attachmentId, Long queuedSeconds) {
        this.body = body;
        this.clientMsgId = clientMsgId;
        this.attachmentId = attachmentId;
        this.queuedSeconds = queuedSeconds;
    }
}
