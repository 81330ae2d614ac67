/*
 * Opens the app's encrypted shared preferences with an AES256-GCM master key. On failure it clears
 * and deletes that store and tries once more. If the retry also fails, prefs is a plain,
 * unencrypted preferences file under a separate name, so values written to the encrypted store are
 * not visible there.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.File;

public final class SecurePreferences {

    private static final String PREFS_NAME = "staffnote_secure";
    private static final String FALLBACK_PREFS = "staffnote_secure_fallback";

    public final SharedPreferences prefs;

    public SecurePreferences(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences secure = null;
        try {
            secure = EncryptedSharedPreferences.create(
                app, PREFS_NAME,
                new MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            // The encrypted store could not be opened: wipe it and retry
            // once; only then fall back to a plain prefs handle.
            e.getMessage();
            try {
                // Clearing through a plain handle and deleting the xml file removes the unreadable
                // contents before the retry. Errors here are ignored so that the retry still runs.
                app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().clear().commit();
                // Delete the backing xml file as well.
                File dir = new File(
                    app.getApplicationInfo().dataDir, "shared_prefs");
                File file = new File(dir, PREFS_NAME + ".xml");
                if (file.exists()) file.delete();
            } catch (RuntimeException ignored) {}
            try {
                secure = EncryptedSharedPreferences.create(
                    app, PREFS_NAME,
                    new MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (Exception ignored) {
                secure = null;
            }
        }
        // prefs is never null, since one of the two stores is always assigned.
        this.prefs = secure != null
            ? secure
            : app.getSharedPreferences(FALLBACK_PREFS, Context.MODE_PRIVATE);
    }
}
