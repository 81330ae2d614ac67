/*
 * Handles taps on an employee row and on its unlock button, reading the employee bound to the
 * holder at click time. Kind 0 opens the employee and any other kind unlocks it, each after the
 * same feedback call.
 */
package in.ralvito.staffnote.ui.console;

import android.view.View;

import util.AccessibilityUtils;

import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;

// Row click (kind 0) opens the employee; kind 1 unlocks it.
public final class EmployeeRowClickListener implements View.OnClickListener {
    public final int kind;
    public final EmployeeViewHolder holder;
    public final ConsoleEmployeesFragment fragment;

    public EmployeeRowClickListener(EmployeeViewHolder holder, ConsoleEmployeesFragment fragment, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // A holder with no employee bound ignores the tap.
                if (holder.employee != null) {
                    AccessibilityUtils.performFeedback(view, 3);
                    EmployeeSummaryDto emp = holder.employee;
                    fragment.onEmployeeClick(emp);
                }
                return;
            }
            default: {
                // As in the row branch, a tap on an unbound holder does nothing.
                if (holder.employee != null) {
                    AccessibilityUtils.performFeedback(view, 3);
                    EmployeeSummaryDto emp = holder.employee;
                    fragment.onUnlockClick(emp);
                }
                return;
            }
        }
    }
}
