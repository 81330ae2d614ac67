/*
 * Renders announcement messages in a RecyclerView list. Rows are built by looking up each child
 * view by id, failing with the missing view's name if one is absent. Each message is converted
 * into a MessageEntity with a rewritten attachment URL and then into a ChatItem, so the shared
 * attachment renderer and the chat body renderer can draw it. A full bind sets the kind label and
 * icon, the date, attachment, body and sender. A bind carrying REFRESH_PAYLOAD only redraws a
 * non-image attachment's status.
 */
package in.ralvito.staffnote.ui.announcements;

import com.google.android.material.color.MaterialColors;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.core.network.ApiConfig;
import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.ui.chat.ChatAdapter;
import in.ralvito.staffnote.ui.chat.ChatItem;

import java.util.List;

import attachment.AttachmentRenderer;

import click.ClickAction;

import app.ui.binding.FileItemBinding;

import errors.Errors;

import itembinding.ItemAnnouncementBinding;

import util.DateFormats;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for the read-only announcements list. Each row shows the message body and
 * attachment, when it was sent, whether it was scheduled or broadcast, and who sent it.
 */
public final class AnnouncementsAdapter extends ListAdapter {

    /**
     * Kind 0 compares MessageDto rows by id and by their visible fields, attachment included.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(0);

    public final AnnouncementsFragment fragment;
    /**
     * One renderer and one click action per adapter, shared by every row; holders reach them
     * through holder.adapter.
     */
    public final AttachmentRenderer attachmentRenderer = new AttachmentRenderer(5, false);
    public final ClickAction clickListener = new ClickAction(19, this);
    /**
     * Shown as the sender when a message's senderName is null or blank.
     */
    public final String fallbackSenderName;

    public AnnouncementsAdapter(AnnouncementsFragment fragment, String fallbackSenderName) {
        super(DIFF_CALLBACK);
        this.fragment = fragment;
        this.fallbackSenderName = fallbackSenderName;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_announcement, parent, false);
        // missingId always holds the id about to be looked up, so the failure names the first
        // absent view; a layout without a date view, for example, stops at R.id.date and puts that
        // name in the message.
        int missingId = R.id.attachment;
        View attachmentView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.attachment);
        if (attachmentView != null) {
            FileItemBinding attachment = FileItemBinding.bind(attachmentView);
            missingId = R.id.body;
            TextView body = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.body);
            if (body != null) {
                // The inflated root must be a MaterialCardView; any other root type throws here.
                MaterialCardView card = (MaterialCardView) view;
                missingId = R.id.date;
                TextView date = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.date);
                if (date != null) {
                    missingId = R.id.kind;
                    TextView kind = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.kind);
                    if (kind != null) {
                        missingId = R.id.kindIcon;
                        ImageView kindIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.kindIcon);
                        if (kindIcon != null) {
                            missingId = R.id.sender;
                            TextView sender = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.sender);
                            if (sender != null) {
                                ItemAnnouncementBinding binding = new ItemAnnouncementBinding(card, attachment, body, date, kind, kindIcon, sender);
                                return new AnnouncementViewHolder(this, binding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of missingId goes into the
        // message.
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    // Payload that asks only for the attachment preview to be redrawn.
    public static final Object REFRESH_PAYLOAD = new Object();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        AnnouncementViewHolder holder = (AnnouncementViewHolder) viewHolder;
        // A full bind runs when there are no payloads or REFRESH_PAYLOAD is not among them, so
        // unrelated payloads still redraw the whole row.
        if (payloads.isEmpty() || !payloads.contains(REFRESH_PAYLOAD)) {
            onBindViewHolder(holder, position);
            return;
        }
        // The item is rebuilt exactly as in the full bind, so the URL and attachment flags match
        // what was drawn.
        MessageEntity entity = MessageEntity.fromDto((MessageDto) getItem(position));
        entity.attachmentUrl = ApiConfig.rewriteUrl(entity.attachmentUrl);
        ChatItem load = ChatItem.fromEntity(entity);
        // Only rows with a non-image attachment get their status refreshed; image rows and rows
        // without an attachment are left as they are.
        if (load.hasAttachment() && !load.isImage()) {
            ItemAnnouncementBinding binding = holder.binding;
            holder.adapter.attachmentRenderer.bindStatus((FileItemBinding) binding.attachment, load, ((MaterialCardView) binding.root).getContext(), load.isVideo(), load.attachmentMime);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AnnouncementViewHolder holder = (AnnouncementViewHolder) viewHolder;
        MessageDto message = (MessageDto) getItem(position);
        ItemAnnouncementBinding binding = holder.binding;
        // For the kind label below, only the exact senderType "scheduled" counts as scheduled;
        // null or any other value is labelled broadcast, and calling equals on the literal avoids
        // a null dereference.
        Context context = ((MaterialCardView) binding.root).getContext();
        // Label each announcement by origin: scheduled or broadcast.
        boolean isScheduled = "scheduled".equals(message.senderType);
        ((TextView) binding.kind).setText(isScheduled ? R.string.feat_ann_kind_scheduled : R.string.feat_ann_kind_broadcast);
        ((ImageView) binding.kindIcon).setImageResource(isScheduled ? R.drawable.feat_ic_today : R.drawable.feat_ic_campaign);
        // A result of zero or less leaves the date text empty.
        long createdAtMillis = DateFormats.parseToMillis(message.createdAt);
        ((TextView) binding.date).setText(createdAtMillis <= 0L ? "" : DateUtils.formatDateTime(context, createdAtMillis, 65557));
        MessageEntity entity = MessageEntity.fromDto(message);
        // The attachment URL is passed through ApiConfig.rewriteUrl before the ChatItem is built
        // from the entity.
        entity.attachmentUrl = ApiConfig.rewriteUrl(entity.attachmentUrl);
        ChatItem item = ChatItem.fromEntity(entity);
        AttachmentRenderer attachmentRenderer = holder.adapter.attachmentRenderer;
        FileItemBinding fileItemBinding = (FileItemBinding) binding.attachment;
        ClickAction clickListener = holder.adapter.clickListener;
        // Theme colors, magenta when the attribute is missing.
        int onSurface = MaterialColors.getColor(context, R.attr.colorOnSurface, -65281);
        // getColorOrNull gives null for a missing attribute, and that null is mapped to the same
        // magenta fallback as onSurface.
        Integer onSurfaceVariant = MaterialColors.getColorOrNull(context, R.attr.colorOnSurfaceVariant);
        attachmentRenderer.render(fileItemBinding, item, clickListener, onSurface, onSurfaceVariant != null ? onSurfaceVariant.intValue() : -65281);
        // The body goes through the chat screen's static renderer, the same one chat rows use.
        ChatAdapter.renderBody((TextView) binding.body, item);
        // Sender name, falling back to the name passed in by the screen when blank.
        String sender = message.senderName;
        // A null, empty or whitespace-only name falls back; otherwise surrounding spaces are
        // trimmed, so "  Admin " is shown as "Admin".
        if (sender == null || sender.trim().isEmpty()) {
            sender = holder.adapter.fallbackSenderName;
        } else {
            sender = sender.trim();
        }
        ((TextView) binding.sender).setText(context.getString(R.string.feat_ann_from, sender));
    }

}
