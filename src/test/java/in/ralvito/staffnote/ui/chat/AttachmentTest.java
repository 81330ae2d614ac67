/*
 * Tests the chat's file flows: attaching and sending a picked file, saving a downloaded attachment
 * into a folder served by a registered HostFolder provider, and opening the image viewer. The
 * static helpers act as the system pickers. attach taps the attach button and clicks the matching
 * popup menu entry. answer then replies to the activity the app started for a result, passing the
 * given Uri, as madeFile or HostFolder.treeUri produce it. ChatRulesTest reuses attach and
 * madeFile.
 */
package in.ralvito.staffnote.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.navigation.fragment.NavHostFragment;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @Test
    public void anAttachedFileIsUploadedAndShown() throws Exception {
        AppDriver app = ChatTest.signIn("WLF003", "chetan-pass-1");
        attach(app, "File", madeFile("packing-list.pdf", 2048));
        assertTrue(app.texts().toString(), app.texts().contains("packing-list.pdf"));
        app.tap(R.id.sendButton);
        // The send waits for a network, so the server only records the file, with its MIME type
        // and byte size, after networkUp.
        app.networkUp();
        assertTrue(StandIn.SERVER.filesOf("WLF", "WLF003").toString(),
                StandIn.SERVER.filesOf("WLF", "WLF003").contains("packing-list.pdf (application/pdf, 2048 bytes)"));
        assertTrue(app.texts().toString(), app.texts().contains("packing-list.pdf"));
    }

    @Test
    public void aDownloadedAttachmentIsSavedInTheChosenFolder() throws Exception {
        // Registers the provider before the app runs, so the tree Uri answered below resolves to
        // this folder on disk.
        HostFolder folder = HostFolder.install();
        AppDriver app = ChatTest.signIn("WLF004", "dipa-pass-1");
        app.tap("rota-march.txt");
        app.tapInDialog("Choose a folder");
        app.tapInDialog("Save");
        answer(app, folder.treeUri());
        assertEquals("Week 1: mornings\nWeek 2: evenings\n",
                Files.readString(new File(folder.dir, "rota-march.txt").toPath(), StandardCharsets.UTF_8));
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.startsWith("Saved to")));
    }

    @Test
    public void theImageViewerOpensFromAMessage() {
        AppDriver app = ChatTest.signIn("WLF005", "esha-pass-1");
        app.tap(R.id.mediaFrame);
        androidx.navigation.NavController nav = NavHostFragment.findNavController(
                app.controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
        // Tapping the media opens the viewer destination, whose url argument points at the files
        // API.
        assertEquals(R.id.imageViewerFragment, nav.getCurrentDestination().getId());
        assertTrue(nav.getCurrentBackStackEntry().getArguments().getString("url").contains("/api/files/"));
    }

    /** A file the test made, as the picker would hand it over. */
    static Uri madeFile(String name, int size) throws Exception {
        // A fresh temp directory per call means two files of the same name never collide; the file
        // holds size zero bytes.
        File file = new File(Files.createTempDirectory("picked").toFile(), name);
        Files.write(file.toPath(), new byte[size]);
        return Uri.fromFile(file);
    }

    /** Opens the attach menu, picks an entry, and answers the picker the app starts. */
    static void attach(AppDriver app, String entry, Uri picked) {
        app.tap(R.id.attachButton);
        // The attach menu shows as a popup window; its ListView is found by a depth-first search
        // of the popup's content view.
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every entry whose title matches is clicked, not only the first, and performItemClick
            // with a null view still calls the list's item click listener.
            if (entry.contentEquals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) list.performItemClick(null, i, i);
        }
        app.settle();
        answer(app, picked);
    }

    /** Answers the activity the app started for a result, as the host's picker does. */
    static void answer(AppDriver app, Uri picked) {
        ShadowActivity activity = shadowOf(app.controller.get());
        // Requires the app to have started an activity for a result; that request's own intent is
        // passed back so the result reaches the requester.
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        activity.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Idles the main looper without advancing the clock, so a snackbar set off by the result
        // can still be read.
        ChatTest.glance();
    }

    private static ListView listIn(View view) {
        // Depth-first: returns the first ListView found, or null when the tree holds none.
        if (view instanceof ListView list) return list;
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = listIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
