package in.ralvito.staffnote.ui.settings;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.h0_2;

import app.auth.AuthRepository;
import app.executors.AppExecutors;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

/**
 * Settings: change password screen
 */
@HiltViewModel
public class ChangePasswordViewModel extends ViewModel {

    public final AuthRepository useCase;
    public final AppExecutors repository;
    public final Context context;

    /**
     * loading starts as false, so the screen begins idle. The event holders get no initial value.
     */
    public final h0_2 loading = new h0_2(false);
    public final h0_2 successEvent = new h0_2();
    public final h0_2 errorEvent = new h0_2();
    public final h0_2 dialogEvent = new h0_2();

    /**
     * Hilt supplies all three dependencies when the fragment requests this view model through its
     * Hilt factory.
     */
    @Inject
    public ChangePasswordViewModel(AuthRepository useCase, AppExecutors repository, Context context) {
        this.useCase = useCase;
        this.repository = repository;
        this.context = context;
    }
}
