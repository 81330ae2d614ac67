package in.ralvito.staffnote.workers;

import app.database.tx.l0;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import d8.k_2;

import app.support.StatusUpdate;

import h3.g_2;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.local.AppDatabase;
import in.ralvito.staffnote.data.local.AppDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import l1.a_2;

import r9.d_2;

import app.session.SessionManager;

import y2.e_2;
import y2.i;
import y2.k0_2;
import y2.r_2;
import y2.s_2;
import y2.u_2;
import y2.x_2;
import y2.y_2;
import y2.z_2;

/** Reports a message as delivered or read to the server and records the status locally. */
@a_2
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
     * message_id is stored as a long. d() accepts only a Long, so any other type reads as 0 and is
     * dropped. The request requires a connected network and carries the session tag.
     */
    public static z_2 buildAckRequest(long messageId, String action) {
        k0_2 b = new y_2(AckWorker.class);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("message_id", messageId);
        map.put("action", action);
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
        k0_2 configured = (y_2) b.d(15L);
        configured.d.add("staffnote_session");
        return (z_2) configured.a();
    }

    @Override
    public final u_2 d() {
        Object rawId = this.b.b.a.get("message_id");
        long messageId = rawId instanceof Long ? (Long) rawId : 0L;
        String action = this.b.b.a("action");
        // A missing or non-positive id, a null action, or a non-employee session returns r_2
        // without contacting the server.
        if (messageId <= 0L || action == null) return new r_2();
        if (!sessionStore.isEmployee()) return new r_2();

        try {
            long ts = System.currentTimeMillis();
            // Any action other than "read" is sent as delivered. The local status, 1 for read and
            // 0 for delivered, is written only after the server call returns without throwing.
            if ("read".equals(action)) {
                ApiCalls.execute(api.markRead(messageId));
                d_2.Y((AppDatabase_Impl) database.messageDao().db, false, true, new StatusUpdate(1, ts, messageId));
            } else {
                ApiCalls.execute(api.markDelivered(messageId));
                d_2.Y((AppDatabase_Impl) database.messageDao().db, false, true, new StatusUpdate(0, ts, messageId));
            }
            return u_2.a();
        } catch (ApiException e) {
            // Network errors and status 500 or above return s_2 while this.b.d is below 6. After
            // that, and for any other status, the result is u_2.a(), the same as on success.
            if (e.isNetworkError() || e.statusCode >= 500) {
                return this.b.d < 6 ? new s_2() : u_2.a();
            }
            return u_2.a();
        } catch (RuntimeException e) {
            // Other runtime failures return r_2.
            return new r_2();
        }
    }
}
