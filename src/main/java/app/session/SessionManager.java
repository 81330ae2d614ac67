/*
 * Keeps the current Session in a volatile field and in a LiveData, restoring it in the constructor
 * from the token and JSON cached by SessionStore. Methods that change the session write the store
 * first and then call setSession, so the cache and the published session stay in step. Follow-up
 * work goes through AppExecutors: posted TaskDispatcher tasks for subscription changes and forced
 * logouts, and a background TaskRunner on logout.
 */
package app.session;

import app.database.tx.TaskDispatcher;
import app.database.tx.TaskRunner;

import android.content.Context;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SingleLiveEvent;
import androidx.work.WorkManager;

import com.google.gson.JsonParseException;

import dagger.Lazy;

import app.common.AppExecutors;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.data.remote.dto.AttachmentPolicyDto;
import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.DevicePolicyDto;
import in.ralvito.staffnote.data.remote.dto.ProfileDto;
import in.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto;
import in.ralvito.staffnote.domain.model.LoginReason;
import in.ralvito.staffnote.domain.model.Session;
import in.ralvito.staffnote.domain.model.UserRole;


/**
 * Single source of truth for the active session.
 *
 * Restores the session from {@link SessionStore} on start, persists every
 * change there and publishes the current session.
 */
public final class SessionManager {
    public final Context appContext;
    public final TokenStore store;
    public final AppExecutors dispatcher;
    public final Lazy sessionCache;

    /**
     * Receives every session, with null meaning logged out; written only by setSession.
     */
    public final MutableLiveData sessionLiveData;
    public final SingleLiveEvent logoutEvents = new SingleLiveEvent(1);
    public final SingleLiveEvent subscriptionEvents = new SingleLiveEvent(1);
    public final SingleLiveEvent sessionEvents = new SingleLiveEvent(1);
    /**
     * Read without locking by the query methods; null when logged out.
     */
    public volatile Session currentSession;

    public SessionManager(Context context, TokenStore store, AppExecutors dispatcher, Lazy sessionCache) {
        this.sessionLiveData = new MutableLiveData();
        this.appContext = context.getApplicationContext();
        this.store = store;
        this.dispatcher = dispatcher;
        this.sessionCache = sessionCache;

        // Every method here casts store to SessionStore, so any other TokenStore implementation
        // fails with ClassCastException.
        String token = ((SessionStore) store).getSessionToken();
        if (token == null) {
            setSession(null);
            return;
        }
        SessionStore prefs = (SessionStore) store;
        ProfileDto profile = (ProfileDto) parseCached(ProfileDto.class, SessionStore.nonEmptyOrNull(prefs.prefs.getString("cached_profile", null)));
        // A token without a readable cached profile counts as no session, and the stored session
        // is cleared.
        if (profile == null) {
            prefs.clearSession();
            setSession(null);
            return;
        }
        String roleRaw = prefs.prefs.getString("role", "");
        // The stored role is tried first, with the role derived from the profile type as fallback,
        // which in turn falls back to EMPLOYEE.
        UserRole role = UserRole.fromApiOr(roleRaw != null ? roleRaw : "", UserRole.fromApiOr(profile.type, UserRole.EMPLOYEE));
        // The other cached parts may be missing or unparsable and then stay null in the restored
        // session.
        CompanyDto company = (CompanyDto) parseCached(CompanyDto.class, SessionStore.nonEmptyOrNull(prefs.prefs.getString("cached_company", null)));
        DevicePolicyDto devicePolicy = (DevicePolicyDto) parseCached(DevicePolicyDto.class, SessionStore.nonEmptyOrNull(prefs.prefs.getString("cached_device_policy", null)));
        AttachmentPolicyDto attachmentPolicy = (AttachmentPolicyDto) parseCached(AttachmentPolicyDto.class, SessionStore.nonEmptyOrNull(prefs.prefs.getString("cached_attachment_policy", null)));
        SubscriptionStatusDto subscription = (SubscriptionStatusDto) parseCached(SubscriptionStatusDto.class, SessionStore.nonEmptyOrNull(prefs.prefs.getString("cached_subscription", null)));
        setSession(new Session(token, role, profile, company, devicePolicy, attachmentPolicy, subscription));
    }

