/*
 * Maps Attribute objects to rows for AttributeDao. The constructor builds four statement adapters
 * that bind an Attribute's fields to positional parameters. Each write method wraps one adapter
 * call in a transaction that commits only if no exception escapes. The read query is not run at
 * once: it is handed to Room's invalidation tracker, which reruns it when the Attribute table
 * changes while the LiveData has active observers. Null Kotlin fields become SQL NULL rather than
 * defaults, so a missing sortIndex stays null in the table.
 */
package cz.jalmevel.cityguide.preparator;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.jalmevel.et_preparator.PreparatorConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the Attribute table. Each write runs in its own transaction; the path column goes
 * through PreparatorConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AttributeDao_Impl implements AttributeDao {
  // Every adapter compiles its statement against this database, and each public method begins and
  // ends its transaction on it.
  private final RoomDatabase __db;

  // Binds with INSERT OR REPLACE; __insertionAdapterOfAttribute_1 binds the same columns with
  // INSERT OR IGNORE.
  private final EntityInsertionAdapter<Attribute> __insertionAdapterOfAttribute;

  private final EntityInsertionAdapter<Attribute> __insertionAdapterOfAttribute_1;

  // Deletes match only on guid, so the other fields of the passed Attribute play no part.
  private final EntityDeletionOrUpdateAdapter<Attribute> __deletionAdapterOfAttribute;

  // The SET list writes guid with the same value the WHERE clause matches on, so a row's key never
  // changes through an update.
  private final EntityDeletionOrUpdateAdapter<Attribute> __updateAdapterOfAttribute;

  // One converter instance serves the three binders that write the path column.
  private final PreparatorConverter __preparatorConverter = new PreparatorConverter();

  // Each adapter keeps its compiled statement for reuse, so the same SQL is not prepared again on
  // every call.
  public AttributeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Used by insert: a row with an existing guid is deleted and replaced, so every column takes
    // the new values, including nulls.
    this.__insertionAdapterOfAttribute = new EntityInsertionAdapter<Attribute>(__db) {
      @Override
      public String createQuery() {
        // Bind positions 1 to 8 follow this column order.
        return "INSERT OR REPLACE INTO `Attribute`(`guid`,`path`,`attributeItem`,`sortIndex`,`text`,`type`,`value`,`url`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Attribute value) {
        // guid is the non-null primary key and is bound without a check; the other seven columns
        // need null checks.
        __stmt.bindLong(1, value.getGuid());
        final String _tmp;
        // The converted string, not the path object, decides whether NULL or a value is bound.
        _tmp = __preparatorConverter.pathToString(value.getPath());
        if (_tmp == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, _tmp);
        }
        if (value.getAttributeItem() == null) {
          __stmt.bindNull(3);
        } else {
          // The boxed Long is unboxed only after the null check, which keeps a null from throwing
          // here.
          __stmt.bindLong(3, value.getAttributeItem());
        }
        if (value.getSortIndex() == null) {
          __stmt.bindNull(4);
        } else {
          // The Int is widened to long, since the statement binds integers only as long.
          __stmt.bindLong(4, value.getSortIndex());
        }
        if (value.getText() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getText());
        }
        if (value.getType() == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindLong(6, value.getType());
        }
        if (value.getValue() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindString(7, value.getValue());
        }
        if (value.getUrl() == null) {
          __stmt.bindNull(8);
        } else {
          __stmt.bindString(8, value.getUrl());
        }
      }
    };
    // Used by insertIgnore: on a guid clash the existing row is left untouched and nothing is
    // written.
    this.__insertionAdapterOfAttribute_1 = new EntityInsertionAdapter<Attribute>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Attribute`(`guid`,`path`,`attributeItem`,`sortIndex`,`text`,`type`,`value`,`url`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Attribute value) {
        // Same positions and order as the REPLACE binder; a column change has to be made here,
        // there, and in the update binder alike.
        __stmt.bindLong(1, value.getGuid());
        final String _tmp;
        _tmp = __preparatorConverter.pathToString(value.getPath());
        if (_tmp == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, _tmp);
        }
        if (value.getAttributeItem() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindLong(3, value.getAttributeItem());
        }
        if (value.getSortIndex() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindLong(4, value.getSortIndex());
        }
        if (value.getText() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getText());
        }
        if (value.getType() == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindLong(6, value.getType());
        }
        if (value.getValue() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindString(7, value.getValue());
        }
        if (value.getUrl() == null) {
          __stmt.bindNull(8);
        } else {
          __stmt.bindString(8, value.getUrl());
        }
      }
    };
    // Used by delete; an Attribute whose guid has no row deletes nothing and raises no error.
    this.__deletionAdapterOfAttribute = new EntityDeletionOrUpdateAdapter<Attribute>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Attribute` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Attribute value) {
        __stmt.bindLong(1, value.getGuid());
      }
    };
    this.__updateAdapterOfAttribute = new EntityDeletionOrUpdateAdapter<Attribute>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Attribute` SET `guid` = ?,`path` = ?,`attributeItem` = ?,`sortIndex` = ?,`text` = ?,`type` = ?,`value` = ?,`url` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Attribute value) {
        // Positions 1 to 8 follow the SET list in the same order as the insert binders.
        __stmt.bindLong(1, value.getGuid());
        final String _tmp;
        _tmp = __preparatorConverter.pathToString(value.getPath());
        if (_tmp == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, _tmp);
        }
        if (value.getAttributeItem() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindLong(3, value.getAttributeItem());
        }
        if (value.getSortIndex() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindLong(4, value.getSortIndex());
        }
        if (value.getText() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getText());
        }
        if (value.getType() == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindLong(6, value.getType());
        }
        if (value.getValue() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindString(7, value.getValue());
        }
        if (value.getUrl() == null) {
          __stmt.bindNull(8);
        } else {
          __stmt.bindString(8, value.getUrl());
        }
        // The WHERE guid placeholder is the 9th parameter, after the eight SET values.
        __stmt.bindLong(9, value.getGuid());
      }
    };
  }

  @Override
  public void insert(final Attribute... x) {
    // Fails fast when called from a coroutine context inherited from a suspending transaction that
    // this thread is not part of.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the varargs rows go in one transaction, so either every one is written or, on an
      // exception, none; an empty call commits an empty transaction.
      __insertionAdapterOfAttribute.insert(x);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on failure too; if setTransactionSuccessful was not reached, this rolls the whole
      // batch back.
      __db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(final Attribute x) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // -1 when a row with this guid already exists and the insert is ignored.
      long _result = __insertionAdapterOfAttribute_1.insertAndReturnId(x);
      __db.setTransactionSuccessful();
      // The return sits inside try, so the finally block commits the row before the caller sees
      // the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Attribute... x) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each element; the summed count it returns is
      // dropped here.
      __deletionAdapterOfAttribute.handleMultiple(x);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Attribute... x) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element updates at most its own row; an Attribute with no matching guid changes
      // nothing and is not inserted.
      __updateAdapterOfAttribute.handleMultiple(x);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateIgnore(final Attribute x) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // 1 if the guid matched, 0 if it did not.
      _total +=__updateAdapterOfAttribute.handle(x);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Each tag value once; re-emits whenever the Attribute table changes.
  @Override
  public LiveData<List<String>> getUsedOptionsValues() {
    // DISTINCT collapses repeated values; rows whose value is NULL collapse into one null entry of
    // the list.
    final String _sql = "SELECT DISTINCT value from Attribute WHERE type = 12";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name ties writes to reruns of call(); false runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Attribute"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // Runs again on each refresh, so every emission is a newly built list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Sized from the cursor's count; no matching rows gives an empty list rather than null.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a failing read still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the Callable is garbage collected, because
        // call() may run many times over the LiveData's life.
        _statement.release();
      }
    });
  }
}
