package app.legal;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.bridge.SwitchCallback;
import app.auth.ChatDatabaseSyncBase;
import app.common.AppExecutors;
import event.Resource;
import in.ralvito.staffnote.data.remote.dto.LegalDto;
import in.ralvito.staffnote.ui.chat.ChatWorker;

/**
 * State of the legal screen: the page shown, its loaded document, the fallback flag and one-shot
 * error messages. Results come back through SwitchCallback and TaskDispatcher kind 28.
 */
public class LegalViewModel extends ViewModel {
    public final Context context;
    public final ChatDatabaseSyncBase repository;
    public final AppExecutors appExecutors;
    public final MutableLiveData<LegalDto> document = new MutableLiveData<>(null);
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    /** True when the bundled text is to be shown instead of a loaded document. */
    public final MutableLiveData<Boolean> emptyState = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Resource<String>> errorEvent = new MutableLiveData<>(null);
    public String page = "privacy";
    public boolean loaded;
    public boolean requestInFlight;

    public LegalViewModel(ChatDatabaseSyncBase repository, AppExecutors appExecutors, Context context) {
        this.context = context;
        this.repository = repository;
        this.appExecutors = appExecutors;
    }

    /** Fetches the current page (GET legal/{page}); ignored while a request is running. */
    public void load() {
        if (requestInFlight) {
            return;
        }
        requestInFlight = true;
        loading.setValue(Boolean.TRUE);
        repository.execute(new SwitchCallback(0, this), new ChatWorker(0, repository, page));
    }
}
