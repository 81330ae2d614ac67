package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

import java.util.Collections;
import java.util.List;

/**
 * Console-side thread detail: thread, employee, messages, notes and receipts.
 */
public class ConsoleThreadDetailDto {

    @b_2("thread")   public ConsoleThreadDto thread;
    @b_2("employee") public ProfileDto employee;
    @b_2("messages") public List<MessageDto> messages;
    @b_2("notes")    public List<NoteDto> notes;
    /** Per-message receipt rows. */
    @b_2("receipts") public List<Receipt> receipts;
    @b_2("more_after") public boolean moreAfter;

    /**
     * When the field is missing, these return an immutable empty list. Callers must not add to the
     * result.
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
        @b_2("id")           public long id;
        @b_2("status")       public String status;
        @b_2("delivered_at") public String deliveredAt;
        @b_2("read_at")      public String readAt;
    }
}
