package in.ralvito.staffnote.ui.chat;

/** Background body of one attachment send. Runs on the view model's io thread. */
public interface AttachmentTask {
    /**
     * Returns the picked media or a result that says why nothing was picked. It may read and
     * delete files.
     */
    PickedMedia run();

}
