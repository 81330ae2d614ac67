package auth;

import app.auth.AuthAction;
import app.auth.AuthManager;
import app.auth.FcmTokenFetchTask;

import in.ralvito.staffnote.core.network.ApiException;

/** Re-checks the stored session against the server (auth/me), as FcmTokenFetchTask does. */
public final class AuthRequest implements AuthAction {
    public final AuthManager manager;

    public AuthRequest(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public Object execute() throws ApiException {
        return new FcmTokenFetchTask(manager).execute();
    }
}
