/*
 * Forwards list item clicks to one of three ConsoleBroadcastFragment handlers, chosen by a fixed
 * action code: department, audience or priority. The adapter view, clicked view, position and row
 * id are passed through unchanged.
 */
package in.ralvito.staffnote.ui.console;

import android.view.View;
import android.widget.AdapterView;

public final class ConsoleBroadcastItemClickListener implements AdapterView.OnItemClickListener {

    public final int action;

    public final ConsoleBroadcastFragment fragment;

    public ConsoleBroadcastItemClickListener(ConsoleBroadcastFragment consoleBroadcastFragment, int i) {
        this.action = i;
        this.fragment = consoleBroadcastFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Codes 0 and 1 map to department and audience; any other code reaches the priority
        // handler, so an unknown code never fails here.
        switch (this.action) {
            case 0:
                ConsoleBroadcastFragment.onDepartmentItemClick(this.fragment, adapterView, view, i, j);
                return;
            case 1:
                ConsoleBroadcastFragment.onAudienceItemClick(this.fragment, adapterView, view, i, j);
                return;
            default:
                ConsoleBroadcastFragment.onPriorityItemClick(this.fragment, adapterView, view, i, j);
                return;
        }
    }
}
