/*
 * Routes each click to one of ConsoleEmployeesFragment's static handlers according to a fixed
 * selector. Selector 0 retries, and every other value navigates back.
 */
package in.ralvito.staffnote.ui.console;

import android.view.View;

// Forwards clicks to the ConsoleEmployeesFragment handler chosen by selector.
public final class ConsoleEmployeesClickListener implements View.OnClickListener {
    public final int selector;
    public final ConsoleEmployeesFragment fragment;

    public ConsoleEmployeesClickListener(ConsoleEmployeesFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any selector other than 0 falls through to navigating back.
        switch (selector) {
            case 0:
                ConsoleEmployeesFragment.onRetryClick(fragment, view);
                return;
            default:
                ConsoleEmployeesFragment.navigateBack(fragment, view);
                return;
        }
    }
}
