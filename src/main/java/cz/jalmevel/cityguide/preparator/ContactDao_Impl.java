/*
 * Stores Contact rows in SQLite through Room, using four adapters built once in the constructor:
 * an insert that replaces on conflict, an insert that ignores conflicts, a delete keyed by guid
 * and an update keyed by guid. Each public method wraps one adapter call in a transaction on the
 * shared RoomDatabase, which makes a multi-contact batch atomic. The adapters bind guid, type,
 * value, title and contactContactCard by 1-based position, matching the column order in their SQL,
 * and a null field becomes SQL NULL.
 */
package cz.jalmevel.cityguide.preparator;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class ContactDao_Impl implements ContactDao {
  private final RoomDatabase db;

  /**
   * Used by insert. A row that conflicts on a unique or primary key is replaced instead of making
   * the insert fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContact;

  /**
   * Used by insertIgnore. It binds exactly like the replacing adapter, but a conflicting row is
   * skipped and the existing row is kept.
   */
  private final EntityInsertionAdapter __insertIgnoreAdapterOfContact;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContact;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContact;

  public ContactDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Contact`(`guid`,`type`,`value`,`title`,`contactContactCard`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        stmt.bindLong(1, value.getGuid());
        // type is a nullable number: a non-null value is bound as a long at position 2, and null
        // is bound as SQL NULL.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        // contactContactCard follows the same nullable-long pattern as type, here at position 5.
        if (value.getContactContactCard() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getContactContactCard());
        }
      }
    };
    this.__insertIgnoreAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Contact`(`guid`,`type`,`value`,`title`,`contactContactCard`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContactContactCard() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getContactContactCard());
        }
      }
    };
    this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Contact` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        stmt.bindLong(1, value.getGuid());
      }
    };
    this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders: five for the SET list and a sixth for the WHERE guid. For example, a
        // contact with guid 12 gives SET guid = 12 ... WHERE guid = 12, so the row keeps its key.
        return "UPDATE OR ABORT `Contact` SET `guid` = ?,`type` = ?,`value` = ?,`title` = ?,`contactContactCard` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getContactContactCard() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getContactContactCard());
        }
        stmt.bindLong(6, value.getGuid());
      }
    };
  }

  @Override
  public void insert(Contact... users) {
    // The call is first checked against a suspending transaction. Because setTransactionSuccessful
    // runs only after the adapter returns, an exception partway through a batch leaves
    // endTransaction to roll back the contacts already written.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(Contact user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The result is the new row id, or -1 when the ignore clause skipped the contact because of
      // a conflict.
      long _result = __insertIgnoreAdapterOfContact.insertAndReturnId(user);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Contact... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The delete statement runs once per contact. A guid that matches no row has no effect, and
      // the affected-row total is discarded.
      __deletionAdapterOfContact.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(Contact... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfContact.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateIgnore(Contact user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int total = 0;
      // The result is the number of rows changed: 0 when no row has this guid. Because the SQL is
      // UPDATE OR ABORT, a constraint conflict throws, and the transaction is rolled back.
      total += __updateAdapterOfContact.handle(user);
      db.setTransactionSuccessful();
      return total;
    } finally {
      db.endTransaction();
    }
  }
}
