/*
 * A DocumentsProvider that backs one folder id, Download, with a temp directory, so the app's
 * save-to-folder flow writes real files the test can read. install registers it with Robolectric
 * under the external storage authority and sets dir, and treeUri gives the Uri the test hands back
 * as the picker's result. createDocument makes an empty file named by the display name and returns
 * that name as the document id, which openDocument then opens, so ids and file names are the same.
 * Queries return minimal cursors, where only Download is a directory.
 */
package in.ralvito.staffnote.ui.chat;

import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.Robolectric;

/** The host's document provider behind the system folder picker: one folder, on disk. */
public final class HostFolder extends DocumentsProvider {
    /**
     * The platform's external storage documents authority, so the app receives a tree Uri of the
     * usual form.
     */
    static final String AUTHORITY = "com.android.externalstorage.documents";
    /**
     * Set by install after the provider is built, so documents can only be created or opened once
     * install has returned.
     */
    File dir;

    /** Registers the provider with a fresh folder and gives the tree Uri the picker returns. */
    static HostFolder install() throws IOException {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        // Both reading and writing require MANAGE_DOCUMENTS, as for a system documents provider.
        info.readPermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        HostFolder folder = Robolectric.buildContentProvider(HostFolder.class).create(info).get();
        folder.dir = Files.createTempDirectory("picked-folder").toFile();
        return folder;
    }

    Uri treeUri() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "Download");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        return new MatrixCursor(new String[] {DocumentsContract.Root.COLUMN_ROOT_ID});
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) {
        MatrixCursor cursor = new MatrixCursor(new String[] {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE});
        // Only the Download id is a directory; every other id is reported as a plain text file.
        boolean folder = documentId.equals("Download");
        cursor.addRow(new Object[] {documentId, documentId, folder ? Document.MIME_TYPE_DIR : "text/plain"});
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
        return new MatrixCursor(new String[] {Document.COLUMN_DOCUMENT_ID});
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        // Every document counts as a child of Download, so any id can be reached through the tree
        // Uri.
        return parentDocumentId.equals("Download");
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
        try {
            // An existing file of the same name is kept; createNewFile then returns false and the
            // name is still returned.
            new File(dir, displayName).createNewFile();
        } catch (IOException e) {
            // The overridden signature only allows FileNotFoundException, so an IOException is
            // rethrown as one with the same message.
            throw new FileNotFoundException(e.getMessage());
        }
        return displayName;
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
        // The mode string such as w or rw is turned into open flags; the id is used directly as a
        // file name under dir.
        return ParcelFileDescriptor.open(new File(dir, documentId), ParcelFileDescriptor.parseMode(mode));
    }
}
