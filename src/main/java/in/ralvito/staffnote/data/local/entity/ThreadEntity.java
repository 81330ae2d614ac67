/*
 * Copies a server thread DTO into a local row, turning the last-message timestamp into epoch
 * milliseconds and giving a missing status the default "open".
 */
package in.ralvito.staffnote.data.local.entity;

import in.ralvito.staffnote.data.remote.dto.ThreadDto;

import util.DateFormats;

/**
 * A chat thread, mirrored from the server's thread data.
 */
public class ThreadEntity {

    public int id;

    public int unreadForEmployee;

    public long lastMessageAt; // epoch ms

    public String lastMessagePreview;

    public String status = "open";

    public int employeeId;

    public static ThreadEntity fromDto(ThreadDto d) {
        ThreadEntity e = new ThreadEntity();
        e.id                     = d.id;
        e.unreadForEmployee      = d.unreadForEmployee;
        // Stores the parsed value as it is, with no fallback to the current time, unlike
        // MessageEntity.createdAt.
        e.lastMessageAt          = DateFormats.parseToMillis(d.lastMessageAt);
        e.lastMessagePreview     = d.lastMessagePreview;
        e.status                 = d.status != null ? d.status : "open";
        e.employeeId             = d.employeeId;
        return e;
    }
}
