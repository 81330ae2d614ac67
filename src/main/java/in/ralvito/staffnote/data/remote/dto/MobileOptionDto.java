package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One mobile number option: a masked display form and the key that
 * identifies it.
 */
public class MobileOptionDto {
    @SerializedName("key")    public String key;
    @SerializedName("masked") public String masked;

    public MobileOptionDto() {}
    public MobileOptionDto(String key, String masked) { this.key = key; this.masked = masked; }

    /** Server key, or "phone" when the server omitted it. */
    public String keyOrDefault() {
        // A null, empty or whitespace-only key falls back to KEY_PHONE; any other key comes back
        // trimmed, e.g. " phone2 " gives "phone2".
        if (key == null || key.trim().isEmpty()) return KEY_PHONE;
        return key.trim();
    }

    public static final String KEY_PHONE  = "phone";
    public static final String KEY_PHONE2 = "phone2";

    /** Masked display never nulls. */
    public String maskedOrEmpty() { return masked == null ? "" : masked; }
}
