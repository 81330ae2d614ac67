/*
 * Registers the device's push token, with device fields, on the server, and once the call succeeds
 * saves the token locally under fcm_token. buildFcmRequest puts the token into input data,
 * requires a connected network, sets exponential backoff from 30 s and tags the request
 * staffnote_session. doWork checks the token and the login state before any network call. Network
 * errors and 5xx responses become retries up to the attempt limit, and other errors become
 * failure.
 */
package in.ralvito.staffnote.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.collections.CollectionsKt;

import androidx.work.impl.utils.NetworkRequestCompat;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.remote.request.FcmTokenRequest;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import androidx.hilt.work.HiltWorker;

import app.session.DeviceInfoProvider;
import app.session.SessionManager;
import app.session.SessionStore;
import app.session.TokenStore;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkRequest;
import androidx.work.ListenableWorker.Result;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import java.util.concurrent.TimeUnit;

/** Registers the FCM token with the server, retrying with WorkManager backoff. */
@HiltWorker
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

    public static OneTimeWorkRequest buildFcmRequest(String token) {
        WorkRequest.Builder b = new OneTimeWorkRequest.Builder(FcmTokenWorker.class);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("fcm_token", token);
        Data data = new Data(map);
        Data.toByteArrayInternalV1(data);
        b.setInputData(data);
        LinkedHashSet s = new LinkedHashSet<>();
        NetworkRequestCompat contentTriggers = new NetworkRequestCompat(null);
        Set triggerSet = CollectionsKt.toSet(s);
        Object obj = Constraints.NONE;
        Constraints constraints = new Constraints(contentTriggers, NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggerSet);
        b.setConstraints(constraints);
        // Retries start at 30 s and roughly double each time.
        WorkRequest.Builder configured = b.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS);
        configured.addTag("staffnote_session");
        return (OneTimeWorkRequest) configured.build();
    }

    @Override
    public final Result doWork() {
        String token = getInputData().getString("fcm_token");
        // A null or empty token returns r_2. When not logged in, the result is Result.success() with
        // nothing sent and nothing stored.
        if (token == null || token.isEmpty()) return Result.failure();
        if (!sessionStore.isLoggedIn()) return Result.success();

        try {
            // deviceInfo's fields are attached to the request; the result of withDevice is cast
            // back to FcmTokenRequest.
            FcmTokenRequest req = (FcmTokenRequest) new FcmTokenRequest(token).withDevice(deviceInfo.toDeviceFields());
            ApiCalls.unwrap(api.registerFcmToken(req));
            ((SessionStore) tokenStore).putOrRemove("fcm_token", token);
            return Result.success();
        } catch (ApiException e) {
            if (e.isNetworkError() || e.httpStatus >= 500) {
                // The attempt count starts at 0, so runs 0 to 5 retry. After that the work fails;
                // AckWorker reports success in the same case.
                return getRunAttemptCount() < 6 ? Result.retry() : Result.failure();
            }
            // Other API errors fail at once with no retry.
            return Result.failure();
        } catch (RuntimeException e) {
            return Result.failure();
        }
    }
}
