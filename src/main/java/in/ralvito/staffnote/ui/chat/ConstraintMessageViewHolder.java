package in.ralvito.staffnote.ui.chat;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ItemEmployeeBinding;
import z1.h1_2;

public final class ConstraintMessageViewHolder extends h1_2 {

    public final ChatAdapter adapter;
    public final ItemEmployeeBinding binding;

    public ConstraintMessageViewHolder(@NonNull ChatAdapter adapter, @NonNull ItemEmployeeBinding binding) {
        // The binding root must be a ConstraintLayout, or the cast throws ClassCastException.
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
