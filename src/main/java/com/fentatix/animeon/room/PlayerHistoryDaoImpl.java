/*
 * Stores playback positions as Session rows (MediaID and MediaPosition) in the `player_history`
 * table. The constructor prepares an insertion adapter and an update adapter. insert and update
 * run these adapters inside transactions. getById queries by MediaID and maps the first matching
 * row into a Session, or returns null when nothing matches.
 */
package com.fentatix.animeon.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fentatix.animeon.content.Session;

@SuppressWarnings("unchecked")
public final class PlayerHistoryDaoImpl implements PlayerHistoryDao {
  private final RoomDatabase __db;

  /**
   * Reused by every insert call; it writes with INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<Session> __insertionAdapterOfSession;

  /**
   * Used by update; its handle call reports an affected-row count, which is not used.
   */
  private final EntityDeletionOrUpdateAdapter<Session> __updateAdapterOfSession;

  public PlayerHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with an existing key, the stored row is replaced instead of an error being
        // raised.
        return "INSERT OR REPLACE INTO `player_history` (`MediaID`,`MediaPosition`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        // The position is bound without a null check, unlike the id.
        stmt.bindLong(2, value.getMediaPosition());
      }
    };
    this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // Only a row whose MediaID equals the bound id changes. If no row matches, nothing is
        // written and no error occurs.
        return "UPDATE OR ABORT `player_history` SET `MediaID` = ?,`MediaPosition` = ? WHERE `MediaID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        stmt.bindLong(2, value.getMediaPosition());
        // Placeholder 3 feeds the WHERE clause with the same id as placeholder 1, so the row keeps
        // its id. For example, id "ep1" with position 5000 becomes SET MediaID='ep1',
        // MediaPosition=5000 WHERE MediaID='ep1'.
        if (value.getMediaId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMediaId());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM player_history";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Session customer) {
    __db.assertNotSuspendingTransaction();
    // The update commits only when setTransactionSuccessful is reached; an exception rolls it back
    // in the finally block.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSession.insert(customer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Session customer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSession.handle(customer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Session getById(final String id) {
    final String _sql = "SELECT * from player_history where MediaID=?";
    // The query has one bind slot, for the MediaID in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, `MediaID=NULL` is never true, so the lookup finds no row
    // and returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "MediaID");
      final int _cursorIndexOfMediaPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "MediaPosition");
      final Session _result;
      // moveToFirst is false on an empty result, which gives null. Only the first row is read; any
      // further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Session();
        final String _tmpMediaID;
        _tmpMediaID = _cursor.getString(_cursorIndexOfMediaID);
        _result.setMediaId(_tmpMediaID);
        final long _tmpMediaPosition;
        _tmpMediaPosition = _cursor.getLong(_cursorIndexOfMediaPosition);
        _result.setMediaPosition(_tmpMediaPosition);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, so the cursor closes and the query object returns to the pool even if
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
