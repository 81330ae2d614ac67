package clicks;

import android.view.View;

import in.ralvito.staffnote.ui.chat.ChatItem;
import in.ralvito.staffnote.ui.chat.ConstraintMessageViewHolder;
import in.ralvito.staffnote.ui.chat.MessageActionListener;

/** Clicks on chat rows; {@code kind} selects the action. */
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final ChatItem item;

    public HolderClickListener(int kind, Object holder, ChatItem item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Kind 2: a failed outgoing message is sent again.
            default:
                ((MessageActionListener) ((ConstraintMessageViewHolder) holder).adapter.fragment).onRetry(item);
                return;
        }
    }
}
