/*
 * Password login body. Its device fields come from DeviceFields and are filled by withDevice after
 * construction.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

/** Password login, sent together with the current device's fields. */
public class LoginPasswordRequest extends DeviceFields {
    @SerializedName("company_code") public String companyCode;
    @SerializedName("identifier")   public String identifier;
    @SerializedName("password")     public String password;

    public LoginPasswordRequest(String companyCode, String identifier, String password) {
        this.companyCode = companyCode.trim();
        this.identifier  = identifier.trim();
        // The password is sent exactly as typed. Company code and identifier lose surrounding
        // whitespace, and a null value for either throws.
        this.password    = password;
    }
}
