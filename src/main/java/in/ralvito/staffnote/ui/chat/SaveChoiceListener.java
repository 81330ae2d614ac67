/*
 * Handles a click in one of two dialogs, chosen by the constructor. The save-to form (kind 0)
 * reads the "always here" box once, then resets to the default folder, launches the folder picker
 * or reuses the stored folder. It writes askEveryTime as that box's negation for the default and
 * stored-folder paths, and leaves it to onFolderPicked for the picker path. The message form (kind
 * 1) copies the message or reports it.
 */
package in.ralvito.staffnote.ui.chat;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

import databinding.ProfileHeaderBinding;
import download.DownloadPrefs;
import in.ralvito.staffnote.R;
import util.ViewUtils;

/**
 * Dialog button handler. Kind 0 applies the "save to" dialog choice (default folder, the stored
 * folder, or picking a folder again); kind 1 either copies a message or reports it.
 */
public final class SaveChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final ChatItem item;
    /**
     * For kind 0, whether a folder was stored when the dialog opened; for kind 1, whether the copy
     * path at index 0 applies.
     */
    public final boolean flag;

    public SaveChoiceListener(ChatAdapter owner, boolean flag, View extra, ChatItem item) {
        kind = 1;
        this.owner = owner;
        this.flag = flag;
        this.extra = extra;
        this.item = item;
    }

    public SaveChoiceListener(AttachmentSaver owner, ProfileHeaderBinding extra, ChatItem item, boolean flag) {
        kind = 0;
        this.owner = owner;
        this.extra = extra;
        this.item = item;
        this.flag = flag;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        boolean z = this.flag;
        Object obj = this.owner;
        Object obj2 = this.extra;
        ChatItem chatItem = this.item;
        switch (i2) {
            case 0:
                AttachmentSaver attachmentSaver = (AttachmentSaver) obj;
                ProfileHeaderBinding profileHeaderBinding = (ProfileHeaderBinding) obj2;
                androidx.fragment.app.Fragment fragment = attachmentSaver.fragment;
                DownloadPrefs downloadPrefs = attachmentSaver.settings;
                // Read before branching because all three paths use it.
                boolean isChecked = ((MaterialCheckBox) profileHeaderBinding.alwaysHere).isChecked();
                if (((MaterialRadioButton) profileHeaderBinding.optionDefault).isChecked()) {
                    // Choosing the default option clears the stored folder, and the download gets
                    // a null folder.
                    downloadPrefs.setFolderUri(null);
                    downloadPrefs.setAskEveryTime(!isChecked);
                    if (chatItem != null) {
                        attachmentSaver.startDownload(chatItem, null);
                        return;
                    }
                    return;
                } else if (!z || ((MaterialCheckBox) profileHeaderBinding.pickAgain).isChecked()) {
                    // No stored folder, or the user wants to pick one again.
                    attachmentSaver.pendingItem = chatItem;
                    attachmentSaver.rememberChoice = isChecked;
                    try {
                        // The picker opens at the stored folder, or with null when there is none.
                        attachmentSaver.folderPicker.launch(downloadPrefs.getFolderUri());
                        return;
                    } catch (ActivityNotFoundException unused) {
                        View view = fragment.getView();
                        if (view != null) {
                            ViewUtils.showSnackbar(view, fragment.getString(R.string.feat_download_folder_picker_unavailable), null, null);
                            return;
                        }
                        return;
                    }
                } else {
                    // The stored folder is reused as is.
                    downloadPrefs.setAskEveryTime(!isChecked);
                    if (chatItem != null) {
                        attachmentSaver.startDownload(chatItem, downloadPrefs.getFolderUri());
                        return;
                    }
                    return;
                }
            default:
                ChatAdapter chatAdapter = (ChatAdapter) obj;
                View view2 = (View) obj2;
                // Example: flag true and index 0 copy the message; flag false, or any other index,
                // reports it.
                if (!z || i != 0) {
                    ((MessageActionListener) chatAdapter.fragment).onReport(chatItem);
                    return;
                } else {
                    ChatAdapter.copyMessage(view2, chatItem);
                    return;
                }
        }
    }
}
