package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * OTP delivery status, so the UI can render sending / sent / failed /
 * verified states.
 */
public class OtpStatusDto {
    /**
     * Lower-case values, matching what statusOrPending() returns.
     */
    public static final String STATUS_PENDING   = "pending";
    public static final String STATUS_SENT      = "sent";
    public static final String STATUS_FAILED    = "failed";
    public static final String STATUS_VERIFIED  = "verified";
    public static final String STATUS_EXPIRED   = "expired";
    public static final String STATUS_CANCELLED = "cancelled";

    @SerializedName("request_id")  public long   requestId;
    @SerializedName("status")      public String status;
    @SerializedName("error")       public String error;
    @SerializedName("sent_at")     public String sentAt;
    @SerializedName("expires_at")  public String expiresAt;
    @SerializedName("server_time") public String serverTime;

    /** Normalised status — never blank. */
    public String statusOrPending() {
        // Null or blank reads as pending; otherwise trimmed and lower-cased, e.g. " SENT " gives
        // "sent", so the is* checks ignore case.
        return status == null || status.trim().isEmpty() ? STATUS_PENDING : status.trim().toLowerCase();
    }

    /** True when the OTP has been sent and is awaiting verification. */
    public boolean isSent() { return STATUS_SENT.equals(statusOrPending()); }

    /** True while the OTP is still pending. */
    public boolean isPending() { return STATUS_PENDING.equals(statusOrPending()); }

    /** True after a failure. */
    public boolean isFailed() { return STATUS_FAILED.equals(statusOrPending()); }

    /** True once the OTP has reached any terminal state (verified/expired/cancelled). */
    public boolean isOver() {
        String s = statusOrPending();
        // Failed is not counted here, so isOver() stays false after a failure; pending and sent
        // are not terminal either.
        return STATUS_VERIFIED.equals(s)
            || STATUS_EXPIRED.equals(s)
            || STATUS_CANCELLED.equals(s);
    }
}
