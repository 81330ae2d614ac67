package in.ralvito.staffnote.ui.auth;

/**
 * Where the employee login goes next: route 1 opens the OTP screen, any other route the password
 * screen, with what that screen needs.
 */
public final class LoginState {
    public final String companyCode;
    public final int route;
    public final String identifier;
    public final String loginMethod;
    public final String channel;
    public final String masked;
    public final String mobileKey;
    public final long requestId;

    public LoginState(String companyCode, int route, String identifier, String loginMethod,
                      String channel, String masked, String mobileKey, long requestId) {
        this.identifier = identifier;
        this.route = route;
        this.companyCode = companyCode;
        this.loginMethod = loginMethod;
        this.channel = channel;
        this.masked = masked;
        this.mobileKey = mobileKey;
        this.requestId = requestId;
    }
}
