/*
 * Forwards LiveData changes to static relays on StaffLoginFragment, picking one by the index fixed
 * at construction.
 */
package in.ralvito.staffnote.ui.auth;

import androidx.lifecycle.Observer;

import app.common.ApiResult;

public final class StaffLoginObserver implements Observer {
    public final int index;

    public final StaffLoginFragment fragment;

    public StaffLoginObserver(final StaffLoginFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Index 0 expects a Boolean for relayLoadingState. Any other index expects an ApiResult
        // for relayLogin, and a mismatched value fails the cast.
        switch (index) {
            case 0:
                StaffLoginFragment.relayLoadingState(this.fragment, (Boolean) obj);
                break;
            default:
                StaffLoginFragment.relayLogin(this.fragment, (ApiResult) obj);
                break;
        }
    }
}
