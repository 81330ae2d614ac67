package in.ralvito.staffnote.ui.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.auth.AuthRepository;
import app.common.AppExecutors;
import app.session.SessionManager;
import app.session.TokenStore;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

/**
 * Staff Settings screen.
 */
@HiltViewModel
public class SettingsViewModel extends ViewModel {

    public final TokenStore settingsRepository;
    public final AuthRepository userRepository;
    public final SessionManager downloadRepository;
    public final AppExecutors store;

    /**
     * loading starts as false. The success and error holders get no initial value.
     */
    public final MutableLiveData loading = new MutableLiveData(false);
    public final MutableLiveData successEvent = new MutableLiveData();
    public final MutableLiveData errorEvent = new MutableLiveData();

    /**
     * Hilt supplies all four dependencies when the fragment requests this view model through its
     * Hilt factory.
     */
    @Inject
    public SettingsViewModel(
            TokenStore settingsRepository,
            AuthRepository userRepository,
            SessionManager downloadRepository,
            AppExecutors store) {
        this.settingsRepository = settingsRepository;
        this.userRepository = userRepository;
        this.downloadRepository = downloadRepository;
        this.store = store;
    }
}
