/*
 * Writes, deletes and updates Option rows through a Room database using four statement adapters
 * that the constructor builds over one shared database handle. Two adapters insert with different
 * conflict rules, one deletes by guid, and one rewrites every column of the row matched by guid.
 * Each public method checks the transaction state, begins a transaction, runs one adapter, marks
 * success and ends the transaction in a finally block, so an exception partway through a batch
 * rolls back every row of that call.
 */
package cz.jalmevel.cityguide.preparator;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OptionDao_Impl implements OptionDao {
  // Every adapter and every transaction opened here go through this one handle, so a batch commits
  // or rolls back as a unit.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOption;

  // Binds exactly like the REPLACE adapter, but an insert whose guid already exists leaves the
  // stored row unchanged.
  private final EntityInsertionAdapter __insertionAdapterOfOption_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOption;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOption;

  public OptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE removes any row that conflicts on a unique key and inserts the new values
    // in its place.
    this.__insertionAdapterOfOption = new EntityInsertionAdapter<Option>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Option`(`guid`,`sortIndex`,`iosPredicate`,`androidPredicate`,`value`,`name`,`type`,`iconId`,`iconName`,`optionControl`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Option value) {
        // Parameter indexes 1 to 10 follow the column order in createQuery; guid is bound without
        // a null check, while every other field binds SQL NULL when its getter returns null.
        __stmt.bindLong(1, value.getGuid());
        if (value.getSortIndex() == null) {
          __stmt.bindNull(2);
        } else {
          // bindLong widens integer fields to long, so a sortIndex of 3 is stored as the integer
          // 3.
          __stmt.bindLong(2, value.getSortIndex());
        }
        if (value.getIosPredicate() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getIosPredicate());
        }
        if (value.getAndroidPredicate() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getAndroidPredicate());
        }
        if (value.getValue() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getValue());
        }
        if (value.getName() == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindString(6, value.getName());
        }
        if (value.getType() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindLong(7, value.getType());
        }
        if (value.getIconId() == null) {
          __stmt.bindNull(8);
        } else {
          __stmt.bindLong(8, value.getIconId());
        }
        if (value.getIconName() == null) {
          __stmt.bindNull(9);
        } else {
          __stmt.bindString(9, value.getIconName());
        }
        if (value.getOptionControl() == null) {
          __stmt.bindNull(10);
        } else {
          __stmt.bindLong(10, value.getOptionControl());
        }
      }
    };
    this.__insertionAdapterOfOption_1 = new EntityInsertionAdapter<Option>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Option`(`guid`,`sortIndex`,`iosPredicate`,`androidPredicate`,`value`,`name`,`type`,`iconId`,`iconName`,`optionControl`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Option value) {
        __stmt.bindLong(1, value.getGuid());
        if (value.getSortIndex() == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindLong(2, value.getSortIndex());
        }
        if (value.getIosPredicate() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getIosPredicate());
        }
        if (value.getAndroidPredicate() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getAndroidPredicate());
        }
        if (value.getValue() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getValue());
        }
        if (value.getName() == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindString(6, value.getName());
        }
        if (value.getType() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindLong(7, value.getType());
        }
        if (value.getIconId() == null) {
          __stmt.bindNull(8);
        } else {
          __stmt.bindLong(8, value.getIconId());
        }
        if (value.getIconName() == null) {
          __stmt.bindNull(9);
        } else {
          __stmt.bindString(9, value.getIconName());
        }
        if (value.getOptionControl() == null) {
          __stmt.bindNull(10);
        } else {
          __stmt.bindLong(10, value.getOptionControl());
        }
      }
    };
    // Only the guid is bound, so any other field values in the passed Option have no effect on
    // which row is deleted.
    this.__deletionAdapterOfOption = new EntityDeletionOrUpdateAdapter<Option>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Option` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Option value) {
        __stmt.bindLong(1, value.getGuid());
      }
    };
    this.__updateAdapterOfOption = new EntityDeletionOrUpdateAdapter<Option>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw, which then rolls
        // back the surrounding transaction.
        return "UPDATE OR ABORT `Option` SET `guid` = ?,`sortIndex` = ?,`iosPredicate` = ?,`androidPredicate` = ?,`value` = ?,`name` = ?,`type` = ?,`iconId` = ?,`iconName` = ?,`optionControl` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Option value) {
        // Index 1 sets the guid column, and index 11 fills the WHERE clause with the same getGuid
        // value, so the key of the matched row stays the same.
        __stmt.bindLong(1, value.getGuid());
        if (value.getSortIndex() == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindLong(2, value.getSortIndex());
        }
        if (value.getIosPredicate() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getIosPredicate());
        }
        if (value.getAndroidPredicate() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getAndroidPredicate());
        }
        if (value.getValue() == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, value.getValue());
        }
        if (value.getName() == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindString(6, value.getName());
        }
        if (value.getType() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindLong(7, value.getType());
        }
        if (value.getIconId() == null) {
          __stmt.bindNull(8);
        } else {
          __stmt.bindLong(8, value.getIconId());
        }
        if (value.getIconName() == null) {
          __stmt.bindNull(9);
        } else {
          __stmt.bindString(9, value.getIconName());
        }
        if (value.getOptionControl() == null) {
          __stmt.bindNull(10);
        } else {
          __stmt.bindLong(10, value.getOptionControl());
        }
        __stmt.bindLong(11, value.getGuid());
      }
    };
  }

  @Override
  public void insert(final Option... option) {
    // The guard runs before beginTransaction, so a call made from a disallowed context fails
    // without opening a transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the REPLACE statement once for each element in array order; an empty argument list
      // writes nothing but still begins and commits a transaction.
      __insertionAdapterOfOption.insert(option);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(final Option option) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the new rowid, or -1 when OR IGNORE skipped the row, for example
      // because an existing row already has the same guid.
      long _result = __insertionAdapterOfOption_1.insertAndReturnId(option);
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block, so the transaction is ended after
      // the result is captured.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Option... option) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element; a guid with no stored row deletes nothing
      // and raises no error. The returned count is discarded here.
      __deletionAdapterOfOption.handleMultiple(option);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Option... option) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An Option whose guid matches no row updates zero rows without failing, so the caller
      // receives no signal that nothing changed.
      __updateAdapterOfOption.handleMultiple(option);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateIgnore(final Option option) {
    // Starts at zero and adds the count from handle, which is 1 when a row with this guid was
    // updated and 0 when none matched.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same OR ABORT update adapter as update, so a constraint violation throws here as
      // well.
      _total +=__updateAdapterOfOption.handle(option);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
