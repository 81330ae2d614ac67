package attachment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.Glide;

import app.ui.binding.FileItemBinding;
import download.DownloadManager;
import download.DownloadPrefs;
import download.DownloadProgress;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.ui.chat.AttachmentClickListener;
import in.ralvito.staffnote.ui.chat.ChatItem;
import in.ralvito.staffnote.ui.chat.MessageActionListener;

/**
 * Kind 5 draws a message's attachment: a preview for images and videos, else a file row with its name,
 * size, download progress and a mark once it was saved. Kind 11 holds a day header row's views.
 */
public final class AttachmentRenderer {
    public final int kind;
    public final boolean flag;
    /** Set by the screen; null until then, when no progress is shown. */
    public DownloadManager downloader;
    public DownloadPrefs downloadStore;

    public AttachmentRenderer(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    // Kind 11: the day header row's views.
    public Object root;
    public Object label;

    public AttachmentRenderer(int kind, Object root, Object label) {
        this.kind = kind;
        this.flag = false;
        this.root = root;
        this.label = label;
    }

    /** Binds the whole attachment area of a row; rows without an attachment hide it. */
    public void render(FileItemBinding binding, ChatItem item, MessageActionListener listener,
            int tint, int secondaryTint) {
        if (!item.hasAttachment()) {
            binding.rootView.setVisibility(View.GONE);
            return;
        }
        binding.rootView.setVisibility(View.VISIBLE);
        boolean media = item.isImage() || item.isVideo();
        binding.mediaFrame.setVisibility(media ? View.VISIBLE : View.GONE);
        binding.row.setVisibility(media ? View.GONE : View.VISIBLE);
        if (media) {
            binding.playBadge.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            Glide.with(binding.image).load(item.attachmentUrl).centerCrop().into(binding.image);
            binding.mediaFrame.setOnClickListener(new AttachmentClickListener(item.isImage(), listener, item));
            return;
        }
        Glide.with(binding.image).clear(binding.image);
        binding.name.setText(item.attachmentName);
        binding.name.setTextColor(tint);
        binding.meta.setTextColor(secondaryTint);
        binding.icon.setImageTintList(ColorStateList.valueOf(tint));
        binding.row.setOnClickListener(new AttachmentClickListener(false, listener, item));
        bindStatus(binding, item, binding.rootView.getContext(), item.isVideo(), item.attachmentMime);
    }

    /** Redraws the file row's size, download progress and saved mark. */
    public void bindStatus(FileItemBinding binding, ChatItem item, Context context, boolean isVideo,
            String mime) {
        long key = item.attachmentId > 0 ? item.attachmentId : item.messageId;
        DownloadProgress progress = downloader == null ? null : downloader.getProgress(key);
        boolean running = progress != null && progress.state == 1;
        binding.progress.setVisibility(running ? View.VISIBLE : View.GONE);
        binding.icon.setVisibility(running ? View.INVISIBLE : View.VISIBLE);
        if (running && progress.total > 0) {
            binding.meta.setText(Formatter.formatShortFileSize(context, progress.downloaded) + " / "
                    + Formatter.formatShortFileSize(context, progress.total));
        } else {
            binding.meta.setText(item.attachmentSize > 0
                    ? Formatter.formatShortFileSize(context, item.attachmentSize)
                    : (mime == null ? "" : mime));
        }
        boolean saved = downloadStore != null && downloadStore.getSavedDownload(key) != null;
        binding.openButton.setVisibility(saved ? View.VISIBLE : View.GONE);
    }
}
