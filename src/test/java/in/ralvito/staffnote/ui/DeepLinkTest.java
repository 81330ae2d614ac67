package in.ralvito.staffnote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.Navigation;

import in.ralvito.staffnote.AppDriver;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.StandIn;
import in.ralvito.staffnote.fcm.Push;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static Intent link(String threadId) {
        // The same URI form that PushTest expects on notification content intents.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("staffnote://thread/" + threadId));
    }

    @Test
    public void aThreadLinkOpensThatThread() {
        AppDriver app = Push.signIn("PTW006", "farah-pass-1");
        Map<String, String> push = StandIn.SERVER.staffReply("PTW", "PTW006", "Your locker is B-12.");
        // The signed-in activity is torn down so the link starts a separate AppDriver, as a fresh
        // launch would.
        app.controller.pause().stop().destroy();

        // The new activity starts with the link as its intent.
        AppDriver linked = new AppDriver(link(push.get("thread_id")));
        assertEquals(R.id.chatFragment,
                Navigation.findNavController(linked.controller.get(), R.id.nav_host_fragment).getCurrentDestination().getId());
        assertTrue(linked.texts().toString(), linked.texts().contains("Your locker is B-12."));
    }

    @Test
    public void signedOutALinkShowsWhyItCannotOpen() {
        AppDriver app = new AppDriver();
        // newIntent delivers the link to the already-running activity, not as a launch intent.
        app.controller.newIntent(link("1"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // before the snackbar times out
        assertTrue(app.texts().toString(), app.texts().contains("Sign in to open that conversation."));
    }
}
