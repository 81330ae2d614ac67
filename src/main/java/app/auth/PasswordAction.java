/*
 * Handles password-related calls keyed on company code and identifier: kind 0 posts a
 * change-password request, kind 1 starts the forgotten-password flow and returns its OTP response,
 * and any other value asks which OTP options the account offers.
 */
package app.auth;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.OtpOptionsDto;
import in.ralvito.staffnote.data.remote.dto.OtpRequestResponseDto;
import in.ralvito.staffnote.data.remote.request.ChangePasswordRequest;
import in.ralvito.staffnote.data.remote.request.ForgotPasswordRequest;
import in.ralvito.staffnote.data.remote.request.OtpOptionsRequest;

public final class PasswordAction implements AuthAction {
    public final int kind;
    public final AuthManager manager;
    public final String companyCode;
    public final String identifier;

    public PasswordAction(AuthManager m, String cc, String id, int kind) {
        this.manager     = m;
        this.companyCode = cc;
        this.identifier  = id;
        this.kind        = kind;
    }

    @Override public final Object execute() throws ApiException {
        switch (kind) {
            case 0:
                ApiCalls.unwrap(manager.api.changePassword(
                        new ChangePasswordRequest(companyCode, identifier)));
                return null;
            case 1: {
                OtpRequestResponseDto body = (OtpRequestResponseDto) ApiCalls.unwrap(manager.api.forgotPassword(
                        new ForgotPasswordRequest(companyCode, identifier)));
                // A missing body becomes an empty OtpRequestResponseDto and not null.
                return body != null ? body : new OtpRequestResponseDto();
            }
            default: {
                AuthManager m = manager;
                OtpOptionsRequest payload = new OtpOptionsRequest(companyCode, identifier);
                // Only the OTP-options request carries device fields.
                payload = (OtpOptionsRequest) payload.withDevice(m.deviceInfo.toDeviceFields());
                try {
                    OtpOptionsDto body = (OtpOptionsDto) ApiCalls.unwrap(m.api.getOtpOptions(payload));
                    // A missing body falls back to the password-only options.
                    return body != null ? body : OtpOptionsDto.passwordFallback();
                } catch (ApiException e) {
                    int s = e.httpStatus;
                    String c = e.code;
                    // A 404 with code NOT_FOUND or a 405 with METHOD_NOT_ALLOWED is treated as the
                    // server lacking OTP options and gives the password fallback; any other error,
                    // for example a 404 with a different code, is rethrown.
                    if ((s == 404 && "NOT_FOUND".equals(c))
                            || (s == 405 && "METHOD_NOT_ALLOWED".equals(c))) {
                        return OtpOptionsDto.passwordFallback();
                    }
                    throw e;
                }
            }
        }
    }
}
