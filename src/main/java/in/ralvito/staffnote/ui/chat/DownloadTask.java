/*
 * Plays one of three roles, chosen by constructor and method. Built by
 * AttachmentSaver.startDownload, onNameResolved registers a running progress entry and hands the
 * work to the download executor. Built with a write task, an id list and a callback, c() bumps
 * num_attempts of those event rows, deletes rows at 16 or more attempts and then passes a derived
 * value on with the callback. Built with an AuthManager, a long and two strings, execute()
 * requests the OTP status. Each method casts the fields to its own role's types, so calling it on
 * an object built for another role throws ClassCastException.
 */
package in.ralvito.staffnote.ui.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import util.AccessibilityUtils;
import app.auth.AuthAction;
import app.auth.AuthManager;
import download.DownloadManager;
import download.DownloadProgress;
import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.remote.dto.OtpStatusDto;
import in.ralvito.staffnote.ui.auth.OtpPollWorker;
import app.database.tx.WorkDataUtils;

import java.util.HashMap;

/**
 * Shared callback object: starts an attachment download once its name is resolved, bumps the
 * retry count of stored events, or requests the OTP status, depending on how it was built.
 */
public final class DownloadTask implements TaskMarker, v4.b_2, AuthAction {
    /**
     * Field meaning depends on the constructor: source is the saver, write task or AuthManager,
     * and first and second hold that role's extra data.
     */
    public final Object source;
    public final long value;
    public final Object first;
    public final Object second;

    public DownloadTask(t4.i eventWriteTask, Iterable iterable, n4.j_2 eventCallback, long j) {
        this.source = eventWriteTask;
        this.first = iterable;
        this.second = eventCallback;
        this.value = j;
    }

    /**
     * Used with (saver, key, item, folder Uri) for onNameResolved and (AuthManager, id, two
     * strings) for execute; both Uri and String fit the Comparable parameter.
     */
    public DownloadTask(Object obj, long j, Object obj2, Comparable obj3) {
        this.source = obj;
        this.value = j;
        this.first = obj2;
        this.second = obj3;
    }

    public void onNameResolved(String str) {
        AttachmentSaver attachmentSaver = (AttachmentSaver) this.source;
        long j = this.value;
        ChatItem chatItem = (ChatItem) this.first;
        Uri uri = (Uri) this.second;
        // A null name or a detached fragment leaves everything unchanged and starts nothing.
        if (str != null && attachmentSaver.fragment.isAdded()) {
            if (attachmentSaver.fragment.getView() != null) {
                AccessibilityUtils.performFeedback(attachmentSaver.fragment.getView(), 3);
            }
            DownloadManager downloadManager = attachmentSaver.store;
            String fileNameFor = files.FileNames.displayName(attachmentSaver.fragment.requireContext(), chatItem.attachmentName);
            String str3 = chatItem.attachmentMime;
            long j2 = chatItem.attachmentSize;
            HashMap progressById = downloadManager.progressById;
            boolean running;
            // The running check and the new entry are made under the progress map's lock, so two
            // resolutions for the same key cannot both start a worker; any cancel mark left for
            // the key is cleared.
            synchronized (progressById) {
                DownloadProgress progress = downloadManager.getProgress(j);
                running = progress != null && progress.state == 1;
                if (!running) {
                    downloadManager.cancelledIds.remove(Long.valueOf(j));
                    // Starts at state 1 with 0 bytes; the total is the item's size, or -1 when the
                    // size is zero or negative, e.g. size 0 gives -1.
                    downloadManager.progressById.put(j, new DownloadProgress(1, 0L, j2 > 0L ? j2 : -1L));
                }
            }
            // Only start a new download when none is running for this key.
            if (!running) {
                // publish and the executor call run outside the lock.
                downloadManager.publish();
                downloadManager.executor.execute(new download.DownloadTask(downloadManager, j, str, fileNameFor, str3, j2, uri));
            }
            // The row is refreshed even when a download was already running.
            ChatAdapter chatAdapter = attachmentSaver.listener;
            if (chatAdapter != null) {
                chatAdapter.notifyTimestampChanged(j);
            }
        }
    }

    @Override
    public Object c() {
        t4.i eventWriteTask = (t4.i) this.source;
        Iterable iterable = (Iterable) this.first;
        n4.j_2 eventCallback = (n4.j_2) this.second;
        u4.f_2 eventStore = (u4.f_2) eventWriteTask.c;
        // With no ids nothing is updated or deleted, but the final step still runs.
        if (iterable.iterator().hasNext()) {
            // The id list text from the event store completes the IN clause.
            String replaceAll = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(u4.f_2.R(iterable));
            SQLiteDatabase database = eventStore.c();
            // Update, count and delete share one transaction; if any step throws, endTransaction
            // runs without setTransactionSuccessful and all of them roll back.
            database.beginTransaction();
            try {
                database.compileStatement(replaceAll).execute();
                // Example: a row at 15 attempts reaches 16, so it is counted under its transport
                // name and then deleted.
                Cursor rawQuery = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (rawQuery.moveToNext()) {
                        int i = rawQuery.getInt(0);
                        eventStore.C(i, q4.c_2.MAX_RETRIES_REACHED, rawQuery.getString(1));
                    }
                    rawQuery.close();
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    database.setTransactionSuccessful();
                } catch (Throwable th) {
                    // The cursor is closed on failure as well before the error is rethrown.
                    rawQuery.close();
                    throw th;
                }
            } finally {
                database.endTransaction();
            }
        }
        // this.value is added to the number read through the write task's h field and passed on
        // with the callback.
        eventStore.s(new OtpPollWorker(((r2.n_2) eventWriteTask.h).n() + this.value, eventCallback));
        return null;
    }

    @Override
    public Object execute() throws ApiException {
        AuthManager repository = (AuthManager) this.source;
        StaffNoteApi api = repository.api;
        // Both strings are trimmed before the call; an ApiException from unwrap is passed to the
        // caller.
        return (OtpStatusDto) ApiCalls.unwrap(api.getOtpStatus(this.value, ((String) this.first).trim(), ((String) this.second).trim()));
    }
}
