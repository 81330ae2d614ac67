/*
 * Routes a view click to one of three static DeviceLockedFragment handlers, choosing by the case
 * number given at construction and passing the clicked view along.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;

public final class DeviceLockedButtonListener implements View.OnClickListener {
    public final int type;

    public final DeviceLockedFragment fragment;

    public DeviceLockedButtonListener(DeviceLockedFragment deviceLockedFragment, int type) {
        this.type = type;
        this.fragment = deviceLockedFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 and 1 are matched exactly; every other value, negatives included, runs the
        // tertiary handler.
        switch (this.type) {
            case 0:
                DeviceLockedFragment.onPrimaryButtonClick(this.fragment, view);
                return;
            case 1:
                DeviceLockedFragment.onSecondaryButtonClick(this.fragment, view);
                return;
            default:
                DeviceLockedFragment.onTertiaryButtonClick(this.fragment, view);
                return;
        }
    }
}
