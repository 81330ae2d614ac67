package in.ralvito.staffnote.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import d8.k_2;

import h3.g_2;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import l1.a_2;

import notification.BackgroundNotifier;

import y2.e0_2;
import y2.e_2;
import y2.f0_2;
import y2.j0;
import y2.k0_2;
import y2.m_2;
import y2.s_2;
import y2.u_2;
import y2.x_2;
import y2.y_2;
import y2.z_2;

import z2.l_2;
import z2.p_2;

/**
 * Background check for new messages.
 * - schedulePeriodic(): enqueues a periodic check every 15 minutes and starts the one-shot chain.
 * - One-shot chain: each chained run enqueues the next one with a 2-minute initial delay.
 */
@a_2
public class NewMessageCheckWorker extends Worker {

    public final BackgroundNotifier messageStore;

    public NewMessageCheckWorker(Context ctx,
                                 WorkerParameters wp,
                                 BackgroundNotifier messageStore) {
        super(ctx, wp);
        this.messageStore = messageStore;
    }

    public static e_2 buildConstraints() {
        int n = g_2.b;
        LinkedHashSet s = new LinkedHashSet<>();
        g_2 contentTriggers = new g_2(null);
        Set triggerSet = k_2.i0(s);
        Object obj = e_2.j;
        return new e_2(contentTriggers, x_2.CONNECTED, false, false, false, false, -1L, -1L, triggerSet);
    }

    /**
     * Both enqueues use fixed unique names with KEEP, so repeated calls, including the one every
     * periodic run makes, leave queued work in place. If WorkManager throws IllegalStateException,
     * nothing is scheduled.
     */
    public static void schedulePeriodic(Context context) {
        try {
            p_2 wm = j0.A(context.getApplicationContext());

            k0_2 builder = new e0_2(NewMessageCheckWorker.class);
            builder.c.setPeriodic(TimeUnit.MINUTES.toMillis(15L));
            e_2 constraints = buildConstraints();
            builder.c.constraints = constraints;
            builder.d.add("staffnote_session");
            f0_2 request = (f0_2) builder.a();

            m_2 policy = m_2.KEEP;
            new l_2(wm, "new_message_check_periodic", policy, Collections.singletonList(request), 0).a();

            // Start the self-rescheduling one-shot chain unless one is already queued.
            wm.s("new_message_check", policy, buildChainRequest());
        } catch (IllegalStateException ignored) {
        }
    }

    public static z_2 buildChainRequest() {
        // The chain tag is how d() tells chain links from periodic runs. The 2-minute delay spaces
        // out successive links.
        k0_2 builder = (y_2) new y_2(NewMessageCheckWorker.class).e(2L, TimeUnit.MINUTES);
        e_2 constraints = buildConstraints();
        builder.c.constraints = constraints;
        Set tags = builder.d;
        tags.add("staffnote_session");
        tags.add("new_message_check_chain");
        return (z_2) builder.a();
    }

    @Override
    public final u_2 d() {
        int status = messageStore.checkForNewMessages();
        // Only the tag decides which path below runs.
        boolean chain = this.b.c.contains("new_message_check_chain");

        // A chained run that reports status 2 is retried while it has had fewer than three attempts.
        if (status == 2 && chain && this.b.d < 3) {
            return new s_2();
        }

        // A chain link queues its successor under the chain's unique name. A periodic run instead
        // re-calls schedulePeriodic, which also restarts the chain if none is queued.
        Context context = this.a_3;
        if (chain) {
            try {
                // Queue the next link of the chain.
                j0.A(context.getApplicationContext())
                        .s("new_message_check", m_2.APPEND_OR_REPLACE, buildChainRequest());
            } catch (IllegalStateException ignored) {
            }
        } else {
            schedulePeriodic(context);
        }
        return u_2.a();
    }
}
