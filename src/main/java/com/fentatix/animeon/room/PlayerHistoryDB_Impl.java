/*
 * Implements PlayerHistoryDB on Room's runtime for one player_history table, which maps each
 * MediaID to a required integer MediaPosition. createOpenHelper passes a RoomOpenHelper delegate
 * to the configured SQLite factory, and that delegate creates, drops, opens and checks the schema
 * at version 1. Opening stores the handle and starts the tracker over player_history,
 * clearAllTables wipes the rows off the main thread, and getPlayerHistoryDao lazily makes one DAO
 * per database instance.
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

public final class PlayerHistoryDB_Impl extends PlayerHistoryDB {
  /**
   * volatile, so that a DAO built under the lock in getPlayerHistoryDao is fully visible to
   * threads that read it without the lock.
   */
  private volatile PlayerHistoryDao playerHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The identity and legacy hash strings passed after the delegate must agree
    // with the row written to room_master_table, or Room treats the stored schema as different.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // MediaID is the primary key and MediaPosition is a NOT NULL INTEGER, so each media id
        // keeps exactly one position and no row can lack one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `player_history` (`MediaID` TEXT NOT NULL, `MediaPosition` INTEGER NOT NULL, PRIMARY KEY(`MediaID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at a single hash row, even when
        // createAllTables runs against a file that already has one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4db84ff9f5ead3ed56fe867a2fd764ed')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Used for a destructive fallback migration: the table is dropped, then each registered
        // callback gets onDestructiveMigration. The null check covers a builder with no callbacks.
        db.execSQL("DROP TABLE IF EXISTS `player_history`");
        if (PlayerHistoryDB_Impl.this.mCallbacks != null) {
          int _size = PlayerHistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PlayerHistoryDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (PlayerHistoryDB_Impl.this.mCallbacks != null) {
          int _size = PlayerHistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PlayerHistoryDB_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the tracker is initialised and before the callbacks run, so
        // both work against an open database.
        PlayerHistoryDB_Impl.this.mDatabase = db;
        PlayerHistoryDB_Impl.this.internalInitInvalidationTracker(db);
        if (PlayerHistoryDB_Impl.this.mCallbacks != null) {
          int _size = PlayerHistoryDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PlayerHistoryDB_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops any Room FTS sync triggers ahead of a migration.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The expected table has two columns: MediaID is TEXT, not null, at key position 1, and
        // MediaPosition is INTEGER, not null, at position 0, so it is outside the key.
        final HashMap<String, TableInfo.Column> _columnsPlayerHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsPlayerHistory.put("MediaID", new TableInfo.Column("MediaID", "TEXT", true, 1, null, 1));
        _columnsPlayerHistory.put("MediaPosition", new TableInfo.Column("MediaPosition", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayerHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayerHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayerHistory = new TableInfo("player_history", _columnsPlayerHistory, _foreignKeysPlayerHistory, _indicesPlayerHistory);
        // Reads the live table shape from the file. If the table is absent, the result has no
        // columns and cannot equal the expected shape.
        final TableInfo _existingPlayerHistory = TableInfo.read(db, "player_history");
        // A mismatch yields a failed result whose message names the model class and shows the
        // expected and found tables. RoomOpenHelper then rejects the open.
        if (! _infoPlayerHistory.equals(_existingPlayerHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "player_history(com.fentatix.animeon.models.PlayerHistoryModel).\n"
                  + " Expected:\n" + _infoPlayerHistory + "\n"
                  + " Found:\n" + _existingPlayerHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4db84ff9f5ead3ed56fe867a2fd764ed", "160ac428201c347ebc1d1fb8af5423b0");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    // The configured name selects the file, and a null name means an in-memory database. The
    // callback routes create, upgrade and open events into the delegate.
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // Which SQLite implementation gets used is decided by the factory stored in the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless main-thread queries were allowed, because the
    // delete and VACUUM can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits as one transaction, and endTransaction in the finally block closes it
      // even when the delete fails.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `player_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint flushes pending writes into the main file, then VACUUM compacts
      // it. VACUUM is skipped when an outer transaction is still open, because it cannot run
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only player_history triggers
    // change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "player_history");
  }

  @Override
  public PlayerHistoryDao getPlayerHistoryDao() {
    // The lock is taken only while the DAO is still null, and the repeat check inside it ensures a
    // single DAO is created even under concurrent calls.
    if (playerHistoryDao != null) {
      return playerHistoryDao;
    } else {
      synchronized(this) {
        if(playerHistoryDao == null) {
          playerHistoryDao = new PlayerHistoryDaoImpl(this);
        }
        return playerHistoryDao;
      }
    }
  }
}
