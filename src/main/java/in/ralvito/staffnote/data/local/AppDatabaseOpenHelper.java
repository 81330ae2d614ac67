/*
 * Opens and checks the app's Room database. createAllTables makes the messages, threads, outbox
 * and profile tables when the file is first created, and dropAllTables removes them. onOpen hooks
 * the invalidation tracker to each opened connection, and onValidateSchema compares each live
 * table against the expected columns. The CREATE statements and the column maps in
 * onValidateSchema describe the same schema, so they must change together, along with the version
 * and hash arguments passed to the super constructor.
 */
package in.ralvito.staffnote.data.local;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * AppDatabase's open delegate, as Room generates it inside AppDatabase_Impl: schema version 2, the
 * four tables of the entities in data/local/entity, and the check that an opened or migrated file has
 * them. No Room compiler ran, so the identity hash is the MD5 of the four CREATE statements below; the
 * runtime writes it to room_master_table itself.
 */
final class AppDatabaseOpenHelper extends RoomOpenDelegate {
    /**
     * The owning database, used only to reach its invalidation tracker in onOpen.
     */
    private final AppDatabase_Impl database;

    AppDatabaseOpenHelper(AppDatabase_Impl database) {
        // Schema version 2 is followed by the identity hash and the legacy hash, which here are
        // the same string. When the database opens, Room compares the hash stored in the file with
        // them.
        super(2, "35d6f2fd9b0815c2b2468cfd8314000f", "35d6f2fd9b0815c2b2468cfd8314000f");
        this.database = database;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        // IF NOT EXISTS leaves an existing table as it is. The NOT NULL columns (id, threadId,
        // attachmentSize, createdAt, localOnly, failed) are exactly the ones onValidateSchema
        // marks notNull true. id is the only primary key and has no AUTOINCREMENT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER NOT NULL, `threadId` INTEGER NOT NULL, `direction` TEXT, `senderType` TEXT, `senderName` TEXT, `body` TEXT, `attachmentId` INTEGER, `attachmentUrl` TEXT, `attachmentMime` TEXT, `attachmentName` TEXT, `attachmentSize` INTEGER NOT NULL, `status` TEXT, `clientMsgId` TEXT, `createdAt` INTEGER NOT NULL, `deliveredAt` INTEGER, `readAt` INTEGER, `localOnly` INTEGER NOT NULL, `failed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Four NOT NULL integer columns and two nullable text columns, keyed by id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `threads` (`id` INTEGER NOT NULL, `unreadForEmployee` INTEGER NOT NULL, `lastMessageAt` INTEGER NOT NULL, `lastMessagePreview` TEXT, `status` TEXT, `employeeId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The only table with a text primary key. Outbox rows are keyed by clientMsgId, so a
        // second row with the same clientMsgId clashes with the first.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `outbox` (`clientMsgId` TEXT NOT NULL, `body` TEXT, `imageUri` TEXT, `createdAt` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `threadId` INTEGER NOT NULL, `lastError` TEXT, `kind` TEXT, `mime` TEXT, `originalName` TEXT, `attachmentId` INTEGER, `lastErrorMessage` TEXT, PRIMARY KEY(`clientMsgId`))");
        // One row per id, holding the profile as raw JSON text with an updatedAt integer.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER NOT NULL, `json` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // Drops the tables in the order they were created. IF EXISTS keeps a missing table from
        // raising an error.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `messages`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `threads`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `outbox`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `profile`");
    }

