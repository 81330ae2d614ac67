/*
 * Routes clicks to one of three ConsoleThreadsFragment handlers by a fixed action code: back,
 * retry from the empty state, or the department control.
 */
package in.ralvito.staffnote.ui.console;

import android.view.View;

public final class ConsoleThreadsClickListener implements View.OnClickListener {

    public final int action;

    public final ConsoleThreadsFragment fragment;

    public ConsoleThreadsClickListener(ConsoleThreadsFragment consoleThreadsFragment, int i) {
        this.action = i;
        this.fragment = consoleThreadsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 is back and 1 is retry; any other value reaches the department handler.
        switch (this.action) {
            case 0:
                ConsoleThreadsFragment.onBackClick(this.fragment, view);
                return;
            case 1:
                ConsoleThreadsFragment.onEmptyRetryClick(this.fragment, view);
                return;
            default:
                ConsoleThreadsFragment.onDepartmentClick(this.fragment, view);
                return;
        }
    }
}
