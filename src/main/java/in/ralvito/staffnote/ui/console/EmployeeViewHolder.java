/*
 * Holds one employee row's binding and the employee currently shown in it. The row and the unlock
 * button get their listeners once, and the listeners read the employee field when tapped, so
 * rebinding a row only needs to replace that field.
 */
package in.ralvito.staffnote.ui.console;

import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import binding.ItemEmployeeBinding;

import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;

import androidx.recyclerview.widget.RecyclerView;

public final class EmployeeViewHolder extends RecyclerView.ViewHolder {
    public final ItemEmployeeBinding binding;
    /**
     * Set during binding and read by EmployeeRowClickListener when tapped; while null, taps are
     * ignored.
     */
    public EmployeeSummaryDto employee;

    public EmployeeViewHolder(ItemEmployeeBinding b, ConsoleEmployeesFragment f) {
        super((LinearLayout) b.root);
        this.binding = b;

        ((LinearLayout) b.root).setOnClickListener(new EmployeeRowClickListener(this, f, 0));
        ((MaterialButton) b.unlockButton).setOnClickListener(new EmployeeRowClickListener(this, f, 1));
    }
}
