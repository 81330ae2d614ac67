package in.ralvito.staffnote.ui.chat;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import layout.FrameMessageBinding;
import z1.h1_2;

public final class FrameMessageViewHolder extends h1_2 {

    public final ChatAdapter adapter;
    public final FrameMessageBinding binding;

    public FrameMessageViewHolder(
            @NonNull ChatAdapter adapter, @NonNull FrameMessageBinding binding) {
        // The binding root must be a FrameLayout, or the cast throws ClassCastException.
        super((FrameLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
