/*
 * Routes each LiveData change to one of ConsoleEmployeesFragment's static handlers, so one class
 * can serve every observed stream. The selector fixed at construction picks the handler and the
 * cast applied to the value.
 */
package in.ralvito.staffnote.ui.console;

import androidx.lifecycle.Observer;

import event.Resource;

import in.ralvito.staffnote.data.remote.dto.CompanyDto;

import java.util.List;
import java.util.Set;

// Forwards LiveData values to the ConsoleEmployeesFragment handler chosen by selector.
public final class ConsoleEmployeesObserver implements Observer {
    public final int selector;
    public final ConsoleEmployeesFragment fragment;

    public ConsoleEmployeesObserver(ConsoleEmployeesFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast must match the observed stream. Selector 0 expects a List, 1 to 3 Booleans, 4 a
        // Set and 5 to 7 Resources. Any other selector expects a CompanyDto, and a mismatched type
        // throws ClassCastException.
        switch (selector) {
            case 0:
                ConsoleEmployeesFragment.submitEmployees(fragment, (List) value);
                return;
            case 1:
                ConsoleEmployeesFragment.updateLoading(fragment, (Boolean) value);
                return;
            case 2:
                ConsoleEmployeesFragment.updateRefreshing(fragment, (Boolean) value);
                return;
            case 3:
                ConsoleEmployeesFragment.updateMoreProgress(fragment, (Boolean) value);
                return;
            case 4:
                ConsoleEmployeesFragment.updateSelectedIds(fragment, (Set) value);
                return;
            case 5:
                ConsoleEmployeesFragment.showError(fragment, (Resource) value);
                return;
            case 6:
                ConsoleEmployeesFragment.showInfoMessage(fragment, (Resource) value);
                return;
            case 7:
                ConsoleEmployeesFragment.handleThreadOpen(fragment, (Resource) value);
                return;
            default:
                ConsoleEmployeesFragment.onCompanyChanged(fragment, (CompanyDto) value);
                return;
        }
    }
}
