package in.ralvito.staffnote.data.remote.dto;

import f7.b_2;

/**
 * Authentication response body.
 */
public class AuthResponseDto {

    @b_2("session_id")     public int sessionId;
    @b_2("token")          public String token;
    @b_2("token_expires_at") public String tokenExpiresAt;
    @b_2("profile")        public ProfileDto profile;
    @b_2("company")        public CompanyDto company;
    @b_2("subscription")   public SubscriptionStatusDto subscription;
    @b_2("device_policy")  public DevicePolicyDto devicePolicy;
    @b_2("attachments")    public AttachmentPolicyDto attachments;

    /**
     * An empty token counts as no token, the same as null.
     */
    public boolean hasToken() {
        return token != null && !token.isEmpty();
    }
}
