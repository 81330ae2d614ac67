package in.ralvito.staffnote.ui.chat;

import androidx.annotation.NonNull;

/** Callbacks for actions on a chat row. */
public interface MessageActionListener {
    /**
     * Each callback receives the ChatItem of the row that was acted on.
     */
    void onImageClick(@NonNull ChatItem item);
    void onAttachmentClick(@NonNull ChatItem item);
    void onRetry(@NonNull ChatItem item);
    void onReport(@NonNull ChatItem item);
}
