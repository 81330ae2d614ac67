package in.ralvito.staffnote.ui.chat;

import android.widget.FrameLayout;

import app.support.MessageDao;
import recycler.RecyclerViewHolder;

/** {@link RecyclerViewHolder} for an attachment row whose binding root is a {@link FrameLayout}; keeps the binding. */
public final class AttachmentFrameHolder extends RecyclerViewHolder {
    public final MessageDao binding;

    public AttachmentFrameHolder(MessageDao binding) {
        // binding.root must be a FrameLayout or this cast throws.
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
