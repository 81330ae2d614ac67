/*
 * Provides the device fields sent with requests: a device code, a readable device name and a fixed
 * app version. The device code is created only after a consent time has been recorded in
 * sessionPrefs. It is then stored there under device_code and cached in memory. The code is a hash
 * of the package name and ANDROID_ID, or a random UUID when that ID is unusable.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import in.ralvito.staffnote.data.remote.request.DeviceFields;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Stable per-install device identifier + basic device metadata.
 */
public final class DeviceInfoProvider {
    /**
     * Volatile so that getDeviceCode can read it without locking; it is set only inside the
     * synchronized block.
     */
    public volatile String cachedDeviceCode;
    public final SecurePreferences sessionPrefs;
    public final Context appContext;

    public DeviceInfoProvider(SecurePreferences sessionPrefs, Context context) {
        this.sessionPrefs = sessionPrefs;
        this.appContext = context.getApplicationContext();
    }

    public static final List<String> KNOWN_ANDROID_IDS = Arrays.asList(
        "9774d56d682e549c", "0000000000000000", "dead00beef");

    /**
     * Only the first character changes; an empty string is returned unchanged.
     */
    public static String capitalize(String value) {
        if (value.isEmpty()) {
            return value;
        }
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

    /** Manufacturer plus model, unless the model already starts with the manufacturer. */
    public static String deviceModel() {
        String make = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
        String model = Build.MODEL == null ? "" : Build.MODEL.trim();
        // The case-insensitive prefix check avoids naming the maker twice. e.g. make "Foo" with
        // model "Bar 2" gives "Foo Bar 2", while model "foo bar" gives "Foo bar". An empty make is
        // a prefix of every model, so the model alone is returned.
        if (model.toLowerCase(Locale.ROOT).startsWith(make.toLowerCase(Locale.ROOT))) {
            return capitalize(model);
        }
        String made = (capitalize(make) + " " + model).trim();
        return made.isEmpty() ? "Android device" : made;
    }

    /** SHA-256 of package name and ANDROID_ID, or a random UUID when that ID is missing or generic. */
    public String generateDeviceId() {
        Context appContext = this.appContext;
        String raw = null;
        try {
            String value = Settings.Secure.getString(
                appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (value != null) {
                value = value.trim().toLowerCase(Locale.ROOT);
                // An ID is used only if it has at least 8 characters, is not in KNOWN_ANDROID_IDS
                // and contains more than one distinct character. This rejects IDs made of a single
                // repeated character.
                if (value.length() >= 8
                        && !KNOWN_ANDROID_IDS.contains(value)
                        && value.chars().distinct().count() > 1) {
                    raw = value;
                }
            }
        } catch (RuntimeException ignored) {
            // fall through to UUID
        }
        if (raw == null) {
            // Without a usable ID, each call returns a new random UUID, so the value is stable
            // only once getDeviceCode has stored it.
            return UUID.randomUUID().toString();
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((appContext.getPackageName() + ":" + raw)
                .getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0x0F, 16));
                hex.append(Character.forDigit(b & 0x0F, 16));
            }
            // SHA-256 gives 32 bytes, which is 64 hex digits; only the first 48 are kept, which
            // still passes the 32-character check in getDeviceCode.
            return hex.substring(0, 48);
        } catch (NoSuchAlgorithmException e) {
            return UUID.randomUUID().toString();
        }
    }

    /** Cached device code; empty until explicit identity consent. */
    public String getDeviceCode() {
        String cached = this.cachedDeviceCode;
        if (cached != null) return cached;
        synchronized (this) {
            if (this.cachedDeviceCode == null) {
                SharedPreferences prefs = this.sessionPrefs.prefs;
                String key = prefs.getString("device_code", null);
                // A stored code shorter than 32 characters is regenerated; a 36-character UUID
                // string passes. Without a positive consent time, the empty string is returned and
                // nothing is cached, so later calls check again.
                if (key == null || key.length() < 32) {
                    if (prefs.getLong("device_identity_consent_at", 0L) <= 0L) {
                        return "";
                    }
                    key = generateDeviceId();
                    prefs.edit().putString("device_code", key).apply();
                }
                this.cachedDeviceCode = key;
            }
            return this.cachedDeviceCode;
        }
    }

    /** Builds the device fields: device code, device name and app version. */
    public DeviceFields toDeviceFields() {
        return new DeviceFields(
            getDeviceCode(),
            deviceModel(),
            "1.15.0-mml (16)"
        );
    }
}
