package in.ralvito.staffnote.ui.chat;

import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Callback implementations for {@link ChatFragment}: toolbar menu, picker and
 * capture results (selected by {@link #mode}), per-message downloads and
 * swipe-to-refresh, each forwarded to the fragment.
 */
public final class ChatFragmentCallbacks implements Toolbar.OnMenuItemClickListener, ActivityResultCallback, DownloadLauncher, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Only onActivityResult looks at mode; the other callbacks forward the same way for every mode.
     */
    public final int mode;
    public final ChatFragment fragment;

    public ChatFragmentCallbacks(ChatFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object p1) {
        // The result type must match the mode: 1 and 3 deliver a Uri, 4 and every other mode a
        // Boolean; a mismatch fails the cast.
        switch (mode) {
            case 1:
                ChatFragment.onFolderPicked(fragment, (Uri) p1);
                return;
            case 3:
                ChatFragment.onMediaPicked(fragment, (Uri) p1);
                return;
            case 4:
                ChatFragment.onPhotoCaptureResult(fragment, (Boolean) p1);
                return;
            // Any mode other than 1, 3 or 4 is handled as a video capture result.
            default:
                ChatFragment.onVideoCaptureResult(fragment, (Boolean) p1);
                return;
        }
    }

    @Override
    public void onRefresh() {
        ChatFragment.onSwipeRefresh(fragment);
    }

    @Override
    public void start(ChatItem p1, DownloadTask p2) {
        ChatFragment.onItemDownloadAction(fragment, p1, p2);
    }

    @Override
    public boolean onMenuItemClick(MenuItem it) {
        return ChatFragment.onToolbarMenuItem(fragment, it);
    }
}
