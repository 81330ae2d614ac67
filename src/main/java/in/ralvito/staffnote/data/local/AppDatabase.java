package in.ralvito.staffnote.data.local;

import androidx.room.RoomDatabase;

import app.support.MessageDao;
import app.support.OutboxDao;
import dao.ProfileDao;
import app.support.ThreadDao;

/**
 * Local database holding the messages, threads, outbox and profile tables.
 */

public abstract class AppDatabase extends RoomDatabase {
    public abstract MessageDao messageDao();
    public abstract ThreadDao threadDao();
    public abstract OutboxDao outboxDao();
    public abstract ProfileDao profileDao();

    /** Schema 1 -> 2: adds the attachment columns to messages and outbox. */
    public static final AddAttachmentColumnsMigration MIGRATION_1_2 = new AddAttachmentColumnsMigration(1, 2);
}
