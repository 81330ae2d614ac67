/*
 * Checks chat rules on the employee side. Attachments are refused both for a blocked file type and
 * for an 11 MB file against a 10 MB limit. The unread divider is located among the list adapter's
 * current items.
 */
package in.ralvito.staffnote.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Test
    public void blockedTypesAndOversizedFilesAreRefused() throws Exception {
        AppDriver app = ChatTest.signIn("WLF007", "gita-pass-1");
        AttachmentTest.attach(app, "File", AttachmentTest.madeFile("setup.exe", 100));
        assertTrue(app.texts().toString(), app.texts().contains("This file type can't be sent."));
        // 11 * 1024 * 1024 bytes is over the 10 MB limit named in the expected message.
        AttachmentTest.attach(app, "File", AttachmentTest.madeFile("scan.pdf", 11 * 1024 * 1024));
        assertTrue(app.texts().toString(), app.texts().contains("File is too large. The limit is 10 MB."));
        // The refused file must not appear anywhere on screen as a pending attachment.
        assertTrue(app.texts().toString(), !app.texts().contains("scan.pdf"));
    }

    @Test
    public void theUnreadDividerFallsAboveTheFirstUnreadMessage() {
        AppDriver app = ChatTest.signIn("WLF008", "hari-pass-1");
        RecyclerView recycler = app.root().findViewById(R.id.recycler);
        // Reads the adapter's submitted list directly, so positions count headers and the divider
        // as items.
        List<ChatItem> items = ((ListAdapter<ChatItem, ?>) recycler.getAdapter()).getCurrentList();
        int divider = -1;
        // Takes the index of the last item with type 5; it stays -1 when none matches, and the get
        // calls below then throw.
        for (int i = 0; i < items.size(); i++) if (items.get(i).type == 5) divider = i;
        // The list runs newest first: the divider sits below the first unread message and above
        // the new day's header, then the last read message.
        assertEquals("Your badge is ready at the gate.", items.get(divider - 1).body);
        assertEquals("Thank you!", items.get(divider + 2).body);
        assertTrue(app.texts().toString(), app.texts().contains("2 unread messages"));
    }
}
