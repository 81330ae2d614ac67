/*
 * Passes values from the employee login screen's observed data back into EmployeeLoginFragment.
 * Each observer instance serves one data stream: kind picks the handler, and the value is cast to
 * the type that handler takes.
 */
package in.ralvito.staffnote.ui.auth;

import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;

import java.util.List;

public final class EmployeeLoginObserver implements androidx.lifecycle.Observer {
    /**
     * Must match the type of the observed value, because a mismatch fails with ClassCastException
     * at the cast in onChanged.
     */
    public final int kind;
    public final EmployeeLoginFragment fragment;

    public EmployeeLoginObserver(EmployeeLoginFragment employeeLoginFragment, int kind) {
        this.kind = kind;
        this.fragment = employeeLoginFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                EmployeeLoginFragment.onStepChanged(this.fragment, (Integer) value);
                break;
            case 1:
                EmployeeLoginFragment.showCompany(this.fragment, (CompanyDto) value);
                break;
            case 2:
                EmployeeLoginFragment.onCompanyLoaded(this.fragment, (CompanyDto) value);
                break;
            case 3:
                EmployeeLoginFragment.onLoginMethodsChanged(this.fragment, (List) value);
                break;
            case 4:
                EmployeeLoginFragment.onLoadingChanged(this.fragment, (Boolean) value);
                break;
            case 5:
                EmployeeLoginFragment.onErrorChanged(this.fragment, (ApiException) value);
                break;
            // Any kind other than 0 through 5 lands here and expects a LoginState.
            default:
                EmployeeLoginFragment.onNavigate(this.fragment, (LoginState) value);
                break;
        }
    }
}
