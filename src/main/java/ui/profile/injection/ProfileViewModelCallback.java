/*
 * Receives an API result and hands it to the view model's executors as a ProfileResultTask, so
 * onProfileLoaded runs through the executors rather than directly inside this callback. Kind 0
 * maps to task kind 0, and any other kind maps to task kind 1.
 */
package ui.profile.injection;

import app.common.ApiResult;
import app.common.ResultCallback;

public final class ProfileViewModelCallback implements ResultCallback {
    public final int kind;
    public final ProfileViewModel viewModel;

    public ProfileViewModelCallback(ProfileViewModel profileViewModel, int kind) {
        this.kind = kind;
        this.viewModel = profileViewModel;
    }

    @Override // api.ResultCallback
    public final void onResult(ApiResult apiResult) {
        switch (this.kind) {
            case 0:
                this.viewModel.appExecutors.execute(new ProfileResultTask(this.viewModel, apiResult, 0));
                break;
            default:
                this.viewModel.appExecutors.execute(new ProfileResultTask(this.viewModel, apiResult, 1));
                break;
        }
    }
}
