package in.ralvito.staffnote.ui.console;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.h0_2;

import async.AppExecutors;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

import app.auth.ConsoleApiTaskBase;

/**
 * View-model state for composing a console message. result, loading, error and sending start as
 * null or false, and the three event holders start with no value.
 */
@HiltViewModel
public class ConsoleComposeViewModel extends ViewModel {
    public final Context context;
    public final ConsoleApiTaskBase repository;
    public final AppExecutors appExecutors;
    public final h0_2 result = new h0_2(null);
    public final h0_2 loading = new h0_2(Boolean.FALSE);
    public final h0_2 error = new h0_2(null);
    public final h0_2 sending = new h0_2(Boolean.FALSE);
    public final h0_2 successEvent = new h0_2();
    public final h0_2 messageEvent = new h0_2();
    public final h0_2 closeEvent = new h0_2();
    public String query = "";

    @Inject
    public ConsoleComposeViewModel(ConsoleApiTaskBase repository, AppExecutors appExecutors,
                                   @ApplicationContext Context context) {
        this.repository = repository;
        this.appExecutors = appExecutors;
        this.context = context;
    }

    /**
     * Sending needs a subject with non-blank text and no send under way. A null sending value
     * counts as not sending, so a subject of "  " or null returns false.
     */
    public final boolean canSend(CharSequence subject) {
        return subject != null && subject.toString().trim().length() > 0 && !Boolean.TRUE.equals(sending.d());
    }
}
