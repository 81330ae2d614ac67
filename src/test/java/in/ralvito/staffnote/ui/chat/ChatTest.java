package in.ralvito.staffnote.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void theChatShowsTheServersMessagesAndSendsOne() {
        StandIn.SERVER.setSubscription("MML", "active");
        AppDriver app = AppDriver.atMethodStep("MML", "MML001");
        app.signInByPassword("ravi-pass-1");
        app.assertShows("Night shift starts at 22:00 from Monday.");

        app.type(R.id.input, "Hello from the test");
        app.tap(R.id.sendButton);
        assertTrue(app.texts().toString(), app.texts().contains("Hello from the test"));
        // SendMessageWorker waits for a network; the host says it is up.
        app.networkUp();
        assertTrue(StandIn.SERVER.messagesOf("MML", "MML001").toString(),
                StandIn.SERVER.messagesOf("MML", "MML001").toString().contains("Hello from the test"));
    }

    @Test
    public void aFailedSendIsRetriedWithADoublingBackoff() throws Exception {
        AppDriver app = signIn("WLF001", "anil-pass-1");
        StandIn.SERVER.goDown();
        try {
            app.type(R.id.input, "Can I swap Friday?");
            app.tap(R.id.sendButton);
            app.networkUp();
            // The first try found the server down; the next one waits 10 s, the one after 20 s.
            assertEquals(10_000L, nextSendDelay(app, 10_000L));
            assertEquals(20_000L, nextSendDelay(app, 20_000L));
        } finally {
            StandIn.SERVER.comeBack();
        }
        for (int i = 0; i < 40 && !StandIn.SERVER.messagesOf("WLF", "WLF001").contains("Can I swap Friday?"); i++) {
            app.networkUp();
        }
        assertTrue(StandIn.SERVER.messagesOf("WLF", "WLF001").toString(),
                StandIn.SERVER.messagesOf("WLF", "WLF001").contains("Can I swap Friday?"));
    }

    /**
     * The delay of the outbox's queued send once it is the given one. WorkManager waits in real
     * time; the network stays up, which the host tells each callback that WorkManager registers.
     */
    private static long nextSendDelay(AppDriver app, long expected) throws Exception {
        long delay = -1;
        for (int i = 0; i < 40 && delay != expected; i++) {
            for (WorkInfo info : WorkManager.getInstance(app.controller.get()).getWorkInfosForUniqueWork("send_outbox").get()) {
                if (info.getState() == WorkInfo.State.ENQUEUED) delay = info.getInitialDelayMillis();
            }
            if (delay != expected) app.networkUp();
        }
        return delay;
    }

    @Test
    public void aReportReachesTheServerWithItsReason() {
        AppDriver app = signIn("WLF002", "bina-pass-1");
        longPress(app, "Your locker is B-9, keep the key safe.");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        app.settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reportReasonInput)).setText("  Not meant for me  ");
        app.tapInDialog("Report");
        List<Map<String, Object>> reports = StandIn.SERVER.reports();
        assertEquals(reports.toString(), "Not meant for me", reports.get(reports.size() - 1).get("reason"));
    }

    /** Signs a WLF employee in by password; WLF is paid for the test. */
    static AppDriver signIn(String code, String password) {
        StandIn.SERVER.setSubscription("WLF", "active");
        AppDriver app = new AppDriver();
        app.chooseRole("WLF", "Employee");
        app.type(R.id.employeeInput, code);
        app.tap(R.id.continue_button);
        app.type(R.id.passwordInput, password);
        app.tap(R.id.signInButton);
        return app;
    }

    /** Runs what is due on the main thread without moving the clock, so a snackbar is still up. */
    static void glance() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static void longPress(AppDriver app, String text) {
        View view = AppDriver.textView(app.root(), text);
        while (!view.isLongClickable()) view = (View) view.getParent();
        view.performLongClick();
        app.settle();
    }

}
