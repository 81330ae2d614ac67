package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/**
 * Response to an OTP request. The OTP may go by email or SMS. The client uses
 * this object to store the request id and to render the correct destination
 * hint and resend timer.
 */
public class OtpRequestResponseDto {
    @b_2("request_id")          public long   requestId;
    @b_2("otp_id")              public int    otpId;
    @b_2("status")              public String status;
    @b_2("channel")             public String channel;
    @b_2("masked_email")        public String maskedEmail;
    @b_2("masked_mobile")       public String maskedMobile;
    @b_2("expires_at")          public String expiresAt;
    @b_2("resend_after")        public int    resendAfter;
    @b_2("message")             public String message;
    @b_2("sent")                public boolean sent;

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
