package app.session;

/** The stored session token and the user's settings. */
public interface TokenStore {
    String getSessionToken();

    boolean notificationsEnabled();

    void setNotificationsEnabled(boolean enabled);

    boolean isBiometricLockEnabled();

    void setBiometricLock(boolean enabled);

    /** The chosen AppCompatDelegate night mode; MODE_NIGHT_FOLLOW_SYSTEM when none was chosen. */
    int themeModeOverride();

    void setThemeModeOverride(int mode);
}
