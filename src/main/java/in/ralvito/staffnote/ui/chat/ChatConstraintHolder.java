package in.ralvito.staffnote.ui.chat;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView;
import bindings.MessageBinding;

/** {@link RecyclerViewHolder} for a chat row whose binding root is a {@link ConstraintLayout}; keeps the adapter and binding. */
public final class ChatConstraintHolder extends RecyclerView.ViewHolder {
    public final MessageBinding binding;
    public final ChatAdapter adapter;

    public ChatConstraintHolder(ChatAdapter adapter, MessageBinding binding) {
        // binding.root must be a ConstraintLayout; a row inflated with another root type throws
        // ClassCastException here.
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
