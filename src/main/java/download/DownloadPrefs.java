/*
 * Keeps download settings and records of finished downloads in a private SharedPreferences file.
 * The folder choice is a flag pair: shouldAskEveryTime stays true until a choice has been saved
 * through setAskEveryTime or setFolderUri, both of which mark the choice as decided. setFolderUri
 * stores the tree URI as a string, with an empty string for null, and getFolderUri turns that
 * empty string back into null. saveDownload writes one JSON record per download id, and
 * getSavedDownload parses it back. All writes use apply, so they return before reaching disk.
 */
package download;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.ServiceHolder;

import org.json.JSONObject;

/**
 * Download SharedPrefs.
 */
public final class DownloadPrefs {

    private static final String FILE = "downloads";

    private static final String FOLDER_DECIDED = "folder_decided";

    private static final String FOLDER_TREE_URI = "folder_tree_uri"; // saved folder

    private static final String FOLDER_LABEL = "folder_label";

    private static final String ASK_EVERY_TIME = "ask_every_time";

    /**
     * Key prefix of a saved download record.
     */
    private static final String SAVED_PREFIX = "saved:";

    private static final String KEY_URI = "uri";

    private static final String KEY_NAME = "name";

    private static final String KEY_SIZE = "size";

    public final SharedPreferences prefs;

    public DownloadPrefs(@NonNull Context context) {
        this.prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Whether to ask the user for a folder on each download.
     */
    public boolean shouldAskEveryTime() {
        // Both defaults lean towards asking. A fresh install asks, and so does one where only
        // setFolderUri was called, because ask-every-time is still unset and defaults to true.
        return prefs.getBoolean(ASK_EVERY_TIME, true)
                || !prefs.getBoolean(FOLDER_DECIDED, false);
    }

    /**
     * Saved folder, or null if none.
     */
    @Nullable
    public Uri getFolderUri() {
        String raw = prefs.getString(FOLDER_TREE_URI, null);
        // setFolderUri(null) stores an empty string, so empty and missing both mean no saved
        // folder.
        return (raw == null || raw.isEmpty()) ? null : Uri.parse(raw);
    }

    /**
     * Human-readable label of the saved folder.
     */
    @NonNull
    public String getFolderLabel() {
        String label = prefs.getString(FOLDER_LABEL, null);
        // Also used after the folder is cleared, because setFolderUri(null) stores an empty label.
        return (label == null || label.isEmpty()) ? "Downloads/StaffNote" : label;
    }

    public void setAskEveryTime(boolean askEveryTime) {
        prefs.edit()
                .putBoolean(ASK_EVERY_TIME, askEveryTime)
                .putBoolean(FOLDER_DECIDED, true)
                .apply();
    }

    /**
     * Stores the folder chosen by the user together with a readable label.
     */
    public void setFolderUri(@Nullable Uri folderUri) {
        String label = "";
        if (folderUri != null) {
            try {
                final String docId = DocumentsContract.getTreeDocumentId(folderUri);
                // With a document id of "primary:Documents/Notes", tail is "Documents/Notes". With
                // "primary:", tail is empty and the label becomes "Internal storage". With "XYZ:",
                // the label is "XYZ".
                int colon = docId.indexOf(':');
                // path after the volume prefix
                String tail = colon >= 0 ? docId.substring(colon + 1) : docId;
                if (!tail.isEmpty()) {
                    label = tail;
                } else {
                    // volume root
                    label = (colon >= 0 && !docId.substring(0, colon)
                            .equals("primary")) ? docId.substring(0, colon) : "Internal storage";
                }
            } catch (RuntimeException e) {
                // getTreeDocumentId throws for a URI that is not a tree URI. In that case the
                // label falls back to the URI's last path segment.
                final String last = folderUri.getLastPathSegment();
                label = (last != null) ? last : "Chosen folder";
            }
        }
        // The choice is marked decided even when the folder is cleared to null.
        prefs.edit()
                .putString(FOLDER_TREE_URI, folderUri == null ? "" : folderUri.toString())
                .putString(FOLDER_LABEL, label)
                .putBoolean(FOLDER_DECIDED, true)
                .apply();
    }


    /**
     * Saves the output URI, name and size of a finished download.
     */
    public void saveDownload(long id, @NonNull Uri uri, @NonNull String name, long size) {
        try {
            JSONObject o = new JSONObject();
            o.put(KEY_URI, uri.toString());
            o.put(KEY_NAME, name);
            o.put(KEY_SIZE, size);
            // Records are keyed per id, for example "saved:42", so saving the same id again
            // overwrites the earlier record.
            prefs.edit()
                    .putString(SAVED_PREFIX + id, o.toString())
                    .apply();
        } catch (Exception ignored) {
            // the download itself worked
        }
    }

    /**
     * Saved record of a download, or null.
     */
    @Nullable
    public ServiceHolder getSavedDownload(long id) {
        final String raw = prefs.getString(SAVED_PREFIX + id, null);
        if (raw == null) return null;
        try {
            JSONObject o = new JSONObject(raw);
            Uri uri = Uri.parse(o.getString(KEY_URI));
            String name = o.optString(KEY_NAME, "");
            o.optLong(KEY_SIZE, 0L);
            return new ServiceHolder(uri, name);
        } catch (Exception e) {
            // Malformed JSON, or a record with no uri, reads as if no record existed.
            return null;
        }
    }
}
