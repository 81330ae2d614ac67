/*
 * Observer with two roles chosen by kind. Kind 0 receives the download progress map; for each key
 * it refreshes the matching rows in whichever adapter the SwitchCallback wraps. It then announces
 * a finish (state 2) or failure (state 3) at most once, using AttachmentSaver.pendingIds, where
 * adding returns false for keys already seen. Any other kind wraps an observer of a
 * SingleLiveEvent and forwards a value only when the event's AtomicBoolean flips from true to
 * false.
 */
package in.ralvito.staffnote.ui.chat;

import android.view.View;

import app.bridge.SwitchCallback;
import download.DownloadPrefs;
import download.DownloadProgress;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.remote.dto.AttachmentDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.ui.announcements.AnnouncementsAdapter;
import app.support.ServiceHolder;
import util.ViewUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData observer. Kind 0 reacts to download progress updates; any other kind forwards a value to
 * the wrapped observer only once.
 */
public final class DownloadStatusObserver implements androidx.lifecycle.Observer {
    /**
     * For kind 0, owner is the AttachmentSaver and extra the SwitchCallback; otherwise owner is
     * the SingleLiveEvent and extra the wrapped observer.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    public DownloadStatusObserver(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.extra = obj2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object obj2 = this.extra;
        Object obj3 = this.owner;
        switch (i) {
            case 0: {
                AttachmentSaver attachmentSaver = (AttachmentSaver) obj3;
                SwitchCallback switchCallback = (SwitchCallback) obj2;
                Map map = (Map) obj;
                androidx.fragment.app.Fragment fragment = attachmentSaver.fragment;
                // A null map changes nothing.
                if (map != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        long longValue = (Long) entry.getKey();
                        // Refresh the rows that show this attachment.
                        switch (switchCallback.kind) {
                            case 6: {
                                AnnouncementsAdapter adapter = (AnnouncementsAdapter) switchCallback.target;
                                List items = adapter.getCurrentList();
                                // Every row is scanned, so all rows sharing a key are refreshed.
                                for (int position = 0; position < items.size(); position++) {
                                    MessageDto dto = (MessageDto) items.get(position);
                                    AttachmentDto attachment = dto.attachment;
                                    String url;
                                    long key;
                                    // Same key rule as AttachmentSaver: attachment id when
                                    // positive, else message id, e.g. id 0 and message 55 give 55;
                                    // rows without an attachment URL get 0.
                                    if (attachment != null && (url = attachment.url) != null && !url.isEmpty()) {
                                        int id = dto.attachment.id;
                                        key = id > 0 ? id : dto.id;
                                    } else {
                                        key = 0L;
                                    }
                                    if (key == longValue) {
                                        // A payload asks for a partial rebind of the row rather
                                        // than a full one.
                                        Object payload = AnnouncementsAdapter.REFRESH_PAYLOAD;
                                        adapter.notifyItemRangeChanged(position, 1, payload);
                                    }
                                }
                                break;
                            }
                            default:
                                ((ChatAdapter) switchCallback.target).notifyTimestampChanged(longValue);
                                break;
                        }
                        DownloadProgress progress = (DownloadProgress) entry.getValue();
                        // add returns true only the first time, so finishes seeded by
                        // observeDownloads or already reported are skipped.
                        if (progress.state == 2 && attachmentSaver.pendingIds.add((Long) entry.getKey())) {
                            long savedKey = (Long) entry.getKey();
                            View view = fragment.getView();
                            DownloadPrefs downloadPrefs = attachmentSaver.settings;
                            ServiceHolder savedDownload = downloadPrefs.getSavedDownload(savedKey);
                            // Without a view or a saved record no snackbar appears, yet the key
                            // stays marked and is not announced later.
                            if (view != null && savedDownload != null) {
                                com.google.android.material.snackbar.Snackbar make = com.google.android.material.snackbar.Snackbar.make(view, fragment.getString(R.string.feat_download_saved_to, downloadPrefs.getFolderLabel()), com.google.android.material.snackbar.Snackbar.LENGTH_LONG);
                                // The action is built with the saver and the saved file's record.
                                SnackbarAction openAction = new SnackbarAction(1, attachmentSaver, savedDownload);
                                make.setAction(make.getContext().getText(R.string.feat_download_open), openAction);
                                make.show();
                            }
                            // A finished entry skips the failure check.
                            continue;
                        }
                        // Failures are remembered under the negated key.
                        if (progress.state == 3 && attachmentSaver.pendingIds.add(-(Long) entry.getKey())) {
                            View view2 = fragment.getView();
                            if (view2 != null) {
                                ViewUtils.showSnackbar(view2, fragment.getString(R.string.feat_download_failed), null, null);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                androidx.lifecycle.SingleLiveEvent g0Var = (androidx.lifecycle.SingleLiveEvent) obj3;
                androidx.lifecycle.Observer i0Var = (androidx.lifecycle.Observer) obj2;
                // compareAndSet delivers once per set flag even when several observers race for
                // it.
                if (((AtomicBoolean) g0Var.m).compareAndSet(true, false)) {
                    i0Var.onChanged(obj);
                }
                return;
            }
        }
    }
}
