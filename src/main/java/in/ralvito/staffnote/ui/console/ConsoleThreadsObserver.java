/*
 * Routes each LiveData change to one of ConsoleThreadsFragment's static handlers, so one class
 * serves every stream the fragment observes. The selector fixed at construction picks the handler
 * and the cast applied to the value.
 */
package in.ralvito.staffnote.ui.console;

import androidx.lifecycle.Observer;

import event.Resource;

import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.DepartmentDto;

import java.util.List;

// Forwards LiveData values to the ConsoleThreadsFragment handler chosen by selector.
public final class ConsoleThreadsObserver implements Observer {
    public final int selector;
    public final ConsoleThreadsFragment fragment;

    public ConsoleThreadsObserver(ConsoleThreadsFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast must match the observed stream. Selector 0 expects a List, 1 to 3 Booleans, 4 a
        // DepartmentDto and 5 to 6 Resources. Any other value expects a CompanyDto, and a
        // mismatched type throws ClassCastException.
        switch (selector) {
            case 0:
                ConsoleThreadsFragment.onThreadsChanged(fragment, (List) value);
                return;
            case 1:
                ConsoleThreadsFragment.onLoadingChanged(fragment, (Boolean) value);
                return;
            case 2:
                ConsoleThreadsFragment.onRefreshingChanged(fragment, (Boolean) value);
                return;
            case 3:
                ConsoleThreadsFragment.onFilterVisibilityChanged(fragment, (Boolean) value);
                return;
            case 4:
                ConsoleThreadsFragment.onDepartmentLabelChanged(fragment, (DepartmentDto) value);
                return;
            case 5:
                ConsoleThreadsFragment.onErrorChanged(fragment, (Resource) value);
                return;
            case 6:
                ConsoleThreadsFragment.onHomeRefreshTrigger(fragment, (Resource) value);
                return;
            default:
                ConsoleThreadsFragment.onCompanyChanged(fragment, (CompanyDto) value);
                return;
        }
    }
}
