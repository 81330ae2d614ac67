/*
 * Runs BackgroundNotifier's new-message check under two unique schedules at once, both needing a
 * connected network and tagged staffnote_session. doWork tells them apart by the
 * new_message_check_chain tag. A chain run appends its successor under the same name. A periodic
 * run calls schedulePeriodic again, where KEEP leaves existing work alone and starts a new chain
 * only if the last one has ended. An IllegalStateException from WorkManager is swallowed, so
 * scheduling then does nothing.
 */
package in.ralvito.staffnote.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.collections.CollectionsKt;

import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import androidx.hilt.work.HiltWorker;

import notification.BackgroundNotifier;

import androidx.work.PeriodicWorkRequest;
import androidx.work.Constraints;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker.Result;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

/**
 * Background check for new messages.
 * - schedulePeriodic(): enqueues a periodic check every 15 minutes and starts the one-shot chain.
 * - One-shot chain: each chained run enqueues the next one with a 2-minute initial delay.
 */
@HiltWorker
public class NewMessageCheckWorker extends Worker {

    public final BackgroundNotifier messageStore;

    public NewMessageCheckWorker(Context ctx,
                                 WorkerParameters wp,
                                 BackgroundNotifier messageStore) {
        super(ctx, wp);
        this.messageStore = messageStore;
    }

    /**
     * The shared constraints for both schedules: a connected network only, with all four boolean
     * flags false.
     */
    public static Constraints buildConstraints() {
        LinkedHashSet s = new LinkedHashSet<>();
        NetworkRequestCompat contentTriggers = new NetworkRequestCompat(null);
        Set triggerSet = CollectionsKt.toSet(s);
        Object obj = Constraints.NONE;
        return new Constraints(contentTriggers, NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggerSet);
    }

    public static void schedulePeriodic(Context context) {
        try {
            WorkManagerImpl wm = WorkManagerImpl.getInstance(context.getApplicationContext());

            WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(NewMessageCheckWorker.class, 15L, TimeUnit.MINUTES);
            Constraints constraints = buildConstraints();
            builder.setConstraints(constraints);
            builder.addTag("staffnote_session");
            PeriodicWorkRequest request = (PeriodicWorkRequest) builder.build();

            ExistingWorkPolicy policy = ExistingWorkPolicy.KEEP;
            // Under KEEP, calling this again while the periodic work exists neither adds a second
            // copy nor resets its period.
            new WorkContinuationImpl(wm, "new_message_check_periodic", policy, Collections.singletonList(request)).enqueue();

            // Start the self-rescheduling one-shot chain unless one is already queued.
            wm.enqueueUniqueWork("new_message_check", policy, buildChainRequest());
        } catch (IllegalStateException ignored) {
        }
    }

    public static OneTimeWorkRequest buildChainRequest() {
        // Each link waits at least two minutes after it is queued, and longer if the network
        // constraint is not met.
        WorkRequest.Builder builder = (OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(NewMessageCheckWorker.class).setInitialDelay(2L, TimeUnit.MINUTES);
        Constraints constraints = buildConstraints();
        builder.setConstraints(constraints);
        builder.addTag("staffnote_session");
        // doWork looks for this tag; periodic requests do not carry it.
        builder.addTag("new_message_check_chain");
        return (OneTimeWorkRequest) builder.build();
    }

    @Override
    public final Result doWork() {
        // Only the value 2 is checked below; any other value goes straight on to scheduling.
        int status = messageStore.checkForNewMessages();
        boolean chain = getTags().contains("new_message_check_chain");

        // A chained run that reports status 2 is retried while it has had fewer than three attempts.
        if (status == 2 && chain && getRunAttemptCount() < 3) {
            return Result.retry();
        }

        // After the third attempt a chain run that still reports 2 falls through here and queues
        // its successor, so the chain does not stop.
        Context context = getApplicationContext();
        // APPEND_OR_REPLACE places the new link after the run that is still active under the same
        // name, so it starts only once this run has finished. If the earlier work failed or was
        // cancelled, the new link replaces it.
        if (chain) {
            try {
                // Queue the next link of the chain.
                WorkManager.getInstance(context.getApplicationContext())
                        .enqueueUniqueWork("new_message_check", ExistingWorkPolicy.APPEND_OR_REPLACE, buildChainRequest());
            } catch (IllegalStateException ignored) {
            }
        } else {
            // Each periodic run restarts the chain if it has stopped, so a gap lasts at most about
            // one 15-minute period.
            schedulePeriodic(context);
        }
        return Result.success();
    }
}
