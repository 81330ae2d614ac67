package startup;

import android.content.Context;

import java.io.File;

/**
 * Background housekeeping run when the chat opens (kind 1): removes chat media files (captures,
 * imported copies) that an earlier session left in the cache for over a day.
 */
public final class ContextTask implements Runnable {
    private static final long MAX_AGE_MS = 24L * 60L * 60L * 1000L;

    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        File[] files = new File(context.getCacheDir(), "chat_media").listFiles();
        if (files == null) {
            return;
        }
        long cutoff = System.currentTimeMillis() - MAX_AGE_MS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < cutoff) {
                file.delete();
            }
        }
    }
}
