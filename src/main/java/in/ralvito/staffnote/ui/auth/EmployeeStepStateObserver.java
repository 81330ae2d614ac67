package in.ralvito.staffnote.ui.auth;

import androidx.lifecycle.Observer;

import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;

/**
 * Passes the login ViewModel's LiveData values to EmployeeStepFragment:
 * company, error, loading state and step. {@code kind} selects which of the
 * fragment's handlers runs.
 */
public final class EmployeeStepStateObserver implements Observer {
    public final int kind;
    public final EmployeeStepFragment fragment;

    public EmployeeStepStateObserver(EmployeeStepFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The cast in each branch must match the LiveData this instance observes, or the first
        // change throws ClassCastException. Kind 3 and above all treat the value as the Integer
        // step.
        switch (this.kind) {
            case 0:
                EmployeeStepFragment.onCompanyNameChanged(fragment, (CompanyDto) obj);
                break;
            case 1:
                EmployeeStepFragment.onErrorChanged(fragment, (ApiException) obj);
                break;
            case 2:
                EmployeeStepFragment.onSubmittingChanged(fragment, (Boolean) obj);
                break;
            default:
                EmployeeStepFragment.onStepActive(fragment, (Integer) obj);
                break;
        }
    }
}
