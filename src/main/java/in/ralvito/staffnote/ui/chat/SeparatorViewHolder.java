/*
 * Row holder that wraps an UnreadDividerBinding; its root is cast to FrameLayout, so any other
 * root type throws ClassCastException.
 */
package in.ralvito.staffnote.ui.chat;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import views.UnreadDividerBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class SeparatorViewHolder extends RecyclerView.ViewHolder {

    public final UnreadDividerBinding binding;

    public SeparatorViewHolder(@NonNull UnreadDividerBinding binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
