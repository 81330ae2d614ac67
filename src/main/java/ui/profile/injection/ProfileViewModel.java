/*
 * Holds the profile screen's state as LiveData and loads the profile remotely. loadProfile picks
 * one of two sources based on the session's role and passes a ProfileViewModelCallback. That
 * callback posts a ProfileResultTask through the executors, which ends in onProfileLoaded.
 * onProfileLoaded clears the loading state and publishes either the profile or an error event. The
 * initial profile comes from the current session, if there is one.
 */
package ui.profile.injection;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import app.bridge.SwitchCallback;
import app.session.SessionManager;
import in.ralvito.staffnote.data.remote.dto.ProfileDto;
import in.ralvito.staffnote.domain.model.Session;

import app.common.AppExecutors;
import app.auth.ChatDatabaseSyncBase;
import app.auth.AuthManager;
import app.auth.AuthRepository;
import app.auth.FcmTokenFetchTask;
import event.Resource;

@HiltViewModel
public class ProfileViewModel extends ViewModel {

    public final Context context;

    public final ChatDatabaseSyncBase authHolder;

    public final AuthRepository authRepository;

    public final AppExecutors appExecutors;

    public final SessionManager sessionManager;

    /**
     * Blocks overlapping requests; loadProfile sets it and only onProfileLoaded clears it.
     */
    public boolean loadInProgress;

    public final MutableLiveData<ProfileDto> profile = new MutableLiveData<>(null);

    public final MutableLiveData<Boolean> loading;

    public final MutableLiveData<Resource<String>> errorEvent;

    public final MutableLiveData<Resource<String>> messageEvent;

    /**
     * Set after any successful completion, even one that returned no profile.
     */
    public boolean profileLoaded;

    public ProfileViewModel(ChatDatabaseSyncBase authHolder, AuthRepository authRepository, SessionManager sessionManager, AppExecutors appExecutors, Context context) {
        Boolean bool = Boolean.FALSE;
        this.loading = new MutableLiveData(bool);
        new MutableLiveData(bool);
        this.errorEvent = new MutableLiveData();
        this.messageEvent = new MutableLiveData();
        this.authHolder = authHolder;
        this.authRepository = authRepository;
        this.sessionManager = sessionManager;
        this.appExecutors = appExecutors;
        this.context = context;
        Session session = sessionManager.currentSession;
        if (session != null) {
            this.profile.setValue(session.profile);
        }
    }

    /**
     * str is an error message; when it is present it wins, the profile is ignored and
     * profileLoaded stays unchanged.
     */
    public final void onProfileLoaded(ProfileDto profileDto, String str) {
        this.loadInProgress = false;
        this.loading.setValue(Boolean.FALSE);
        if (str != null) {
            this.errorEvent.setValue(new Resource(str));
            return;
        }
        this.profileLoaded = true;
        if (profileDto != null) {
            // A successful result keeps the session's copy and the visible profile in step.
            this.sessionManager.updateProfile(profileDto);
            this.profile.setValue(profileDto);
        }
    }

    public final void loadProfile() {
        // A call made while a request is pending, or with no session, only resets the loading flag
        // and starts nothing.
        if (this.loadInProgress || this.sessionManager.currentSession == null) {
            this.loading.setValue(Boolean.FALSE);
            return;
        }
        this.loadInProgress = true;
        Boolean bool = Boolean.TRUE;
        this.loading.setValue(bool);
        Session session = this.sessionManager.currentSession;
        // Employees load through authHolder, using callback kind 0 and a plain profile result.
        // Every other session goes through the auth manager, using kind 1 and an auth response
        // that wraps a profile.
        if (session != null && session.isEmployee()) {
            ChatDatabaseSyncBase authHolder = this.authHolder;
            ProfileViewModelCallback callback = new ProfileViewModelCallback(this, 0);
            authHolder.execute(callback, new SwitchCallback(25, authHolder));
            return;
        }
        AuthRepository authRepository = this.authRepository;
        ProfileViewModelCallback callback = new ProfileViewModelCallback(this, 1);
        AuthManager authManager = (AuthManager) authRepository;
        authManager.execute(callback, new FcmTokenFetchTask(authManager));
    }
}
