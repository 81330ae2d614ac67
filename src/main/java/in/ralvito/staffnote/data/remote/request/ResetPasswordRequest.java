/*
 * Body that completes a password reset with a code. Company code, identifier and code are trimmed,
 * so a null value for any of them throws.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {
    @SerializedName("company_code")             public String companyCode;
    @SerializedName("identifier")               public String identifier;
    @SerializedName("code")                     public String code;
    @SerializedName("new_password")             public String newPassword;
    @SerializedName("new_password_confirmation") public String newPasswordConfirmation;

    public ResetPasswordRequest(String companyCode, String identifier, String code, String newPassword) {
        this.companyCode             = companyCode.trim();
        this.identifier              = identifier.trim();
        this.code                    = code.trim();
        this.newPassword             = newPassword;
        // The confirmation is always set to the new password, so the two fields never differ when
        // built here. The password itself is not trimmed.
        this.newPasswordConfirmation = newPassword;
    }
}
