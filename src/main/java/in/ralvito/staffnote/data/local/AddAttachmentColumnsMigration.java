/*
 * Schema migration that adds two columns to `messages` and four to `outbox` in sequence on the
 * open connection; existing rows stay in place, and the new nullable TEXT columns read as null.
 */
package in.ralvito.staffnote.data.local;

import androidx.sqlite.SQLite;

import androidx.room.migration.Migration;

import androidx.sqlite.SQLiteConnection;

/** Adds the attachment columns to `messages` and `outbox`. */
public final class AddAttachmentColumnsMigration extends Migration {
   @Override
   public final void migrate(SQLiteConnection db) {
      SQLite.execSQL(db, "ALTER TABLE `messages` ADD COLUMN `attachmentName` TEXT");
      // SQLite needs a default to add a NOT NULL column to a table that already has rows, so old
      // messages get size 0.
      SQLite.execSQL(db, "ALTER TABLE `messages` ADD COLUMN `attachmentSize` INTEGER NOT NULL DEFAULT 0");
      SQLite.execSQL(db, "ALTER TABLE `outbox` ADD COLUMN `kind` TEXT");
      SQLite.execSQL(db, "ALTER TABLE `outbox` ADD COLUMN `mime` TEXT");
      SQLite.execSQL(db, "ALTER TABLE `outbox` ADD COLUMN `originalName` TEXT");
      SQLite.execSQL(db, "ALTER TABLE `outbox` ADD COLUMN `lastErrorMessage` TEXT");
   }

    public AddAttachmentColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
