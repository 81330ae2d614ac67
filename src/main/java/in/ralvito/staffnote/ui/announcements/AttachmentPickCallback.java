package in.ralvito.staffnote.ui.announcements;

import android.net.Uri;

import e.b_2;

import p2.j_2;

/** Activity result and refresh callbacks for the announcements screen. */
public final class AttachmentPickCallback
        implements b_2, j_2 {
    public final AnnouncementsFragment fragment;

    public AttachmentPickCallback(AnnouncementsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The result is cast to Uri. Any other result type throws ClassCastException.
     */
    @Override
    public void a(Object value) {
        AnnouncementsFragment.onFolderPicked(fragment, (Uri) value);
    }

    @Override
    public void b() {
        AnnouncementsFragment.onRefresh(fragment);
    }
}
