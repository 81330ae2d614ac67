/*
 * Forwards LiveData updates to ConsoleFragment's static handlers. The kind code fixed at
 * construction picks both the handler and the cast applied to the value: 0 stats, 1 progress
 * visibility, 2 refreshing, 3 error resource.
 */
package in.ralvito.staffnote.ui.console;

import androidx.lifecycle.Observer;

import event.Resource;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleStatsDto;

public final class ConsoleObserver implements Observer {
    public final int kind;
    public final ConsoleFragment fragment;
    public ConsoleObserver( ConsoleFragment fragment, int kind )
    {this.kind = kind;this.fragment = fragment;}
    @Override
    public final void onChanged(Object value) {
        switch( kind ){
            case 0:
                ConsoleFragment.renderStats(fragment, (ConsoleStatsDto) value);
                break;
            case 1:
                ConsoleFragment.onProgressVisibilityChanged(fragment, (Boolean) value);
                break;
            case 2:
                ConsoleFragment.onRefreshingChanged(fragment, (Boolean) value);
                break;
            case 3:
                ConsoleFragment.onErrorMessageChanged(fragment, (Resource) value);
                break;
            // Every other kind is treated as the company record; a value of the wrong type for the
            // chosen kind fails with a ClassCastException.
            default:
                ConsoleFragment.onCompanyChanged(fragment, (CompanyDto) value);
                break;
        }

    }
}
