/*
 * Routes LiveData changes to one of three static handlers on MethodStepFragment, chosen by the
 * index given at construction, so one class serves several observers.
 */
package in.ralvito.staffnote.ui.auth;

import androidx.lifecycle.Observer;

import in.ralvito.staffnote.data.remote.dto.CompanyDto;

public final class MethodStepObserver implements Observer {
    public final int index;

    public final MethodStepFragment fragment;

    public MethodStepObserver(final MethodStepFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Index 0 expects a String, index 1 a CompanyDto, and any other index a Boolean. A value
        // of another type fails the cast with a ClassCastException.
        switch (index) {
            case 0:
                MethodStepFragment.onMethodSubtitleChanged(this.fragment, (String) obj);
                break;
            case 1:
                MethodStepFragment.onCompanyLoaded(this.fragment, (CompanyDto) obj);
                break;
            default:
                MethodStepFragment.onBusyChanged(this.fragment, (Boolean) obj);
                break;
        }
    }
}
