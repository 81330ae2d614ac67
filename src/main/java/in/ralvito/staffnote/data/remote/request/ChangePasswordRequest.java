/*
 * Gson body for a password change, sending current_password, new_password and
 * new_password_confirmation.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
    @SerializedName("current_password")          public String currentPassword;
    @SerializedName("new_password")              public String newPassword;
    @SerializedName("new_password_confirmation") public String newPasswordConfirmation;

    public ChangePasswordRequest(String currentPassword, String newPassword) {
        this.currentPassword         = currentPassword;
        this.newPassword             = newPassword;
        // The confirmation is copied from newPassword, so the two values the server receives are
        // always equal.
        this.newPasswordConfirmation = newPassword;
    }
}
