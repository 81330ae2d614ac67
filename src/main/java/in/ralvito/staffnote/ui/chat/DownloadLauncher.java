package in.ralvito.staffnote.ui.chat;

/**
 * Launches one attachment's download; the callback receives the resolved name, or {@code null}
 * when it could not be resolved.
 */
public interface DownloadLauncher {
    /**
     * AttachmentSaver.startDownload calls this with a task keyed to the item.
     */
    void start(ChatItem item, DownloadTask callback);
}
