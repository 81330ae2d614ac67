package in.ralvito.staffnote.ui.chat;

import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.RecyclerViewHolder;
import rows.RowBinding;

/** {@link RecyclerViewHolder} for a chat row whose binding root is a {@link ConstraintLayout}; keeps the adapter and binding. */
public final class ChatConstraintHolder extends RecyclerViewHolder {
    public final RowBinding binding;
    public final ChatAdapter adapter;

    public ChatConstraintHolder(ChatAdapter adapter, RowBinding binding) {
        // binding.root must be a ConstraintLayout; a row inflated with another root type throws
        // ClassCastException here.
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
