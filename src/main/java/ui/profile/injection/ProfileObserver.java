/*
 * One LiveData observer class routes value changes to the fragment's static handlers. The action
 * code set at construction chooses both the handler and how the incoming value is cast: a profile,
 * a Boolean flag, or one of two Resource events.
 */
package ui.profile.injection;

import androidx.lifecycle.Observer;

import in.ralvito.staffnote.data.remote.dto.ProfileDto;
import in.ralvito.staffnote.ui.profile.ProfileFragment;

import event.Resource;

public final class ProfileObserver implements Observer {
    public final int action;
    public final ProfileFragment fragment;

    public ProfileObserver(ProfileFragment profileFragment, int action) {
        this.action = action;
        this.fragment = profileFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                ProfileFragment.setupViewModel$lambda4(this.fragment, (ProfileDto) obj);
                break;
            case 1:
                ProfileFragment.setupViewModel$lambda5(this.fragment, (Boolean) obj);
                break;
            case 2:
                ProfileFragment.setupViewModel$lambda6(this.fragment, (Resource) obj);
                break;
            // Codes other than 0, 1 and 2 land here, and the value must then be a Resource or the
            // cast throws.
            default:
                ProfileFragment.setupViewModel$lambda7(this.fragment, (Resource) obj);
                break;
        }
    }
}
