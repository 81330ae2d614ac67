package in.ralvito.staffnote.data.local;

import common.ViewUtils;

import migration.SchemaMigration;

import sqlite.SqlDatabase;

/** Adds the attachment columns to `messages` and `outbox`. */
public final class AddAttachmentColumnsMigration extends SchemaMigration {
   /**
    * Statements run in order without existence checks. Running them twice fails on the first
    * duplicate column.
    */
   @Override
   public final void migrate(SqlDatabase db) {
      ViewUtils.execSql(db, "ALTER TABLE `messages` ADD COLUMN `attachmentName` TEXT");
      // The NOT NULL column needs DEFAULT 0 so that existing message rows receive a value.
      ViewUtils.execSql(db, "ALTER TABLE `messages` ADD COLUMN `attachmentSize` INTEGER NOT NULL DEFAULT 0");
      ViewUtils.execSql(db, "ALTER TABLE `outbox` ADD COLUMN `kind` TEXT");
      ViewUtils.execSql(db, "ALTER TABLE `outbox` ADD COLUMN `mime` TEXT");
      ViewUtils.execSql(db, "ALTER TABLE `outbox` ADD COLUMN `originalName` TEXT");
      ViewUtils.execSql(db, "ALTER TABLE `outbox` ADD COLUMN `lastErrorMessage` TEXT");
   }

    public AddAttachmentColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
