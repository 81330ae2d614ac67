package in.ralvito.staffnote.ui.chat;

import android.widget.FrameLayout;

import attachment.AttachmentRenderer;
import androidx.recyclerview.widget.RecyclerView;

/** {@link RecyclerViewHolder} for an attachment row whose binding root is a {@link FrameLayout}; keeps the binding. */
public final class AttachmentFrameHolder extends RecyclerView.ViewHolder {
    public final AttachmentRenderer binding;

    public AttachmentFrameHolder(AttachmentRenderer binding) {
        // binding.root must be a FrameLayout or this cast throws.
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
