package output;

import android.net.Uri;

import java.io.OutputStream;

/** Where a download is written: its URI, open stream, final file name, and whether it is a pending MediaStore entry. */
public final class OutputTarget {

    public final Uri uri;
    public final OutputStream stream;
    public final String name;
    public final boolean pending;

    public OutputTarget(Uri uri, OutputStream stream, String name, boolean pending) {
        this.uri = uri;
        this.stream = stream;
        this.name = name;
        this.pending = pending;
    }
}
