/*
 * One click listener class serves two buttons on the announcements screen, passing the clicked
 * view to the fragment handler chosen by kind.
 */
package in.ralvito.staffnote.ui.announcements;

import android.view.View;

/** Click listener for the announcements screen; kind selects the handler. */
public final class AnnouncementClickListener implements View.OnClickListener {

    /**
     * 0 = navigate up
     * 1 = retry
     */
    public final int kind;

    public final AnnouncementsFragment fragment;

    public AnnouncementClickListener(AnnouncementsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Every kind other than 0 falls through to retry.
        switch (kind) {
            case 0 -> AnnouncementsFragment.onNavigateUp(fragment, view);
            default -> AnnouncementsFragment.onRetryClick(fragment, view);
        }
    }
}