    public static Object parseCached(Class type, String json) {
        // Both an empty and a malformed string yield null instead of an exception.
        if (json == null || json.isEmpty()) return null;
        try {
            return ApiCalls.gson.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public boolean isLoggedIn() { return this.currentSession != null; }
    public boolean isEmployee() { Session s = this.currentSession; return s != null && s.isEmployee(); }

    /**
     * Employee code, else email, of the current session; without a session
     * the last stored identifier.
     */
    public String getLastIdentifier() {
        Session s = this.currentSession;
        if (s != null) {
            String code = s.profile.code;
            // An empty code or email counts as absent.
            if (code != null && !code.isEmpty()) return s.profile.code;
            String email = s.profile.email;
            if (email != null && !email.isEmpty()) return s.profile.email;
        }
        SessionStore prefs = (SessionStore) this.store;
        // Used when there is no session or both profile fields are empty; returns null when
        // nothing was stored.
        return SessionStore.nonEmptyOrNull(prefs.prefs.getString("last_identifier", null));
    }

    /** Stores the session from a login response, filling gaps from the current session. */
    public void onLogin(AuthResponseDto dto) {
        // A response without a token reuses the stored token; with neither, nothing is saved or
        // published.
        String token = dto.hasToken() ? dto.token : ((SessionStore) this.store).getSessionToken();
        if (token == null || token.isEmpty()) return;
        Session existing = this.currentSession;
        ProfileDto profile = dto.profile;
        // Without a profile in either the response or the current session, the login is ignored.
        if (profile == null) profile = existing != null ? existing.profile : null;
        if (profile == null) return;
        // The role follows the new profile type, defaulting to the current role or else EMPLOYEE.
        UserRole role = UserRole.fromApiOr(profile.type, existing != null ? existing.role : UserRole.EMPLOYEE);
        CompanyDto company = dto.company;
        if (company == null && existing != null) company = existing.company;
        DevicePolicyDto devicePolicy = dto.devicePolicy;
        if (devicePolicy == null && existing != null) devicePolicy = existing.devicePolicy;
        AttachmentPolicyDto attachmentPolicy = dto.attachments;
        // The attachment policy comes from the response, then from the profile, then from the
        // current session.
        if (attachmentPolicy == null) attachmentPolicy = profile.attachments;
        if (attachmentPolicy == null && existing != null) attachmentPolicy = existing.attachmentPolicy;
        SubscriptionStatusDto subscription = dto.subscription;
        if (subscription == null && existing != null) subscription = existing.subscription;

        ((SessionStore) this.store).putOrRemove("session_token", token);
        ((SessionStore) this.store).putOrRemove("role", role.apiValue());
        ((SessionStore) this.store).putOrRemove("cached_profile", ApiCalls.gson.toJson(profile));
        ((SessionStore) this.store).putOrRemove("cached_company", company != null ? ApiCalls.gson.toJson(company) : null);
        ((SessionStore) this.store).putOrRemove("cached_device_policy", devicePolicy != null ? ApiCalls.gson.toJson(devicePolicy) : null);
        ((SessionStore) this.store).putOrRemove("cached_attachment_policy", attachmentPolicy != null ? ApiCalls.gson.toJson(attachmentPolicy) : null);
        ((SessionStore) this.store).putOrRemove("cached_subscription", subscription != null ? ApiCalls.gson.toJson(subscription) : null);

        // Remember the company code of the last login.
        if (company != null && company.code != null) {
            ((SessionStore) this.store).putOrRemove("last_company_code", company.code);
        }

        // Remember the local identifier: employee code, else email.
        String lastIdentifier = profile.code != null && !profile.code.isEmpty() ? profile.code : profile.email;
        if (lastIdentifier != null) {
            ((SessionStore) this.store).putOrRemove("last_identifier", lastIdentifier);
        }

        // Clear any lingering forced-logout reason from a previous session.
        ((SessionStore) this.store).putOrRemove("last_login_reason", null);

        // Publishing last means observers see the new session only after all keys have been
        // written through apply.
        setSession(new Session(token, role, profile, company, devicePolicy, attachmentPolicy, subscription));
    }

    /** Time of the last subscription broadcast. */
    public volatile long lastSubscriptionRefresh;

    /**
     * Persists the latest subscription snapshot and republishes the session;
     * for employees the change is also dispatched, at most once per 2 seconds.
     */
    public void updateSubscription(SubscriptionStatusDto subscription) {
        cacheSubscription(subscription);
        long now = System.currentTimeMillis();
        // The cache and session update above run on every call; only the dispatch is throttled.
        // e.g. calls at 0 ms and 1500 ms both update the cache, but only the first can dispatch.
        // The timestamp advances even when the session is not an employee's.
        if (now - this.lastSubscriptionRefresh < 2000) return; // debounce
        this.lastSubscriptionRefresh = now;
        if (!isEmployee()) return;
        this.dispatcher.post(new TaskDispatcher(21, this, subscription));
    }

    public void cacheSubscription(SubscriptionStatusDto subscription) {
        Session current = this.currentSession;
        // Ignored when logged out, so no subscription is stored without a session.
        if (current == null) return;
        ((SessionStore) this.store).putOrRemove("cached_subscription", subscription != null ? ApiCalls.gson.toJson(subscription) : null);
        setSession(current.withSubscription(subscription));
    }

    public void updateProfile(ProfileDto updated) {
        Session current = this.currentSession;
        if (current == null) return;
        ProfileDto profile = updated;
        ((SessionStore) this.store).putOrRemove("cached_profile", ApiCalls.gson.toJson(profile));
        // The role is not recomputed from the new profile. A profile without attachments keeps the
        // session's existing attachment policy.
        Session next = current.withProfile(updated);
        if (updated.attachments != null) {
            ((SessionStore) this.store).putOrRemove("cached_attachment_policy", ApiCalls.gson.toJson(updated.attachments));
            next = next.withAttachmentPolicy(updated.attachments);
        }
        setSession(next);
    }

    /**
     * Clears all local session state, cancels the session's work and
     * notifications, and reports a forced logout of an existing session.
     */
    public void logout(LoginReason reason) {
        // Taken before clearing, from memory or from the stored token, so a logout with no session
        // raises no forced-logout event.
        boolean hadSession = this.currentSession != null || ((SessionStore) this.store).getSessionToken() != null;
        ((SessionStore) this.store).clearSession();
        ((SessionStore) this.store).putOrRemove("last_login_reason", reason.isForced() ? reason.name() : null);
        setSession(null);
        this.dispatcher.backgroundExecutor.execute(new TaskRunner(27, this));
        try {
            // WorkManager.getInstance throws IllegalStateException when WorkManager is not
            // initialized; that is ignored so the logout still completes.
            WorkManager.getInstance(this.appContext).cancelAllWorkByTag("staffnote_session");
        } catch (IllegalStateException ignored) {}
        try {
            NotificationManagerCompat.from(this.appContext).cancelAll();
        } catch (RuntimeException ignored) {}

        if (hadSession && reason.isForced()) {
            // Posted after the state is cleared, so the task already sees a null session.
            this.dispatcher.post(new TaskDispatcher(20, this, reason));
        }
    }

    public void setSession(Session session) {
        this.currentSession = session;
        // Set directly on the main thread, post from any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.sessionLiveData.setValue(session);
        } else {
            this.sessionLiveData.postValue(session);
        }
    }
}
