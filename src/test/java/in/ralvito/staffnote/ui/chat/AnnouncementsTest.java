/*
 * Checks that an employee's Announcements list opens newest first and loads a second page when
 * scrolled to the end of the first.
 */
package in.ralvito.staffnote.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest {

    @Test
    public void announcementsListNewestFirstAndPage() {
        AppDriver app = ChatTest.signIn("WLF006", "firoz-pass-1");
        app.tap("Announcements");
        assertTrue(app.texts().toString(), app.texts().contains("Notice 25: canteen menu for week 25."));
        RecyclerView list = app.root().findViewById(R.id.recycler);
        // The stand-in serves 20 a page; the end of the first page loads the second.
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling to index 19, the last of the first 20, triggers the next page; 20 + 5 gives
        // the 25 items counted after settle.
        list.scrollToPosition(19);
        app.settle();
        assertEquals(25, list.getAdapter().getItemCount());
        list.scrollToPosition(24);
        app.settle();
        // Notice 1 is the oldest, so it only appears at the bottom of the second page.
        assertTrue(app.texts().toString(), app.texts().contains("Notice 1: canteen menu for week 1."));
    }
}
