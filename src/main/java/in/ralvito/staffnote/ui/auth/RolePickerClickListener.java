/*
 * Forwards a view click to one of nine static RolePickerFragment handlers, picked by the case
 * number fixed at construction. One class thus serves every option's click, with each instance
 * bound to a single handler and passing along the clicked view.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;

public final class RolePickerClickListener implements View.OnClickListener {
    public final int type;

    public final RolePickerFragment fragment;

    public RolePickerClickListener(RolePickerFragment rolePickerFragment, int type) {
        this.type = type;
        this.fragment = rolePickerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases 0 to 7 map one to one onto the first eight handlers. Every other value, including
        // 8 and any negative number, runs the ninth handler.
        switch (this.type) {
            case 0:
                RolePickerFragment.onFirstOptionClick(this.fragment, view);
                return;
            case 1:
                RolePickerFragment.onSecondOptionClick(this.fragment, view);
                return;
            case 2:
                RolePickerFragment.onThirdOptionClick(this.fragment, view);
                return;
            case 3:
                RolePickerFragment.onFourthOptionClick(this.fragment, view);
                return;
            case 4:
                RolePickerFragment.onFifthOptionClick(this.fragment, view);
                return;
            case 5:
                RolePickerFragment.onSixthOptionClick(this.fragment, view);
                return;
            case 6:
                RolePickerFragment.onSeventhOptionClick(this.fragment, view);
                return;
            case 7:
                RolePickerFragment.onEighthOptionClick(this.fragment, view);
                return;
            default:
                RolePickerFragment.onNinthOptionClick(this.fragment, view);
                return;
        }
    }
}
