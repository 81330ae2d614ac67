package in.ralvito.staffnote.workers;

import app.database.tx.l0;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import d8.k_2;

import h3.g_2;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.remote.request.FcmTokenRequest;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import l1.a_2;

import app.session.DeviceInfoProvider;
import app.session.SessionManager;
import app.session.SessionStore;
import app.session.TokenStore;

import y2.e_2;
import y2.i;
import y2.k0_2;
import y2.r_2;
import y2.s_2;
import y2.u_2;
import y2.x_2;
import y2.y_2;
import y2.z_2;

/** Registers the FCM token with the server, retrying with WorkManager backoff. */
@a_2
public class FcmTokenWorker extends Worker {

    public final StaffNoteApi api;
    public final TokenStore tokenStore;
    public final SessionManager sessionStore;
    public final DeviceInfoProvider deviceInfo;

    public FcmTokenWorker(Context ctx,
                          WorkerParameters wp,
                          StaffNoteApi api,
                          TokenStore tokenStore,
                          SessionManager sessionStore,
                          DeviceInfoProvider deviceInfo) {
        super(ctx, wp);
        this.api = api;
        this.tokenStore = tokenStore;
        this.sessionStore = sessionStore;
        this.deviceInfo = deviceInfo;
    }

    /**
     * The token travels as input under "fcm_token". The request requires a connected network and
     * carries the session tag.
     */
    public static z_2 buildFcmRequest(String token) {
        k0_2 b = new y_2(FcmTokenWorker.class);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("fcm_token", token);
        i data = new i(map);
        l0.J(data);
        b.c.input = data;
        int n = g_2.b;
        LinkedHashSet s = new LinkedHashSet<>();
        g_2 contentTriggers = new g_2(null);
        Set triggerSet = k_2.i0(s);
        Object obj = e_2.j;
        e_2 constraints = new e_2(contentTriggers, x_2.CONNECTED, false, false, false, false, -1L, -1L, triggerSet);
        b.c.constraints = constraints;
        k0_2 configured = (y_2) b.d(30L);
        configured.d.add("staffnote_session");
        return (z_2) configured.a();
    }

    @Override
    public final u_2 d() {
        String token = this.b.b.a("fcm_token");
        // A null or empty token returns r_2. When not logged in, the result is u_2.a() with
        // nothing sent and nothing stored.
        if (token == null || token.isEmpty()) return new r_2();
        if (!sessionStore.isLoggedIn()) return u_2.a();

        try {
            FcmTokenRequest req = (FcmTokenRequest) new FcmTokenRequest(token).withDevice(deviceInfo.toDeviceFields());
            // The token is stored locally only after this call returns without throwing, so a
            // failed registration leaves the stored value unchanged.
            ApiCalls.execute(api.registerFcmToken(req));
            ((SessionStore) tokenStore).putOrRemove("fcm_token", token);
            return u_2.a();
        } catch (ApiException e) {
            if (e.isNetworkError() || e.statusCode >= 500) {
                // Unlike AckWorker, exhausted transient errors and all other statuses return r_2
                // here.
                return this.b.d < 6 ? new s_2() : new r_2();
            }
            return new r_2();
        } catch (RuntimeException e) {
            return new r_2();
        }
    }
}
