/*
 * Runs one of three credential calls chosen by kind: 0 releases the device, 1 logs in with a
 * password and saves the session, and any other value deletes the account. Kinds 0 and 1 cast the
 * owner to AuthManager and the other kinds cast it to ChatDatabaseSyncBase, so each kind must be
 * paired with a matching owner or a ClassCastException is thrown.
 */
package app.auth;

import app.base.BaseTask;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.data.remote.request.DeleteAccountRequest;
import in.ralvito.staffnote.data.remote.request.LoginPasswordRequest;
import in.ralvito.staffnote.data.remote.request.ReleaseDeviceRequest;

public final class DeviceReleaseAction implements AuthAction {
    public final int kind;
    public final BaseTask owner;
    public final String companyCode;
    public final String identifier;
    public final String password;

    public DeviceReleaseAction(BaseTask owner, String cc, String id, String pw, int kind) {
        this.owner       = owner;
        this.companyCode = cc;
        this.identifier  = id;
        this.password    = pw;
        this.kind        = kind;
    }

    @Override public final Object execute() throws ApiException {
        switch (kind) {
            case 0: {
                AuthManager m = (AuthManager) owner;
                // The request carries the device fields from deviceInfo; the response is unwrapped
                // only so that errors throw, and null is returned on success.
                ReleaseDeviceRequest payload = new ReleaseDeviceRequest(companyCode, identifier, password);
                payload = (ReleaseDeviceRequest) payload.withDevice(m.deviceInfo.toDeviceFields());
                ApiCalls.unwrap(m.api.releaseDevice(payload));
                return null;
            }
            case 1: {
                AuthManager m = (AuthManager) owner;
                LoginPasswordRequest payload = new LoginPasswordRequest(companyCode, identifier, password);
                payload = (LoginPasswordRequest) payload.withDevice(m.deviceInfo.toDeviceFields());
                // unwrapNonNull requires a body, and saveLogin then rejects one without a token,
                // so a normal return means the session has been stored.
                AuthResponseDto body = (AuthResponseDto) ApiCalls.unwrapNonNull(m.api.loginWithPassword(payload));
                m.saveLogin(body);
                return body;
            }
            default: {
                // Unlike the other kinds, the delete request carries no device fields.
                ApiCalls.unwrap(((ChatDatabaseSyncBase) owner).api.deleteAccount(
                        new DeleteAccountRequest(companyCode, identifier, password)));
                return null;
            }
        }
    }
}
