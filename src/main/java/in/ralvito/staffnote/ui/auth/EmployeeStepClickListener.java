/*
 * Forwards a button click, with the fragment and the clicked view, to one of two static handlers
 * on EmployeeStepFragment; the kind fixed at construction picks which.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;

/**
 * Routes clicks on the employee step's buttons to EmployeeStepFragment;
 * {@code kind} selects the handler.
 */
public final class EmployeeStepClickListener implements View.OnClickListener {
    public final int kind;
    public final EmployeeStepFragment fragment;

    public EmployeeStepClickListener(EmployeeStepFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                EmployeeStepFragment.onContinueClicked(fragment, v);
                break;
            // Any kind other than 0, not just 1, goes to the change-company handler.
            default:
                EmployeeStepFragment.onChangeCompanyClicked(fragment, v);
                break;
        }
    }
}
