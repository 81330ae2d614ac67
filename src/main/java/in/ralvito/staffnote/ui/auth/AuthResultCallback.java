/*
 * Routes the outcome of an authentication network call into OtpViewModel. The type fixed at
 * construction picks which result holder on the view model receives the ApiResult through
 * handleResult. For the code-sending kinds, it first starts the resend countdown. One listener
 * class can therefore serve verification, code sending, reset, forgot and password requests.
 */
package in.ralvito.staffnote.ui.auth;

import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.OtpRequestResponseDto;
import app.common.ApiResult;
import app.common.ResultCallback;

public final class AuthResultCallback implements ResultCallback {
    /**
     * Selects the branch in onResult. Values 0 to 8 have their own cases, and any other value is
     * treated like 0, delivering to verifyResult.
     */
    public final int type;
    public final OtpViewModel viewModel;

    public AuthResultCallback(OtpViewModel otpViewModel, int type) {
        this.type = type;
        this.viewModel = otpViewModel;
    }

    @Override // results.ResultCallback
    public final void onResult(ApiResult apiResult) {
        // Cases 0, 3 and the default all deliver to verifyResult, and cases 5, 7 and 8 all deliver
        // to passwordResult, so those type values behave the same.
        switch (this.type) {
            case 0:
                OtpViewModel otpViewModel = this.viewModel;
                ApiResult result = apiResult;
                otpViewModel.handleResult(otpViewModel.verifyResult, result);
                return;
            case 1:
                ApiResult result2 = apiResult;
                boolean success2 = result2.isSuccess();
                ApiException exc = result2.error;
                OtpViewModel otpViewModel2 = this.viewModel;
                Object obj;
                // The countdown length comes from the response when the call succeeded with a
                // body, and otherwise from the error's retry-after value when that is above zero.
                // For example, an error carrying 30 calls startCountdown(30), while a failure
                // carrying 0 or no error starts no countdown. In every case the result still
                // reaches otpSentResult.
                if (success2 && (obj = result2.data) != null) {
                    otpViewModel2.startCountdown(((OtpRequestResponseDto) obj).resendAfterOrDefault());
                } else if (result2.isError() && exc != null && exc.getRetryAfterSeconds() > 0) {
                    otpViewModel2.startCountdown(exc.getRetryAfterSeconds());
                }
                otpViewModel2.handleResult(otpViewModel2.otpSentResult, result2);
                return;
            case 2:
                ApiResult result3 = apiResult;
                boolean success3 = result3.isSuccess();
                OtpViewModel otpViewModel5 = this.viewModel;
                // Only a success with a non-null body pushes that body to the view model before
                // resetResult is updated; a failure or a missing body updates resetResult alone.
                if (success3) {
                    Object obj3 = result3.data;
                    if (obj3 != null) {
                        otpViewModel5.errorMessage.setValue((CompanyDto) obj3);
                    }
                }
                otpViewModel5.handleResult(otpViewModel5.resetResult, result3);
                return;
            case 3:
                OtpViewModel otpViewModel6 = this.viewModel;
                ApiResult result4 = apiResult;
                otpViewModel6.handleResult(otpViewModel6.verifyResult, result4);
                return;
            case 4:
                OtpViewModel otpViewModel7 = this.viewModel;
                ApiResult result5 = apiResult;
                otpViewModel7.handleResult(otpViewModel7.forgotResult, result5);
                return;
            case 5:
                OtpViewModel otpViewModel8 = this.viewModel;
                ApiResult result6 = apiResult;
                otpViewModel8.handleResult(otpViewModel8.passwordResult, result6);
                return;
            case 6:
                OtpViewModel otpViewModel9 = this.viewModel;
                ApiResult result7 = apiResult;
                boolean success7 = result7.isSuccess();
                ApiException exc7 = result7.error;
                Object obj7;
                if (success7 && (obj7 = result7.data) != null) {
                    // Same countdown rule as case 1, also ending in otpSentResult.
                    otpViewModel9.startCountdown(((OtpRequestResponseDto) obj7).resendAfterOrDefault());
                } else if (result7.isError() && exc7 != null && exc7.getRetryAfterSeconds() > 0) {
                    otpViewModel9.startCountdown(exc7.getRetryAfterSeconds());
                }
                otpViewModel9.handleResult(otpViewModel9.otpSentResult, result7);
                return;
            case 7:
                OtpViewModel otpViewModel10 = this.viewModel;
                ApiResult result8 = apiResult;
                otpViewModel10.handleResult(otpViewModel10.passwordResult, result8);
                return;
            case 8:
                OtpViewModel otpViewModel11 = this.viewModel;
                ApiResult result9 = apiResult;
                otpViewModel11.handleResult(otpViewModel11.passwordResult, result9);
                return;
            default:
                OtpViewModel otpViewModel12 = this.viewModel;
                ApiResult result10 = apiResult;
                otpViewModel12.handleResult(otpViewModel12.verifyResult, result10);
                return;
        }
    }
}
