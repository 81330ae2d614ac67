/*
 * Staff login body with a role string, an optional company code, an e-mail and a password, plus
 * the device fields from DeviceFields.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

/**
 * Staff login. A blank company code is sent as null.
 */
public class StaffLoginRequest extends DeviceFields {
    @SerializedName("role")         public String role;
    @SerializedName("company_code") public String companyCode;
    @SerializedName("email")        public String email;
    @SerializedName("password")     public String password;

    public StaffLoginRequest(String role, String companyCode, String email, String password) {
        this.role        = role;
        // For example, " AB1 " becomes "AB1", while null, "" and "  " all become null.
        this.companyCode = companyCode == null || companyCode.trim().isEmpty() ? null : companyCode.trim();
        // The e-mail is trimmed and must not be null; the password is kept as given.
        this.email       = email.trim();
        this.password    = password;
    }
}
