package in.ralvito.staffnote.ui.chat;

import android.widget.FrameLayout;

import recycler.RecyclerViewHolder;
import rows.RowBinding;

/** {@link RecyclerViewHolder} for a chat row whose binding root is a {@link FrameLayout}; keeps the adapter and binding. */
public final class ChatFrameHolder extends RecyclerViewHolder {
    public final ChatAdapter adapter;
    public final RowBinding binding;

    public ChatFrameHolder(ChatAdapter adapter, RowBinding binding) {
        // binding.root must be a FrameLayout; a row with any other root type throws
        // ClassCastException here.
        super((FrameLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
