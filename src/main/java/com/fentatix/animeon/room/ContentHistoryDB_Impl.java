/*
 * Implements ContentHistoryDB on Room's runtime for a single content_history table keyed by
 * Content ID. createOpenHelper hands the configured SQLite factory a RoomOpenHelper delegate that
 * creates, drops, opens and validates the schema at version 1. Opening stores the handle and
 * starts the invalidation tracker that createInvalidationTracker builds over the same table.
 * clearAllTables deletes the rows off the main thread, and getContentHistoryDao lazily builds one
 * DAO per database instance.
 */
package com.fentatix.animeon.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ContentHistoryDB_Impl extends ContentHistoryDB {
  /**
   * volatile, so that the unlocked read in getContentHistoryDao sees a DAO fully published by the
   * thread that built it under the lock.
   */
  private volatile ContentHistoryDao contentHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. The two strings after the delegate are the identity
    // hash and legacy hash that Room compares with room_master_table on open, to tell whether the
    // stored schema matches this one.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Content ID is the only NOT NULL column and the primary key, so each content id holds one
        // row. The other seven TEXT columns may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `content_history` (`Content ID` TEXT NOT NULL, `Image URL` TEXT, `Release Date` TEXT, `Quality` TEXT, `Movie Name` TEXT, `Description` TEXT, `Video Type` TEXT, `Movie Type` TEXT, PRIMARY KEY(`Content ID`))");
        // room_master_table keeps a single row, under a fixed id, that holds the schema identity
        // hash. INSERT OR REPLACE overwrites that row instead of failing when it already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e075042d75a6beb5e0c9f873c8cee0a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs when Room falls back to a destructive migration. After the table is dropped, each
        // registered callback is told through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `content_history`");
        // mCallbacks may be null when the builder registered none, so every callback loop is
        // guarded.
        if (ContentHistoryDB_Impl.this.mCallbacks != null) {
          int _size = ContentHistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ContentHistoryDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // Runs only for a newly created file, after createAllTables has built the schema.
        if (ContentHistoryDB_Impl.this.mCallbacks != null) {
          int _size = ContentHistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ContentHistoryDB_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set first, so the handle is usable when the invalidation tracker starts and
        // when the callbacks run last.
        ContentHistoryDB_Impl.this.mDatabase = db;
        ContentHistoryDB_Impl.this.internalInitInvalidationTracker(db);
        if (ContentHistoryDB_Impl.this.mCallbacks != null) {
          int _size = ContentHistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ContentHistoryDB_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any Room FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected shape of the table. Each Column gets its name, SQL type, not-null
        // flag, primary key position and default value. For example, Content ID is TEXT, not null,
        // at key position 1, while Image URL has position 0, meaning it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsContentHistory = new HashMap<String, TableInfo.Column>(8);
        _columnsContentHistory.put("Content ID", new TableInfo.Column("Content ID", "TEXT", true, 1, null, 1));
        _columnsContentHistory.put("Image URL", new TableInfo.Column("Image URL", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Release Date", new TableInfo.Column("Release Date", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Quality", new TableInfo.Column("Quality", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Movie Name", new TableInfo.Column("Movie Name", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Video Type", new TableInfo.Column("Video Type", "TEXT", false, 0, null, 1));
        _columnsContentHistory.put("Movie Type", new TableInfo.Column("Movie Type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentHistory = new TableInfo("content_history", _columnsContentHistory, _foreignKeysContentHistory, _indicesContentHistory);
        // Reads the actual columns, keys and indices from the opened file. A missing table reads
        // back with no columns and so fails the comparison.
        final TableInfo _existingContentHistory = TableInfo.read(db, "content_history");
        // On a mismatch, the method returns a failed result whose message names the model class
        // and prints the expected and found shapes. RoomOpenHelper treats that result as a failed
        // open.
        if (! _infoContentHistory.equals(_existingContentHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "content_history(com.fentatix.animeon.models.ContentHistoryModel).\n"
                  + " Expected:\n" + _infoContentHistory + "\n"
                  + " Found:\n" + _existingContentHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9e075042d75a6beb5e0c9f873c8cee0a", "521fdddce84a0c7b80ecf703e8487fe9");
    // The helper gets the configured file name and the callback above, so every create, upgrade
    // and open of the file goes through the delegate. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory comes from the database configuration, so the SQLite implementation is chosen
    // there, not in this method.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since a DELETE
    // followed by VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in Room's transaction, and the finally block ends that transaction even if
      // execSQL throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `content_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint copies pending pages into the main
      // file and VACUUM then compacts it. VACUUM cannot run inside a transaction, so it is skipped
      // while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables or views, so content_history
    // is the only table watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content_history");
  }

  @Override
  public ContentHistoryDao getContentHistoryDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each building one.
    if (contentHistoryDao != null) {
      return contentHistoryDao;
    } else {
      synchronized(this) {
        if(contentHistoryDao == null) {
          contentHistoryDao = new ContentHistoryDaoImpl(this);
        }
        return contentHistoryDao;
      }
    }
  }
}
