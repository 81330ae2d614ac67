package download;

import app.database.tx.TaskDispatcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;

import output.OutputTarget;

import in.ralvito.staffnote.R;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import util.Logger2;

import mime.MimeTypes;

/**
 * Downloads files with the shared {@link HttpClient} and saves them
 * where the user chose.
 *
 *<p> Progress: </p>
 * Each download has a {@link DownloadProgress} snapshot. Updates
 * may come from worker threads, so they are published on the main thread via {@link #downloadsLiveData}.
 *
 *<p> Cancel: </p>
 * We set the cancel flag. The in-progress write loop sees the flag, throws,
 * and deletes the partial file it wrote.
 */
public final class DownloadManager {


    /**
     * Client used for downloads, without the shared client's interceptors.
     */
    public final OkHttpClient httpClient;

    /**
     * Thread pool for download tasks.
     */
    public final ExecutorService  executor;

    /**
     * Hops back to the main thread for progress updates.
     */
    public final Handler     handler;

    public final DownloadPrefs prefs;

    public final Context context;

    /**
     * Live per-download progress, set by {@link #publish()}.
     */
    public final MutableLiveData downloadsLiveData;

    /**
     * Progress by download id; also the lock for {@link #cancelledIds}.
     */
    public final HashMap<Long, DownloadProgress> progressById;

    /**
     * Download id -> TRUE once cancelled. A missing id means not cancelled.
     */
    public final HashMap<Long, Boolean> cancelledIds;

    public DownloadManager(@NonNull Context context, @NonNull OkHttpClient httpClient, @NonNull DownloadPrefs prefs) {
        // At most three downloads run at once; further tasks wait in the pool's queue.
        this.executor = Executors.newFixedThreadPool(3);
        this.handler = new Handler(Looper.getMainLooper());
        this.progressById = new HashMap<>();
        this.cancelledIds = new HashMap<>();
        this.downloadsLiveData = new MutableLiveData(Collections.emptyMap());
        // Holds the application context so this long-lived object keeps no Activity alive.
        this.context = context.getApplicationContext();
        // The builder starts from the shared client's settings, so only the values changed below
        // differ.
        final OkHttpClient.Builder builder = httpClient.newBuilder();

        builder.callTimeout( 0, TimeUnit.SECONDS);
        builder.readTimeout( 60, TimeUnit.SECONDS);
        // Downloads run without the shared client's interceptors.
        builder.interceptors().clear();
        builder.networkInterceptors().clear();

        this.httpClient = builder.build();
        this.prefs = prefs;
    }

