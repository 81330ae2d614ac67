package ui.profile.injection;

import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.data.remote.dto.ProfileDto;

import helpers.ViewUtils;

import api.ApiResult;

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
                // Cancelled results are dropped. onProfileLoaded is not called, so loadInProgress
                // and loading keep their current values.
                if (!result.isCancelled()) {
                    // The body is used only on success. A null body passes a null profile, which
                    // onProfileLoaded skips.
                    ProfileDto profile = result.isSuccessful() ? (ProfileDto) result.body : null;
                    boolean successful = result.isSuccessful();
                    ProfileViewModel viewModel = this.viewModel;
                    // A non-null message sends onProfileLoaded down its error path, so it is built
                    // only on failure.
                    viewModel.onProfileLoaded(profile, !successful ? ViewUtils.getErrorMessage(viewModel.context, result) : null);
                }
                break;
            }
            default: {
                ApiResult result = this.result;
                if (!result.isCancelled()) {
                    boolean successful = result.isSuccessful();
                    Object body;
                    ProfileDto profile;
                    // Here the profile is nested inside the auth response. A success without a
                    // body yields null.
                    if (successful && (body = result.body) != null) {
                        profile = ((AuthResponseDto) body).profile;
                    } else {
                        profile = null;
                    }
                    boolean stillSuccessful = result.isSuccessful();
                    ProfileViewModel viewModel = this.viewModel;
                    viewModel.onProfileLoaded(profile, !stillSuccessful ? ViewUtils.getErrorMessage(viewModel.context, result) : null);
                }
                break;
            }
        }
    }
}
