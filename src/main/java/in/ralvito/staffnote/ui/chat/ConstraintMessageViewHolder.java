/*
 * Row holder that keeps an ItemMessageOutBinding together with its ChatAdapter. The binding's root
 * must be a ConstraintLayout, because it is cast before being handed to the
 * RecyclerView.ViewHolder constructor.
 */
package in.ralvito.staffnote.ui.chat;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.ItemMessageOutBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintMessageViewHolder extends RecyclerView.ViewHolder {

    public final ChatAdapter adapter;
    public final ItemMessageOutBinding binding;

    public ConstraintMessageViewHolder(@NonNull ChatAdapter adapter, @NonNull ItemMessageOutBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
