/*
 * Stores Control rows through Room's SQLite layer. The constructor prepares four adapters:
 * replace-on-conflict insert, ignore-on-conflict insert, delete by guid and update by guid. The
 * public methods share one RoomDatabase, and each runs exactly one adapter call inside its own
 * begin, mark-successful and end transaction, so a batch either fully lands or fully rolls back.
 * Columns guid, iconId, iconName, controlSection and type are bound by 1-based position, and the
 * nullable ones are written as SQL NULL when absent.
 */
package cz.jalmevel.cityguide.preparator;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class ControlDao_Impl implements ControlDao {
  private final RoomDatabase db;

  /**
   * Used by insert. A unique or primary key conflict replaces the stored row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfControl;

  /**
   * Used by insertIgnore. It has the same bindings as the replacing adapter, but a conflicting
   * insert is skipped silently.
   */
  private final EntityInsertionAdapter __insertIgnoreAdapterOfControl;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfControl;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfControl;

  public ControlDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfControl = new EntityInsertionAdapter<Control>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Control`(`guid`,`iconId`,`iconName`,`controlSection`,`type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Control value) {
        stmt.bindLong(1, value.getGuid());
        // iconId, controlSection and type are nullable numbers bound with bindLong, and iconName
        // is a nullable string. Each null becomes SQL NULL at its position.
        if (value.getIconId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIconId());
        }
        if (value.getIconName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconName());
        }
        if (value.getControlSection() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getControlSection());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getType());
        }
      }
    };
    this.__insertIgnoreAdapterOfControl = new EntityInsertionAdapter<Control>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Control`(`guid`,`iconId`,`iconName`,`controlSection`,`type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Control value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getIconId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIconId());
        }
        if (value.getIconName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconName());
        }
        if (value.getControlSection() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getControlSection());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getType());
        }
      }
    };
    this.__deletionAdapterOfControl = new EntityDeletionOrUpdateAdapter<Control>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Control` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Control value) {
        stmt.bindLong(1, value.getGuid());
      }
    };
    this.__updateAdapterOfControl = new EntityDeletionOrUpdateAdapter<Control>(__db) {
      @Override
      public String createQuery() {
        // The WHERE guid takes the sixth placeholder, after the five SET values, so the update
        // finds the row by the same guid it writes back. For example, guid 3 gives SET guid = 3
        // ... WHERE guid = 3.
        return "UPDATE OR ABORT `Control` SET `guid` = ?,`iconId` = ?,`iconName` = ?,`controlSection` = ?,`type` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Control value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getIconId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIconId());
        }
        if (value.getIconName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconName());
        }
        if (value.getControlSection() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getControlSection());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getType());
        }
        // This must match the value bound at position 1. Otherwise the SET would move the row to a
        // different guid.
        stmt.bindLong(6, value.getGuid());
      }
    };
  }

  @Override
  public void insert(Control... users) {
    // The blocking call is refused inside a suspending transaction. The success mark is set only
    // after the adapter returns, so a failure on any control in the batch rolls back all of them
    // in endTransaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfControl.insert(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(Control user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The result is the new row id, or -1 when IGNORE skipped a conflicting control.
      long _result = __insertIgnoreAdapterOfControl.insertAndReturnId(user);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Control... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One delete runs per control, and a guid with no matching row has no effect. The row count
      // is not returned.
      __deletionAdapterOfControl.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(Control... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfControl.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateIgnore(Control user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int total = 0;
      // The result is the number of rows changed, 0 when no row has this guid. Because the SQL is
      // OR ABORT, a conflict throws and the transaction is rolled back.
      total += __updateAdapterOfControl.handle(user);
      db.setTransactionSuccessful();
      return total;
    } finally {
      db.endTransaction();
    }
  }
}
