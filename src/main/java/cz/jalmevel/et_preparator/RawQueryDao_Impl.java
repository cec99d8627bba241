package cz.jalmevel.et_preparator;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Runs caller-built statements. Room gives a raw query as a cursor, and SQLite executes an UPDATE
 * or DELETE only when that cursor is first stepped, so each method steps it once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RawQueryDao_Impl implements RawQueryDao {
  private final RoomDatabase __db;

  public RawQueryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public int update(final SupportSQLiteQuery query) {
    return __run(query);
  }

  @Override
  public int delete(final SupportSQLiteQuery query) {
    return __run(query);
  }

  // The statements return no rows, so the result is 0 unless a statement yields a first column.
  private int __run(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
