package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

/** Reports a message. A blank reason is sent as null. */
public class ReportMessageRequest {
    @SerializedName("reason") public String reason;

    public ReportMessageRequest(String reason) {
        // Whitespace-only becomes null; otherwise the trimmed text is sent.
        this.reason = reason == null || reason.trim().isEmpty() ? null : reason.trim();
    }
}
