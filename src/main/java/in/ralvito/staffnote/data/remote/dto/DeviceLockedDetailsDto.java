package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

import in.ralvito.staffnote.core.network.ApiException;

/**
 * Details of a device-locked error, read from the detail map of an
 * {@link ApiException}.
 */
public class DeviceLockedDetailsDto {

    @SerializedName("device_name")       public String deviceName;
    @SerializedName("last_seen_at")      public String lastSeenAt;
    @SerializedName("last_seen_human")   public String lastSeenHuman;
    @SerializedName("contact_email")     public String contactEmail;
    @SerializedName("contact_phone")     public String contactPhone;
    @SerializedName("self_release_via_otp") public boolean selfReleaseViaOtp;

    /**
     * Build from an {@link ApiException}'s details.
     */
    public static DeviceLockedDetailsDto from(ApiException e) {
        DeviceLockedDetailsDto d = new DeviceLockedDetailsDto();
        d.deviceName      = e.getDetailAsString("device_name");
        d.lastSeenAt      = e.getDetailAsString("last_seen_at");
        d.lastSeenHuman   = e.getDetailAsString("last_seen_human");
        d.contactEmail    = e.getDetailAsString("contact_email");
        d.contactPhone    = e.getDetailAsString("contact_phone");
        // The flag may arrive as a Boolean, a number or a string;
        // normalise to a primitive.
        Object raw = e.getDetails().get("self_release_via_otp");
        if (raw instanceof Boolean) d.selfReleaseViaOtp = (Boolean) raw;
        else if (raw instanceof Number) d.selfReleaseViaOtp = ((Number) raw).intValue() != 0;
        else if (raw != null) {
            String s = raw.toString();
            // Only "true" (any case) or exactly "1" count. "yes" or " 1" give false.
            d.selfReleaseViaOtp = "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        return d;
    }
}
