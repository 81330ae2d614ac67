/*
 * Wraps the SharedPreferences from SecurePreferences and holds the key names used for the session.
 * Every write uses apply, which updates memory at once and saves to disk in the background.
 * clearSession drops only session keys, leaving device_code, last_identifier, last_company_code,
 * last_login_reason and the app settings in place.
 */
package app.session;

import android.content.SharedPreferences;

/**
 * Session token, role and the last-known profile/company/policies as JSON,
 * kept in {@link SecurePreferences}.
 */
public final class SessionStore implements TokenStore {

    private static final String KEY_TOKEN       = "session_token";
    private static final String KEY_ROLE        = "role";
    private static final String KEY_PROFILE     = "cached_profile";
    private static final String KEY_COMPANY     = "cached_company";
    private static final String KEY_DEVICE      = "cached_device_policy";
    private static final String KEY_ATTACHMENT  = "cached_attachment_policy";
    private static final String KEY_SUB         = "cached_subscription";

    public final SharedPreferences prefs;

    public SessionStore(SecurePreferences securePrefs) {
        this.prefs = securePrefs.prefs;
    }

    /**
     * Treats the empty string like a missing value; e.g. a stored "" token reads as null.
     */
    public static String nonEmptyOrNull(String s) { return (s == null || s.isEmpty()) ? null : s; }

    public String getSessionToken() { return nonEmptyOrNull(prefs.getString(KEY_TOKEN, null)); }

    public void clearSession() {
        // Clears the token, role, cached profile data and FCM token; the
        // device code and app settings (biometric/notifications) stay.
        prefs.edit()
                .remove(KEY_TOKEN)
                .remove(KEY_PROFILE)
                .remove(KEY_COMPANY)
                .remove(KEY_DEVICE)
                .remove(KEY_ATTACHMENT)
                .remove(KEY_SUB)
                .remove(KEY_ROLE)
                .remove("fcm_token")
                .apply();
    }

    /**
     * A null or empty value removes the key, so callers clear an entry by passing null.
     */
    public void putOrRemove(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value != null && !value.isEmpty()) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        editor.apply();
    }
    public void setBiometricLock(boolean enabled) { prefs.edit().putBoolean("biometric_lock", enabled).apply(); }
    public void setNotificationsEnabled(boolean enabled) { prefs.edit().putBoolean("notifications_enabled", enabled).apply(); }
    /**
     * Defaults when never stored: notifications true, biometric lock false and theme mode -1.
     */
    public boolean notificationsEnabled() { return prefs.getBoolean("notifications_enabled", true); }
    public boolean isBiometricLockEnabled() { return prefs.getBoolean("biometric_lock", false); }
    public int themeModeOverride() { return prefs.getInt("theme_mode", -1); }
    public void setThemeModeOverride(int mode) { prefs.edit().putInt("theme_mode", mode).apply(); }
}
