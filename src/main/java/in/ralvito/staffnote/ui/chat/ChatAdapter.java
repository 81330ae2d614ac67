/*
 * Binds a chat conversation held in a ListAdapter to RecyclerView rows, choosing one of six row
 * layouts from each item's type: day header, unread divider, system note, broadcast, incoming and
 * outgoing messages. onCreateViewHolder inflates a layout and wraps its child views in a binding.
 * onBindViewHolder fills it with sender label, time, attachment, formatted body and long-click
 * actions, and for outgoing rows also delivery ticks and retry. renderBody turns the plain body
 * into styled, linked text shared by every message layout. Partial rebinds use the STATUS_PAYLOAD
 * and TIME_PAYLOAD objects, and notifyTimestampChanged sends the status one for rows whose
 * attachment matches an event id.
 */
package in.ralvito.staffnote.ui.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.ui.announcements.ItemDiffCallback;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.binding.FileItemBinding;
import bindings.MessageBinding;
import errors.Errors;
import clicks.HolderClickListener;
import util.ViewUtils;
import util.DateFormatter;
import holders.SystemMessageBinding;
import layouts.ItemMessageOutBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.color.MaterialColors;
import views.UnreadDividerBinding;
import attachment.AttachmentRenderer;

/**
 * RecyclerView adapter for a chat conversation, with an item view type per message
 * kind ({@link ChatItem}).
 */
