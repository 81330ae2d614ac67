/*
 * Delivers an API result for a profile request back into the view model, and runs through the
 * executors. Kind 0 expects the result data to be a profile itself, while any other kind expects
 * an auth response carrying a profile. Both kinds ignore results that are still loading, and pass
 * either the profile or an error message to onProfileLoaded.
 */
package ui.profile.injection;

import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.data.remote.dto.ProfileDto;

import util.ViewUtils;

import app.common.ApiResult;

public final class ProfileResultTask implements Runnable {
    public final int kind;
    public final ApiResult result;
    public final ProfileViewModel viewModel;

    public ProfileResultTask(ProfileViewModel profileViewModel, ApiResult apiResult, int kind) {
        this.kind = kind;
        this.viewModel = profileViewModel;
        this.result = apiResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                ApiResult result = this.result;
                if (!result.isLoading()) {
                    // Only a successful result yields a profile; a failure passes null along with
                    // a message built from the result.
                    ProfileDto profile = result.isSuccess() ? (ProfileDto) result.data : null;
                    boolean successful = result.isSuccess();
                    ProfileViewModel viewModel = this.viewModel;
                    viewModel.onProfileLoaded(profile, !successful ? ViewUtils.errorMessage(viewModel.context, result) : null);
                }
                break;
            }
            default: {
                ApiResult result = this.result;
                if (!result.isLoading()) {
                    boolean successful = result.isSuccess();
                    Object body;
                    ProfileDto profile;
                    // A success with null data still reports success with a null profile, so
                    // onProfileLoaded marks the load done without replacing the shown profile.
                    if (successful && (body = result.data) != null) {
                        profile = ((AuthResponseDto) body).profile;
                    } else {
                        profile = null;
                    }
                    boolean stillSuccessful = result.isSuccess();
                    ProfileViewModel viewModel = this.viewModel;
                    viewModel.onProfileLoaded(profile, !stillSuccessful ? ViewUtils.errorMessage(viewModel.context, result) : null);
                }
                break;
            }
        }
    }
}
