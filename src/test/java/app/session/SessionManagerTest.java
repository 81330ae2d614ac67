/*
 * Checks that a session saved through one SessionManager is read back by a fresh manager over the
 * same SessionStore, and that logout clears the session but keeps the last identifier.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.common.AppExecutors;

import dagger.internal.DoubleCheck;

import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.data.remote.dto.ProfileDto;
import in.ralvito.staffnote.domain.model.LoginReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /**
     * Builds a manager on the Robolectric application with a lazy dependency that yields null, so
     * the shared store is the only state carried between managers.
     */
    private SessionManager newManager(SessionStore store) {
        Context ctx = RuntimeEnvironment.getApplication();
        return new SessionManager(ctx, store, new AppExecutors(), DoubleCheck.lazy(() -> null));
    }

    @Test
    public void sessionIsSavedAndRestoredByANewManager() {
        // The persistence check depends on every manager in this test sharing this one store.
        SessionStore store = new SessionStore(new SecurePreferences(RuntimeEnvironment.getApplication()));
        AuthResponseDto dto = new AuthResponseDto();
        dto.token = "tok-1";
        dto.profile = new ProfileDto();
        dto.profile.code = "MML004";
        dto.profile.type = "employee";
        newManager(store).onLogin(dto);

        // The new manager exposes the saved session right after construction, with no further
        // call.
        SessionManager restored = newManager(store);
        assertEquals("tok-1", restored.currentSession.token);
        assertEquals("MML004", restored.getLastIdentifier());

        restored.logout(LoginReason.SESSION_REVOKED);
        assertNull(newManager(store).currentSession);
        // The identifier outlives the session, for the next sign-in.
        assertEquals("MML004", newManager(store).getLastIdentifier());
    }
}
