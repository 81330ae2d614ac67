/*
 * Observer that forwards each observed value to one of three static CompanyStepFragment handlers.
 * Its type is fixed at construction and picks the handler and the cast applied to the value.
 */
package in.ralvito.staffnote.ui.auth;

import androidx.lifecycle.Observer;

import in.ralvito.staffnote.core.network.ApiException;

public final class CompanyStepObserver implements Observer {
    public final int type;

    public final CompanyStepFragment fragment;

    public CompanyStepObserver(CompanyStepFragment companyStepFragment, int type) {
        this.type = type;
        this.fragment = companyStepFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int type = this.type;
        CompanyStepFragment companyStepFragment = this.fragment;
        // Case 0 expects a Boolean and case 1 an ApiException. Any other type, negatives included,
        // casts to Integer, so a value of the wrong class throws ClassCastException.
        switch (type) {
            case 0:
                CompanyStepFragment.onLoadingChanged(companyStepFragment, (Boolean) obj);
                break;
            case 1:
                CompanyStepFragment.onCompanyResult(companyStepFragment, (ApiException) obj);
                break;
            default:
                CompanyStepFragment.onErrorCleared(companyStepFragment, (Integer) obj);
                break;
        }
    }
}
