/*
 * Gson-bound console thread view. The null-safe accessors let callers iterate messages, notes and
 * receipts without checking for missing arrays.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * Console-side thread detail: thread, employee, messages, notes and receipts.
 */
public class ConsoleThreadDetailDto {

    @SerializedName("thread")   public ConsoleThreadDto thread;
    @SerializedName("employee") public ProfileDto employee;
    @SerializedName("messages") public List<MessageDto> messages;
    @SerializedName("notes")    public List<NoteDto> notes;
    /** Per-message receipt rows. */
    @SerializedName("receipts") public List<Receipt> receipts;
    /**
     * A primitive, so it reads as false when the server leaves it out.
     */
    @SerializedName("more_after") public boolean moreAfter;

    /**
     * Returns the stored list itself when it is present, so changes to the result reach this
     * object. Otherwise it returns the immutable shared empty list; the same holds for the two
     * accessors below.
     */
    public List<MessageDto> messagesOrEmpty() {
        return messages != null ? messages : Collections.emptyList();
    }

    public List<NoteDto> notesOrEmpty() {
        return notes != null ? notes : Collections.emptyList();
    }

    public List<Receipt> receiptsOrEmpty() {
        return receipts != null ? receipts : Collections.emptyList();
    }

    public static class Receipt {
        @SerializedName("id")           public long id;
        @SerializedName("status")       public String status;
        @SerializedName("delivered_at") public String deliveredAt;
        @SerializedName("read_at")      public String readAt;
    }
}
