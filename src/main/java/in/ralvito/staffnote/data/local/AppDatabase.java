package in.ralvito.staffnote.data.local;

import database.BaseDatabase;

import app.support.MessageDao;
import app.support.ObjectHolder;
import app.support.ServiceHolder;
import app.support.ThreadDao;

/**
 * Local database holding the messages, threads, outbox and profile tables.
 */

public abstract class AppDatabase extends BaseDatabase {
    public abstract MessageDao messageDao();
    public abstract ThreadDao threadDao();
    public abstract ObjectHolder objectHolder();
    public abstract ServiceHolder serviceHolder();

    /** Schema 1 -> 2: adds the attachment columns to messages and outbox. */
    public static final AddAttachmentColumnsMigration MIGRATION_1_2 = new AddAttachmentColumnsMigration(1, 2);
}
