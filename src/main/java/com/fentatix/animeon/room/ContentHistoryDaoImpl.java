/*
 * Persists Show rows in the `content_history` table of a Room database and reads them all back.
 * The constructor prepares an insertion statement and a shared delete statement against the given
 * database. insert and deleteAll each run their statement inside a transaction. getAll runs a
 * plain query and maps every cursor row into a new Show. Each public method first asserts that it
 * is not inside a suspending transaction before touching the database.
 */
package com.fentatix.animeon.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fentatix.animeon.content.Show;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ContentHistoryDaoImpl implements ContentHistoryDao {
  /**
   * Database that every statement in this class runs against; all transactions begin and end on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Prepared once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter<Show> __insertionAdapterOfShow;

  /**
   * Shared delete statement: acquire it before use and release it afterwards so later calls can
   * reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShow = new EntityInsertionAdapter<Show>(__db) {
      @Override
      public String createQuery() {
        // Column names contain spaces, so they are quoted with backticks. On a conflict with an
        // existing key, the old row is replaced rather than the insert raising an error.
        return "INSERT OR REPLACE INTO `content_history` (`Content ID`,`Image URL`,`Release Date`,`Quality`,`Movie Name`,`Description`,`Video Type`,`Movie Type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Show value) {
        if (value.getContentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.releaseDate == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.releaseDate);
        }
        if (value.quality == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.quality);
        }
        if (value.movieName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.movieName);
        }
        if (value.description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.description);
        }
        if (value.videoType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.videoType);
        }
        if (value.movieType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.movieType);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Show>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `content_history` SET `Content ID` = ?,`Image URL` = ?,`Release Date` = ?,`Quality` = ?,`Movie Name` = ?,`Description` = ?,`Video Type` = ?,`Movie Type` = ? WHERE `Content ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Show value) {
        if (value.getContentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        if (value.releaseDate == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.releaseDate);
        }
        if (value.quality == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.quality);
        }
        if (value.movieName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.movieName);
        }
        if (value.description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.description);
        }
        if (value.videoType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.videoType);
        }
        if (value.movieType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.movieType);
        }
        if (value.getContentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContentId());
        }
      }
    };
    // There is no WHERE clause, so running this statement removes every row in the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content_history";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Show show) {
    // Fails fast if called from inside a suspending transaction, before any database work starts.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShow.insert(show);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken from the shared statement before the transaction starts; the finally block returns it
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is not used here; an empty table simply deletes
      // zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Show> getAll() {
    final String _sql = "SELECT * from content_history";
    // Pooled query object with zero bind arguments, since the SQL has no placeholders; it is
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied into memory first; rows are read straight
    // from the query result.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. getColumnIndexOrThrow throws if
      // a column is missing, so a schema mismatch fails here instead of filling the wrong fields.
      final int _cursorIndexOfContentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Content ID");
      final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Image URL");
      final int _cursorIndexOfReleaseDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Release Date");
      final int _cursorIndexOfQuality = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Quality");
      final int _cursorIndexOfMovieName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Movie Name");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfVideoType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Video Type");
      final int _cursorIndexOfMovieType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Movie Type");
      // The row count is used only as the initial capacity; an empty table yields an empty list,
      // not null.
      final List<Show> _result = new ArrayList<Show>(_cursor.getCount());
      // Each row becomes a fresh Show. A SQL NULL column comes back from getString as null on the
      // matching field.
      while(_cursor.moveToNext()) {
        final Show _item;
        _item = new Show();
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _item.setContentId(_tmpContentId);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpReleaseDate;
        _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        _item.releaseDate = _tmpReleaseDate;
        final String _tmpQuality;
        _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
        _item.quality = _tmpQuality;
        final String _tmpMovieName;
        _tmpMovieName = _cursor.getString(_cursorIndexOfMovieName);
        _item.movieName = _tmpMovieName;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.description = _tmpDescription;
        final String _tmpVideoType;
        _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
        _item.videoType = _tmpVideoType;
        final String _tmpMovieType;
        _tmpMovieType = _cursor.getString(_cursorIndexOfMovieType);
        _item.movieType = _tmpMovieType;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both happen even
      // if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
