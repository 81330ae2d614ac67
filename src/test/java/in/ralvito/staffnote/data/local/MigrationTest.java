/*
 * Hand-builds a version-1 SQLite file named staffnote.db with the framework's SQLiteDatabase,
 * holding one message and one outbox row. It then opens the same file through Room with
 * AppDatabase.MIGRATION_1_2. The raw handle must be closed and stamped version 1 before Room opens
 * the file, so that Room runs the 1-to-2 migration on it. The checks confirm the old values
 * survive and the added columns read as null or 0.
 */
package in.ralvito.staffnote.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.util.DBUtil;

import app.database.tx.WorkDataUtils;
import app.support.MessageQueries;

import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.local.entity.OutboxEntity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A version 1 database file opened through MIGRATION_1_2 keeps its rows and gains the attachment columns. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void version1FileGainsTheAttachmentColumns() {
        Context context = RuntimeEnvironment.getApplication();
        // getDatabasePath only names the file, and its databases directory may not exist yet,
        // hence mkdirs.
        File file = context.getDatabasePath("staffnote.db");
        file.getParentFile().mkdirs();
        try (SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // Version 2's tables less the columns that the migration adds.
            v1.execSQL("CREATE TABLE `messages` (`id` INTEGER NOT NULL, `threadId` INTEGER NOT NULL, `direction` TEXT, `senderType` TEXT, `senderName` TEXT, `body` TEXT, `attachmentId` INTEGER, `attachmentUrl` TEXT, `attachmentMime` TEXT, `status` TEXT, `clientMsgId` TEXT, `createdAt` INTEGER NOT NULL, `deliveredAt` INTEGER, `readAt` INTEGER, `localOnly` INTEGER NOT NULL, `failed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            v1.execSQL("CREATE TABLE `threads` (`id` INTEGER NOT NULL, `unreadForEmployee` INTEGER NOT NULL, `lastMessageAt` INTEGER NOT NULL, `lastMessagePreview` TEXT, `status` TEXT, `employeeId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            v1.execSQL("CREATE TABLE `outbox` (`clientMsgId` TEXT NOT NULL, `body` TEXT, `imageUri` TEXT, `createdAt` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `threadId` INTEGER NOT NULL, `lastError` TEXT, `attachmentId` INTEGER, PRIMARY KEY(`clientMsgId`))");
            v1.execSQL("CREATE TABLE `profile` (`id` INTEGER NOT NULL, `json` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Only the NOT NULL columns and a few others are given; every remaining column is
            // null.
            v1.execSQL("INSERT INTO messages (id, threadId, direction, body, status, createdAt, localOnly, failed) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] {5, 1, "out", "before the update", "sent", 1000, 0, 0});
            v1.execSQL("INSERT INTO outbox (clientMsgId, body, createdAt, attempts, threadId) VALUES (?, ?, ?, ?, ?)",
                    new Object[] {"c-9", "queued", 2000, 1, 1});
            // setVersion writes SQLite's user_version, which Room compares with its own version to
            // choose migrations.
            v1.setVersion(1);
        }

        // Opened under the same file name as above, so Room reads the file just prepared.
        AppDatabase db = WorkDataUtils.newBuilder(context, AppDatabase.class, "staffnote.db")
                .addMigrations(AppDatabase.MIGRATION_1_2).allowMainThreadQueries().build();
        try {
            MessageEntity old = db.messageDao().findById(5);
            assertEquals("before the update", old.body);
            // attachmentName and attachmentSize come from columns the version-1 tables lack. The
            // old row reads them as null and 0.
            assertNull(old.attachmentName);
            assertEquals(0L, old.attachmentSize);
            // MessageQueries(2) is the same next-outbox read used in AppDatabaseTest, here
            // returning the one queued row.
            OutboxEntity queued = (OutboxEntity) DBUtil.performBlocking(db, true, false, new MessageQueries(2));
            assertEquals("c-9", queued.clientMsgId);
            assertEquals(1, queued.attempts);
            assertNull(queued.kind);
            assertNull(queued.lastErrorMessage);
        } finally {
            // Closed in finally so the file is released even when an assertion fails.
            db.close();
        }
    }
}
