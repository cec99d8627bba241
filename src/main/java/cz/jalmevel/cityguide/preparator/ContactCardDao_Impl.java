/*
 * Stores ContactCard rows in SQLite through Room, using four prepared-statement adapters that the
 * constructor builds once: an insert that replaces on conflict, an insert that ignores conflicts,
 * a delete by guid and an update by guid. Each public method runs a single adapter call inside its
 * own transaction on the shared RoomDatabase, so a varargs batch is either written in full or
 * rolled back in full. Each adapter binds guid, text and title by 1-based position, in the order
 * its SQL lists the columns.
 */
package cz.jalmevel.cityguide.preparator;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class ContactCardDao_Impl implements ContactCardDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfContactCard;

  private final EntityInsertionAdapter __insertIgnoreAdapterOfContactCard;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactCard;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactCard;

  public ContactCardDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // If a new row conflicts with an existing row on a unique or primary key, the existing row is
    // replaced instead of the insert failing. A null text or title is stored as SQL NULL.
    this.__insertionAdapterOfContactCard = new EntityInsertionAdapter<ContactCard>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ContactCard`(`guid`,`text`,`title`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactCard value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
      }
    };
    this.__insertIgnoreAdapterOfContactCard = new EntityInsertionAdapter<ContactCard>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `ContactCard`(`guid`,`text`,`title`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactCard value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
      }
    };
    this.__deletionAdapterOfContactCard = new EntityDeletionOrUpdateAdapter<ContactCard>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ContactCard` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactCard value) {
        stmt.bindLong(1, value.getGuid());
      }
    };
    this.__updateAdapterOfContactCard = new EntityDeletionOrUpdateAdapter<ContactCard>(__db) {
      @Override
      public String createQuery() {
        // The guid is bound twice, once for SET and once for WHERE, so the matched row keeps its
        // guid. For example, a card with guid 7 gives SET guid = 7 ... WHERE guid = 7, and if no
        // row has guid 7 the statement changes nothing.
        return "UPDATE OR ABORT `ContactCard` SET `guid` = ?,`text` = ?,`title` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactCard value) {
        stmt.bindLong(1, value.getGuid());
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getGuid());
      }
    };
  }

  @Override
  public void insert(ContactCard... users) {
    // Room throws here if this blocking call runs inside a suspending transaction. If the adapter
    // then throws, setTransactionSuccessful is skipped and endTransaction rolls back every card in
    // the batch.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfContactCard.insert(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(ContactCard user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The result is the new row id, or -1 when IGNORE skipped a conflicting row.
      long _result = __insertIgnoreAdapterOfContactCard.insertAndReturnId(user);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(ContactCard... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The delete runs once per card, and a card whose guid matches no row has no effect. The
      // total count of affected rows is not returned.
      __deletionAdapterOfContactCard.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(ContactCard... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfContactCard.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateIgnore(ContactCard user) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int total = 0;
      // The result is the number of rows changed, which is 0 when no row has this card's guid. A
      // constraint conflict still aborts and throws, and the transaction is then rolled back.
      total += __updateAdapterOfContactCard.handle(user);
      db.setTransactionSuccessful();
      return total;
    } finally {
      db.endTransaction();
    }
  }
}
