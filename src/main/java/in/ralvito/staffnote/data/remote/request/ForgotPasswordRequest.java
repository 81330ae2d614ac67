/*
 * Body that starts a password reset, with purpose fixed to password_reset.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {
    @SerializedName("company_code") public String companyCode;
    @SerializedName("identifier")   public String identifier;
    @SerializedName("purpose")      public String purpose = "password_reset";

    public ForgotPasswordRequest(String companyCode, String identifier) {
        // Both inputs are trimmed, so passing null throws NullPointerException.
        this.companyCode = companyCode.trim();
        this.identifier  = identifier.trim();
    }
}
