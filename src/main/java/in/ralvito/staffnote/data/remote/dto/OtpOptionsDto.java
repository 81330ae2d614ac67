package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * OTP login options: the registered mobiles (masked) or the masked email,
 * plus the login methods the employee may use.
 * <p>{@link #passwordFallback()} builds a synthetic password-method response
 * so the UI still has a safe default.
 * <p>UIs should call {@link #loginMethodsOrDefault()} / {@link #allowsLogin(String)}
 * rather than reading {@code login_method} directly.
 */
public class OtpOptionsDto {
    @SerializedName("login_method")  public String loginMethod;
    @SerializedName("login_methods") public List<String> loginMethods;
    @SerializedName("channel")         public String channel;          // "email" | "sms"
    @SerializedName("masked_email")    public String maskedEmail;
    @SerializedName("mobiles")         public List<MobileOptionDto> mobiles;
    @SerializedName("password_set")    public Boolean passwordSet;     // null if unknown

    /** Every login method this employee may use, normalised. */
    public List<String> loginMethodsOrDefault() {
        // Both the list and the single-method field are passed to CompanyDto for normalising.
        return CompanyDto.normaliseLoginMethods(loginMethods, loginMethod);
    }

    /** True when the employee may log in with {@code method}. */
    public boolean allowsLogin(String method) {
        // The argument goes through the same CompanyDto normalisation as the list, so both sides
        // are compared in one form.
        return loginMethodsOrDefault().contains(CompanyDto.normaliseLoginMethod(method));
    }

    /** Normalised login method derived from the method list. */
    public String loginMethodOrDefault() {
        return CompanyDto.deriveLoginMethod(loginMethodsOrDefault());
    }

    /** Returns true when this response targets an email OTP. */
    public boolean isEmail() {
        // Null becomes an empty string, so an absent channel is neither email nor SMS; surrounding
        // spaces and case are ignored.
        String ch = channel == null ? "" : channel.trim();
        return "email".equalsIgnoreCase(ch);
    }

    /** Returns true when this response targets an SMS OTP. */
    public boolean isSms() {
        String ch = channel == null ? "" : channel.trim();
        return "sms".equalsIgnoreCase(ch);
    }

    /** Non-null mobiles, never null. */
    public List<MobileOptionDto> mobileList() {
        // Returns a new list, so callers may change it without touching mobiles; null entries are
        // dropped.
        List<MobileOptionDto> out = new ArrayList<>();
        if (mobiles != null) {
            for (MobileOptionDto m : mobiles) {
                if (m != null) out.add(m);
            }
        }
        return out;
    }

    /** Defaults to {@code true} when unspecified. */
    public boolean passwordSetOrTrue() {
        // Only an explicit false gives false; null means unknown and is treated as set.
        return passwordSet == null || passwordSet;
    }

    /** Password-only options so the UI degrades gracefully. */
    public static OtpOptionsDto passwordFallback() {
        OtpOptionsDto d = new OtpOptionsDto();
        d.loginMethod  = "password";
        d.loginMethods = new ArrayList<>();
        d.loginMethods.add("password");
        // Left null so passwordSetOrTrue() reports true.
        d.passwordSet  = null;
        d.channel      = null;
        d.mobiles      = new ArrayList<>();
        return d;
    }
}
