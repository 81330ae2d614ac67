/*
 * Runs the real ApiClient against the StandIn server. signIn sends a password login with the
 * device fields, unwraps the response into a DTO and hands it to SessionManager. One test checks
 * that a refused login surfaces as ApiException carrying the server's code and HTTP status. The
 * other signs in, calls an authenticated endpoint, logs out, and checks that the following 401
 * clears both the stored token and the in-memory session.
 */
package in.ralvito.staffnote.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import app.common.AppExecutors;
import app.session.DeviceInfoProvider;
import app.session.SecurePreferences;
import app.session.SessionManager;
import app.session.SessionStore;

import dagger.internal.DoubleCheck;

import in.ralvito.staffnote.StandIn;
import in.ralvito.staffnote.data.remote.dto.AuthResponseDto;
import in.ralvito.staffnote.data.remote.request.LoginPasswordRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    private SessionStore store;
    private DeviceInfoProvider device;
    private SessionManager session;
    private StaffNoteApi api;

    @Before
    public void setUp() {
        // Touching SERVER forces StandIn's static start, which sets the server URL property before
        // ApiClient is built below.
        StandIn.SERVER.getClass();
        Context ctx = RuntimeEnvironment.getApplication();
        SecurePreferences prefs = new SecurePreferences(ctx);
        store = new SessionStore(prefs);
        // The device code exists only after the user's device-identity consent.
        prefs.prefs.edit().putLong("device_identity_consent_at", System.currentTimeMillis()).commit();
        device = new DeviceInfoProvider(prefs, ctx);
        session = new SessionManager(ctx, store, new AppExecutors(), DoubleCheck.lazy(() -> null));
        // The interceptor reaches the session manager through a lazy holder over the field, which
        // is already set when this line runs.
        api = new ApiClient(new AuthInterceptor(store, device, DoubleCheck.lazy(() -> session))).api;
    }

    private AuthResponseDto signIn(String company, String identifier, String password) throws ApiException {
        LoginPasswordRequest body = new LoginPasswordRequest(company, identifier, password).withDevice(device.toDeviceFields());
        AuthResponseDto dto = ApiCalls.unwrapNonNull(api.loginWithPassword(body));
        session.onLogin(dto);
        return dto;
    }

    @Test
    public void errorEnvelopeBecomesApiException() {
        try {
            signIn("MML", "MML004", "wrong-password");
            fail("a wrong password must be refused");
        } catch (ApiException e) {
            assertEquals("INVALID_CREDENTIALS", e.code);
            assertEquals(401, e.httpStatus);
        }
    }

    @Test
    public void signInSendsTheTokenAndRevocationSignsOut() throws ApiException {
        signIn("NVT", "NVT001", "dan-pass-1");
        assertEquals("NVT001", ApiCalls.unwrapNonNull(api.getMe()).profile.code);

        ApiCalls.unwrap(api.logout());
        try {
            ApiCalls.unwrap(api.getMe());
            fail("a revoked token must be refused");
        } catch (ApiException e) {
            assertEquals(401, e.httpStatus);
        }
        // The sign-out after the refused call finishes through work on the main looper, so the
        // asserts below see it only after this idle.
        ShadowLooper.idleMainLooper();
        assertNull(store.getSessionToken());
        assertEquals(null, session.currentSession);
    }
}
