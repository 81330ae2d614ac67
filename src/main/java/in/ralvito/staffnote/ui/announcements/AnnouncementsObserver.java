/*
 * One Observer class serves the announcements screen's LiveData streams, passing each value to the
 * fragment handler chosen by kind.
 */
package in.ralvito.staffnote.ui.announcements;

import androidx.lifecycle.Observer;

import java.util.List;

import event.Resource;

/** LiveData observer for the announcements screen; kind selects the handler. */
public final class AnnouncementsObserver implements Observer {

    /**
     * 0 = messages
     * 1..3 = loading flags
     * 4 = error
     */
    public final int kind;

    public final AnnouncementsFragment fragment;

    public AnnouncementsObserver(AnnouncementsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0 -> AnnouncementsFragment.renderMessages(fragment, (List) value);
            // Kinds 1 to 3 carry Boolean flags, routed in that order to the first-load, refresh
            // and load-more handlers.
            case 1 -> AnnouncementsFragment.onLoadingChanged(fragment, (Boolean) value);
            case 2 -> AnnouncementsFragment.onRefreshingChanged(fragment, (Boolean) value);
            case 3 -> AnnouncementsFragment.onMoreLoadingChanged(fragment, (Boolean) value);
            // Every kind not matched above goes to the error handler, with its value cast to
            // Resource.
            default -> AnnouncementsFragment.onErrorChanged(fragment, (Resource) value);
        }
    }
}
