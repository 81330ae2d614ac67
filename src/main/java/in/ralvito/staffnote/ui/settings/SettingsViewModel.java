package in.ralvito.staffnote.ui.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.h0_2;

import app.auth.AuthRepository;
import app.executors.AppExecutors;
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
    public final h0_2 loading = new h0_2(false);
    public final h0_2 successEvent = new h0_2();
    public final h0_2 errorEvent = new h0_2();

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
