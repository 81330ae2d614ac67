/*
 * One editor-action listener class serves many screens. The kind chosen at construction picks
 * which fragment's static handler receives the TextView, action id and key event. The handler's
 * boolean is returned so Android knows whether the action was consumed. The owner is cast without
 * a check, so it must be the fragment type that matches the kind, or a ClassCastException is
 * thrown when the user presses the action key.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.ralvito.staffnote.ui.console.ConsoleEmployeesFragment;
import in.ralvito.staffnote.ui.console.ConsoleThreadFragment;
import in.ralvito.staffnote.ui.console.ConsoleThreadsFragment;
import in.ralvito.staffnote.ui.settings.ChangePasswordFragment;

public final class AuthEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Fixed for the listener's life; selects both the cast and the handler.
     */
    public final int kind;
    public final Fragment owner;

    public AuthEditorActionListener(Fragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return CompanyStepFragment.onEditorAction((CompanyStepFragment) this.owner, textView, i, keyEvent);
            case 1:
                return EmployeeStepFragment.onEditorAction((EmployeeStepFragment) this.owner, textView, i, keyEvent);
            case 2:
                return ForgotPasswordFragment.onEditorAction((ForgotPasswordFragment) this.owner, textView, i, keyEvent);
            case 3:
                return PasswordFragment.onEditorActionDone((PasswordFragment) this.owner, textView, i, keyEvent);
            case 4:
                return RolePickerFragment.onEditorAction((RolePickerFragment) this.owner, textView, i, keyEvent);
            case 5:
                return StaffLoginFragment.relayEditorAction((StaffLoginFragment) this.owner, textView, i, keyEvent);
            case 6:
                return ConsoleEmployeesFragment.onSearchEditorAction((ConsoleEmployeesFragment) this.owner, textView, i, keyEvent);
            case 7:
                return ConsoleThreadFragment.onComposerEditorAction((ConsoleThreadFragment) this.owner, textView, i, keyEvent);
            case 8:
                return ConsoleThreadsFragment.onSearchEditorAction((ConsoleThreadsFragment) this.owner, textView, i, keyEvent);
            // Every kind outside 0 through 8, negative ones included, lands here and is handled as
            // the password-change screen.
            default:
                return ChangePasswordFragment.onEditorAction((ChangePasswordFragment) this.owner, textView, i, keyEvent);
        }
    }
}
