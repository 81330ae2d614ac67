/*
 * One LiveData observer type serves many sources. Its action code decides which
 * ConsoleBroadcastFragment handler gets each emitted value and what type the value is cast to.
 * Codes 0 to 6 cover the department list, the selected department, the loading and sending flags,
 * and the sent, message and error events; any other code treats the value as the company.
 */
package in.ralvito.staffnote.ui.console;

import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.DepartmentDto;

import java.util.List;

public final class ConsoleBroadcastObserver implements androidx.lifecycle.Observer {

    public final int action;

    public final ConsoleBroadcastFragment fragment;

    public ConsoleBroadcastObserver(ConsoleBroadcastFragment consoleBroadcastFragment, int i) {
        this.action = i;
        this.fragment = consoleBroadcastFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast must match the LiveData this observer is attached to. Attaching code 1 to a
        // Boolean source, for example, throws ClassCastException on the first emission.
        switch (this.action) {
            case 0:
                ConsoleBroadcastFragment.onDepartmentsChanged(this.fragment, (List) obj);
                return;
            case 1:
                ConsoleBroadcastFragment.onDepartmentChanged(this.fragment, (DepartmentDto) obj);
                return;
            case 2:
                ConsoleBroadcastFragment.onLoadingChanged(this.fragment, (Boolean) obj);
                return;
            case 3:
                ConsoleBroadcastFragment.onSendingChanged(this.fragment, (Boolean) obj);
                return;
            case 4:
                ConsoleBroadcastFragment.onSentEvent(this.fragment, (event.Resource) obj);
                return;
            case 5:
                ConsoleBroadcastFragment.onMessageEvent(this.fragment, (event.Resource) obj);
                return;
            case 6:
                ConsoleBroadcastFragment.onErrorEvent(this.fragment, (event.Resource) obj);
                return;
            default:
                ConsoleBroadcastFragment.onCompanyChanged(this.fragment, (CompanyDto) obj);
                return;
        }
    }
}
