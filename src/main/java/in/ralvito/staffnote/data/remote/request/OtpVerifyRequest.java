/*
 * Body for verifying a one-time code. Both constructors trim the text fields, leave the new
 * password untrimmed, and normalise the channel through OtpRequestRequest.normaliseChannel.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

/** Verifies a one-time code; may also carry a new password. */
public class OtpVerifyRequest extends DeviceFields {
    @SerializedName("company_code")  public String companyCode;
    @SerializedName("identifier")    public String identifier;
    @SerializedName("code")          public String code;
    /**
     * No constructor sets purpose, so it stays "login" unless a caller assigns it afterwards.
     */
    @SerializedName("purpose")       public String purpose = "login";
    @SerializedName("channel")       public String channel = "email";
    @SerializedName("new_password")  public String newPassword;

    /** Uses the e-mail channel. */
    public OtpVerifyRequest(String companyCode, String identifier, String code, String newPassword) {
        this(companyCode, identifier, code, newPassword, null);
    }

    /** Channel-aware variant. */
    public OtpVerifyRequest(String companyCode, String identifier, String code,
                            String newPassword, String channel) {
        this.companyCode  = companyCode.trim();
        this.identifier   = identifier.trim();
        this.code         = code.trim();
        // An empty new password becomes null, so a plain verification carries no password. A
        // whitespace-only password is kept.
        this.newPassword  = newPassword == null || newPassword.isEmpty() ? null : newPassword;
        // For example, null gives "email", " SMS " gives "sms", and any other value gives "email".
        this.channel      = OtpRequestRequest.normaliseChannel(channel);
    }
}
