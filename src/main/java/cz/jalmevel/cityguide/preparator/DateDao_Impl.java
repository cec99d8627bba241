/*
 * Stores Date rows in SQLite through Room, using four adapters built in the constructor:
 * replace-on-conflict insert, ignore-on-conflict insert, delete by guid and update by guid. Before
 * binding, the start and end dates pass through a PreparatorConverter, which turns each into a
 * Long timestamp. A null result is written as SQL NULL, and dateItem is bound as a nullable long.
 * Each public method runs one adapter call inside its own transaction on the shared RoomDatabase,
 * so a varargs batch is atomic.
 */
package cz.jalmevel.cityguide.preparator;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.jalmevel.et_preparator.PreparatorConverter;

@SuppressWarnings("unchecked")
public final class DateDao_Impl implements DateDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfDate;

  private final EntityInsertionAdapter __insertIgnoreAdapterOfDate;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDate;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDate;

  /**
   * A single converter instance is shared by the three adapters that write dates. Its
   * dateToTimestamp result decides whether a date column gets a long or NULL.
   */
  private final PreparatorConverter preparatorConverter = new PreparatorConverter();

  public DateDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Used by insert. A row that conflicts on a unique or primary key is replaced.
    this.__insertionAdapterOfDate = new EntityInsertionAdapter<Date>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Date`(`guid`,`endDate`,`dateItem`,`startDate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Date value) {
        stmt.bindLong(1, value.getGuid());
        final Long _tmp;
        // The converted value is kept in a local so it is computed once per bind and can be
        // checked for null before bindLong, which takes a primitive long.
        _tmp = preparatorConverter.dateToTimestamp(value.getEndDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // dateItem is a nullable number: it is bound as a long when present and as NULL otherwise.
        if (value.getDateItem() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDateItem());
        }
        final Long _tmp_1;
        _tmp_1 = preparatorConverter.dateToTimestamp(value.getStartDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    // Used by insertIgnore. It has the same bindings as the replacing insert, but conflicting rows
    // are skipped.
    this.__insertIgnoreAdapterOfDate = new EntityInsertionAdapter<Date>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Date`(`guid`,`endDate`,`dateItem`,`startDate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Date value) {
        stmt.bindLong(1, value.getGuid());
        final Long _tmp;
        _tmp = preparatorConverter.dateToTimestamp(value.getEndDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getDateItem() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDateItem());
        }
        final Long _tmp_1;
        _tmp_1 = preparatorConverter.dateToTimestamp(value.getStartDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfDate = new EntityDeletionOrUpdateAdapter<Date>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Date` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Date value) {
        stmt.bindLong(1, value.getGuid());
      }
    };
    this.__updateAdapterOfDate = new EntityDeletionOrUpdateAdapter<Date>(__db) {
      @Override
      public String createQuery() {
        // There are five placeholders, and the last one is for the WHERE guid. A Date with guid 9
        // gives SET guid = 9 ... WHERE guid = 9, so the key is unchanged.
        return "UPDATE OR ABORT `Date` SET `guid` = ?,`endDate` = ?,`dateItem` = ?,`startDate` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Date value) {
        stmt.bindLong(1, value.getGuid());
        final Long _tmp;
        _tmp = preparatorConverter.dateToTimestamp(value.getEndDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getDateItem() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDateItem());
        }
        final Long _tmp_1;
        _tmp_1 = preparatorConverter.dateToTimestamp(value.getStartDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        stmt.bindLong(5, value.getGuid());
      }
    };
  }

  @Override
  public void insert(Date... users) {
    // The blocking call is rejected inside a suspending transaction. The success mark comes only
    // after the adapter returns, so if any date in the batch throws, endTransaction rolls the
    // whole batch back.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfDate.insert(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(Date user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The result is the new row id, or -1 when the IGNORE clause skipped a conflicting date.
      long _result = __insertIgnoreAdapterOfDate.insertAndReturnId(user);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Date... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One delete runs per date, keyed by guid alone, so the date fields play no part in
      // matching.
      __deletionAdapterOfDate.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(Date... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfDate.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateIgnore(Date user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int total = 0;
      // The result is the number of rows changed, 0 when no row has this guid. Because the SQL is
      // OR ABORT, a constraint conflict throws and the transaction rolls back.
      total += __updateAdapterOfDate.handle(user);
      db.setTransactionSuccessful();
      return total;
    } finally {
      db.endTransaction();
    }
  }
}
