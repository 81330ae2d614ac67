/*
 * Saves chat attachments to the device. saveAttachment derives a key (the attachment id, else the
 * message id). If that key is downloading, it marks it cancelled. If the file was saved before and
 * still exists, it reopens it. Otherwise it shows the save dialog or starts a download into the
 * stored folder. The dialog's SaveChoiceListener either calls startDownload directly or stashes
 * the item in pendingItem and rememberChoice and launches folderPicker, and onFolderPicked
 * consumes the picked folder. observeDownloads seeds pendingIds with finished or failed keys so
 * DownloadStatusObserver announces only new outcomes, and startDownload removes a key again so its
 * next outcome is announced.
 */
package in.ralvito.staffnote.ui.chat;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

import app.bridge.SwitchCallback;
import databinding.ProfileHeaderBinding;
import download.DownloadManager;
import download.DownloadPrefs;
import download.DownloadProgress;
import errors.ErrorReporter;
import in.ralvito.staffnote.R;
import app.support.ServiceHolder;
import util.ViewUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Save-to-device flow for chat attachments: reopens files saved before, asks where to save,
 * starts downloads and reports finished or failed downloads.
 */
public final class AttachmentSaver {

  /**
   * Refreshed by DownloadTask when a download starts; when null that row refresh is skipped.
   */
  public ChatAdapter listener;
  // Folder-picker pending result, stashed by the save dialog.
  public ChatItem pendingItem;
  /**
   * Value of the "always here" checkbox, captured before the folder picker opens and read by
   * onFolderPicked to decide whether to keep asking.
   */
  public boolean rememberChoice;
  // Keys already reported as done; failed ones are stored negated.
  public HashSet pendingIds = new HashSet<>();
  /**
   * Source of context, views and strings; requireContext, used by most methods here, throws if the
   * fragment is not attached.
   */
  public final androidx.fragment.app.Fragment fragment;
  /**
   * Its progress map is shared with download workers, so every read-then-write of progressById
   * here holds that map's lock.
   */
  public final DownloadManager store;
  public final DownloadPrefs settings;
  /**
   * Launched with the current folder URI as the starting point; onFolderPicked handles the chosen
   * folder.
   */
  public final androidx.activity.result.ActivityResultLauncher folderPicker;
  /**
   * Resolves the attachment's name and calls DownloadTask.onNameResolved with it.
   */
  public final DownloadLauncher downloader;

  public AttachmentSaver(androidx.fragment.app.Fragment fragment, DownloadManager store, DownloadPrefs settings,
                  androidx.activity.result.ActivityResultLauncher folderPicker, DownloadLauncher downloader) {
    this.fragment = fragment;
    this.store = store;
    this.settings = settings;
    this.folderPicker = folderPicker;
    this.downloader = downloader;
  }

