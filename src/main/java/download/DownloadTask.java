/*
 * Runs one download end to end against a DownloadManager. It rewrites the URL through ApiConfig
 * and does a GET with the manager's client. It takes the MIME type from the response when it is
 * informative, asks the manager for an output target, and streams the body into it in 64 KiB
 * chunks. During streaming it checks the cancel flag on every chunk and publishes throttled
 * progress. After the stream ends, it clears the MediaStore pending flag, records the download in
 * DownloadPrefs and publishes state 2. On any failure it deletes the partly written output. A
 * cancelled download is then dropped from the progress map; any other failure is published as
 * state 3.
 */
package download;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import output.OutputTarget;

import okhttp3.Request;

import in.ralvito.staffnote.core.network.ApiConfig;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


/**
 * Downloads one file and saves it through the manager.
 */
public final class DownloadTask implements Runnable {

    public final DownloadManager manager;

    public final long id;

    public final String url;

    public final String fileName;

    public final String mimeType;

    public final long totalSize; // used when the response has no length

    public final Uri uri;

    public DownloadTask(DownloadManager manager, long id, @NonNull String url, @NonNull String fileName, @Nullable String mimeType, long totalSize, @Nullable Uri outputFolder) {
        this.manager = manager;
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.totalSize = totalSize;
        this.uri = outputFolder;
    }

    @Override
    public void run() {
        String mime = mimeType;
        if (mime == null || mime.isEmpty()) {
            // Used when the caller gives no type and the response header does not replace it.
            mime = "application/octet-stream";
        }
        boolean success = false;
        // Set once the destination exists, so a failed download can delete it.
        Uri written = null;
        try {
            String resolved = ApiConfig.rewriteUrl(url);
            Request.Builder requestBuilder = new Request.Builder();
            // A null from rewriteUrl means the original URL is used unchanged.
            requestBuilder.url(resolved != null ? resolved : url);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            OkHttpClient client = manager.httpClient;
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body;
                // A non-2xx status lands in the failure path while written is still null, so there
                // is nothing to delete.
                if (!response.isSuccessful() || (body = response.body()) == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long lastUpdate = 0L;
                // contentLength is -1 when unknown. For example, with no length header and
                // totalSize 5000, the total becomes 5000.
                long total = body.contentLength() > 0L ? body.contentLength() : totalSize;
                String contentType = response.header("Content-Type");
                // A missing header or octet-stream keeps the earlier type. For example,
                // "text/plain; charset=utf-8" becomes "text/plain".
                if (contentType != null && !contentType.isEmpty() && !contentType.startsWith("application/octet-stream")) {
                    int semicolon = contentType.indexOf(';');
                    if (semicolon > 0) {
                        mime = contentType.substring(0, semicolon).trim();
                    } else {
                        mime = contentType.trim();
                    }
                }
                OutputTarget target = manager.createDestination(uri, fileName, mime);
                // Set before any bytes are written, so the catch block can remove a partial file.
                written = (Uri) target.uri;
                byte[] buffer = new byte[65536];
                long done = 0L;
                try (InputStream in = body.source().inputStream();
                     OutputStream out = (OutputStream) target.stream) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // The flag is only seen after a read returns, so a stalled read delays
                        // cancellation up to the manager's 60-second read timeout.
                        if (manager.isCancelled(id)) {
                            throw new IOException("cancelled");
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        long now = System.currentTimeMillis();
                        // Progress is published at most every 200 ms.
                        if (now - lastUpdate >= 200L) {
                            manager.updateProgress(id, new DownloadProgress(1, done, total));
                            lastUpdate = now;
                        }
                    }
                    out.flush();
                }
                // The MediaStore row was inserted with IS_PENDING set to 1. Clearing it releases
                // the file, and a failure here is ignored.
                if (target.pending && Build.VERSION.SDK_INT >= 29) {
                    ContentValues values = new ContentValues();
                    values.put("is_pending", Integer.valueOf(0));
                    try {
                        manager.context.getContentResolver().update((Uri) target.uri, values, null, null);
                    } catch (RuntimeException ignored) {
                    }
                }
                // Records the bytes actually written, not the expected total.
                manager.prefs.saveDownload(id, (Uri) target.uri, (String) target.name, done);
                manager.updateProgress(id, new DownloadProgress(2, done, done));
                success = true;
            }
        } catch (IOException | RuntimeException e) {
            boolean cancelled = manager.isCancelled(id);
            if (written != null) {
                Context context = manager.context;
                try {
                    // Storage Access Framework documents are removed with deleteDocument. Other
                    // content URIs, such as MediaStore or FileProvider ones, go through
                    // ContentResolver.delete.
                    if (DocumentsContract.isDocumentUri(context, written)) {
                        DocumentsContract.deleteDocument(context.getContentResolver(), written);
                    } else if ("content".equals(written.getScheme())) {
                        context.getContentResolver().delete(written, null, null);
                    }
                } catch (RuntimeException | FileNotFoundException ignored) {
                }
            }
            // A cancelled download leaves no progress entry behind. Its cancel flag is cleared
            // too, so the id starts clean if used again.
            if (cancelled) {
                synchronized (manager.progressById) {
                    manager.progressById.remove(id);
                    manager.cancelledIds.remove(id);
                }
                manager.publish();
            } else {
                e.getMessage();
                // A failure is published with 0 bytes done and a total of -1.
                manager.updateProgress(id, new DownloadProgress(3, 0L, -1L));
            }
        }
        // A cancel that arrives after the loop has finished cannot undo a completed download; its
        // flag is simply discarded here.
        if (success) {
            synchronized (manager.progressById) {
                manager.cancelledIds.remove(id);
            }
        }
    }
}
