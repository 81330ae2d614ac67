package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

/** Asks which channels an OTP may be sent to for this identifier. */
public class OtpOptionsRequest extends DeviceFields {
    @SerializedName("company_code") public String companyCode;
    /** Same value as {@code company_code}. */
    @SerializedName("company")      public String company;
    @SerializedName("identifier")   public String identifier;

    public OtpOptionsRequest(String companyCode, String identifier) {
        // Chained assignment: both keys get the same trimmed value, e.g. " AB1 " gives "AB1"
        // twice.
        this.company     = this.companyCode = companyCode.trim();
        // Both arguments must be non-null.
        this.identifier  = identifier.trim();
    }
}
