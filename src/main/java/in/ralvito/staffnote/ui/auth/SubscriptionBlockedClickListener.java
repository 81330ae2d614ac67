/*
 * Forwards clicks to static relays on SubscriptionBlockedFragment, passing the fragment and the
 * clicked view.
 */
package in.ralvito.staffnote.ui.auth;

import android.view.View;

public final class SubscriptionBlockedClickListener implements View.OnClickListener {
    public final int index;

    public final SubscriptionBlockedFragment fragment;

    public SubscriptionBlockedClickListener(final SubscriptionBlockedFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 relays a logout click, and any other index relays a retry click.
        switch (index) {
            case 0:
                SubscriptionBlockedFragment.relayLogoutClick(this.fragment,view);
                break;
            default:
                SubscriptionBlockedFragment.relayRetryClick(this.fragment,view);
                break;
        }
    }
}
