/*
 * Routes a view click to one of two static ConsoleBroadcastFragment handlers, picked by the action
 * code fixed at construction, so one listener class serves several buttons.
 */
package in.ralvito.staffnote.ui.console;

import android.view.View;

public final class ConsoleBroadcastClickListener implements View.OnClickListener {

    public final int action;

    public final ConsoleBroadcastFragment fragment;

    public ConsoleBroadcastClickListener(ConsoleBroadcastFragment consoleBroadcastFragment, int i) {
        this.action = i;
        this.fragment = consoleBroadcastFragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 sends; every other value, not only 1, goes to the back handler.
        switch (this.action) {
            case 0:
                ConsoleBroadcastFragment.onSendClick(this.fragment, view);
                return;
            default:
                ConsoleBroadcastFragment.onBackClick(this.fragment, view);
                return;
        }
    }
}
