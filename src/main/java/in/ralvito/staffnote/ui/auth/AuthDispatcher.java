/*
 * Packs several unrelated callbacks into one class: four final fields hold the captured objects,
 * and kind together with the interface method being called decides how each field is cast and
 * used. The apply path has three jobs. It writes an event into the transport_contexts, events,
 * event_payloads and event_metadata tables, reads events back from a cursor, or groups
 * dropped-event counts into a metrics object. c() feeds the write path by giving store.s a kind-5
 * instance. The remaining methods run cancellable work for a completer, copy window insets into a
 * shared int array, handle login-option and console results, and send a broadcast.
 */
package in.ralvito.staffnote.ui.auth;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import app.common.ApiResult;
import common.InsetsApplier;
import app.common.ResultCallback;
import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;
import in.ralvito.staffnote.data.remote.dto.OtpOptionsDto;
import in.ralvito.staffnote.data.remote.request.BroadcastRequest;
import in.ralvito.staffnote.ui.console.ConsoleViewModel;
import in.ralvito.staffnote.ui.console.ConsoleBackgroundTask;
import in.ralvito.staffnote.ui.home.HomeFragment;
import in.ralvito.staffnote.ui.home.ViewInsetsObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import app.auth.AuthAction;
import app.auth.ConsoleApiTaskBase;
import app.auth.DispatchRunnable;

/** Switch on {@code kind} to pick which lambda body to run. */
public final class AuthDispatcher implements ResultCallback, v4.b_2, androidx.core.view.OnApplyWindowInsetsListener, u4.d_2, AuthAction, androidx.concurrent.futures.l_2 {
    /**
     * Selects the branch in a(), apply() and onResult(); c(), onApplyWindowInsets and execute()
     * never read it. The three-argument constructors fix it at 1 and 9, and the general
     * constructor takes it from the caller.
     */
    public final int kind;
    /**
     * target, value and payload are untyped so each kind can carry different objects; every branch
     * casts them back, for example kind 5 carries the store, the event and the transport context
     * in that order.
     */
    public final Object target;
    public final Object value;
    public final Object payload;

    /**
     * Kind 1 reaches the default branch of onResult, which reads reason from value and the
     * employee from payload, the reverse of the parameter order.
     */
    public AuthDispatcher(ConsoleViewModel viewModel, EmployeeSummaryDto employee, String reason) { this.kind=1; this.target=viewModel; this.payload=employee; this.value=reason; }

    /**
     * Arguments are target, value, payload and kind, in the order each branch reads them.
     */
    public AuthDispatcher(Object target, Object value,
                         Object payload, int kind) {
        this.kind = kind; this.target = target; this.value = value; this.payload = payload;
    }

    /**
     * Kind 9 is the only value that takes the first branch of a(); the block is cast to i8.i when
     * stored, so the cast fails here rather than when a() runs.
     */
    public AuthDispatcher(g8.g_2 context, a9.w_2 dispatcher, q8.p_2 block) {
        this.kind = 9; this.target = context; this.value = dispatcher; this.payload = (i8.i) block;
    }

    /**
     * completer.c is null-checked in both branches, so when it is null the work still starts but
     * no cancellation listener is attached.
     */
    @Override
    public Object a(androidx.concurrent.futures.k_2 completer) {
        switch (kind) {
            case 9: {
                g8.g_2 context = (g8.g_2) target;
                a9.w_2 dispatcher = (a9.w_2) value;
                i8.i block = (i8.i) payload;
                // The job is looked up in the context under a9.t_2.h before the launch so that a
                // DispatchRunnable built on it (mode 2) can be registered on completer.c; the
                // block and completer are then wrapped together in a2.g0_2 for a9.y_2.n.
                a9.b1_2 job = (a9.b1_2) context.C(a9.t_2.h);
                DispatchRunnable cancelJob = new DispatchRunnable(2, job);
                l6.a_2 cancellation = completer.c;
                if (cancellation != null) {
                    cancellation.addListener(cancelJob, y2.l_2.INSTANCE);
                }
                return a9.y_2.n(a9.y_2.b(context), null, dispatcher, new a2.g0_2((q8.p_2) block, completer, null), 1);
            }
            default: {
                Executor executor = (Executor) target;
                String tag = (String) value;
                q8.a_2 work = (q8.a_2) payload;
                // The flag starts false and is shared by the cancellation listener y2.p_2 and the
                // task y2.q_2 handed to the executor; the tag is returned once execute() returns,
                // not when the work finishes.
                AtomicBoolean cancelled = new AtomicBoolean(false);
                y2.p_2 cancelListener = new y2.p_2(cancelled, 0);
                l6.a_2 cancellation = completer.c;
                if (cancellation != null) {
                    cancellation.addListener(cancelListener, y2.l_2.INSTANCE);
                }
                executor.execute(new y2.q_2(cancelled, completer, work, 0));
                return tag;
            }
        }
    }

