/*
 * Holds the shared collaborators used by the authentication actions and keeps login state in step
 * with push messaging. saveLogin stores a login response, clears the remembered push token and
 * then asks Firebase for the current one. The token arrives later through FcmTokenFetchTask into
 * syncFcmToken, which queues a replacing upload job only when the token differs from the stored
 * one. The prefs field is cast to SessionStore wherever it is used, so any TokenStore passed in
 * must be a SessionStore.
 */
package app.auth;

import android.content.Context;

import app.base.BaseTask;
import app.common.AppExecutors;
import app.session.DeviceInfoProvider;
import app.session.SessionManager;
import app.session.SessionStore;
import app.session.TokenStore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.workers.FcmTokenWorker;
import in.ralvito.staffnote.workers.NewMessageCheckWorker;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

public final class AuthManager extends BaseTask implements AuthRepository {
    public final Context context;
    public final StaffNoteApi api;
    public final SessionManager sessionStore;
    public final TokenStore prefs;
    public final DeviceInfoProvider deviceInfo;

    public final void saveLogin(final AuthResponseDto body) throws ApiException {
        // A response without a token is rejected as a parse error before anything is written, so
        // the session and prefs are left untouched.
        if (!body.hasToken()) throw ApiException.parseError(null);
        sessionStore.onLogin(body);
        ((SessionStore) prefs).putOrRemove("fcm_token", null);
        registerPushToken();
        NewMessageCheckWorker.schedulePeriodic(context);
    }

    public final void syncFcmToken(final String token) {
        // An empty token is ignored; token must be non-null because isEmpty is called directly,
        // which FcmTokenFetchTask ensures.
        if (token.isEmpty()) {
            return;
        }
        // When logged out, the stored token is cleared so that a later login does not skip the
        // upload as unchanged.
        if (!sessionStore.isLoggedIn()) {
            ((SessionStore) prefs).putOrRemove("fcm_token", null);
            return;
        }
        String stored = SessionStore.nonEmptyOrNull(
                ((SessionStore) prefs).prefs.getString("fcm_token", null));
        // Equal to the stored token means nothing new to upload, so no work is queued.
        if (token.equals(stored)) return;
        try {
            // A single unique name with REPLACE keeps only the newest upload job when several
            // tokens arrive close together; WorkManager.getInstance throws IllegalStateException
            // when WorkManager is not initialised, and that is swallowed here.
            WorkManager.getInstance(context).enqueueUniqueWork("fcm_token_sync", ExistingWorkPolicy.REPLACE, FcmTokenWorker.buildFcmRequest(token));
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Both values are trimmed before storing, for example " ACME " is stored as "ACME"; neither
     * argument may be null.
     */
    public final void saveLastLogin(final String companyCode, final String identifier) {
        String trimmedCode = companyCode.trim();
        SessionStore store = (SessionStore) prefs;
        store.putOrRemove("last_company_code", trimmedCode);
        store.putOrRemove("last_identifier",   identifier.trim());
    }

    public AuthManager(final Context context,
                       final StaffNoteApi api,
                       final SessionManager sessionStore,
                       final TokenStore prefs,
                       final DeviceInfoProvider deviceInfo,
                       final AppExecutors executors) {
        super(executors);
        // The application context is kept so this long-lived object does not hold on to an
        // Activity.
        this.context      = context.getApplicationContext();
        this.api          = api;
        this.sessionStore = sessionStore;
        this.prefs        = prefs;
        this.deviceInfo   = deviceInfo;
    }

    /**
     * Does nothing when logged out or when no FirebaseApp is set up, and swallows runtime errors
     * from Firebase; the token result is delivered later to FcmTokenFetchTask.onComplete.
     */
    public final void registerPushToken() {
        if (!sessionStore.isLoggedIn()) return;
        try {
            if (FirebaseApp.getApps(context).isEmpty()) return;
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new FcmTokenFetchTask(this));
        } catch (RuntimeException ignored) {
        }
    }
}
