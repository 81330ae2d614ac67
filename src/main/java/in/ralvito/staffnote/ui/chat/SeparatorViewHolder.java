package in.ralvito.staffnote.ui.chat;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.support.ObjectHolder;
import z1.h1_2;

public final class SeparatorViewHolder extends h1_2 {

    public final ObjectHolder binding;

    public SeparatorViewHolder(@NonNull ObjectHolder binding) {
        // The ObjectHolder root is cast to FrameLayout. Any other type throws ClassCastException.
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
