/*
 * One DialogInterface click listener shared by five fragments. Each instance stores a fragment,
 * one extra argument and a case number. On click it casts both stored objects and calls a static
 * handler on that fragment's class, passing the dialog and the clicked button or item index
 * through unchanged.
 */
package in.ralvito.staffnote.ui.auth;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;
import in.ralvito.staffnote.ui.console.ConsoleEmployeesFragment;
import in.ralvito.staffnote.ui.console.ConsoleThreadsFragment;
import in.ralvito.staffnote.ui.home.HomeFragment;
import in.ralvito.staffnote.ui.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int type;

    public final Fragment fragment;

    public final Object argument;

    public ConfirmDialogListener(Fragment fragment, Object argument, int type) {
        this.type = type;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The fragment and argument must match what the chosen case casts to: a Runnable,
        // EmployeeSummaryDto, ArrayList, List or int[] respectively. Otherwise the click throws
        // ClassCastException. Any number outside 0 to 3 reaches the theme handler.
        switch (this.type) {
            case 0:
                RolePickerFragment.runConfirmedAction((RolePickerFragment) this.fragment, (Runnable) this.argument, dialogInterface, which);
                return;
            case 1:
                ConsoleEmployeesFragment.confirmUnlock((ConsoleEmployeesFragment) this.fragment, (EmployeeSummaryDto) this.argument, dialogInterface, which);
                return;
            case 2:
                ConsoleThreadsFragment.onDepartmentPicked((ConsoleThreadsFragment) this.fragment, (ArrayList) this.argument, dialogInterface, which);
                return;
            case 3:
                HomeFragment.forwardCompanyPicked((HomeFragment) this.fragment, (List) this.argument, dialogInterface, which);
                return;
            default:
                SettingsFragment.onThemeSelected((SettingsFragment) this.fragment, (int[]) this.argument, dialogInterface, which);
                return;
        }
    }
}
