/*
 * Implements TvserieHistoryDB on Room's runtime for one tvserie_history table. Each row is keyed
 * by MediaID and stores a required integer MediaPosition, plus an optional videoID and seasonID.
 * createOpenHelper feeds a RoomOpenHelper delegate, which builds, drops, opens and validates the
 * schema at version 1, into the configured SQLite factory. Opening sets the handle and starts the
 * tracker over tvserie_history, clearAllTables wipes the rows off the main thread, and
 * getTvserieHistoryDao lazily builds one DAO per instance.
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

public final class TvserieHistoryDB_Impl extends TvserieHistoryDB {
  /**
   * volatile, so that the lock-free read in getTvserieHistoryDao never sees a partly constructed
   * DAO published by another thread.
   */
  private volatile TvserieHistoryDao tvserieHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 of the schema. The two hash strings after the delegate are compared on open with
    // the one stored in room_master_table, to decide whether the file's schema matches.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Only MediaID and MediaPosition are NOT NULL. videoID and seasonID may be null, so a row
        // can hold a position without an episode or season id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tvserie_history` (`MediaID` TEXT NOT NULL, `MediaPosition` INTEGER NOT NULL, `videoID` TEXT, `seasonID` TEXT, PRIMARY KEY(`MediaID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into the single room_master_table row, and INSERT OR REPLACE
        // overwrites it if the row already exists.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6046589bc392cc4e276525c6abd4fdcd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // On a destructive fallback the table is dropped, then any registered callbacks hear
        // onDestructiveMigration. mCallbacks may be null, hence the check.
        db.execSQL("DROP TABLE IF EXISTS `tvserie_history`");
        if (TvserieHistoryDB_Impl.this.mCallbacks != null) {
          int _size = TvserieHistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TvserieHistoryDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // Called only when the file was just created, so callbacks here run right after
        // createAllTables.
        if (TvserieHistoryDB_Impl.this.mCallbacks != null) {
          int _size = TvserieHistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TvserieHistoryDB_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Assigns the handle before the invalidation tracker starts and before the callbacks run,
        // so both use the opened database.
        TvserieHistoryDB_Impl.this.mDatabase = db;
        TvserieHistoryDB_Impl.this.internalInitInvalidationTracker(db);
        if (TvserieHistoryDB_Impl.this.mCallbacks != null) {
          int _size = TvserieHistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            TvserieHistoryDB_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears any Room FTS sync triggers before migrations.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected shape of the table's four columns. For example, MediaID is TEXT, not null, at
        // key position 1, while videoID is TEXT, nullable, at position 0, so it is outside the
        // key.
        final HashMap<String, TableInfo.Column> _columnsTvserieHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsTvserieHistory.put("MediaID", new TableInfo.Column("MediaID", "TEXT", true, 1, null, 1));
        _columnsTvserieHistory.put("MediaPosition", new TableInfo.Column("MediaPosition", "INTEGER", true, 0, null, 1));
        _columnsTvserieHistory.put("videoID", new TableInfo.Column("videoID", "TEXT", false, 0, null, 1));
        _columnsTvserieHistory.put("seasonID", new TableInfo.Column("seasonID", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTvserieHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTvserieHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTvserieHistory = new TableInfo("tvserie_history", _columnsTvserieHistory, _foreignKeysTvserieHistory, _indicesTvserieHistory);
        // Reads what the file actually holds. A missing table comes back without columns and fails
        // the equality check.
        final TableInfo _existingTvserieHistory = TableInfo.read(db, "tvserie_history");
        // When the shapes differ, the result is marked invalid with a message that names the model
        // class and lists the expected and found tables. RoomOpenHelper then fails the open.
        if (! _infoTvserieHistory.equals(_existingTvserieHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tvserie_history(com.fentatix.animeon.models.TvserieHistoryModel).\n"
                  + " Expected:\n" + _infoTvserieHistory + "\n"
                  + " Found:\n" + _existingTvserieHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6046589bc392cc4e276525c6abd4fdcd", "d227b83c92ff4d2f9e4a3a341407b0fe");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    // The file name comes from the configuration, and a null name yields an in-memory database.
    // The callback makes every create, upgrade and open pass through the delegate.
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The SQLite implementation is whatever the factory held by the configuration produces.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, since a DELETE and VACUUM
    // can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs as one transaction, and the finally block ends that transaction whether or
      // not the delete succeeds.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tvserie_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file before VACUUM compacts it.
      // VACUUM is skipped if the caller still holds an outer transaction, because it cannot run
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views, so both maps are empty and only tvserie_history is tracked
    // for invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tvserie_history");
  }

  @Override
  public TvserieHistoryDao getTvserieHistoryDao() {
    // Returns the cached DAO without locking once it exists, and otherwise re-checks under the
    // lock so only one DAO is ever built per instance.
    if (tvserieHistoryDao != null) {
      return tvserieHistoryDao;
    } else {
      synchronized(this) {
        if(tvserieHistoryDao == null) {
          tvserieHistoryDao = new TvserieHistoryDaoImpl(this);
        }
        return tvserieHistoryDao;
      }
    }
  }
}
