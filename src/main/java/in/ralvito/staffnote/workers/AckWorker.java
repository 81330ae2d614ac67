/*
 * Sends a delivered or read acknowledgement for one message to the server and then records the new
 * status in the local database. buildAckRequest packs message_id and action into input data,
 * requires a connected network, sets exponential backoff from 15 s and tags the request
 * staffnote_session. doWork reads those keys back and calls the matching API method. It then runs
 * a StatusUpdate through DBUtil.performBlocking, with code 1 for "read" and 0 for any other
 * action.
 */
package in.ralvito.staffnote.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.collections.CollectionsKt;

import app.support.StatusUpdate;

import androidx.work.impl.utils.NetworkRequestCompat;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.local.AppDatabase;
import in.ralvito.staffnote.data.local.AppDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import androidx.hilt.work.HiltWorker;

import androidx.room.util.DBUtil;

import app.session.SessionManager;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkRequest;
import androidx.work.ListenableWorker.Result;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import java.util.concurrent.TimeUnit;

/** Reports a message as delivered or read to the server and records the status locally. */
@HiltWorker
public class AckWorker extends Worker {

    public final StaffNoteApi api;
    public final AppDatabase database;
    public final SessionManager sessionStore;

    public AckWorker(Context ctx,
                     WorkerParameters wp,
                     StaffNoteApi api,
                     AppDatabase database,
                     SessionManager sessionStore) {
        super(ctx, wp);
        this.api = api;
        this.database = database;
        this.sessionStore = sessionStore;
    }

    /**
     * The action is stored as given: doWork treats "read" as read and any other non-null string as
     * an acknowledgement.
     */
    public static OneTimeWorkRequest buildAckRequest(long messageId, String action) {
        WorkRequest.Builder b = new OneTimeWorkRequest.Builder(AckWorker.class);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("message_id", messageId);
        map.put("action", action);
        Data data = new Data(map);
        Data.toByteArrayInternalV1(data);
        b.setInputData(data);
        LinkedHashSet s = new LinkedHashSet<>();
        NetworkRequestCompat contentTriggers = new NetworkRequestCompat(null);
        Set triggerSet = CollectionsKt.toSet(s);
        Object obj = Constraints.NONE;
        // The only requirement set is a connected network; all four boolean flags are false.
        Constraints constraints = new Constraints(contentTriggers, NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggerSet);
        b.setConstraints(constraints);
        // With exponential backoff each retry waits about twice as long as the one before,
        // starting at 15 s.
        WorkRequest.Builder configured = b.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15L, TimeUnit.SECONDS);
        configured.addTag("staffnote_session");
        return (OneTimeWorkRequest) configured.build();
    }

    @Override
    public final Result doWork() {
        Object rawId = getInputData().getKeyValueMap().get("message_id");
        // The id was stored as a boxed Long, so any other type, or a missing key, gives 0 and the
        // check below fails.
        long messageId = rawId instanceof Long ? (Long) rawId : 0L;
        String action = getInputData().getString("action");
        // Missing input cannot be fixed by running again, so the work fails instead of retrying.
        if (messageId <= 0L || action == null) return Result.failure();
        // For a session that is not an employee, the work fails before any network call.
        if (!sessionStore.isEmployee()) return Result.failure();

        try {
            long ts = System.currentTimeMillis();
            if ("read".equals(action)) {
                ApiCalls.unwrap(api.markMessageRead(messageId));
                // The local status is written only after the API call returns without an
                // exception, so a call that fails leaves the stored status as it was.
                DBUtil.performBlocking((AppDatabase_Impl) database.messageDao().db, false, true, new StatusUpdate(1, ts, messageId));
            } else {
                ApiCalls.unwrap(api.acknowledgeMessage(messageId));
                DBUtil.performBlocking((AppDatabase_Impl) database.messageDao().db, false, true, new StatusUpdate(0, ts, messageId));
            }
            return Result.success();
        } catch (ApiException e) {
            // Network errors and status 500 or above return s_2 while this.b.d is below 6. After
            // that, and for any other status, the result is Result.success(), the same as on success.
            if (e.isNetworkError() || e.httpStatus >= 500) {
                // The attempt count starts at 0, so runs 0 to 5 retry and the seventh run stops.
                return getRunAttemptCount() < 6 ? Result.retry() : Result.success();
            }
            return Result.success();
        } catch (RuntimeException e) {
            return Result.failure();
        }
    }
}
