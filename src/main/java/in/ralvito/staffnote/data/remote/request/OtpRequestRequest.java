package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

/** Requests a one-time code for the given purpose. */
public class OtpRequestRequest extends DeviceFields {
    @SerializedName("company_code") public String companyCode;
    @SerializedName("identifier")   public String identifier;
    /**
     * Not validated; use the PURPOSE_* constants below.
     */
    @SerializedName("purpose")      public String purpose;   // login | account_delete | device_release | password_reset
    /**
     * Overwritten by the constructor, so this default is never what gets sent.
     */
    @SerializedName("channel")      public String channel = "email";
    @SerializedName("mobile_key")   public String mobileKey;

    /** Uses the e-mail channel and no mobile key. */
    public OtpRequestRequest(String companyCode, String identifier, String purpose) {
        // A null channel normalises to "email".
        this(companyCode, identifier, purpose, null, null);
    }

    /** With an explicit channel and an optional mobile key. */
    public OtpRequestRequest(String companyCode, String identifier, String purpose,
                             String channel, String mobileKey) {
        // companyCode and identifier must be non-null; trim() throws on null.
        this.companyCode = companyCode.trim();
        this.identifier  = identifier.trim();
        // Purpose is passed through untrimmed and unchecked.
        this.purpose     = purpose;
        this.channel     = normaliseChannel(channel);
        // Blank or whitespace-only becomes null; otherwise trimmed.
        this.mobileKey   = mobileKey == null || mobileKey.trim().isEmpty() ? null : mobileKey.trim();
    }

    /** Anything other than an explicit "sms" falls back to e-mail. */
    public static String normaliseChannel(String channel) {
        // Trimmed and lower-cased first: " SMS " gives "sms"; null, "" or "whatsapp" give "email".
        return "sms".equals(channel == null ? "" : channel.trim().toLowerCase()) ? "sms" : "email";
    }

    /**
     * These values match the list in the comment on the purpose field.
     */
    public static final String PURPOSE_LOGIN          = "login";
    public static final String PURPOSE_RESET          = "password_reset";
    public static final String PURPOSE_RELEASE        = "device_release";
    public static final String PURPOSE_ACCOUNT_DELETE = "account_delete";
}
