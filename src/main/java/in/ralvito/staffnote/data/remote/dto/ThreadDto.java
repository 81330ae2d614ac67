/*
 * One conversation thread as Gson parses it, with its company, employee, employee-side unread
 * count and a summary of the latest message.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

public class ThreadDto {
    @SerializedName("id")                    public int id;
    @SerializedName("company_id")            public int companyId;
    @SerializedName("employee_id")           public int employeeId;
    @SerializedName("status")                public String status;
    @SerializedName("unread_for_employee")   public int unreadForEmployee;
    /**
     * Boxed, so an absent value stays null instead of defaulting to zero.
     */
    @SerializedName("last_message_id")       public Long lastMessageId;
    @SerializedName("last_message_at")       public String lastMessageAt;
    @SerializedName("last_message_preview")  public String lastMessagePreview;
    @SerializedName("last_human_reply_at")   public String lastHumanReplyAt;
}
