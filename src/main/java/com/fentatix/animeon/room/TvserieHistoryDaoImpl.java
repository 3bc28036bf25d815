/*
 * Stores per-media TV series progress as Cache rows in the `tvserie_history` table: media id,
 * position, video id and season id. The constructor prepares an insertion adapter (INSERT OR
 * REPLACE) and an update adapter (UPDATE OR ABORT matched on MediaID). insert and update each run
 * their adapter inside a transaction. getById maps the first row with a matching MediaID into a
 * Cache, or returns null.
 */
package com.fentatix.animeon.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fentatix.animeon.content.Cache;

@SuppressWarnings("unchecked")
public final class TvserieHistoryDaoImpl implements TvserieHistoryDao {
  private final RoomDatabase __db;

  /**
   * Reused by every insert call.
   */
  private final EntityInsertionAdapter<Cache> __insertionAdapterOfCache;

  /**
   * Used by update; the affected-row count from its handle call is not used.
   */
  private final EntityDeletionOrUpdateAdapter<Cache> __updateAdapterOfCache;

  public TvserieHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCache = new EntityInsertionAdapter<Cache>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 follow this column order. A key conflict replaces the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `tvserie_history` (`MediaID`,`MediaPosition`,`videoID`,`seasonID`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cache value) {
        // The three string fields are bound as NULL when null, because bindString does not accept
        // null. The position is bound directly.
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        stmt.bindLong(2, value.getMediaPosition());
        if (value.getVideoId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoId());
        }
        if (value.getSeasonId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeasonId());
        }
      }
    };
    this.__updateAdapterOfCache = new EntityDeletionOrUpdateAdapter<Cache>(__db) {
      @Override
      public String createQuery() {
        // Five placeholders: four in the SET list, plus the MediaID in the WHERE clause. If no row
        // matches, nothing changes.
        return "UPDATE OR ABORT `tvserie_history` SET `MediaID` = ?,`MediaPosition` = ?,`videoID` = ?,`seasonID` = ? WHERE `MediaID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cache value) {
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        stmt.bindLong(2, value.getMediaPosition());
        if (value.getVideoId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoId());
        }
        if (value.getSeasonId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeasonId());
        }
        // Placeholder 5 reuses the id from placeholder 1, so the row keeps its id. For example,
        // ("s1", 300, "v2", "n1") becomes SET MediaID='s1', MediaPosition=300, videoID='v2',
        // seasonID='n1' WHERE MediaID='s1'.
        if (value.getMediaId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMediaId());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tvserie_history";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Cache customer) {
    __db.assertNotSuspendingTransaction();
    // The write commits only when setTransactionSuccessful is reached; an exception makes
    // endTransaction roll it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCache.insert(customer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Cache customer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the five values and executes the UPDATE once for this Cache.
      __updateAdapterOfCache.handle(customer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cache getById(final String id) {
    final String _sql = "SELECT * from tvserie_history where MediaID=?";
    // One bind slot, for the MediaID in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and `MediaID=NULL` never matches in SQL, so the method returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name up front; a missing column throws here before any
      // row is read.
      final int _cursorIndexOfMediaID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "MediaID");
      final int _cursorIndexOfMediaPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "MediaPosition");
      final int _cursorIndexOfVideoID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoID");
      final int _cursorIndexOfSeasonID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seasonID");
      final Cache _result;
      // An empty result gives null. Only the first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new Cache();
        final String _tmpMediaID;
        _tmpMediaID = _cursor.getString(_cursorIndexOfMediaID);
        _result.setMediaId(_tmpMediaID);
        final long _tmpMediaPosition;
        _tmpMediaPosition = _cursor.getLong(_cursorIndexOfMediaPosition);
        _result.setMediaPosition(_tmpMediaPosition);
        final String _tmpVideoID;
        _tmpVideoID = _cursor.getString(_cursorIndexOfVideoID);
        _result.setVideoId(_tmpVideoID);
        final String _tmpSeasonID;
        _tmpSeasonID = _cursor.getString(_cursorIndexOfSeasonID);
        _result.setSeasonId(_tmpSeasonID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Always runs, so the cursor closes and the pooled query is released even when mapping
      // fails.
      _cursor.close();
      _statement.release();
    }
  }
}
