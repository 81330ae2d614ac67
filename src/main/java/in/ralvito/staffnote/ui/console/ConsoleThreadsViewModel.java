package in.ralvito.staffnote.ui.console;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.common.AppExecutors;

import app.bridge.SwitchCallback;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

import app.auth.ConsoleApiTaskBase;
import app.auth.ConsoleFetchTask;

@HiltViewModel
public class ConsoleThreadsViewModel extends ViewModel {
    public final Context context;
    public final ConsoleApiTaskBase repository;
    public final AppExecutors appExecutors;
    public final MutableLiveData threads = new MutableLiveData(null);
    public final MutableLiveData emptyEvent = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData refreshEvent = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData messageEvent = new MutableLiveData();
    public boolean flag, started;

    @Inject
    public ConsoleThreadsViewModel(ConsoleApiTaskBase repository, AppExecutors appExecutors,
                                   @ApplicationContext Context context) {
        this.repository = repository;
        this.appExecutors = appExecutors;
        this.context = context;
    }

    public final void loadThreads(boolean isRefresh) {
        // Once started is set, later calls return before any indicator changes or any request is
        // made.
        if (started) return;
        started = true;

        if (isRefresh) {
            refreshEvent.setValue(Boolean.TRUE);
        } else if (threads.getValue() == null) {
            emptyEvent.setValue(Boolean.TRUE);
        }

        repository.execute(new SwitchCallback(13, this), new ConsoleFetchTask(repository, 0));
    }
}
