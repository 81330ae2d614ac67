package in.ralvito.staffnote.ui.chat;

import android.content.Context;

/**
 * Imports a picked file into the app's chat media folder for sending; ChatWorker's run() does the
 * work with this as its owner.
 */
public final class AttachmentImporter {
  public final Context context;

  public AttachmentImporter(Context context) {
    this.context = context;
  }
}
