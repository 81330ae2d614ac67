/*
 * Handles the two OTP steps, chosen by kind: 0 asks the server to send a code, and any other value
 * verifies a code and saves the login. Both requests carry the device fields from the manager.
 */
package app.auth;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.data.remote.dto.OtpRequestResponseDto;
import in.ralvito.staffnote.data.remote.request.DeviceFields;
import in.ralvito.staffnote.data.remote.request.OtpRequestRequest;
import in.ralvito.staffnote.data.remote.request.OtpVerifyRequest;

public final class OtpAction implements AuthAction {
    public final int kind;
    public final AuthManager manager;
    public final String companyCode;
    public final String identifier;
    public final String code;
    public final String purpose;
    public final String channel;

    public OtpAction(AuthManager m, String cc, String id, String code, String purpose, String channel, int kind) {
        this.manager     = m;
        this.companyCode = cc;
        this.identifier  = id;
        this.code        = code;
        this.purpose     = purpose;
        this.channel     = channel;
        this.kind        = kind;
    }

    @Override public final Object execute() throws ApiException {
        switch (kind) {
            case 0: {
                // withDevice is declared on DeviceFields, so the result is cast back to
                // OtpRequestRequest.
                DeviceFields fields = new OtpRequestRequest(companyCode, identifier, code, purpose, channel);
                OtpRequestRequest payload = (OtpRequestRequest) fields.withDevice(manager.deviceInfo.toDeviceFields());
                OtpRequestResponseDto body = (OtpRequestResponseDto) ApiCalls.unwrap(manager.api.requestOtp(payload));
                // A missing body becomes a default response, so callers never receive null.
                return body != null ? body : new OtpRequestResponseDto();
            }
            default: {
                AuthManager m = manager;
                OtpVerifyRequest payload = new OtpVerifyRequest(companyCode, identifier, code, purpose, channel);
                payload = (OtpVerifyRequest) payload.withDevice(m.deviceInfo.toDeviceFields());
                // Verification must return a body; saveLogin throws if that body has no token, so
                // nothing is stored for an incomplete response.
                AuthResponseDto body = (AuthResponseDto) ApiCalls.unwrapNonNull(m.api.verifyOtp(payload));
                m.saveLogin(body);
                return body;
            }
        }
    }
}
