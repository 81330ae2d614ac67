package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

public class ThreadDto {
    @b_2("id")                    public int id;
    @b_2("company_id")            public int companyId;
    @b_2("employee_id")           public int employeeId;
    @b_2("status")                public String status;
    @b_2("unread_for_employee")   public int unreadForEmployee;
    /**
     * Boxed, so it can hold null, unlike the primitive int fields, which default to 0.
     */
    @b_2("last_message_id")       public Long lastMessageId;
    @b_2("last_message_at")       public String lastMessageAt;
    @b_2("last_message_preview")  public String lastMessagePreview;
    @b_2("last_human_reply_at")   public String lastHumanReplyAt;
}
