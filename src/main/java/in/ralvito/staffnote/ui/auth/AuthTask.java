/*
 * Serves two login flows from one class. As a ResultCallback it turns an OTP request result into a
 * LoginState on MobileAuthViewModel. As an AuthAction, execute() either resets a password or
 * performs a staff login and saves the response through AuthManager. Field meaning depends on the
 * constructor: owner is the view model for the callback and the AuthManager for execute(), while
 * extra holds the SMS key, the reset code or a UserRole.
 */
package in.ralvito.staffnote.ui.auth;

import app.common.ApiResult;
import app.common.ResultCallback;
import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.OtpRequestResponseDto;
import in.ralvito.staffnote.data.remote.request.ResetPasswordRequest;
import in.ralvito.staffnote.data.remote.request.StaffLoginRequest;
import in.ralvito.staffnote.domain.model.UserRole;
import app.auth.AuthAction;
import app.auth.AuthManager;

/** Switch on {@code kind} to pick which lambda body to run. */
public final class AuthTask implements ResultCallback, AuthAction {
    /**
     * In execute(), kind 1 resets the password and every other value performs a staff login. onResult
     * does not read kind: it always casts owner to MobileAuthViewModel and extra to String.
     */
    public final int kind;
    public final Object owner;
    public final String loginId;
    public final String password;
    public final String deviceId;
    public final Object extra;

    public AuthTask(Object owner, String loginId, String password,
                      String deviceId, String extra, int kind) {
        this.kind = kind; this.owner = owner; this.loginId = loginId; this.password = password;
        this.deviceId = deviceId; this.extra = extra;
    }

    /**
     * Kind 2 reaches the staff-login branch of execute(), with the role kept in extra.
     */
    public AuthTask(AuthManager manager, UserRole role, String loginId, String password, String deviceId) { this.kind=2; this.owner=manager; this.extra=role; this.loginId=loginId; this.password=password; this.deviceId=deviceId; }

    @Override public void onResult(ApiResult result) {
        MobileAuthViewModel vm = (MobileAuthViewModel) owner;
        String smsKey = (String) extra;
        // Only a finished result is handled. A loading result leaves every field untouched,
        // including loading.
        if (!result.isLoading()) {
            vm.loading.setValue(Boolean.FALSE);
            if (result.isSuccess()) {
                OtpRequestResponseDto res = (OtpRequestResponseDto) result.data;
                // A success with null data still yields a LoginState: the channel falls back to
                // loginId, requestId to 0 and the masked destination to an empty string.
                String channel    = res == null    ? loginId : res.channelOrEmail();
                long requestId    = res == null    ? 0L : res.requestId;
                String maskedDest = res == null    ? "" : res.maskedDestination();
                CompanyDto company = (CompanyDto) vm.company.getValue();
                // With no company loaded the login method defaults to password.
                String loginMethod = company == null ? "password" : company.loginMethodOrDefault();
                // The SMS key is passed on only when the channel is exactly sms, otherwise null.
                vm.otpRequest.setValue(new LoginState(
                        password, 1, deviceId,
                        loginMethod,
                        channel, maskedDest,
                        "sms".equals(channel)    ? smsKey : null,
                        requestId
                ));
                return;
            }
            // A failure without an error object only clears loading.
            ApiException err = result.error;
            if (err != null) vm.onLoginError(err);
        }
    }

    @Override
    public Object execute() throws ApiException {
        switch (kind) {
            case 1: {
                AuthManager manager = (AuthManager) owner;
                String code = (String) extra;
                // The reset call's payload is discarded and null is returned.
                ApiCalls.unwrap(manager.api.resetPassword(new ResetPasswordRequest(loginId, password, deviceId, code)));
                return null;
            }
            default: {
                AuthManager manager = (AuthManager) owner;
                UserRole role = (UserRole) extra;
                // The request combines the role's apiValue with the device fields; the response is
                // saved through saveLogin before it is returned, so the caller gets the saved
                // object.
                StaffLoginRequest staffLoginRequest = (StaffLoginRequest) new StaffLoginRequest(role.apiValue(), loginId, password, deviceId)
                        .withDevice(manager.deviceInfo.toDeviceFields());
                AuthResponseDto response = (AuthResponseDto) ApiCalls.unwrapNonNull(manager.api.staffLogin(staffLoginRequest));
                manager.saveLogin(response);
                return response;
            }
        }
    }
}
