package in.ralvito.staffnote.ui.chat;

import android.view.View;

import util.AccessibilityUtils;

/**
 * Tap handler for an attachment in a message row: routes images and other
 * attachments to the matching {@link MessageActionListener} callback.
 */
public final class AttachmentClickListener implements View.OnClickListener {
    public final boolean isImage;
    public final MessageActionListener callbacks;
    public final ChatItem attachment;

    public AttachmentClickListener(boolean isImage, MessageActionListener callbacks, ChatItem attachment) {
        this.isImage = isImage;
        this.callbacks = callbacks;
        this.attachment = attachment;
    }

    @Override
    public final void onClick(View p1) {
        AccessibilityUtils.performFeedback(p1, 3);
        // The image/other split is fixed when the listener is built, not rechecked against the
        // attachment on each tap.
        if (isImage) {
            callbacks.onImageClick(attachment);
        } else {
            callbacks.onAttachmentClick(attachment);
        }
    }
}
