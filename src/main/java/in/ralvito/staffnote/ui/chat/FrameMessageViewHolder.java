/*
 * Row holder that keeps a SystemMessageBinding together with its ChatAdapter. The binding's root
 * must be a FrameLayout, because it is cast before being handed to the RecyclerView.ViewHolder
 * constructor.
 */
package in.ralvito.staffnote.ui.chat;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import holders.SystemMessageBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class FrameMessageViewHolder extends RecyclerView.ViewHolder {

    public final ChatAdapter adapter;
    public final SystemMessageBinding binding;

    public FrameMessageViewHolder(
            @NonNull ChatAdapter adapter, @NonNull SystemMessageBinding binding) {
        super((FrameLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
