/*
 * Keeps the single Content version record in Room and reads back its update URL. insertOrUpdate
 * runs the adapter's INSERT OR REPLACE inside a transaction. getUpdateContentUrl returns LiveData
 * that Room's invalidation tracker reruns whenever the Content table changes. Its query statement
 * is taken from RoomSQLiteQuery's pool once for that LiveData and given back only when the
 * callable is finalized.
 */
package cz.jalmevel.et_preparator;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Room DAO for the Content table, which holds the version record of the imported content.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentDao_Impl implements ContentDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a record with a stored guid overwrites that row.
  private final EntityInsertionAdapter<Content> __insertionAdapterOfContent;

  public ContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContent = new EntityInsertionAdapter<Content>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Content`(`guid`,`updateContentUrl`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        // Placeholders are bound in the column order of createQuery: guid goes to index 1 and
        // updateContentUrl to index 2. A null URL is bound as SQL NULL.
        stmt.bindLong(1, value.getGuid());
        if (value.getUpdateContentUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUpdateContentUrl());
        }
      }
    };
  }

  @Override
  public void insertOrUpdate(final Content content) {
    __db.assertNotSuspendingTransaction();
    // Because endTransaction is in finally, an exception thrown by insert skips
    // setTransactionSuccessful, and the transaction is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContent.insert(content);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Emits null while the table is empty, and again whenever Content changes.
  @Override
  public LiveData<String> getUpdateContentUrl() {
    final String _sql = "SELECT updateContentUrl FROM Content ORDER BY guid DESC LIMIT 1";
    // The query has no placeholders, so it is acquired with 0 bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming "Content" makes any write to that table rerun the callable. The false means the query
    // does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Content"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final String _result;
          // With rows guid 1 and guid 2, ORDER BY guid DESC picks guid 2's URL. An empty table
          // gives no first row, so the result is null. A row whose URL column is NULL also yields
          // null.
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The LiveData may rerun call any number of times, so the pooled statement is kept and
      // released only here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
