/*
 * Holds the screen state for composing a console broadcast to a department. It tracks the
 * department list result, the chosen department, loading and sending flags, and one-shot success,
 * message and close events. The send button's enabled state comes from canSend. API results arrive
 * through onDepartmentsLoaded and onBroadcastResult, which pass them to the app executors as
 * ConsoleLoadResultRunnable kinds 0 and 1 rather than applying them on the calling thread.
 */
package in.ralvito.staffnote.ui.console;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.common.AppExecutors;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

import app.auth.ConsoleApiTaskBase;
import app.common.ApiResult;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.DepartmentDto;

@HiltViewModel
public class ConsoleComposeViewModel extends ViewModel {
    public final Context context;
    public final ConsoleApiTaskBase repository;
    public final AppExecutors appExecutors;
    public final MutableLiveData result = new MutableLiveData(null);
    public final MutableLiveData loading = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData<DepartmentDto> selected = new MutableLiveData(null);
    public final MutableLiveData sending = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData successEvent = new MutableLiveData();
    public final MutableLiveData messageEvent = new MutableLiveData();
    public final MutableLiveData closeEvent = new MutableLiveData();
    /**
     * Starts empty.
     */
    public String query = "";
    /** The super-admin's company that result's departments belong to. */
    public CompanyDto loadedCompany;

    @Inject
    public ConsoleComposeViewModel(ConsoleApiTaskBase repository, AppExecutors appExecutors,
                                   @ApplicationContext Context context) {
        this.repository = repository;
        this.appExecutors = appExecutors;
        this.context = context;
    }

    public final boolean canSend(CharSequence subject) {
        // Allows sending only when the subject has visible text and no send is in progress; "  "
        // trims to length 0 and gives false. A null sending value counts as not sending.
        return subject != null && subject.toString().trim().length() > 0 && !Boolean.TRUE.equals(sending.getValue());
    }
    /** Departments result (ConsoleLoadResultRunnable 0). */
    public final void onDepartmentsLoaded(ApiResult result) {
        appExecutors.execute(new ConsoleLoadResultRunnable(this, result, 0));
    }

    /** Broadcast result (ConsoleLoadResultRunnable 1). */
    public final void onBroadcastResult(ApiResult result) {
        appExecutors.execute(new ConsoleLoadResultRunnable(this, result, 1));
    }
}
