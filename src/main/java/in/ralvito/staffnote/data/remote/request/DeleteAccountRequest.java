/*
 * Builds the JSON body for deleting an account. The constructor turns blank text into null, and
 * confirm is always sent as true.
 */
package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

/** Account deletion request; blank values are sent as null. */
public class DeleteAccountRequest {
    @SerializedName("password")     public String  password;
    @SerializedName("reason")       public String  reason;
    @SerializedName("code")         public String  code;
    @SerializedName("confirm")      public boolean confirm = true;

    public DeleteAccountRequest(String reason, String password, String code) {
        this.reason   = reason   == null || reason.trim().isEmpty()   ? null : reason.trim();
        // Unlike reason and code, the password is not trimmed. Only an empty string becomes null,
        // so a whitespace-only password is sent as given.
        this.password = password == null || password.isEmpty()         ? null : password;
        this.code     = code     == null || code.trim().isEmpty()      ? null : code.trim();
    }

    /**
     * Prints only the reason, so logging the object does not show the password or the code.
     */
    @Override public String toString() { return "DeleteAccountRequest{reason=" + reason + "}"; }
}
