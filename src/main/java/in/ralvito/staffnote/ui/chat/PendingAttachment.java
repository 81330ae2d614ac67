/*
 * Immutable record of an attachment chosen in the composer: its title, Uri, type, name and size.
 */
package in.ralvito.staffnote.ui.chat;

import android.net.Uri;

/** An attachment picked in the composer. */
public final class PendingAttachment {
    public final String title;
    public final Uri uri;
    public final String mimeType;
    public final String fileName;
    public final long size;

    public PendingAttachment(String title, Uri uri, String mimeType, String fileName, long size) {
        this.title = title;
        this.uri = uri;
        this.mimeType = mimeType;
        this.fileName = fileName;
        // A negative size, e.g. -1, is stored as 0.
        this.size = Math.max(0L, size);
    }
}