    /**
     * The store cast runs before the switch, so every kind routed here must carry a u4.f_2 in
     * target; arg must be a SQLiteDatabase for kind 5 and a Cursor for every other kind.
     */
    @Override public Object apply(Object arg) {
        q4.c_2 cacheFull = q4.c_2.CACHE_FULL;
        u4.f_2 store = (u4.f_2) target;
        switch (kind) {
            case 5: {
                n4.i event = (n4.i) value;
                n4.l_2 eventPayload = event.c;
                String transportName = event.a;
                n4.j_2 transportContext = (n4.j_2) payload;
                SQLiteDatabase database = (SQLiteDatabase) arg;
                Integer zero = 0;
                // Database size in bytes is page_size times page_count, e.g. 4096-byte pages times
                // 2,500 pages gives 10,240,000 bytes.
                long pageCount = store.c().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long dbSize = store.c().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                u4.a_2 config = store.j;
                Long rowId;
                // Once the size reaches config.a, nothing is inserted: store.C is called with 1L,
                // CACHE_FULL and the transport name, and -1 is returned instead of a row id.
                if (dbSize >= config.a) {
                    store.C(1L, cacheFull, transportName);
                    rowId = -1L;
                } else {
                    // An existing context id returned by u4.f_2.p is reused; otherwise a
                    // transport_contexts row is inserted with next_request_ms 0, and the extras
                    // column is Base64-encoded or left out when extras is null.
                    Long existingContextId = u4.f_2.p(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", transportContext.a);
                        values.put("priority", Integer.valueOf(x4.a_2.a(transportContext.c)));
                        values.put("next_request_ms", zero);
                        byte[] extras = transportContext.b;
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, values);
                    }
                    // Payloads up to config.e bytes go inline in the events row; larger ones store
                    // an empty payload there and are split into event_payloads rows, which must
                    // wait for the event insert because they need its id.
                    int maxBlobSize = config.e;
                    byte[] bytes = eventPayload.b;
                    boolean inline;
                    if (bytes.length <= maxBlobSize) {
                        inline = true;
                    } else {
                        inline = false;
                    }
                    ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", transportName);
                    values.put("timestamp_ms", Long.valueOf(event.d));
                    values.put("uptime_ms", Long.valueOf(event.e));
                    values.put("payload_encoding", eventPayload.a.a);
                    values.put("code", event.b);
                    values.put("num_attempts", zero);
                    values.put("inline", Boolean.valueOf(inline));
                    values.put("payload", inline ? bytes : new byte[0]);
                    long eventId = database.insert("events", null, values);
                    if (!inline) {
                        // Payloads larger than the blob limit are stored in numbered chunks
                        int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                        for (int sequence = 1; sequence <= chunkCount; sequence++) {
                            byte[] chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, bytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row keyed by the new
                    // event id; an empty map adds no rows.
                    for (Iterator iterator = Collections.unmodifiableMap(event.f).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    rowId = eventId;
                }
                return rowId;
            }
            case 6: {
                // Fills the caller's list from cursor columns read by position: 0 id, 1 transport
                // name, 2 and 3 longs, 4 encoding name, 5 inline bytes, 6 optional int, 7 inline
                // flag. This branch returns null in every case; its result is the filled list.
                ArrayList events = (ArrayList) value;
                n4.j_2 transportContext = (n4.j_2) payload;
                Cursor cursor = (Cursor) arg;
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    t6.p_2 builder = new t6.p_2(4);
                    builder.l = new HashMap<>();
                    String transportName = cursor.getString(1);
                    // A null transport name ends the whole loop rather than skipping the row, so
                    // later rows are not added; g7.a_2.h is called with the message first.
                    if (transportName == null) {
                        g7.a_2.h("Null transportName");
                        break;
                    }
                    builder.h = transportName;
                    builder.j = cursor.getLong(2);
                    builder.k = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to u4.f_2.l.
                        k4.c_2 encoding = encodingName == null ? u4.f_2.l : new k4.c_2(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.i = new n4.l_2(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        k4.c_2 encoding = encodingName == null ? u4.f_2.l : new k4.c_2(encodingName);
                        // Chunks are read in sequence_num order and concatenated, e.g. chunks of
                        // 1000, 1000 and 500 bytes land at offsets 0, 1000 and 2000 in a
                        // 2,500-byte array; the chunk cursor is closed in finally even when
                        // reading fails.
                        Cursor payloadCursor = store.c()
                                .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        byte[] bytes;
                        try {
                            ArrayList chunks = new ArrayList<>();
                            int totalLength = 0;
                            while (payloadCursor.moveToNext()) {
                                byte[] chunk = payloadCursor.getBlob(0);
                                chunks.add(chunk);
                                totalLength += chunk.length;
                            }
                            bytes = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = (byte[]) chunks.get(index);
                                System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            payloadCursor.close();
                        }
                        builder.i = new n4.l_2(encoding, bytes);
                    }
                    // Column 6 is copied only when it is not SQL NULL, so builder.m_3 otherwise
                    // keeps its default.
                    if (!cursor.isNull(6)) {
                        builder.m_3 = cursor.getInt(6);
                    }
                    n4.i event = builder.e();
                    events.add(new u4.b_2(eventId, transportContext, event));
                }
                return null;
            }
            default: {
                // Groups cursor rows of log source, reason code and count into droppedBySource,
                // then builds the result from those groups, a time window and the current storage
                // size.
                HashMap droppedBySource = (HashMap) value;
                a3.e_2 metricsBuilder = (a3.e_2) payload;
                ArrayList sourceMetrics = (ArrayList) metricsBuilder.h;
                Cursor cursor = (Cursor) arg;
                while (cursor.moveToNext()) {
                    String logSource = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    // Codes 1 to 6 map to fixed reasons; 0 stays REASON_UNKNOWN silently, and any
                    // other code also stays REASON_UNKNOWN after r9.d_2.p is called with it.
                    q4.c_2 reason = q4.c_2.REASON_UNKNOWN;
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = q4.c_2.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = q4.c_2.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = q4.c_2.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = q4.c_2.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = q4.c_2.SERVER_ERROR;
                        } else {
                            r9.d_2.p("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                        }
                    }
                    long count = cursor.getLong(2);
                    // A source seen for the first time gets a new list, so two rows for the same
                    // source with different reasons end up in one list.
                    if (!droppedBySource.containsKey(logSource)) {
                        droppedBySource.put(logSource, new ArrayList<>());
                    }
                    ((List) droppedBySource.get(logSource)).add(new q4.d_2(count, reason));
                }
                for (Map.Entry entry : (Set<Map.Entry>) droppedBySource.entrySet()) {
                    int ignored = q4.e_2.c;
                    new ArrayList<>();
                    String logSource = (String) entry.getKey();
                    List drops = Collections.unmodifiableList((List) entry.getValue());
                    sourceMetrics.add(new q4.e_2(logSource, drops));
                }
                // The window runs from the stored last_metrics_upload_ms to now; getLong relies on
                // global_log_event_state holding at least one row.
                long now = store.h.n();
                SQLiteDatabase db = store.c();
                db.beginTransaction();
                q4.g_2 timeWindow;
                try {
                    Cursor stateCursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        stateCursor.moveToNext();
                        long lastUpload = stateCursor.getLong(0);
                        timeWindow = new q4.g_2(lastUpload, now);
                    } finally {
                        stateCursor.close();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                metricsBuilder.g = timeWindow;
                long pageCount = store.c().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long dbSize = store.c().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // The size reported here is paired with the static u4.a_2.f.a rather than this
                // store's config.a.
                long maxSize = u4.a_2.f.a;
                q4.f_2 storageMetrics = new q4.f_2(dbSize, maxSize);
                metricsBuilder.i = new q4.b_2(storageMetrics);
                metricsBuilder.j = (String) store.k.get();
                return new q4.a_2((q4.g_2) metricsBuilder.g, Collections.unmodifiableList(sourceMetrics), (q4.b_2) metricsBuilder.i, (String) metricsBuilder.j);
            }
        }
    }

    /**
     * Hands store.s a kind-5 dispatcher built from the store, event and context, the instance
     * whose apply writes the event rows. It then calls uploader.a.A with the context, 1 and false,
     * and returns null.
     */
    @Override public Object c() {
        s4.a_2 uploader = (s4.a_2) target;
        n4.j_2 transportContext = (n4.j_2) value;
        n4.i event = (n4.i) payload;
        u4.f_2 store = uploader.d;
        k4.d_2 priority = transportContext.c;
        if (Log.isLoggable("TRuntime.".concat("SQLiteEventStore"), 3)) {
            new StringBuilder("Storing event with priority=").append(priority);
        }
        store.s(new AuthDispatcher(store, event, transportContext, 5));
        uploader.a.A(transportContext, 1, false);
        return null;
    }

    /**
     * Writes the inset values into the shared array before running the applier, so the applier
     * reads the new values; the insets are returned as received.
     */
    @Override public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int[] insetValues = (int[]) target;
        InsetsApplier applier = (InsetsApplier) value;
        ViewInsetsObserver insetsObserver = (ViewInsetsObserver) payload;
        WindowInsetsCompat impl = insets;
        Insets barsWithCutout = impl.getInsets(647);
        Insets ime = impl.getInsets(8);
        Insets bars = impl.getInsets(519);
        boolean imeVisible = impl.isVisible(8);
        int imeInset;
        // The keyboard inset is the part of the ime bottom beyond the bars bottom, clamped at 0:
        // an ime bottom of 900 and a bars bottom of 120 give 780, and a hidden keyboard gives 0.
        if (imeVisible) {
            imeInset = Math.max(0, ime.bottom - bars.bottom);
        } else {
            imeInset = 0;
        }
        insetValues[1] = imeInset;
        // Index 7 holds the raw ime bottom only while imeInset is positive. Index 2 is reset to 0
        // when there is no keyboard inset and is otherwise left alone, and index 0 is never
        // written here.
        insetValues[7] = imeInset == 0 ? 0 : ime.bottom;
        insetValues[3] = barsWithCutout.bottom;
        insetValues[4] = barsWithCutout.top;
        insetValues[5] = barsWithCutout.left;
        insetValues[6] = barsWithCutout.right;
        if (imeInset == 0) {
            insetValues[2] = 0;
        }
        applier.run();
        // The observer is optional; when present, its fragment receives the bar and ime insets and
        // whether imeInset is above 0.
        if (insetsObserver != null) {
            boolean keyboardShown = imeInset > 0;
            HomeFragment.forwardVisibilityChanged(insetsObserver.fragment, barsWithCutout, ime, keyboardShown);
        }
        return insets;
    }

    @Override public void onResult(ApiResult result) {
        switch (kind) {
            case 0: {
                // Handles the login-options result for a phone number; a loading result changes
                // nothing.
                MobileAuthViewModel viewModel = (MobileAuthViewModel) target;
                String phone = (String) value;
                String reason = (String) payload;
                androidx.lifecycle.MutableLiveData mobileOptions = viewModel.mobileOptions;
                androidx.lifecycle.MutableLiveData loading = viewModel.loading;
                // A loading result is skipped entirely.
                if (!result.isLoading()) {
                    OtpOptionsDto opts;
                    if (result.isSuccess()) {
                        opts = (OtpOptionsDto) result.data;
                    } else {
                        opts = null;
                    }
                    // A success with null data takes this path too, but result.error may then be
                    // null, in which case only loading is cleared.
                    if (opts == null) {
                        loading.setValue(Boolean.FALSE);
                        ApiException err = result.error;
                        List fallback = viewModel.getLoginMethods();
                        if (err != null) {
                            String code = err.code;
                            if (code == null) {
                                code = "";
                            }
                            // Only these codes permit the fallback, and only when the fallback
                            // methods lack mobile_otp; a null code becomes empty and never
                            // matches. E.g. TIMEOUT with fallback [password] resets the mobile
                            // selection and reselects from [password], while any other code goes
                            // to onLoginError.
                            boolean retryable = "NETWORK".equals(code) || "TIMEOUT".equals(code) || "SERVER_ERROR".equals(code) || "PARSE".equals(code) || "UNKNOWN".equals(code) || "NOT_FOUND".equals(code);
                            if (retryable && !fallback.contains("mobile_otp")) {
                                viewModel.updateLoginMethods(fallback);
                                viewModel.selectedMobileKey = null;
                                mobileOptions.setValue(new ArrayList<>());
                                viewModel.selectLoginMethod(fallback, phone, reason);
                                return;
                            }
                        }
                        if (err != null) {
                            viewModel.onLoginError(err);
                        }
                    } else {
                        // The response's methods replace the current ones, and the mobile list is
                        // copied into a new ArrayList. Loading is cleared before selectLoginMethod
                        // runs with those methods.
                        List<String> methods = opts.loginMethodsOrDefault();
                        viewModel.updateLoginMethods(methods);
                        opts.passwordSetOrTrue();
                        viewModel.selectedMobileKey = null;
                        mobileOptions.setValue(new ArrayList<>(opts.mobileList()));
                        loading.setValue(Boolean.FALSE);
                        viewModel.selectLoginMethod(methods, phone, reason);
                    }
                }
                return;
            }
            default: {
                // Kind 1 and every other non-zero kind only post a ConsoleBackgroundTask carrying
                // the result, employee and reason to appExecutors; no other work happens here.
                ConsoleViewModel viewModel = (ConsoleViewModel) target;
                EmployeeSummaryDto employee = (EmployeeSummaryDto) payload;
                String reason = (String) value;
                viewModel.appExecutors.post(new ConsoleBackgroundTask(viewModel, result, employee, reason, 0));
                return;
            }
        }
    }

    /**
     * message must be non-null because it is trimmed; the returned count is never negative.
     */
    @Override
    public Object execute() throws ApiException {
        ConsoleApiTaskBase repository = (ConsoleApiTaskBase) target;
        String message = (String) value;
        Integer audience = (Integer) payload;
        com.google.gson.JsonElement response = ApiCalls.unwrap(repository.api.sendBroadcast(new BroadcastRequest(message.trim(), audience)));
        // The -1 default marks a missing top-level count, which triggers the nested lookup:
        // recipients first, then recipient_count, then 0. E.g. a broadcast object holding
        // recipient_count 12 returns 12, and a response that is not a JSON object ends up as 0.
        int recipients = ApiCalls.optInt(response, "recipients", -1);
        if (recipients < 0 && response != null && response instanceof com.google.gson.JsonObject) {
            // Older responses nest the count inside a "broadcast" object
            com.google.gson.JsonElement broadcast = response.getAsJsonObject().get("broadcast");
            recipients = ApiCalls.optInt(broadcast, "recipients",
                    ApiCalls.optInt(broadcast, "recipient_count", 0));
        }
        return Math.max(0, recipients);
    }
}