    /**
     * True when the MIME type or the file extension is blocked.
     */
    public static boolean isBlockedType(@Nullable String fileName, @Nullable String mimeType) {
        // The type is matched after trimming, lower-casing and dropping parameters: "Text/HTML;
        // charset=utf-8" is checked as "text/html".
        if (mimeType != null) {
            String blocked = mimeType
                    .trim()
                    .toLowerCase(Locale.ROOT);
            int semicolon = blocked.indexOf(';');
            if (semicolon > 0) blocked = blocked.substring(0, semicolon).trim();
            for (String x : MimeTypes.blockedMimeTypes) {
                if (x.equals(blocked)) return true;
            }
        }
        // Only the text after the last dot counts: "a.tar.gz" checks "gz". A name with no dot or a
        // trailing dot skips this check. Null arguments skip their check.
        if (fileName != null) {
            String lower = fileName.trim()
                    .toLowerCase(Locale.ROOT);
            final int dot = lower.lastIndexOf('.');
            if (dot >= 0 && dot < lower.length() - 1) {
                String ext = lower.substring(dot + 1);
                for (String x : MimeTypes.blockedExtensions) {
                    if (x.equals(ext)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Thread safe.
     */
    public boolean isCancelled(final long id) {
        // cancelledIds is guarded by the progressById lock, like every other access in this class.
        synchronized (progressById) {
            return Boolean.TRUE.equals(cancelledIds.get(id));
        }
    }

    /**
     * One progress
     */
    @Nullable
    public DownloadProgress getProgress(final long id) {
        synchronized (progressById) {
            return progressById.get(id);
        }
    }

    // Publishes a snapshot of all progress on the main thread.
    public void publish() {
        final Map result;
        // The copy is taken under the lock and posted outside it, so observers never see the live
        // map.
        synchronized (progressById) {
            result = Collections.unmodifiableMap(new HashMap<>(progressById));
        }
        // On the main thread the value is set at once; from other threads it is posted to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            downloadsLiveData.setValue(result);
        } else {
            handler.post(new TaskDispatcher(19, this, result));

        }
    }


    /**
     * The map lock is released before publish() takes it again for the snapshot.
     */
    public void updateProgress(final long id, @NonNull DownloadProgress progress) {
        synchronized (progressById) {
            progressById.put(id, progress);
        }
        publish();
    }


    /**
     * Creates the output file of a download; null when its type is blocked.
     */
    public OutputTarget createDestination(@Nullable Uri outputFolder, @NonNull String fileName, @Nullable String mimeType) throws IOException {

        final Context context = this.context;
        final ContentResolver  resolver = context.getContentResolver();

        // Path separators, reserved characters and control characters become '_', so the name
        // cannot point into another folder.
        String name = fileName.trim()
                .replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
        // An empty name or "." becomes "attachment".
        if (name.isEmpty() || name.equals(".")) name = "attachment";
        if (!name.contains(".")) {
            // A name without a dot gets the extension of its MIME type, when one is known:
            // "report" with application/pdf becomes "report.pdf".
            String ext = android.webkit.MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(mimeType);
            if (ext != null && !ext.isEmpty()) name = name + "." + ext;
        }
        // Keeping the last 120 characters preserves the extension.
        if (name.length() > 120) name = name.substring(name.length() - 120);

        // The check runs after an extension may have been added, so a blocked type also catches a
        // derived extension.
        if (isBlockedType(name, mimeType)) {
            Logger2.warn(context.getString(R.string.feat_download_blocked_type));
            return null;
        }

        // Chosen folder -> create a new file in it
        if (outputFolder != null) {
            // The tree URI is converted into its root document URI, the parent that createDocument
            // expects.
            final Uri parentTree = DocumentsContract.buildDocumentUriUsingTree(outputFolder, DocumentsContract.getTreeDocumentId(outputFolder));
            Uri newFile;
            try {
                newFile = DocumentsContract.createDocument(resolver, parentTree, mimeType, name);
            } catch (RuntimeException e) {
                throw new IOException("folder not writable", e);
            }
            if (newFile == null) {
                Logger2.warn("folder not writable");
                return null;
            }
            OutputStream out = resolver.openOutputStream(newFile, "w");
            if (out == null) {
                Logger2.warn("cannot write");
                return null;
            }
            return new OutputTarget(newFile, out, name, false);
        }

        // No chosen folder API 29+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The entry starts as pending. DownloadTask clears the flag after writing, which is
            // why this target is marked pending.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, name);
            values.put(MediaStore.Downloads.MIME_TYPE, mimeType);
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/StaffNote");
            values.put(MediaStore.Downloads.IS_PENDING, 1);
            Uri newFile = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (newFile == null) {
                Logger2.warn("cannot create the file");
                return null;
            }
            OutputStream out = resolver.openOutputStream(newFile, "w");
            if (out == null) {
                Logger2.warn("cannot write");
                return null;
            }
            return new OutputTarget(newFile, out, name, true);
        }

        // ---- Below API 29 -> app-specific external storage. -----
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "StaffNote");
        // Below API 29 files go to app-specific external storage, so no storage permission is
        // needed.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Logger2.warn("cannot create the folder");
            return null;
        }
        File newFile = new File(dir, name);
        // Existing names get a counter before the extension: "a.pdf" becomes "a (2).pdf", then "a
        // (3).pdf". A name whose only dot is its first character gets the counter at the end.
        int i = 2;
        while (newFile.exists()) {
            int dot = name.lastIndexOf('.');
            String suffixed = (dot <= 0) ? name + " (" + (i++) + ")" : name.substring(0, dot) + " (" + (i++) + ")" + name.substring(dot);
            newFile = new File(dir, suffixed);
        }
        // The authority must match the one declared for the FileProvider, or getUriForFile throws.
        Uri shareable =FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", newFile);
        return new OutputTarget(shareable, new FileOutputStream(newFile), newFile.getName(), false);
    }


}