public final class ChatAdapter
        extends ListAdapter<ChatItem, RecyclerView.ViewHolder> {

    /**
     * One shared diff callback instance, handed to the ListAdapter constructor so list updates are
     * diffed off the main thread.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(1);
    /**
     * Marker payloads for partial rebinds; plain Object uses identity equality, so
     * payloads.contains only matches these exact instances.
     */
    public static final Object STATUS_PAYLOAD = new Object();
    public static final Object TIME_PAYLOAD = new Object();

    // Indian mobile numbers (optional +91 or 0 prefix), or international numbers with a + prefix
    public static final Pattern PHONE_PATTERN = Pattern.compile(
            "(?<![\\p{L}\\p{N}@.])(?:\\+91[\\s-]?|0)?[6-9]\\d{4}[\\s-]?\\d{5}(?![\\p{L}\\p{N}@.])"
                    + "|(?<![\\p{L}\\p{N}])\\+\\d{1,3}[\\s-]?\\d{6,12}(?![\\p{L}\\p{N}])");

    /**
     * Stored as a Fragment but passed back out as a MessageActionListener when rendering
     * attachments, so the same object must be both types.
     */
    public final androidx.fragment.app.Fragment fragment;
    /**
     * Fallback sender name used by broadcast and incoming rows when the item carries no name of
     * its own.
     */
    public String senderName;
    /**
     * One renderer shared by every holder of this adapter, so it must not keep per-row state
     * between render calls.
     */
    public final AttachmentRenderer attachmentBinder = new AttachmentRenderer(5, false);
    /**
     * Gates the long-press popup in bindLongClick; while false, only copying text is offered.
     */
    public boolean inActionMode = true;

    /**
     * The cast throws ClassCastException unless the listener is also a Fragment.
     */
    public ChatAdapter(MessageActionListener listener) {
        super(DIFF_CALLBACK);
        this.fragment = (androidx.fragment.app.Fragment) listener;
    }

    /**
     * The returned type picks the case in onCreateViewHolder; any value other than 0, 2, 3, 4 or 5
     * gets the incoming layout.
     */
    @Override
    public final int getItemViewType(int position) {
        return getItem(position).type;
    }


    // region BIND MESSAGE LAYOUT METHODS
    /**
     * Renders the item's body into `view`: bullet and numbered list lines are indented,
     * a leading label is made bold, then URLs, e-mail addresses and phone numbers are linked.
     * Hides the view when the body is empty.
     * @param view Text view to render into
     * @param text Item whose body is rendered
     */
    public static void renderBody(TextView view, ChatItem text) {
        // The body is read without a null check, so callers must supply a non-null string (empty
        // is allowed).
        String item = text.body;
        if (item.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);
        int indent = view.getResources()
                .getDimensionPixelSize(R.dimen.chat_list_indent);

        // All lines are built into one builder so the spans of each line keep their offsets into
        // the final text.
        SpannableStringBuilder markdowns = new SpannableStringBuilder();
        // The -1 limit keeps trailing empty strings, so "a\n\n" becomes ["a", "", ""] and the
        // blank lines survive in the output.
        String[] lines = item.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            int start = markdowns.length();
            String trimmed = line.trim();
            // Each accepted marker is one character plus a space, which is why substring(2) below
            // removes exactly the marker.
            boolean bullet = trimmed.startsWith("- ") || trimmed.startsWith("* ") || trimmed.startsWith("\u2022 ");
            // Tried only when the line is not a bullet; group 1 supplies the number shown and
            // end() marks where the item text starts.
            Matcher numbered = MarkdownSpans.numberedItemPattern.matcher(trimmed);
            if (bullet) {
                // For example "  - milk" becomes a bullet, two spaces, then "milk" styled inline.
                markdowns.append("\u2022").append("  ");
                MarkdownSpans.applyInlineStyles(markdowns, trimmed.substring(2).trim());
                // First-line margin 0 and rest margin `indent` give a hanging indent, so wrapped
                // lines align under the item text instead of the bullet.
                markdowns.setSpan(new LeadingMarginSpan.Standard(0, indent), start, markdowns.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (numbered.find()) {
                // The number is rebuilt as "N.  " so spacing is uniform whatever separator the
                // source line used.
                markdowns.append(numbered.group(1)).append(".  ");
                MarkdownSpans.applyInlineStyles(markdowns, trimmed.substring(numbered.end()));
                markdowns.setSpan(new LeadingMarginSpan.Standard(0, indent), start, markdowns.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The label is matched on the untrimmed line, so leading spaces stay in the
                // output, unlike bullets and numbered items.
                Matcher label = MarkdownSpans.labelPattern.matcher(line);
                if (label.find()) {
                    // Bold the label up to and including the character after it
                    int labelEnd = label.end(1) + 1;
                    MarkdownSpans.applyInlineStyles(markdowns, line.substring(0, labelEnd));
                    // The bold span runs from this line's start to the current end, covering only
                    // the label text just appended.
                    markdowns.setSpan(new StyleSpan(Typeface.BOLD), start, markdowns.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    MarkdownSpans.applyInlineStyles(markdowns, line.substring(labelEnd));
                } else {
                    MarkdownSpans.applyInlineStyles(markdowns, line);
                }
            }
            // Newlines go between lines only, so no extra newline is added after the last one.
            if (i < lines.length - 1) {
                markdowns.append('\n');
            }
        }

        // Linkify the markdowns string (any available URLs, e-mails or phone numbers)
        SpannableString source = new SpannableString(markdowns);
        // Copied into a SpannableString because Linkify needs a Spannable; the list and bold spans
        // carry over into the copy.
        boolean hasLink = Linkify.addLinks(source, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        // PHONE_PATTERN rejects numbers touching a letter, digit, @ or dot, so digits inside
        // e-mail addresses or longer numbers are not linked; each match gets a "tel:" link.
        hasLink |= Linkify.addLinks(source, PHONE_PATTERN, "tel:");

        view.setText(source);
        // LinkMovementMethod makes the link spans clickable; clearing it when there are no links
        // drops any method left from a recycled view.
        view.setMovementMethod(hasLink ? LinkMovementMethod.getInstance() : null);
    }

    /**
     * Sets the long-click listener on a message view, or clears it when the item has
     * neither text to copy nor further actions.
     */
    public static void bindLongClick(ChatAdapter adapter, View anchor, ChatItem item) {
        boolean hasText = !item.body.isEmpty();
        // A popup is offered only in action mode, for the sender's own messages (not incoming)
        // with a positive message id and type 1 or 4.
        boolean hasPopup = adapter.inActionMode && !item.incoming && item.messageId > 0 && (item.type == 1 || item.type == 4);

        // If there is no action nor text, then unset action
        if (!hasText && !hasPopup) {
            // Both calls are needed on recycled views: clearing the listener alone leaves the view
            // long-clickable.
            anchor.setOnLongClickListener(null);
            anchor.setLongClickable(false);
            return;
        }

        // Setting a listener also makes the view long-clickable again, undoing the reset above
        // from an earlier bind.
        anchor.setOnLongClickListener(new MessageLongClickListener(adapter, hasPopup, item, hasText));
    }

    /**
     * Copies `item.body` to the system clipboard.
     */
    public static void copyMessage(View anchor, ChatItem item) {
        Context context = anchor.getContext();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Without a clipboard service the copy is skipped silently, with no toast.
        if (manager == null) return;

        manager.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.feat_chat_clip_label), item.body));

        // Android 13 and later show their own confirmation after a copy
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below Android 13 a toast is the only feedback the user gets that the copy happened.
            ViewUtils.showToast(anchor, R.string.feat_chat_copied);
        }
    }
    // endregion


    // region ADAPTER OVERRIDE METHODS
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatItem item = getItem(position);

        // Tags the row view with the item key so code holding only the view can find which item it
        // shows.
        holder.itemView.setTag(R.id.feat_tag_chat_key, item.key);

        long time = item.createdAt;
        boolean last = item.lastInGroup;
        String chatType = item.senderType;

        String sender = item.senderName;

        // Holder checks run in this order and at most one branch applies; each holder class maps
        // to one layout created in onCreateViewHolder.
        if (holder instanceof SeparatorViewHolder separator) {
            Resources res = ((FrameLayout) separator.binding.root).getResources();
            int count = (int) Math.max(1L, item.messageId); // the divider row carries its unread count here
            ((TextView) separator.binding.label).setText(res.getQuantityString(R.plurals.feat_chat_unread_divider, count, count));
        } else if (holder instanceof AttachmentFrameHolder day) {
            ((TextView) day.binding.label).setText(DateFormatter.formatDate(((FrameLayout) day.binding.root).getContext(), time));
        }
        else if (holder instanceof FrameMessageViewHolder system) {
            // System and note rows share one layout; the deleted flag switches the label and icon.
            SystemMessageBinding binding = system.binding;
            Context context = ((FrameLayout) binding.root).getContext();
            String timeText = DateFormatter.formatTimeOfDay(context, time);
            if (item.deleted) {
                // A null or empty sender shows the unknown-author string instead of a blank name.
                String who = sender == null || sender.isEmpty()
                        ? context.getString(R.string.feat_console_note_unknown_author) : sender;
                ((TextView) binding.label).setText(context.getString(R.string.feat_console_note_label, who, timeText));
                ((ImageView) binding.icon).setImageResource(R.drawable.feat_ic_note);
            }
            else {
                ((TextView) binding.label).setText(context.getString(R.string.feat_chat_system_label, timeText));
                ((ImageView) binding.icon).setImageResource(R.drawable.feat_ic_info);
            }

            // Body and card both get the long-click so a press anywhere on the note works.
            renderBody((TextView) binding.body, item);
            bindLongClick(system.adapter, (TextView) binding.body, item);
            bindLongClick(system.adapter, (MaterialCardView) binding.card, item);
        }
        else if (holder instanceof ChatFrameHolder broadcast) {
            MessageBinding binding = broadcast.binding;
            ChatAdapter adapter = broadcast.adapter;
            Context context = ((FrameLayout) binding.root).getContext();
            // Only the exact sender type "scheduled" gets the scheduled label; every other value,
            // including null, gets the plain broadcast label.
            String label = "scheduled".equals(chatType)
                    ? context.getString(R.string.feat_chat_broadcast_scheduled) : context.getString(R.string.feat_chat_broadcast_label);

            ((TextView) binding.header).setText(label);

            // Fallback order is trimmed item sender, then adapter.senderName, then the company
            // string; unlike incoming rows, an empty adapter name is kept here.
            String name = sender;
            if (name == null || name.trim().isEmpty()) {
                name = adapter.senderName;
                if (name == null) name = context.getString(R.string.feat_chat_sender_company);
            }
            else name = name.trim();

            String timeText = DateFormatter.formatTimeOfDay(context, time);
            ((TextView) binding.meta).setText(context.getString(R.string.feat_chat_broadcast_meta, name, timeText));
            // Both tints resolve the same theme attribute; Color.MAGENTA is used only when the
            // attribute is missing from the theme.
            Integer tint = MaterialColors.getColorOrNull(context, R.attr.colorOnTertiaryContainer);
            Integer secondaryTint = MaterialColors.getColorOrNull(context, R.attr.colorOnTertiaryContainer);
            adapter.attachmentBinder.render((FileItemBinding) binding.attachment, item, (MessageActionListener) adapter.fragment,
                    tint != null ? tint : Color.MAGENTA, secondaryTint != null ? secondaryTint : Color.MAGENTA);

            renderBody((TextView) binding.body, item);
            bindLongClick(adapter, (TextView) binding.body, item);
            bindLongClick(adapter, (MaterialCardView) binding.card, item);
        }
        else if (holder instanceof ChatConstraintHolder in) {
            // Incoming messages; the same code serves every view type that falls to the default
            // layout.
            MessageBinding binding = in.binding;
            ChatAdapter adapter = in.adapter;
            ConstraintLayout root = (ConstraintLayout) binding.root;
            Context context = root.getContext();
            // The last row of a run gets the larger top gap, so consecutive messages from one
            // sender sit closer together.
            root.setPaddingRelative(root.getPaddingStart(), root.getResources().getDimensionPixelSize(last ? R.dimen.chat_run_gap : R.dimen.chat_run_gap_inside), root.getPaddingEnd(), root.getPaddingBottom());

            // Sender name on the item first, then a label for the sender type, then the adapter's name or the company label
            String who = sender;
            if (who == null || who.trim().isEmpty()) {
                who = adapter.senderName;
                if ("auto_reply".equals(chatType)) who = context.getString(R.string.feat_chat_sender_auto_reply);
                else if ("api".equals(chatType)) who = context.getString(R.string.feat_chat_sender_system);
                else if ("employee".equals(chatType)) who = context.getString(R.string.feat_chat_sender_employee);
                else if (who == null || who.isEmpty()) who = context.getString(R.string.feat_chat_sender_company);
            }
            else who = who.trim();

            // The sender header shows only on the last row of a run, matching the larger gap
            // above.
            TextView header = (TextView) binding.header;
            header.setText(who);
            header.setVisibility(last ? View.VISIBLE : View.GONE);

            // getColor returns MAGENTA itself when the attribute is missing; the secondary tint
            // gets the same fallback by hand.
            int tint = MaterialColors.getColor(context, R.attr.colorOnSurface, Color.MAGENTA);
            Integer secondaryTint = MaterialColors.getColorOrNull(context, R.attr.colorOnSurfaceVariant);
            adapter.attachmentBinder.render((FileItemBinding) binding.attachment, item, (MessageActionListener) adapter.fragment,
                    tint, secondaryTint != null ? secondaryTint : Color.MAGENTA);
            TextView body = (TextView) binding.body;
            renderBody(body, item);

            bindLongClick(adapter, body, item);
            ((TextView) binding.meta).setText(DateFormatter.formatTimeOfDay(context, time));

            bindLongClick(adapter, (MaterialCardView) binding.card, item);
        }
        else if (holder instanceof ConstraintMessageViewHolder outgoing) {
            // Outgoing messages: shows time, attachment and body, then the delivery state icon and
            // retry handling.
            ItemMessageOutBinding binding = outgoing.binding;
            ChatAdapter adapter = outgoing.adapter;
            ConstraintLayout root = (ConstraintLayout) binding.root;
            Context context = root.getContext();

            // Same run spacing rule as incoming rows.
            root.setPaddingRelative(root.getPaddingStart(), root.getResources().getDimensionPixelSize(last ? R.dimen.chat_run_gap : R.dimen.chat_run_gap_inside), root.getPaddingEnd(), root.getPaddingBottom());

            String status = item.status;

            boolean failed = item.failed;
            TextView body = (TextView) binding.body;
            MaterialCardView bubble = (MaterialCardView) binding.bubble;
            ImageView ticks = (ImageView) binding.ticks;
            MaterialButton retry = (MaterialButton) binding.retry;
            ((TextView) binding.time).setText(DateFormatter.formatTimeOfDay(context, time));
            int attachmentTint = MaterialColors.getColor(context, R.attr.colorOnPrimaryContainer, Color.MAGENTA);
            Integer secondaryTint = MaterialColors.getColorOrNull(context, R.attr.colorOnPrimaryContainer);
            adapter.attachmentBinder.render((FileItemBinding) binding.attachment, item, (MessageActionListener) adapter.fragment,
                    attachmentTint, secondaryTint != null ? secondaryTint : Color.MAGENTA);
            renderBody(body, item);

            bindLongClick(adapter, body, item);
            bindLongClick(adapter, bubble, item);

            // Start from the container text color; only the failed and read states replace it
            // below.
            Integer defaultTint = MaterialColors.getColorOrNull(context, R.attr.colorOnPrimaryContainer);
            int tint = defaultTint != null ? defaultTint : Color.MAGENTA;
            // Failure wins over every other state, including a message still held only locally.
            if (failed) {
                ticks.setImageResource(R.drawable.feat_ic_error);
                Integer errorTint = MaterialColors.getColorOrNull(context, R.attr.colorError);
                tint = errorTint != null ? errorTint : Color.MAGENTA;
                ticks.setContentDescription(context.getString(R.string.feat_chat_status_failed));
            }
            else {
                // A local-only message shows the pending icon whatever its status string says.
                if (item.localOnly) {
                    ticks.setImageResource(R.drawable.feat_ic_schedule);
                    ticks.setContentDescription(context.getString(R.string.feat_chat_status_sending));
                }
                else if ("read".equals(status)) {
                    ticks.setImageResource(R.drawable.feat_ic_done_all);
                    Integer readTint = MaterialColors.getColorOrNull(context, R.attr.colorPrimary);
                    tint = readTint != null ? readTint : Color.MAGENTA;
                    ticks.setContentDescription(context.getString(R.string.feat_chat_status_read));
                }
                else if ("delivered".equals(status)) {
                    ticks.setImageResource(R.drawable.feat_ic_done_all);
                    ticks.setContentDescription(context.getString(R.string.feat_chat_status_delivered));
                }
                else {
                    ticks.setImageResource(R.drawable.feat_ic_done);
                    ticks.setContentDescription(context.getString(R.string.feat_chat_status_sent));
                }
            }
            // Applied after the branches so the tint chosen for the state is the one used.
            ticks.setColorFilter(tint);

            retry.setVisibility(failed ? View.VISIBLE : View.GONE);
            // One listener serves the retry button, bubble and body; it is null when not failed,
            // which clears listeners left from a recycled failed row.
            HolderClickListener retryClick = failed ? new HolderClickListener(2, outgoing, item) : null;
            retry.setOnClickListener(retryClick);
            bubble.setOnClickListener(retryClick);
            // setClickable is reset by hand because passing a null listener leaves the view
            // clickable from a previous failed bind.
            bubble.setClickable(failed);
            body.setOnClickListener(retryClick);
            body.setClickable(failed);
            bubble.setAlpha(failed ? 0.75f : 1f);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Falls through to a full bind when payloads are empty, lack TIME_PAYLOAD or include
        // STATUS_PAYLOAD; a TIME_PAYLOAD alone skips to the header refresh below.
        if (payloads.isEmpty() || !payloads.contains(TIME_PAYLOAD) || payloads.contains(STATUS_PAYLOAD)) {
            // A status payload on an attachment-capable row only refreshes the attachment status
            // and returns without a full bind.
            if (!payloads.isEmpty() && payloads.contains(STATUS_PAYLOAD)) {
                ChatItem item = getItem(position);

                if (holder instanceof ConstraintMessageViewHolder outgoing) {
                    // Images are excluded, so an image attachment on a status change gets no
                    // update at all.
                    if (item.hasAttachment() && !item.isImage())
                        outgoing.adapter.attachmentBinder.bindStatus((FileItemBinding) outgoing.binding.attachment, item, ((ConstraintLayout) outgoing.binding.root).getContext(), item.isVideo(), item.attachmentMime);
                    return;
                }
                else if (holder instanceof ChatConstraintHolder in) {
                    if (item.hasAttachment() && !item.isImage())
                        in.adapter.attachmentBinder.bindStatus((FileItemBinding) in.binding.attachment, item, ((ConstraintLayout) in.binding.root).getContext(), item.isVideo(), item.attachmentMime);
                    return;
                }
                else if (holder instanceof ChatFrameHolder broadcast) {
                    if (item.hasAttachment() && !item.isImage())
                        broadcast.adapter.attachmentBinder.bindStatus((FileItemBinding) broadcast.binding.attachment, item, ((FrameLayout) broadcast.binding.root).getContext(), item.isVideo(), item.attachmentMime);
                    return;
                }
            }
            // Full bind for every other case, including a status payload on rows without an
            // attachment layout.
            onBindViewHolder(holder, position);
            return;
        }

        // Time-only updates touch day headers only; other rows keep their current views unchanged.
        if (holder instanceof AttachmentFrameHolder day) {
            ChatItem item = getItem(position);

            long time = item.createdAt;
            ((TextView) day.binding.label).setText(DateFormatter.formatDate(((FrameLayout) day.binding.root).getContext(), time));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every case inflates with attachToRoot false, since RecyclerView attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // Day header: needs only the date label child.
            case 0 -> {
                View view = inflater.inflate(R.layout.item_day_header, parent, false);
                TextView dayLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.dayLabel);
                if (dayLabel != null) {
                    return new AttachmentFrameHolder(new AttachmentRenderer(11, (FrameLayout) view, dayLabel));
                }
                // Reports the resource name of the missing child; null is returned if Errors.fail
                // itself returns.
                Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.dayLabel)));
                return null;
            }
            case 2 -> {
                View view = inflater.inflate(R.layout.item_message_out, parent, false);
                // missingId always holds the id currently being looked up, so a failure names the
                // first child not found in the layout.
                int missingId = R.id.attachment;
                View attachmentView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.attachment);
                if (attachmentView != null) {
                    FileItemBinding attachment = FileItemBinding.bind(attachmentView);
                    missingId = R.id.body;
                    TextView body = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.body);
                    if (body != null) {
                        missingId = R.id.bubble;
                        MaterialCardView bubble = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.bubble);
                        if (bubble != null) {
                            missingId = R.id.retry;
                            MaterialButton retry = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.retry);
                            if (retry != null) {
                                missingId = R.id.ticks;
                                ImageView ticks = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ticks);
                                if (ticks != null) {
                                    missingId = R.id.time;
                                    TextView timeView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.time);
                                    if (timeView != null) {
                                        // The attachment binding is built from its subview before
                                        // the rest, so its inner views are found once here.
                                        ItemMessageOutBinding fin = new ItemMessageOutBinding((ConstraintLayout) view, attachment, body, bubble, retry, ticks, timeView);
                                        return new ConstraintMessageViewHolder(this, fin);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup above returns null; the message names that child's
                // resource id.
                Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            // System note layout: body, card, icon and label must all be present.
            case 3 -> {
                View view = inflater.inflate(R.layout.item_message_system, parent, false);
                int missingId = R.id.body;
                TextView body = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.body);
                if (body != null) {
                    missingId = R.id.card;
                    MaterialCardView card = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.card);
                    if (card != null) {
                        missingId = R.id.icon;
                        ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.icon);
                        if (icon != null) {
                            missingId = R.id.label;
                            TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.label);
                            if (label != null) {
                                // Fields are assigned one by one rather than through a
                                // constructor, so all five must be set before the holder is used.
                                SystemMessageBinding fin = new SystemMessageBinding(0);
                                fin.root = (FrameLayout) view;
                                fin.body = body;
                                fin.card = card;
                                fin.icon = icon;
                                fin.label = label;
                                return new FrameMessageViewHolder(this, fin);
                            }
                        }
                    }
                }
                Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            // Broadcast layout: attachment, body, card, label and sender children.
            case 4 -> {
                View view = inflater.inflate(R.layout.item_message_broadcast, parent, false);
                int missingId = R.id.attachment;
                View attachmentView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.attachment);
                if (attachmentView != null) {
                    FileItemBinding attachment = FileItemBinding.bind(attachmentView);
                    missingId = R.id.body;
                    TextView body = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.body);
                    if (body != null) {
                        missingId = R.id.card;
                        MaterialCardView card = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.card);
                        if (card != null) {
                            missingId = R.id.label;
                            TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.label);
                            if (label != null) {
                                missingId = R.id.sender;
                                TextView senderView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.sender);
                                if (senderView != null) {
                                    MessageBinding fin = new MessageBinding((FrameLayout) view, attachment, body, card, label, senderView, 6);
                                    return new ChatFrameHolder(this, fin);
                                }
                            }
                        }
                    }
                }
                Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            // Unread divider: the count text is filled in at bind time from the item's message id.
            case 5 -> {
                View view = inflater.inflate(R.layout.item_unread_divider, parent, false);
                TextView unreadLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.unreadLabel);
                if (unreadLabel != null) {
                    UnreadDividerBinding fin = new UnreadDividerBinding((FrameLayout) view, unreadLabel);
                    return new SeparatorViewHolder(fin);
                }
                Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.unreadLabel)));
                return null;
            }
            // Any unmatched view type, including 1, inflates the incoming layout.
            default -> {
                View view = inflater.inflate(R.layout.item_message_in, parent, false);
                int missingId = R.id.attachment;
                View attachmentView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.attachment);
                if (attachmentView != null) {
                    FileItemBinding attachment = FileItemBinding.bind(attachmentView);
                    missingId = R.id.body;
                    TextView body = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.body);
                    if (body != null) {
                        missingId = R.id.bubble;
                        MaterialCardView bubble = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.bubble);
                        if (bubble != null) {
                            missingId = R.id.sender;
                            TextView senderView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.sender);
                            if (senderView != null) {
                                missingId = R.id.time;
                                TextView timeView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.time);
                                if (timeView != null) {
                                    MessageBinding fin = new MessageBinding((ConstraintLayout) view, attachment, body, bubble, senderView, timeView, 7);
                                    return new ChatConstraintHolder(this, fin);
                                }
                            }
                        }
                    }
                }
                // As in the other cases, names the first child id that could not be found.
                Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
        }
    }
    // endregion

    // region TIMESTAMP UPDATE METHOD
    /**
     * Fires a partial change ({@code payload=STATUS_PAYLOAD}) for every row with an attachment
     * whose attachment id (or message id, when it has none) equals `eventId`.
     */
    public final void notifyTimestampChanged(long eventId) {
        // Scans the whole current list; every matching row is notified, not just the first.
        List current = getCurrentList();
        for (int i = 0; i < current.size(); i++) {
            ChatItem row = (ChatItem) current.get(i);
            // Rows without an attachment are skipped before the id comparison.
            if (!row.hasAttachment()) continue;

            // For example a row with attachmentId 0 and messageId 42 matches eventId 42, while
            // attachmentId 7 matches only 7.
            long localId = row.attachmentId > 0 ? row.attachmentId : row.messageId;
            // A one-item range change with STATUS_PAYLOAD routes to the attachment-status branch
            // of the payload onBindViewHolder.
            if (localId == eventId) notifyItemRangeChanged(i, 1, STATUS_PAYLOAD);
        }
    }
    // endregion
}
