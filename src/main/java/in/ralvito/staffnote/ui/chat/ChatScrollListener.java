/*
 * A single scroll listener whose behavior is chosen by kind, with owner cast to match. Kind 0
 * serves a ChatFragment's message list: it hides the keyboard when a drag starts, records whether
 * the list is at the bottom, starts loading more messages near the end of the list, and then
 * refreshes the sticky day, the sticky state and the scroll button in that order. Any other kind
 * recomputes fields on a z1.r_2 owner from the scroll offsets and ranges.
 */
package in.ralvito.staffnote.ui.chat;

import androidx.recyclerview.widget.RecyclerView;

import util.ViewUtils;
import app.auth.MessageSyncAction;

public final class ChatScrollListener extends z1.v0_2 {

    public final int kind;
    public final Object owner;

    // kind 0 = chat list, any other kind = fast scroller
    public ChatScrollListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Only kind 0 reacts to state changes; other kinds ignore them.
     */
    @Override
    public void a(int newState) {
        switch (kind) {
            case 0:
                ChatFragment fragment = (ChatFragment) owner;
                // The binding is checked for null before the composer is read, so a callback with
                // no binding does nothing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        && ChatFragment.getBinding(fragment) != null
                        && ChatFragment.getBinding(fragment).composer.hasFocus()) {
                    ViewUtils.hideKeyboard(ChatFragment.getBinding(fragment).composer);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 0:
                ChatFragment fragment = (ChatFragment) owner;
                // canScrollVertically(1) is false when the list cannot move further down, so the
                // flag becomes true there; callbacks with dy of 0 leave it unchanged.
                if (dy != 0) {
                    ChatFragment.setLastAtBottom(fragment, !recyclerView.canScrollVertically(1));
                }
                int lastVisible = ChatFragment.getLayoutManager(fragment).Q0();
                int count = ChatFragment.getAdapter(fragment).a();
                // Near the end of the list: load more
                if (count > 0 && lastVisible >= count - 2
                        && Boolean.TRUE.equals(ChatFragment.getViewModel(fragment).connectionLive.d())) {
                    // This branch is reached when count is positive and lastVisible is one of the
                    // last two positions: with count 20, 18 or 19 qualifies and 17 does not.
                    // connectionLive must hold TRUE, so null counts as offline.
                    ChatViewModel vm = ChatFragment.getViewModel(fragment);
                    androidx.lifecycle.e0_2 loading = vm.loadingLive;
                    if (!Boolean.TRUE.equals(loading.d()) && !Boolean.FALSE.equals(vm.connectionLive.d())) {
                        // The loading flag is set before the task is queued, so later callbacks in
                        // the same scroll skip the load.
                        loading.k(true);
                        vm.repository.execute(new ChatViewModelTask(vm, 1), new MessageSyncAction(vm.repository, 1));
                    }
                }
                // These refreshes run on every callback, including those with a dy of 0, and they
                // reuse the same lastVisible index.
                ChatFragment.refreshStickyDay(fragment, lastVisible);
                ChatFragment.updateStickyState(fragment);
                ChatFragment.refreshScrollButton(fragment);
                break;
            default:
                // Any other kind requires owner to be a z1.r_2; otherwise the cast throws
                // ClassCastException.
                z1.r_2 bar = (z1.r_2) owner;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minLength = bar.a;
                int viewLength = bar.s.computeVerticalScrollRange();
                // t holds only when s's vertical range exceeds r and r is at least a; u is set the
                // same way from the horizontal range, q and a.
                bar.t = (viewLength - bar.r > 0) && (bar.r >= minLength);
                int viewLength1 = bar.s.computeHorizontalScrollRange();
                bar.u = (viewLength1 - bar.q > 0) && (bar.q >= minLength);
                boolean isVertical = bar.t;
                boolean isHorizontal = bar.u;
                if (isVertical || isHorizontal) {
                    if (isVertical) {
                        float middleScreenPos = bar.r / 2.0f;
                        // With r 1000, offset 500 and range 4000, l = 1000 * (500 + 500) / 4000 =
                        // 250.
                        bar.l =
                                (int) ((bar.r * (verticalOffset + middleScreenPos)) / viewLength);
                        // With r 1000 and range 4000, k is 250; a range smaller than r would
                        // exceed r, hence the min.
                        bar.k =
                                Math.min(
                                        bar.r,
                                        (bar.r * bar.r) / viewLength);
                    }
                    if (isHorizontal) {
                        float middleScreenPos1 = bar.q / 2.0f;
                        bar.o =
                                (int)
                                        ((bar.q * (horizontalOffset + middleScreenPos1))
                                                / viewLength1);
                        bar.n =
                                Math.min(
                                        bar.q,
                                        (bar.q * bar.q) / viewLength1);
                    }
                    // e(1) is called only when v is 0 or 1. When neither flag holds, e(0) is
                    // called only if v is not already 0.
                    if (bar.v == 0 || bar.v == 1) {
                        bar.e(1);
                    }
                } else if (bar.v != 0) {
                    bar.e(0);
                }
                break;
        }
    }
}
