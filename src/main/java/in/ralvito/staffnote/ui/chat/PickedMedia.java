package in.ralvito.staffnote.ui.chat;

import android.net.Uri;

/**
 * Result of reading a picked or captured file for sending. Status 0 is a usable file; 1 the file
 * could not be read; 2 it is over the size limit ({@link #message} says so); 3 its type is
 * refused; 4 nothing was captured.
 */
public final class PickedMedia {
  public final int status;
  public final Uri uri;
  /** "photo", "video" or "file": the size limit that applied. */
  public final String kind;
  public final String mimeType;
  public final String name;
  public final long size;
  public final String message;

  public PickedMedia(int status, Uri uri, String kind, String mimeType, String name, long size, String message) {
    this.status = status;
    this.uri = uri;
    this.kind = kind;
    this.mimeType = mimeType;
    this.name = name;
    this.size = size;
    this.message = message;
  }

  public static PickedMedia error(String kind) {
    return new PickedMedia(1, null, kind, null, null, 0L, null);
  }

  public static PickedMedia empty(String kind) {
    return new PickedMedia(4, null, kind, null, null, 0L, null);
  }
}
