/*
 * Hands every key event on its view to EmployeeLoginFragment.isNavigationKey, whose return value
 * decides whether the event is consumed.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.KeyEvent;
import android.view.View;

public final class EmployeeLoginKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return EmployeeLoginFragment.isNavigationKey(view, keyCode, keyEvent);
    }
}
