/*
 * Routes a click to one of two ConsoleFragment handlers, chosen by the action code fixed at
 * construction: 0 navigates up, anything else refreshes.
 */
package in.ralvito.staffnote.ui.console;

import android.view.View;

public final class ConsoleClickListener implements View.OnClickListener {
    public final int action;
    public final ConsoleFragment fragment;
    public ConsoleClickListener( ConsoleFragment fragment, int action )
    {this.action = action;this.fragment = fragment;}
    @Override
    public final void onClick(View view) {
        switch( action ){
            case 0:
                ConsoleFragment.onNavigateUpClicked(fragment, view);
                break;
            // Every non-zero code lands here, so an unrecognised code still triggers a refresh.
            default:
                ConsoleFragment.onRefreshClicked(fragment, view);
        }

    }
}
