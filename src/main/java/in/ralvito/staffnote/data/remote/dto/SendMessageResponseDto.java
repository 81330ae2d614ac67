/*
 * Result of sending a message: the stored message, a duplicate flag and any automatic replies.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendMessageResponseDto {
    @SerializedName("message")       public MessageDto message;
    @SerializedName("duplicate")     public boolean duplicate;
    @SerializedName("auto_replies")  public List<MessageDto> autoReplies;
}
