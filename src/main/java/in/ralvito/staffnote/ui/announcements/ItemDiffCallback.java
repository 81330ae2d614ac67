/*
 * Tells DiffUtil whether two list entries are the same item and whether their shown contents
 * differ. kind chooses which DTO type, or ChatItem, both entries are cast to. DiffUtil only asks
 * areContentsTheSame for pairs that passed areItemsTheSame, and a false answer there makes the
 * list rebind that row. Kinds 0 to 4 have their own cases, and every other value is treated as
 * notes.
 */
package in.ralvito.staffnote.ui.announcements;

import in.ralvito.staffnote.data.remote.dto.AttachmentDto;
import in.ralvito.staffnote.data.remote.dto.CannedReplyDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDto;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.data.remote.dto.NoteDto;
import in.ralvito.staffnote.ui.chat.ChatItem;

import java.util.Objects;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Diff callback shared by several lists; kind selects the item type:
 * 0 = messages, 1 = chat items, 2 = canned replies, 3 = console threads,
 * 4 = employees, otherwise notes. a compares contents, b compares identity.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    /**
     * Fixed per instance, so each instance serves one list type; entries of another type fail with
     * ClassCastException.
     */
    public final int kind;

    public ItemDiffCallback(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0: {
                // A null attachment reads as null url, mime and name with size 0, so two messages
                // without attachments compare equal on those fields.
                MessageDto messageDto = (MessageDto) oldItem;
                MessageDto messageDto2 = (MessageDto) newItem;
                AttachmentDto attachmentDto = messageDto.attachment;
                String str = attachmentDto == null ? null : attachmentDto.url;
                AttachmentDto attachmentDto2 = messageDto2.attachment;
                String str2 = attachmentDto2 == null ? null : attachmentDto2.url;
                String str3 = attachmentDto == null ? null : attachmentDto.mime;
                String str4 = attachmentDto2 == null ? null : attachmentDto2.mime;
                String str5 = attachmentDto == null ? null : attachmentDto.originalName;
                String str6 = attachmentDto2 == null ? null : attachmentDto2.originalName;
                // For example, two messages with the same body, sender and time but attachment
                // mimes image/png and application/pdf give false, so the row is redrawn.
                return Objects.equals(messageDto.body, messageDto2.body) && Objects.equals(messageDto.senderName, messageDto2.senderName) && Objects.equals(messageDto.senderType, messageDto2.senderType) && Objects.equals(messageDto.createdAt, messageDto2.createdAt) && Objects.equals(str, str2) && Objects.equals(str3, str4) && Objects.equals(str5, str6) && (attachmentDto == null ? 0L : attachmentDto.sizeBytes) == (attachmentDto2 == null ? 0L : attachmentDto2.sizeBytes);
            }
            case 1:
                // Chat items and console threads use their own content checks.
                return ((ChatItem) oldItem).sameContentAs((ChatItem) newItem);
            case 2: {
                CannedReplyDto reply = (CannedReplyDto) oldItem;
                CannedReplyDto reply2 = (CannedReplyDto) newItem;
                // Only title, shortcut and body count; a change in any other canned-reply field
                // does not cause a rebind.
                return Objects.equals(reply.title, reply2.title) && Objects.equals(reply.shortcut, reply2.shortcut)
                        && Objects.equals(reply.body, reply2.body);
            }
            case 3:
                return ((ConsoleThreadDto) oldItem).sameContentAs((ConsoleThreadDto) newItem);
            case 4: {
                EmployeeSummaryDto employee = (EmployeeSummaryDto) oldItem;
                EmployeeSummaryDto employee2 = (EmployeeSummaryDto) newItem;
                // Eight fields are compared, device binding and thread id among them, so a change
                // in device or thread refreshes the row.
                return Objects.equals(employee.code, employee2.code) && Objects.equals(employee.name, employee2.name)
                        && Objects.equals(employee.email, employee2.email)
                        && Objects.equals(employee.departmentName, employee2.departmentName)
                        && Objects.equals(employee.status, employee2.status)
                        && Objects.equals(employee.deviceName, employee2.deviceName)
                        && Objects.equals(employee.deviceBoundAt, employee2.deviceBoundAt)
                        && Objects.equals(employee.threadId, employee2.threadId);
            }
            // Any kind above 4 or below 0 lands here and is compared as a note by author, body and
            // creation time.
            default: {
                NoteDto note = (NoteDto) oldItem;
                NoteDto note2 = (NoteDto) newItem;
                return Objects.equals(note.authorName, note2.authorName) && Objects.equals(note.body, note2.body)
                        && Objects.equals(note.createdAt, note2.createdAt);
            }
        }
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Messages, canned replies, threads, employees and notes match by id; chat items match by
        // key.
        switch (kind) {
            case 0:
                return ((MessageDto) oldItem).id == ((MessageDto) newItem).id;
            case 1:
                // Calls equals on the old item's key, which must be non-null.
                return ((ChatItem) oldItem).key.equals(((ChatItem) newItem).key);
            case 2:
                return ((CannedReplyDto) oldItem).id == ((CannedReplyDto) newItem).id;
            case 3:
                return ((ConsoleThreadDto) oldItem).id == ((ConsoleThreadDto) newItem).id;
            case 4:
                return ((EmployeeSummaryDto) oldItem).id == ((EmployeeSummaryDto) newItem).id;
            default:
                return ((NoteDto) oldItem).id == ((NoteDto) newItem).id;
        }
    }

}
