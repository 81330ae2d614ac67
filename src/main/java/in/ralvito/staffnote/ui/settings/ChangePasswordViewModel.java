/*
 * Holds the change-password screen's state as LiveData and starts the password-change request.
 * changePassword sets loading on the calling thread. It then hands a PasswordAction and a
 * SwitchCallback bound to this view model to the AuthManager, which reports back through that
 * callback. The three event fields start empty, while loading starts false.
 */
package in.ralvito.staffnote.ui.settings;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.auth.AuthManager;
import app.auth.AuthRepository;
import app.auth.PasswordAction;
import app.bridge.SwitchCallback;
import app.common.AppExecutors;

import dagger.hilt.android.lifecycle.HiltViewModel;

import event.Resource;

import javax.inject.Inject;

/**
 * Settings: change password screen
 */
@HiltViewModel
public class ChangePasswordViewModel extends ViewModel {

    public final AuthRepository useCase;
    public final AppExecutors repository;
    public final Context context;

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<Resource> successEvent = new MutableLiveData<>();
    public final MutableLiveData<Resource> errorEvent = new MutableLiveData<>();
    public final MutableLiveData<Resource> dialogEvent = new MutableLiveData<>();

    @Inject
    public ChangePasswordViewModel(AuthRepository useCase, AppExecutors repository, Context context) {
        this.useCase = useCase;
        this.repository = repository;
        this.context = context;
    }

    /** Sends the password change (POST auth/password/change); the result comes back through SwitchCallback 16. */
    public final void changePassword(String current, String newPassword) {
        // setValue must run on the main thread, so changePassword has to be called from it.
        loading.setValue(Boolean.TRUE);
        // Requires the injected AuthRepository to be an AuthManager; any other implementation
        // throws a ClassCastException here.
        AuthManager manager = (AuthManager) useCase;
        manager.execute(new SwitchCallback(16, this), new PasswordAction(manager, current, newPassword, 0));
    }
}
