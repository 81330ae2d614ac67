/*
 * Forwards image and attachment taps to the fragment held by an AnnouncementsAdapter. target must
 * be that adapter, or each tap throws ClassCastException.
 */
package click;

import androidx.annotation.NonNull;

import in.ralvito.staffnote.ui.announcements.AnnouncementsAdapter;
import in.ralvito.staffnote.ui.chat.ChatItem;
import in.ralvito.staffnote.ui.chat.MessageActionListener;

/** Attachment taps of list rows; {@code kind} selects the screen they go to. */
public final class ClickAction implements MessageActionListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 19: the announcements list.
    @Override
    public void onImageClick(@NonNull ChatItem item) {
        ((AnnouncementsAdapter) target).fragment.onImageClick(item);
    }

    /**
     * Goes through the same adapter-to-fragment path as image taps.
     */
    @Override
    public void onAttachmentClick(@NonNull ChatItem item) {
        ((AnnouncementsAdapter) target).fragment.onAttachmentClick(item);
    }

    /**
     * Retry and report taps are accepted but do nothing for these rows.
     */
    @Override
    public void onRetry(@NonNull ChatItem item) {
    }

    @Override
    public void onReport(@NonNull ChatItem item) {
    }
}
