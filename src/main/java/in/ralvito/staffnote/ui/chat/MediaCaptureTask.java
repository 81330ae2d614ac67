/*
 * Builds a PickedMedia from a file captured by the camera and serves as the AttachmentTask of a
 * send. Kind 0 treats the file as a photo and deletes it after reading, whatever the outcome. Any
 * other kind treats the file as an MP4 video. The video is kept and returned by Uri unless it
 * exceeds the upload limit.
 */
package in.ralvito.staffnote.ui.chat;

import android.content.Context;
import android.net.Uri;

import app.db.query.MediaUtils;

import java.io.File;

/** Turns a captured photo or video file into a picked attachment. */
public final class MediaCaptureTask implements AttachmentTask {
    public final int kind;
    public final ChatViewModel viewModel;
    public final File captured;

    public MediaCaptureTask(ChatViewModel viewModel, File captured, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.captured = captured;
    }

    @Override
    public final PickedMedia run() {
        switch (kind) {
            case 0:
                {
                    File file = captured;
                    Context appContext = viewModel.context;
                    try {
                        // A missing or zero-length file gives the empty photo result, and no read
                        // is attempted.
                        return file.exists() && file.length() > 0L
                                ? MediaUtils.pickImage(appContext, Uri.fromFile(file), "photo")
                                : PickedMedia.empty("photo");
                    } finally {
                        // The captured file is removed once it has been read.
                        file.delete();
                    }
                }
            default:
                {
                    File file = captured;
                    // length() returns 0 for a missing file, so the checks below reject both
                    // missing and empty files.
                    long length = file.length();
                    PickedMedia result;
                    if (file.exists() && length > 0L) {
                        // An oversized video is deleted and returned as kind 2, with the
                        // size-limit label as its message and no Uri.
                        if (length > MediaUtils.maxUploadBytes("video", "video/mp4")) {
                            file.delete();
                            String message = MediaUtils.maxUploadLabel("video", "video/mp4");
                            result = new PickedMedia(2, null, "video", null, null, 0L, message);
                        } else {
                            Uri uri = Uri.fromFile(file);
                            String name = file.getName();
                            // The video file stays on disk, because the returned Uri points to it.
                            result = new PickedMedia(0, uri, "video", "video/mp4", name, length, null);
                        }
                    } else {
                        result = PickedMedia.empty("video");
                    }
                    return result;
                }
        }
    }

}
