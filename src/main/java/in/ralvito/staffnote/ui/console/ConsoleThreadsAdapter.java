/*
 * Shows each console thread as a row with the employee's name and initials, code and department,
 * the last message preview, a relative time, the unread count, a flag and the assignee.
 * ListAdapter diffs the rows with the shared callback. Each child view is found by id and bound by
 * hand, and tapping a row runs an OpenFileAction that holds the holder and the thread.
 */
package in.ralvito.staffnote.ui.console;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDto;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;
import in.ralvito.staffnote.ui.announcements.ItemDiffCallback;

import java.util.Locale;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import util.ViewUtils;
import errors.ErrorReporter;
import util.DateFormatter;
import util.DateFormats;
import action.OpenFileAction;
import binding.ItemConsoleThreadBinding;

/**
 * RecyclerView adapter for the console's thread list.
 */
public final class ConsoleThreadsAdapter extends ListAdapter {

    /**
     * One static instance is shared by every adapter.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(3);

    public final ConsoleThreadsFragment fragment;

    public ConsoleThreadsAdapter(@NonNull ConsoleThreadsFragment fragment) {
        super(DIFF_CALLBACK);
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_console_thread, parent, false);
        // Id of the first child view that is missing from the layout.
        int missingId;
        // missingId is updated before each lookup, so when the block is left early it holds the id
        // that failed. For example, if the layout has no flagIcon view, the first three lookups
        // succeed and the report names flagIcon.
        bind: {
            missingId = R.id.assigned;
            TextView assigned = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (assigned == null) break bind;
            missingId = R.id.avatar;
            TextView avatar = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (avatar == null) break bind;
            missingId = R.id.department;
            TextView department = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (department == null) break bind;
            missingId = R.id.flagIcon;
            ImageView flagIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (flagIcon == null) break bind;
            missingId = R.id.name;
            TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (name == null) break bind;
            missingId = R.id.preview;
            TextView preview = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (preview == null) break bind;
            missingId = R.id.time;
            TextView time = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (time == null) break bind;
            missingId = R.id.unreadBadge;
            TextView unreadBadge = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (unreadBadge == null) break bind;
            ItemConsoleThreadBinding binding = new ItemConsoleThreadBinding((LinearLayout) view, assigned, avatar,
                    department, flagIcon, name, preview, time, unreadBadge);
            return new ConsoleThreadViewHolder(this, binding);
        }
        // Reached only when a lookup breaks out of the block; getResourceName turns the numeric id
        // into a readable name for the report.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ConsoleThreadViewHolder holder = (ConsoleThreadViewHolder) viewHolder;
        ConsoleThreadDto thread = (ConsoleThreadDto) getItem(position);
        ItemConsoleThreadBinding b = holder.binding;
        Context ctx = ((LinearLayout) b.root).getContext();

        EmployeeSummaryDto emp = thread.employee;
        // Falls back to a generic title when the employee is absent or the name is null or empty.
        // The initials come from the same string, so the avatar always matches the name shown.
        String name = emp != null && emp.name != null && !emp.name.isEmpty()
                ? emp.name : ctx.getString(R.string.feat_thread_title_fallback);

        ((TextView) b.name).setText(name);
        ((TextView) b.avatar).setText(ViewUtils.initials(name));

        String code = emp == null ? null : emp.code;
        String dept = emp == null ? null : emp.departmentName;
        String sub;
        // Example: code E12 with department Sales uses the combined subtitle format, either one
        // alone is shown by itself, and neither gives an empty string, which hides the view. Empty
        // strings count as present here, unlike in the name check.
        if (code != null && dept != null) {
            sub = ctx.getString(R.string.feat_thread_subtitle, code, dept);
        } else if (code != null) {
            sub = code;
        } else if (dept != null) {
            sub = dept;
        } else {
            sub = "";
        }
        TextView department = (TextView) b.department;
        department.setText(sub);
        department.setVisibility(sub.isEmpty() ? View.GONE : View.VISIBLE);

        // A preview made only of whitespace counts as missing, and the text shown is trimmed.
        boolean hasPreview = thread.lastMessagePreview != null
                && !thread.lastMessagePreview.trim().isEmpty();
        TextView preview = (TextView) b.preview;
        preview.setText(hasPreview
                ? thread.lastMessagePreview.trim()
                : ctx.getString(R.string.feat_inbox_no_messages));
        // Uses the same unread condition as the badge below, so bold rows always carry a visible
        // badge.
        preview.setTypeface(null,
                thread.unreadForCompany > 0 ? Typeface.BOLD : Typeface.NORMAL);

        ((TextView) b.time).setText(formatTime(ctx, DateFormats.parseToMillis(thread.lastMessageAt)));

        int unread = thread.unreadForCompany;
        TextView unreadBadge = (TextView) b.unreadBadge;
        if (unread > 0) {
            // Counts above 99 are capped: 150 shows 99+, while 7 shows 7, formatted in the default
            // locale.
            String badge = unread > 99 ? "99+" : String.format(Locale.getDefault(), "%d", unread);
            unreadBadge.setText(badge);
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }

        ((ImageView) b.flagIcon).setVisibility(thread.flagged ? View.VISIBLE : View.GONE);

        TextView assigned = (TextView) b.assigned;
        // A name made only of whitespace hides the label, like the preview rule above.
        if (thread.assignedToName != null && !thread.assignedToName.trim().isEmpty()) {
            assigned.setText(ctx.getString(R.string.feat_inbox_assigned,
                    thread.assignedToName.trim()));
            assigned.setVisibility(View.VISIBLE);
        } else {
            assigned.setVisibility(View.GONE);
        }

        ((LinearLayout) b.root).setOnClickListener(new OpenFileAction(4, holder, thread));
    }


    /** Relative time for the list: time of day today, "yesterday", weekday within the last week, else the date. */
    private static String formatTime(Context ctx, long millis) {
        // Zero or negative millis give an empty label.
        if (millis <= 0L) return "";
        long now = System.currentTimeMillis();
        long startOfToday = DateFormatter.startOfDay(0, now);
        long startOfMessageDay = DateFormatter.startOfDay(0, millis);
        // Comparing start-of-day values instead of raw millis puts every time within one day into
        // the same bucket.
        if (startOfMessageDay == startOfToday) {
            return DateFormatter.formatTimeOfDay(ctx, millis);
        }
        long startOfYesterday = DateFormatter.startOfDay(1, now);
        if (startOfMessageDay == startOfYesterday) {
            return ctx.getString(R.string.feat_time_yesterday);
        }
        long startOfThisWeek = DateFormatter.startOfDay(6, now);
        // The comparison is strict, so a message on the offset-6 day itself falls through to the
        // dated form, along with older messages.
        if (startOfMessageDay > startOfThisWeek) {
            return DateUtils.formatDateTime(ctx, millis,
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
        }
        // Older messages show an abbreviated month and the day, with no year.
        return DateUtils.formatDateTime(ctx, millis,
                DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }
}
