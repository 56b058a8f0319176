/*
 * Sets up and manages the SQLite storage behind TweebrDatabase with Room. createOpenHelper wraps a
 * RoomOpenHelper delegate whose hooks create, drop, validate and open four tables, then hands it
 * to the configured helper factory, so those hooks run on first access to the database. The open
 * hook stores the live database and starts invalidation tracking over the same four tables listed
 * in createInvalidationTracker, then forwards to any registered callbacks. clearAllTables empties
 * every table in one transaction. Each DAO getter builds its object once on demand and caches it
 * in a volatile field.
 */
package com.briravia.tweebr.database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class TweebrDatabase_Impl extends TweebrDatabase {
  /**
   * Each DAO field is volatile, so an object assigned inside a getter's synchronized block is
   * visible to threads that later read the field without taking the lock.
   */
  private volatile ReminderDao reminderDao;

  private volatile com.briravia.tweebr.database.OfflineSaveDao offlineSaveDao;

  /**
   * Despite its name, this field has type TweetDao and is filled and returned only by
   * getStickerDao.
   */
  private volatile TweetDao multiPageDao;

  private volatile com.briravia.tweebr.database.UploadsDao uploadsDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Delegate(2) declares schema version 2. The first string after the delegate must equal the
    // identity hash that createAllTables writes into room_master_table, which is how an opened
    // file is matched to this schema. The second string is also accepted for an existing database.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(2) {
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Tables are dropped before the callbacks run, so each onDestructiveMigration listener
        // sees the emptied schema.
        db.execSQL("DROP TABLE IF EXISTS `reminder_table`");
        db.execSQL("DROP TABLE IF EXISTS `multi_page_table`");
        db.execSQL("DROP TABLE IF EXISTS `uploads_table`");
        db.execSQL("DROP TABLE IF EXISTS `offline_save_table`");
        // mCallbacks is null when no callbacks were registered. The index loop reads the size once
        // and calls each callback in registration order.
        if (TweebrDatabase_Impl.this.mCallbacks != null) {
          final int _size = TweebrDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TweebrDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // AUTOINCREMENT on id means SQLite does not hand out the id of a deleted row again. IF NOT
        // EXISTS makes this statement harmless on a file that already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `date` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `path` TEXT NOT NULL, `action` TEXT NOT NULL)");
        // Here id is a plain primary key without AUTOINCREMENT, so the inserting code supplies it,
        // and a second row with the same id conflicts with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `multi_page_table` (`id` INTEGER NOT NULL, `page_id` INTEGER NOT NULL, `thumbnail_url` TEXT NOT NULL, `svg_url` TEXT NOT NULL, `svg_data` TEXT NOT NULL, `thumbnail_data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `uploads_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `key` TEXT NOT NULL, `status` INTEGER NOT NULL, `tags` TEXT NOT NULL, `description` TEXT NOT NULL, `groupId` TEXT NOT NULL, `presignedKey` TEXT NOT NULL, `AWSAccessKeyId` TEXT NOT NULL, `policy` TEXT NOT NULL, `signature` TEXT NOT NULL, `url` TEXT NOT NULL, `isProjectUpload` INTEGER NOT NULL, `projectId` INTEGER NOT NULL)");
        // small_thumb, big_thumb and json_data are the only columns in the schema declared without
        // NOT NULL. The validation below marks exactly these three as nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_save_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_work_name` TEXT NOT NULL, `small_thumb` TEXT, `big_thumb` TEXT, `save_type` TEXT NOT NULL, `template_id` INTEGER NOT NULL, `user_design_id` INTEGER NOT NULL, `template_name` TEXT NOT NULL, `temp_width` INTEGER NOT NULL, `temp_height` INTEGER NOT NULL, `json_data` TEXT, `template_type` TEXT NOT NULL)");
        // The master table holds one row, fixed at id 42. INSERT OR REPLACE overwrites that row
        // rather than adding a second one, so exactly one identity hash is ever stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03718c11ed4b6a6aeb6ad155e96d933b')");
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The database is stored before the tracker and the callbacks run, so this object already
        // counts as open when they use it.
        TweebrDatabase_Impl.this.mDatabase = db;
        TweebrDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (TweebrDatabase_Impl.this.mCallbacks != null) {
          final int _size = TweebrDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TweebrDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // This hook runs only when the file has just been created and createAllTables has run.
        // Callbacks get onCreate here and onOpen later in onOpen.
        if (TweebrDatabase_Impl.this.mCallbacks != null) {
          final int _size = TweebrDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TweebrDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Compares each table's expected columns with what is actually stored in the database.
      @Override
      protected androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The map capacity of 11 equals the number of reminder_table columns defined below.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsReminderTable = new HashMap<String, androidx.room.util.TableInfo.Column>(11);
        // Column arguments are name, declared type, not-null flag, then primary-key position: 1
        // for the single key column id and 0 for every other column. No default value is given.
        _columnsReminderTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReminderTable.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsReminderTable.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsReminderTable.put("year", new androidx.room.util.TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsReminderTable.put("month", new androidx.room.util.TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        _columnsReminderTable.put("date", new androidx.room.util.TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsReminderTable.put("day", new androidx.room.util.TableInfo.Column("day", "INTEGER", true, 0, null, 1));
        _columnsReminderTable.put("hour", new androidx.room.util.TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        _columnsReminderTable.put("minute", new androidx.room.util.TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        _columnsReminderTable.put("path", new androidx.room.util.TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsReminderTable.put("action", new androidx.room.util.TableInfo.Column("action", "TEXT", true, 0, null, 1));
        // The sets are empty because no foreign keys or indices are declared. An existing table
        // that has any will therefore not compare equal.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysReminderTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesReminderTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoReminderTable = new androidx.room.util.TableInfo("reminder_table", _columnsReminderTable, _foreignKeysReminderTable, _indicesReminderTable);
        // Reads the columns, foreign keys and indices of the table as it currently exists in the
        // file, for comparison with the expected description.
        final androidx.room.util.TableInfo _existingReminderTable = androidx.room.util.TableInfo.read(db, "reminder_table");
        // On the first mismatch the method returns at once, so tables checked later are not
        // examined. The message names the table and its entity class and prints the expected and
        // found descriptions.
        if (! _infoReminderTable.equals(_existingReminderTable)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "reminder_table(com.briravia.tweebr.database.ReminderEntity).\n"
                  + " Expected:\n" + _infoReminderTable + "\n"
                  + " Found:\n" + _existingReminderTable);
        }
        // Same check for multi_page_table, with a capacity of 6 for its six columns.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMultiPageTable = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsMultiPageTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMultiPageTable.put("page_id", new androidx.room.util.TableInfo.Column("page_id", "INTEGER", true, 0, null, 1));
        _columnsMultiPageTable.put("thumbnail_url", new androidx.room.util.TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, 1));
        _columnsMultiPageTable.put("svg_url", new androidx.room.util.TableInfo.Column("svg_url", "TEXT", true, 0, null, 1));
        _columnsMultiPageTable.put("svg_data", new androidx.room.util.TableInfo.Column("svg_data", "TEXT", true, 0, null, 1));
        _columnsMultiPageTable.put("thumbnail_data", new androidx.room.util.TableInfo.Column("thumbnail_data", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMultiPageTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMultiPageTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoMultiPageTable = new androidx.room.util.TableInfo("multi_page_table", _columnsMultiPageTable, _foreignKeysMultiPageTable, _indicesMultiPageTable);
        final androidx.room.util.TableInfo _existingMultiPageTable = androidx.room.util.TableInfo.read(db, "multi_page_table");
        if (! _infoMultiPageTable.equals(_existingMultiPageTable)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "multi_page_table(com.briravia.tweebr.database.MultiPageEntity).\n"
                  + " Expected:\n" + _infoMultiPageTable + "\n"
                  + " Found:\n" + _existingMultiPageTable);
        }
        // Same check for uploads_table, with a capacity of 14 for its fourteen columns.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsUploadsTable = new HashMap<String, androidx.room.util.TableInfo.Column>(14);
        _columnsUploadsTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUploadsTable.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUploadsTable.put("key", new androidx.room.util.TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsUploadsTable.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsUploadsTable.put("tags", new androidx.room.util.TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        _columnsUploadsTable.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsUploadsTable.put("groupId", new androidx.room.util.TableInfo.Column("groupId", "TEXT", true, 0, null, 1));
        _columnsUploadsTable.put("presignedKey", new androidx.room.util.TableInfo.Column("presignedKey", "TEXT", true, 0, null, 1));
        _columnsUploadsTable.put("AWSAccessKeyId", new androidx.room.util.TableInfo.Column("AWSAccessKeyId", "TEXT", true, 0, null, 1));
        _columnsUploadsTable.put("policy", new androidx.room.util.TableInfo.Column("policy", "TEXT", true, 0, null, 1));
        _columnsUploadsTable.put("signature", new androidx.room.util.TableInfo.Column("signature", "TEXT", true, 0, null, 1));
        _columnsUploadsTable.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsUploadsTable.put("isProjectUpload", new androidx.room.util.TableInfo.Column("isProjectUpload", "INTEGER", true, 0, null, 1));
        _columnsUploadsTable.put("projectId", new androidx.room.util.TableInfo.Column("projectId", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysUploadsTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesUploadsTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoUploadsTable = new androidx.room.util.TableInfo("uploads_table", _columnsUploadsTable, _foreignKeysUploadsTable, _indicesUploadsTable);
        final androidx.room.util.TableInfo _existingUploadsTable = androidx.room.util.TableInfo.read(db, "uploads_table");
        if (! _infoUploadsTable.equals(_existingUploadsTable)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "uploads_table(com.briravia.tweebr.database.UploadsEntity).\n"
                  + " Expected:\n" + _infoUploadsTable + "\n"
                  + " Found:\n" + _existingUploadsTable);
        }
        // Same check for offline_save_table, with a capacity of 12 for its twelve columns.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsOfflineSaveTable = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsOfflineSaveTable.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsOfflineSaveTable.put("unique_work_name", new androidx.room.util.TableInfo.Column("unique_work_name", "TEXT", true, 0, null, 1));
        // The not-null flag is false here, as it is for big_thumb and json_data, matching the
        // nullable columns in the CREATE statement.
        _columnsOfflineSaveTable.put("small_thumb", new androidx.room.util.TableInfo.Column("small_thumb", "TEXT", false, 0, null, 1));
        _columnsOfflineSaveTable.put("big_thumb", new androidx.room.util.TableInfo.Column("big_thumb", "TEXT", false, 0, null, 1));
        _columnsOfflineSaveTable.put("save_type", new androidx.room.util.TableInfo.Column("save_type", "TEXT", true, 0, null, 1));
        _columnsOfflineSaveTable.put("template_id", new androidx.room.util.TableInfo.Column("template_id", "INTEGER", true, 0, null, 1));
        _columnsOfflineSaveTable.put("user_design_id", new androidx.room.util.TableInfo.Column("user_design_id", "INTEGER", true, 0, null, 1));
        _columnsOfflineSaveTable.put("template_name", new androidx.room.util.TableInfo.Column("template_name", "TEXT", true, 0, null, 1));
        _columnsOfflineSaveTable.put("temp_width", new androidx.room.util.TableInfo.Column("temp_width", "INTEGER", true, 0, null, 1));
        _columnsOfflineSaveTable.put("temp_height", new androidx.room.util.TableInfo.Column("temp_height", "INTEGER", true, 0, null, 1));
        _columnsOfflineSaveTable.put("json_data", new androidx.room.util.TableInfo.Column("json_data", "TEXT", false, 0, null, 1));
        _columnsOfflineSaveTable.put("template_type", new androidx.room.util.TableInfo.Column("template_type", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysOfflineSaveTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesOfflineSaveTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoOfflineSaveTable = new androidx.room.util.TableInfo("offline_save_table", _columnsOfflineSaveTable, _foreignKeysOfflineSaveTable, _indicesOfflineSaveTable);
        final androidx.room.util.TableInfo _existingOfflineSaveTable = androidx.room.util.TableInfo.read(db, "offline_save_table");
        if (! _infoOfflineSaveTable.equals(_existingOfflineSaveTable)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "offline_save_table(com.briravia.tweebr.database.OfflineSaveEntity).\n"
                  + " Expected:\n" + _infoOfflineSaveTable + "\n"
                  + " Found:\n" + _existingOfflineSaveTable);
        }
        // Reached only when all four tables match. A null message signals success.
        return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Drops FTS sync triggers before migrations change the schema.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
      }
    }
, "03718c11ed4b6a6aeb6ad155e96d933b", "a984a19f4a05a9909feed65ae7f28375");
    // Passes the context and file name from the Room configuration, with the RoomOpenHelper as
    // callback, so the delegate hooks above run when the helper opens the file.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory in the configuration decides which helper implementation is used. This method
    // only supplies its configuration.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Stops this from running on the main thread, because the deletes, checkpoint and VACUUM below
    // all block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the Room wrapper rather than on _db, so Room's own
      // transaction handling covers the deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `reminder_table`");
      _db.execSQL("DELETE FROM `multi_page_table`");
      _db.execSQL("DELETE FROM `uploads_table`");
      _db.execSQL("DELETE FROM `offline_save_table`");
      // Without this mark, endTransaction would roll back. For example, if the third DELETE
      // throws, the first two deletes are undone as well.
      super.setTransactionSuccessful();
    } finally {
      // The finally block always runs, so the checkpoint and VACUUM below are attempted even after
      // a failed or rolled-back delete.
      super.endTransaction();
      // A full WAL checkpoint copies logged changes into the main database file. The returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views. Only the
    // four plain tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match the ones created in createAllTables, or changes to a table
    // would not notify observers.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "reminder_table","multi_page_table","uploads_table","offline_save_table");
  }

  @Override
  public ReminderDao getCategoryDao() {
    // Fast path without locking once the DAO exists. Every later call returns the same cached
    // object.
    if (reminderDao != null) {
      return reminderDao;
    } else {
      synchronized(this) {
        // The field is checked again under the lock because another thread may have built the DAO
        // while this thread waited. This guarantees only one instance is ever stored.
        if(reminderDao == null) {
          // Field reminderDao has type ReminderDao, and this getter builds a ReminderDaoImpl.
          reminderDao = new ReminderDaoImpl(this);
        }
        return reminderDao;
      }
    }
  }

  @Override
  public com.briravia.tweebr.database.UploadsDao getTemplateDao() {
    // Uses the same create-once pattern as getCategoryDao. It returns the object cached in
    // uploadsDao.
    if (uploadsDao != null) {
      return uploadsDao;
    } else {
      synchronized(this) {
        if(uploadsDao == null) {
          uploadsDao = new MultiPageDaoImpl(this);
        }
        return uploadsDao;
      }
    }
  }

  @Override
  public TweetDao getStickerDao() {
    // Uses the same create-once pattern. It fills and returns the multiPageDao field, whose type
    // is TweetDao.
    if (multiPageDao != null) {
      return multiPageDao;
    } else {
      synchronized(this) {
        if(multiPageDao == null) {
          multiPageDao = new UploadsDaoImpl(this);
        }
        return multiPageDao;
      }
    }
  }

  @Override
  public com.briravia.tweebr.database.OfflineSaveDao getFavoriteDao() {
    // Uses the same create-once pattern, caching the result in offlineSaveDao.
    if (offlineSaveDao != null) {
      return offlineSaveDao;
    } else {
      synchronized(this) {
        if(offlineSaveDao == null) {
          // Field offlineSaveDao has type OfflineSaveDao. Every getter shares the lock on this
          // database object.
          offlineSaveDao = new OfflineSaveDaoImpl(this);
        }
        return offlineSaveDao;
      }
    }
  }
}
