/*
 * View click listener that hands a fixed string, captured at construction, to one of two static
 * DeviceLockedFragment handlers together with the clicked view.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;

public final class DeviceLockedDialogListener implements View.OnClickListener {
    public final int type;

    public final DeviceLockedFragment fragment;

    public final String value;

    public DeviceLockedDialogListener(DeviceLockedFragment deviceLockedFragment, String str, int type) {
        this.type = type;
        this.fragment = deviceLockedFragment;
        this.value = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects the primary handler; every other case number falls through to the
        // secondary one.
        switch (this.type) {
            case 0:
                DeviceLockedFragment.onPrimaryValueClick(this.fragment, this.value, view);
                return;
            default:
                DeviceLockedFragment.onSecondaryValueClick(this.fragment, this.value, view);
                return;
        }
    }
}
