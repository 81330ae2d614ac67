/*
 * Gson-bound login response carrying the session token together with the tenant, subscription and
 * policy blocks.
 */
package in.ralvito.staffnote.data.remote.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Authentication response body.
 */
public class AuthResponseDto {

    @SerializedName("session_id")     public int sessionId;
    @SerializedName("token")          public String token;
    @SerializedName("token_expires_at") public String tokenExpiresAt;
    @SerializedName("profile")        public ProfileDto profile;
    @SerializedName("company")        public CompanyDto company;
    @SerializedName("subscription")   public SubscriptionStatusDto subscription;
    @SerializedName("device_policy")  public DevicePolicyDto devicePolicy;
    @SerializedName("attachments")    public AttachmentPolicyDto attachments;

    /**
     * A null or empty token counts as absent; the other fields are not checked.
     */
    public boolean hasToken() {
        return token != null && !token.isEmpty();
    }
}
