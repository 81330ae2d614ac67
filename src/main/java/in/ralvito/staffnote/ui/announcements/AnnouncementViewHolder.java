/*
 * Holds an announcement row's binding and its adapter, and at construction stretches the
 * attachment preview to the full card width with a fixed height.
 */
package in.ralvito.staffnote.ui.announcements;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

import in.ralvito.staffnote.R;

import app.ui.binding.FileItemBinding;

import itembinding.ItemAnnouncementBinding;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder for an announcement; the attachment preview spans the full card width. */
public final class AnnouncementViewHolder extends RecyclerView.ViewHolder {
    public final ItemAnnouncementBinding binding;
    public final AnnouncementsAdapter adapter;

    public AnnouncementViewHolder(AnnouncementsAdapter adapter, ItemAnnouncementBinding itemAnnouncementBinding) {
        // The card root becomes the holder's item view.
        super((MaterialCardView) itemAnnouncementBinding.root);
        this.adapter = adapter;
        this.binding = itemAnnouncementBinding;
        View root = (MaterialCardView) itemAnnouncementBinding.root;
        FileItemBinding bind = (FileItemBinding) itemAnnouncementBinding.attachment;
        View mediaFrame = bind.mediaFrame;
        // -1 is the platform's match-parent size; it is set once per holder here rather than on
        // each bind.
        mediaFrame.getLayoutParams().width = -1;
        // Height comes from the media_preview_height dimension, converted to pixels.
        mediaFrame.getLayoutParams().height = root.getResources().getDimensionPixelSize(R.dimen.media_preview_height);
        // The attachment row also fills the width.
        bind.row.getLayoutParams().width = -1;
    }
}
