/*
 * One Comparator whose ordering is fixed by kind at construction. Each compare call switches on
 * kind and casts both arguments to that kind's type, so giving it objects of another type throws
 * ClassCastException. ChatItem.withDateSeparators sorts with kind 0 before it marks group ends and
 * adds day rows, so that grouping and separator logic depends on the newest-first order defined
 * here.
 */
package in.ralvito.staffnote.ui.chat;

import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDto;
import in.ralvito.staffnote.data.remote.dto.MessageDto;
import in.ralvito.staffnote.data.remote.dto.NoteDto;
import in.ralvito.staffnote.ui.console.NotesBottomSheet;
import util.DateFormats;

import java.util.Comparator;

/**
 * Orderings selected by {@code kind}: 0 chat rows, 1 messages, 2 console
 * threads, 3 notes, any other kind byte arrays.
 */
public final class ChatItemComparator implements Comparator {

    public final int kind;

    public ChatItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0: {
                // Newest first, then higher message id first
                ChatItem left = (ChatItem) first;
                ChatItem right = (ChatItem) second;
                // The arguments are swapped so a larger createdAt sorts first; with equal times of
                // 1000 and ids 5 and 7, the row with id 7 comes first.
                int result = Long.compare(right.createdAt, left.createdAt);
                return result == 0 ? Long.compare(right.messageId, left.messageId) : result;
            }
            case 1: {
                MessageDto left = (MessageDto) first;
                MessageDto right = (MessageDto) second;
                // Kind 1 sorts ascending by id, the reverse direction of kinds 0 and 2.
                return Long.compare(left.id, right.id);
            }
            case 2: {
                // Unread first, then latest message first, then higher id first
                ConsoleThreadDto left = (ConsoleThreadDto) first;
                ConsoleThreadDto right = (ConsoleThreadDto) second;
                // Swapping the arguments puts a thread with unread messages before one without,
                // since true compares above false.
                int result = Boolean.compare(right.hasUnread(), left.hasUnread());
                if (result == 0) {
                    // Both lastMessageAt values are converted by DateFormats.parseToMillis before
                    // comparing, newest first.
                    result = Long.compare(DateFormats.parseToMillis(right.lastMessageAt),
                            DateFormats.parseToMillis(left.lastMessageAt));
                    if (result == 0) {
                        result = Integer.compare(right.id, left.id);
                    }
                }
                return result;
            }
            case 3:
                // Note ordering is delegated entirely to NotesBottomSheet.compareNotes.
                return NotesBottomSheet.compareNotes((NoteDto) first, (NoteDto) second);
            default: {
                // Shorter array first, then byte by byte
                byte[] left = (byte[]) first;
                byte[] right = (byte[]) second;
                if (left.length == right.length) {
                    for (int i = 0; i < left.length; i++) {
                        byte leftByte = left[i];
                        byte rightByte = right[i];
                        if (leftByte != rightByte) {
                            // Bytes are signed, so -128 sorts before 1; comparing {1,2} with {1,5}
                            // returns -3.
                            return leftByte - rightByte;
                        }
                    }
                    return 0;
                }
                // Lengths are non-negative, so the difference cannot overflow; {1,2,3} against {9}
                // returns 2, ordering by length before content.
                return left.length - right.length;
            }
        }
    }
}
