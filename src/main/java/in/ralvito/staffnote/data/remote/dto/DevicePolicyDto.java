/*
 * Gson-bound device-binding policy, with defaults for when the server omits it.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/** Tenant-level device-binding policy. */
public class DevicePolicyDto {
    @SerializedName("single_device")         public boolean singleDevice;
    @SerializedName("self_release_via_otp")  public boolean selfReleaseViaOtp;
    @SerializedName("bound_device_name")     public String boundDeviceName;

    /**
     * The fallback binds to a single device with no self-release; boundDeviceName stays null.
     */
    public static DevicePolicyDto defaults() {
        DevicePolicyDto d = new DevicePolicyDto();
        d.singleDevice = true;
        d.selfReleaseViaOtp = false;
        return d;
    }
}