  /**
   * Marks downloads that already finished or failed so they are not announced again, then
   * observes further progress.
   */
  public final void observeDownloads(androidx.lifecycle.LifecycleOwner lifecycleOwner, SwitchCallback adapter) {
    final DownloadManager ctx = store;
    // The map is null before any value has been set, and then nothing is seeded.
    Map snapshot = (Map) ctx.downloadsLiveData.getValue();
    if (snapshot != null) {
      for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
        // State 2 (finished) is stored under the key itself and state 3 (failed) negated, e.g. key
        // 42 becomes -42, the same encoding DownloadStatusObserver uses.
        if (((DownloadProgress) entry.getValue()).state == 2) {
          pendingIds.add((Long) entry.getKey());
        } else if (((DownloadProgress) entry.getValue()).state == 3) {
          pendingIds.add(-(Long) entry.getKey());
        }
      }
    }
    // Seeding before observing means entries already in the map are not announced when the
    // observer first receives it.
    ctx.downloadsLiveData.observe(lifecycleOwner, new DownloadStatusObserver(0, this, adapter));
  }

  /** The user picked a destination folder (or cancelled). */
  public final void onFolderPicked(Uri uri) {
    // The stashed item is taken and cleared first, so a cancelled pick or a refused permission
    // does not leave it for a later pick.
    ChatItem chatItem = pendingItem;
    pendingItem = null;
    // A null URI means the picker was cancelled: preferences stay unchanged and nothing downloads.
    if (uri == null) return;
    try {
      // A persistable grant keeps read and write access to the folder after restarts; if the
      // provider refuses it, the folder is not stored and only a snackbar is shown.
      fragment.requireContext().getContentResolver().takePersistableUriPermission(uri,
          Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    } catch (RuntimeException ex) {
      View view = fragment.getView();
      if (view != null)
        ViewUtils.showSnackbar(view, fragment.getString(R.string.feat_download_folder_unusable), null, null);
      return;
    }
    settings.setFolderUri(uri);                  // becomes *the* folder for downloads
    settings.setAskEveryTime(!rememberChoice);   // "always save to this folder" off → keep asking
    // The item is null when the dialog was opened without an attachment; then only the folder
    // choice is stored.
    if (chatItem != null) startDownload(chatItem, uri);
  }

  /** Save an attachment to the device: reopen it if it was saved before, else start the save flow. */
  public final void saveAttachment(ChatItem chatItem) {
    // Example: attachmentId 0 and messageId 17 give key 17; if both are zero or negative, or there
    // is no URL, nothing happens.
    long key = chatItem.attachmentId;
    if (key <= 0) key = chatItem.messageId;
    if (key <= 0 || chatItem.attachmentUrl == null) return;
    ServiceHolder filePid;

    // State 1 means running. The state is read again under the lock because it can change between
    // the two reads; either way the method returns without starting a new save.
    DownloadProgress ctrl = store.getProgress(key);
    if (ctrl != null && ctrl.state == 1) {
      // Already downloading: mark it as cancelled.
      DownloadManager ctx = store;
      synchronized (ctx.progressById) {
        DownloadProgress cur = ctx.getProgress(key);
        if (cur != null && cur.state == 1) {
          ctx.cancelledIds.put(key, Boolean.TRUE);
          return;
        }
      }
      return;
    }

    // Saved before: reopen the kept file, or forget it and save again when it is gone.
    filePid = settings.getSavedDownload(key);
    if (filePid != null) {
      // openExisting returns true whenever the file is still readable, even when no app opens it
      // or its type is blocked, so only an unreadable file falls through to a new save.
      if (openExisting(filePid)) return;               // still kept
      // Removes the "saved:<key>" preference, e.g. "saved:17".
      settings.prefs.edit().remove("saved:" + key).apply();   // deleted — forget, re-save
      DownloadManager ctx2 = store;
      synchronized (ctx2.progressById) {
        DownloadProgress cur = (DownloadProgress) ctx2.progressById.get(key);
        // The stale progress entry is dropped unless a download for the key is running by now.
        if (cur == null || cur.state != 1) ctx2.progressById.remove(key);
      }
      // publish runs after the lock is released.
      ctx2.publish();
    }

    // When not asking, the stored folder may be null and is passed on as is.
    if (settings.shouldAskEveryTime()) showSaveDialog(chatItem);
    else startDownload(chatItem, settings.getFolderUri());
  }

  /** Opens a previously saved file; returns false when it can no longer be read. */
  public final boolean openExisting(ServiceHolder service) {
    Context requireContext = fragment.requireContext();
    Uri uri;
    String name;
    try {
      ContentResolver contentResolver = requireContext.getContentResolver();
      uri = (Uri) service.primary;
      name = (String) service.secondary;
      // Opened read-only just to prove the file still exists; the descriptor is closed at once.
      ParcelFileDescriptor fd = contentResolver.openFileDescriptor(uri, "r");
      if (fd == null) return false;
      fd.close();
    } catch (Exception ex) {
      // The provider throws FileNotFoundException if the saved file was deleted.
      return false;
    }
    // The type comes from the provider and may be null or empty.
    String text = requireContext.getContentResolver().getType(uri);
    // A blocked name or type is not opened; a snackbar explains it, and true is still returned so
    // the caller does not download it again.
    if (!DownloadManager.isBlockedType(name, text)) {
      Intent intent = new Intent("android.intent.action.VIEW");
      // With no known type only the URI is set.
      if (text == null || text.isEmpty()) intent.setData(uri);
      else intent.setDataAndType(uri, text);
      // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the chosen app can read the URI.
      intent.addFlags(1);
      try {
        // The chooser is titled with the file name; a failed launch only shows a snackbar.
        requireContext.startActivity(Intent.createChooser(intent, name));
      } catch (ActivityNotFoundException | SecurityException e2) {
        View view = fragment.getView();
        if (view != null)
          ViewUtils.showSnackbar(view, requireContext.getString(
              R.string.feat_chat_open_unavailable), null, null);
      }
      // True means handled, even when no app could open the file.
      return true;
    }
    View view2 = fragment.getView();
    if (view2 != null)
      ViewUtils.showSnackbar(view2, requireContext.getString(R.string.feat_download_blocked_type), null, null);
    return true;
  }

  public final void showSaveDialog(ChatItem chatItem) {
    final androidx.fragment.app.Fragment n0_2Var = fragment;
    Context requireContext = n0_2Var.requireContext();
    View inflate = LayoutInflater.from(requireContext).inflate(R.layout.feat_dialog_save_to, null, false);
    // Each required child is looked up in turn; i holds the ID being checked so the report at the
    // end names the missing view.
    int i = R.id.alwaysHere;
    MaterialCheckBox materialCheckBox = (MaterialCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.alwaysHere);
    if (materialCheckBox != null) {
      i = R.id.optionDefault;
      MaterialRadioButton materialRadioButton = (MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.optionDefault);
      if (materialRadioButton != null) {
        i = R.id.optionFolder;
        MaterialRadioButton materialRadioButton2 = (MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.optionFolder);
        if (materialRadioButton2 != null) {
          i = R.id.options;
          if (((RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.options)) != null) {
            i = R.id.pickAgain;
            MaterialCheckBox materialCheckBox2 = (MaterialCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.pickAgain);
            if (materialCheckBox2 != null) {
              LinearLayout layout = (LinearLayout) inflate;
              ProfileHeaderBinding binding = new ProfileHeaderBinding(layout, materialCheckBox, materialRadioButton, materialRadioButton2, materialCheckBox2);

              final DownloadPrefs downloadPrefs = settings;
              // With no stored folder the default option is preselected, otherwise the folder
              // option, labelled with the folder's name.
              boolean hasFolder = downloadPrefs.getFolderUri() != null;
              materialRadioButton.setChecked(!hasFolder);
              materialRadioButton2.setChecked(hasFolder);
              materialRadioButton2.setText(
                  hasFolder ? n0_2Var.getString(R.string.feat_download_option_folder_named, downloadPrefs.getFolderLabel()) : n0_2Var.getString(R.string.feat_download_option_folder));

              boolean share = downloadPrefs.shouldAskEveryTime();
              // "Always here" starts checked when the settings no longer ask every time.
              materialCheckBox.setChecked(!share);
              com.google.android.material.dialog.MaterialAlertDialogBuilder save = new com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext);
              save.setTitle(R.string.feat_download_save_to_title);
              save.setView(layout);
              save.setNegativeButton(android.R.string.cancel, null);
              // With no item the button shows the generic choice text; hasFolder tells the
              // listener whether the stored folder can be reused.
              save.setPositiveButton(chatItem == null ? R.string.feat_download_save_choice : R.string.feat_download_save, new SaveChoiceListener(this, binding, chatItem, hasFolder));
              save.show();
              // The "pick again" box only applies to a stored folder, so it is hidden when there
              // is none.
              materialCheckBox2.setVisibility(hasFolder ? View.VISIBLE : View.GONE);
              return;
            }
          }
        }
      }
    }
    // Reached only when a required child is missing; no dialog is shown.
    ErrorReporter.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
  }

  public final void startDownload(ChatItem item, Uri folder) {
    // Same key rule as saveAttachment: attachment id when positive, else message id.
    long key = item.attachmentId > 0 ? item.attachmentId : item.messageId;
    // Let a new finish or failure of this attachment be reported again.
    pendingIds.remove(key);
    pendingIds.remove(-key);
    // The task carries saver, key, item and folder; the launcher calls it back with the resolved
    // name.
    DownloadTask task = new DownloadTask(this, key, item, folder);
    downloader.start(item, task);
  }
}
