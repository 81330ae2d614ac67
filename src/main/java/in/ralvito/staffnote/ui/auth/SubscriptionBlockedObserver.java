/*
 * Routes LiveData changes to the static relay methods of SubscriptionBlockedFragment: kind picks
 * the handler, and the changed value is cast to Boolean for kind 0 and to ApiResult for the rest.
 */
package in.ralvito.staffnote.ui.auth;

import app.common.ApiResult;

/** Switch on {@code kind} to pick which lambda body to run. */
public final class SubscriptionBlockedObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final SubscriptionBlockedFragment it;
    /** 0: relayLoadingState  1: relayStatus  2: relayRoleRedirect */
    public SubscriptionBlockedObserver(SubscriptionBlockedFragment fragment, int kind) { this.kind=kind; it=fragment; }
    @Override
    public final void onChanged(Object p) {
        // Every kind other than 0 and 1 goes to relayRoleRedirect, which, like relayStatus,
        // receives an ApiResult.
        switch (kind) {
            case 0:
                SubscriptionBlockedFragment.relayLoadingState(it, (Boolean) p);
                return;
            case 1:
                SubscriptionBlockedFragment.relayStatus(it, (ApiResult) p);
                return;
            default:
                SubscriptionBlockedFragment.relayRoleRedirect(it, (ApiResult) p);
                return;
        }
    }
}
