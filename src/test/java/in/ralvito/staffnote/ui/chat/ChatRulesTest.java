package in.ralvito.staffnote.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Test
    public void blockedTypesAndOversizedFilesAreRefused() throws Exception {
        AppDriver app = ChatTest.signIn("WLF007", "gita-pass-1");
        AttachmentTest.attach(app, "File", AttachmentTest.madeFile("setup.exe", 100));
        assertTrue(app.texts().toString(), app.texts().contains("This file type can't be sent."));
        AttachmentTest.attach(app, "File", AttachmentTest.madeFile("scan.pdf", 11 * 1024 * 1024));
        assertTrue(app.texts().toString(), app.texts().contains("File is too large. The limit is 10 MB."));
        assertTrue(app.texts().toString(), !app.texts().contains("scan.pdf"));
    }

    @Test
    public void theOutboxBacksOffTenSecondsDoublingThenGivesUp() throws Exception {
        AppDriver app = ChatTest.signIn("WLF009", "indu-pass-1");
        StandIn.SERVER.goDown();
        try {
            app.type(R.id.input, "Is the canteen open?");
            app.tap(R.id.sendButton);
            app.networkUp();
            // After a failed try n the next comes 10 s * 2^(n-1) later; the eighth failure gives up.
            WorkInfo next = queued();
            for (int i = 0; i < 10 && next != null; i++) {
                assertEquals(10_000L << (attempts() - 1), next.getInitialDelayMillis());
                ChatTest.waitFor(app, next.getInitialDelayMillis() / 1000);
                next = queued();
            }
            assertEquals(8, attempts());
            assertTrue(app.texts().toString(), app.texts().contains("Retry"));
        } finally {
            StandIn.SERVER.comeBack();
        }
    }

    /** The outbox's next try, as WorkManager holds it; null when none is queued. */
    private static WorkInfo queued() throws Exception {
        for (WorkInfo info : WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("send_outbox").get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) return info;
        }
        return null;
    }

    @Test
    public void theUnreadDividerFallsAboveTheFirstUnreadMessage() {
        AppDriver app = ChatTest.signIn("WLF008", "hari-pass-1");
        RecyclerView recycler = app.root().findViewById(R.id.recycler);
        List<ChatItem> items = ((ListAdapter<ChatItem, ?>) recycler.getAdapter()).getCurrentList();
        int divider = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i).type == 5) divider = i;
        // The list runs newest first: the divider sits below the first unread message and above
        // the new day's header, then the last read message.
        assertEquals("Your badge is ready at the gate.", items.get(divider - 1).body);
        assertEquals("Thank you!", items.get(divider + 2).body);
        assertTrue(app.texts().toString(), app.texts().contains("2 unread messages"));
    }

    /** Tries of the queued message so far, from the app's outbox table. */
    private static int attempts() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("staffnote.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
                Cursor c = db.rawQuery("SELECT attempts FROM outbox", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