    /**
     * Nothing more runs after the tables are first created.
     */
    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // What the generated delegate's call to RoomDatabase.internalInitInvalidationTracker (protected,
        // reachable only from inside AppDatabase_Impl) does: starts the invalidation tracker on the
        // opened connection, so LiveData queries see later writes.
        database.getInvalidationTracker().internalInit$room_runtime_release(connection);
    }

    /**
     * Room's step before any migration removes FTS content-sync triggers. None of the four tables
     * here is an FTS table.
     */
    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * There are no triggers or views to rebuild after a migration.
     */
    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    /**
     * Checks the tables in the order messages, threads, outbox, profile. At the first mismatch it
     * returns a message listing the expected and found shapes, and it reports success only when
     * all four match.
     */
    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Capacity 18 matches the column count. Each Column takes the name, affinity type,
        // notNull, primary-key position (1 for the first key column, 0 for none), default value
        // (null here) and the source of the definition. For example, id is INTEGER with notNull
        // true and position 1.
        final Map<String, TableInfo.Column> _columnsMessages = new HashMap<>(18);
        _columnsMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("threadId", new TableInfo.Column("threadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("direction", new TableInfo.Column("direction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("senderType", new TableInfo.Column("senderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("attachmentUrl", new TableInfo.Column("attachmentUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("attachmentMime", new TableInfo.Column("attachmentMime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("attachmentName", new TableInfo.Column("attachmentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("attachmentSize", new TableInfo.Column("attachmentSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("clientMsgId", new TableInfo.Column("clientMsgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("deliveredAt", new TableInfo.Column("deliveredAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("readAt", new TableInfo.Column("readAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("localOnly", new TableInfo.Column("localOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("failed", new TableInfo.Column("failed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key and index sets are empty, so the expected table has neither.
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, new HashSet<>(0), new HashSet<>(0));
        // Reads the table as it exists in the open file. A missing table reads back with no
        // columns, so the comparison below fails.
        final TableInfo _existingMessages = TableInfo.read(connection, "messages");
        // The two are unequal if any column differs in type, nullability or key position, or if a
        // column is added or missing.
        if (!_infoMessages.equals(_existingMessages)) {
            // The message names both the table and the entity class, so a failed open points at
            // the right schema.
            return new RoomOpenDelegate.ValidationResult(false, "messages(in.ralvito.staffnote.data.local.entity.MessageEntity).\n Expected:\n" + _infoMessages + "\n Found:\n" + _existingMessages);
        }
        // Six columns, matching the threads CREATE statement.
        final Map<String, TableInfo.Column> _columnsThreads = new HashMap<>(6);
        _columnsThreads.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreads.put("unreadForEmployee", new TableInfo.Column("unreadForEmployee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreads.put("lastMessageAt", new TableInfo.Column("lastMessageAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreads.put("lastMessagePreview", new TableInfo.Column("lastMessagePreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreads.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreads.put("employeeId", new TableInfo.Column("employeeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoThreads = new TableInfo("threads", _columnsThreads, new HashSet<>(0), new HashSet<>(0));
        final TableInfo _existingThreads = TableInfo.read(connection, "threads");
        if (!_infoThreads.equals(_existingThreads)) {
            return new RoomOpenDelegate.ValidationResult(false, "threads(in.ralvito.staffnote.data.local.entity.ThreadEntity).\n Expected:\n" + _infoThreads + "\n Found:\n" + _existingThreads);
        }
        // Twelve columns. clientMsgId below is notNull with key position 1, which matches its TEXT
        // NOT NULL primary key above.
        final Map<String, TableInfo.Column> _columnsOutbox = new HashMap<>(12);
        _columnsOutbox.put("clientMsgId", new TableInfo.Column("clientMsgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("attempts", new TableInfo.Column("attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("threadId", new TableInfo.Column("threadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("lastError", new TableInfo.Column("lastError", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("kind", new TableInfo.Column("kind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("mime", new TableInfo.Column("mime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("originalName", new TableInfo.Column("originalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutbox.put("lastErrorMessage", new TableInfo.Column("lastErrorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoOutbox = new TableInfo("outbox", _columnsOutbox, new HashSet<>(0), new HashSet<>(0));
        final TableInfo _existingOutbox = TableInfo.read(connection, "outbox");
        if (!_infoOutbox.equals(_existingOutbox)) {
            return new RoomOpenDelegate.ValidationResult(false, "outbox(in.ralvito.staffnote.data.local.entity.OutboxEntity).\n Expected:\n" + _infoOutbox + "\n Found:\n" + _existingOutbox);
        }
        // Three columns: the id key, a nullable json column and a notNull updatedAt.
        final Map<String, TableInfo.Column> _columnsProfile = new HashMap<>(3);
        _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, new HashSet<>(0), new HashSet<>(0));
        final TableInfo _existingProfile = TableInfo.read(connection, "profile");
        if (!_infoProfile.equals(_existingProfile)) {
            return new RoomOpenDelegate.ValidationResult(false, "profile(in.ralvito.staffnote.data.local.entity.ProfileEntity).\n Expected:\n" + _infoProfile + "\n Found:\n" + _existingProfile);
        }
        // All four tables matched; the message is only needed on failure, so it is null here.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
