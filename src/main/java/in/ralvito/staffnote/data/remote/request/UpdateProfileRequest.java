/*
 * Profile update body. The phone is trimmed, or stays null if null, and the preferences map is
 * stored as passed.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Profile update body: phone and notification preferences.
 */
public class UpdateProfileRequest {

    @SerializedName("phone")
    public String phone;

    /**
     * Only the two-argument constructor sets this, so a phone-only update leaves it null.
     */
    @SerializedName("notification_prefs")
    public Map<String, Boolean> notificationPrefs;

    /** Phone-only update. */
    public UpdateProfileRequest(String phone) {
        this.phone = phone == null ? null : phone.trim();
    }

    /** Phone plus notification preferences. */
    public UpdateProfileRequest(String phone,
                                Map<String, Boolean> notificationPrefs) {
        this.phone = phone == null ? null : phone.trim();
        // The caller's map reference is stored, not copied.
        this.notificationPrefs = notificationPrefs;
    }
}
