/*
 * Holds the device fields that several requests share. Subclasses get them through withDevice,
 * which copies a source's four values onto this object and returns it typed as the subclass, so
 * the call can be chained after a constructor.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class DeviceFields {
    @SerializedName("device_code") public String deviceCode;
    @SerializedName("device_name") public String deviceName;
    /**
     * Defaults to "android", but withDevice overwrites it with the source's value, even a null
     * one.
     */
    @SerializedName("platform")    public String platform = "android";
    @SerializedName("app_version") public String appVersion;

    public DeviceFields() {}

    public DeviceFields(String deviceCode, String deviceName, String appVersion) {
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.appVersion = appVersion;
    }

    /** Copies the device fields into this request and returns it as its own subtype. */
    @SuppressWarnings("unchecked")
    public <T extends DeviceFields> T withDevice(DeviceFields src) {
        this.deviceCode = src.deviceCode;
        this.deviceName = src.deviceName;
        this.platform   = src.platform;
        this.appVersion = src.appVersion;
        // T is erased, so nothing checks the type here; assigning the result to an unrelated
        // subclass throws ClassCastException at the caller.
        return (T) this;
    }
}
