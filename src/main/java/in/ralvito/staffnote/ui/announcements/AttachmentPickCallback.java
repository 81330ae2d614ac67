/*
 * Passes two separate screen events to AnnouncementsFragment: an activity result, cast to a Uri
 * for onFolderPicked, and a swipe-to-refresh gesture.
 */
package in.ralvito.staffnote.ui.announcements;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Activity result and refresh callbacks for the announcements screen. */
public final class AttachmentPickCallback
        implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final AnnouncementsFragment fragment;

    public AttachmentPickCallback(AnnouncementsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object value) {
        // The result must be a Uri or null; any other type throws.
        AnnouncementsFragment.onFolderPicked(fragment, (Uri) value);
    }

    @Override
    public void onRefresh() {
        AnnouncementsFragment.onRefresh(fragment);
    }
}
