package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/** Tenant-level device-binding policy. */
public class DevicePolicyDto {
    @b_2("single_device")         public boolean singleDevice;
    @b_2("self_release_via_otp")  public boolean selfReleaseViaOtp;
    @b_2("bound_device_name")     public String boundDeviceName;

    /**
     * Without a server policy, one device is bound and OTP self-release is off. The bound device
     * name stays null.
     */
    public static DevicePolicyDto defaults() {
        DevicePolicyDto d = new DevicePolicyDto();
        d.singleDevice = true;
        d.selfReleaseViaOtp = false;
        return d;
    }
}
