package app.session;

/** The stored session token and the user's settings. */
public interface TokenStore {
    String getSessionToken();
}
