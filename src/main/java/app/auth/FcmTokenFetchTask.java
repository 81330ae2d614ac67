/*
 * Serves an AuthManager in two roles. As a Firebase listener it passes a fetched push token to
 * syncFcmToken; as an AuthAction it reloads the current user, refreshes the session and asks for
 * the push token again.
 */
package app.auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;

public final class FcmTokenFetchTask implements AuthAction, OnCompleteListener<String> {
    public final AuthManager manager;

    public FcmTokenFetchTask(AuthManager m) { this.manager = m; }

    @Override public void onComplete(final Task<String> task) {
        // Failed tasks and null results are dropped, which also keeps a null token out of
        // syncFcmToken.
        if (!task.isSuccessful() || task.getResult() == null) return;
        manager.syncFcmToken(task.getResult());
    }

    @Override public Object execute() throws ApiException {
        AuthResponseDto body = (AuthResponseDto) ApiCalls.unwrapNonNull(manager.api.getMe());
        manager.sessionStore.onLogin(body);
        manager.registerPushToken();
        return body;
    }
}
