/*
 * Body that sends a one-time code to release the device lock, along with the caller's device
 * fields.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

/** Releases the device lock with a one-time code. */
public class ReleaseDeviceRequest extends DeviceFields {
    @SerializedName("company_code") public String companyCode;
    @SerializedName("identifier")   public String identifier;
    @SerializedName("code")         public String code;
    /**
     * Fixed to device_release, the same value as OtpRequestRequest.PURPOSE_RELEASE. No constructor
     * changes it.
     */
    @SerializedName("purpose")      public String purpose = "device_release";

    public ReleaseDeviceRequest(String companyCode, String identifier, String code) {
        this.companyCode = companyCode.trim();
        this.identifier  = identifier.trim();
        this.code        = code.trim();
    }
}
