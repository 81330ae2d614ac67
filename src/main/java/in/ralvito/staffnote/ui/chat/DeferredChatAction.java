/*
 * Holds list scroll state captured when the action is posted, and when run passes it either to the
 * chat fragment's render handler or to the console thread's scroll restore.
 */
package in.ralvito.staffnote.ui.chat;

import androidx.fragment.app.Fragment;

import in.ralvito.staffnote.ui.console.ConsoleThreadFragment;

/**
 * Deferred list action posted as a runnable: hands the captured scroll state
 * back to {@link ChatFragment} or {@link ConsoleThreadFragment}, chosen by
 * {@link #kind}.
 */
public final class DeferredChatAction implements Runnable {
    public final Fragment target;
    public final boolean atBottom;
    public final int position;
    public final String anchorKey;
    public final int offset;
    public final String anchorId;
    /**
     * Set by whichever constructor is used: 0 for the chat fragment, 1 for the console thread.
     */
    public final int kind;

    public DeferredChatAction(ChatFragment target, boolean atBottom, String anchorKey, String anchorId, int position,
                       int offset) {
        kind = 0;
        this.target = target;
        this.atBottom = atBottom;
        this.anchorKey = anchorKey;
        this.anchorId = anchorId;
        this.position = position;
        this.offset = offset;
    }

    /**
     * Reuses the chat field names: userId goes to anchorKey, key to anchorId and scrolledToTop to
     * atBottom, so for kind 1 atBottom holds the top flag.
     */
    public DeferredChatAction(ConsoleThreadFragment target, String userId, String key,
                       boolean scrolledToTop, int position, int offsetPx) {
        kind = 1;
        this.target = target;
        this.anchorKey = userId;
        this.anchorId = key;
        this.atBottom = scrolledToTop;
        this.position = position;
        this.offset = offsetPx;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChatFragment.onItemsRendered((ChatFragment) target, atBottom, anchorKey, anchorId, position, offset);
                return;
            default:
                // The argument order differs from the chat call above: the flag comes after the
                // two strings rather than before them.
                ConsoleThreadFragment.restoreScrollPosition(
                        (ConsoleThreadFragment) target, anchorKey, anchorId, atBottom, position, offset);
                return;
        }
    }
}
