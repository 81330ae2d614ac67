/*
 * One Observer class serves three of MainActivity's LiveData streams, sending each value to the
 * static handler chosen by kind.
 */
package in.ralvito.staffnote.ui;

import androidx.lifecycle.Observer;

import in.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto;
import in.ralvito.staffnote.domain.model.DeviceLockInfo;
import in.ralvito.staffnote.domain.model.LoginReason;

/** LiveData observer for MainActivity; kind selects which handler receives the value. */
public final class MainActivityObserver implements Observer {

    /**
     * 0 = login reason
     * 1 = device lock info
     * 2 = subscription status
     */
    public final int kind;

    public final MainActivity activity;

    public MainActivityObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any kind other than 0 or 1 is treated as subscription status; a value of the wrong type
        // for its kind fails with ClassCastException.
        switch (kind) {
            case 0 -> MainActivity.handleLoginReason(activity, (LoginReason) obj);
            case 1 -> MainActivity.handleDeviceLockInfo(activity, (DeviceLockInfo) obj);
            default -> MainActivity.handleSubscriptionStatus(activity, (SubscriptionStatusDto) obj);
        }
    }
}
