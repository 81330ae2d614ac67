package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Response to an OTP request. The OTP may go by email or SMS. The client uses
 * this object to store the request id and to render the correct destination
 * hint and resend timer.
 */
public class OtpRequestResponseDto {
    @SerializedName("request_id")          public long   requestId;
    @SerializedName("otp_id")              public int    otpId;
    @SerializedName("status")              public String status;
    @SerializedName("channel")             public String channel;
    @SerializedName("masked_email")        public String maskedEmail;
    @SerializedName("masked_mobile")       public String maskedMobile;
    @SerializedName("expires_at")          public String expiresAt;
    @SerializedName("resend_after")        public int    resendAfter;
    @SerializedName("message")             public String message;
    @SerializedName("sent")                public boolean sent;

    /** Normalised channel, defaulting to email when the server omits it. */
    public String channelOrEmail() {
        // Any value other than "sms" after trimming and lower-casing, including null, yields
        // "email".
        String value = channel == null ? "" : channel.trim().toLowerCase();
        return "sms".equals(value) ? "sms" : "email";
    }

    /** True when the response represents an SMS OTP. */
    public boolean isSms() {
        return "sms".equals(channelOrEmail());
    }

    /** Returns the masked destination for the active channel. */
    public String maskedDestination() {
        // Uses only the field for the active channel; a null there gives "" rather than the other
        // channel's value.
        return isSms() ? (maskedMobile == null ? "" : maskedMobile)
                       : (maskedEmail  == null ? "" : maskedEmail);
    }

    /** Never zero — defaults to 60s when the server omits the field. */
    public int resendAfterOrDefault() {
        // Zero or negative values become 60 seconds; a primitive int cannot tell a missing field
        // from zero.
        return resendAfter > 0 ? resendAfter : 60;
    }
}
