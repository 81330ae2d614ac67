package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

import java.util.List;

/**
 * No defaults are applied: message and autoReplies may be left null.
 */
public class SendMessageResponseDto {
    @b_2("message")       public MessageDto message;
    @b_2("duplicate")     public boolean duplicate;
    @b_2("auto_replies")  public List<MessageDto> autoReplies;
}
