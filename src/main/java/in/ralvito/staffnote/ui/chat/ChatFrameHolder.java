package in.ralvito.staffnote.ui.chat;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import bindings.MessageBinding;

/** {@link RecyclerViewHolder} for a chat row whose binding root is a {@link FrameLayout}; keeps the adapter and binding. */
public final class ChatFrameHolder extends RecyclerView.ViewHolder {
    public final ChatAdapter adapter;
    public final MessageBinding binding;

    public ChatFrameHolder(ChatAdapter adapter, MessageBinding binding) {
        // binding.root must be a FrameLayout; a row with any other root type throws
        // ClassCastException here.
        super((FrameLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
