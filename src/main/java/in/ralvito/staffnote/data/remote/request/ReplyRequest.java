/*
 * Reply body: the text and a client message id, both stored unchanged without trimming.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class ReplyRequest {
    @SerializedName("body")          public String body;
    @SerializedName("client_msg_id") public String clientMsgId;

    public ReplyRequest(String body, String clientMsgId) {
        this.body = body;
        this.clientMsgId = clientMsgId;
    }
}
