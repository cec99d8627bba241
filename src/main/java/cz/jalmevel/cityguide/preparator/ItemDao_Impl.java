/*
 * Stores Item rows in SQLite through Room and reads them back, alone or combined with their Date,
 * Attribute and Contact child rows into pojo objects. Writes are blocking calls that each run
 * inside one transaction. They use adapters and a shared statement that the constructor builds
 * once and every call reuses. Most reads return LiveData: the query is bound once, the
 * invalidation tracker re-runs it whenever a listed table changes, and the query goes back to
 * Room's pool when its callable is finalized. Reads with child rows make two passes over one
 * cursor. The first pass registers parent keys in sparse maps of empty lists, the private fetch
 * helpers fill those lists with batched IN queries, and the second pass builds the pojos around
 * those same lists.
 */
package cz.jalmevel.cityguide.preparator;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.jalmevel.cityguide.model.ItemPojo;
import cz.jalmevel.cityguide.model.ItemPojoDashboard;
import cz.jalmevel.cityguide.model.ItemWithDatePojo;
import cz.jalmevel.et_preparator.PreparatorConverter;
import cz.jalmevel.et_preparator.StringPath;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDao_Impl implements ItemDao {
  // The one database that every adapter, shared statement, transaction, query and invalidation
  // tracker in this class uses. The adapters are bound to it in the constructor, so a DAO instance
  // never switches to another database.
  private final RoomDatabase __db;

  // REPLACE adapter used by insert. Its 21 placeholders follow the order in which its bind method
  // writes the fields, and that order must match the column list in the SQL text.
  private final EntityInsertionAdapter<Item> __insertionAdapterOfItem;

  // IGNORE adapter used only by insertIgnore. It binds exactly like the REPLACE adapter; only the
  // conflict clause of its SQL differs, so the two column lists have to change together.
  private final EntityInsertionAdapter<Item> __insertionAdapterOfItem_1;

  // Delete adapter keyed on guid alone, shared by every delete call.
  private final EntityDeletionOrUpdateAdapter<Item> __deletionAdapterOfItem;

  // Update adapter shared by update and updateIgnore. Both therefore get the same OR ABORT
  // conflict handling.
  private final EntityDeletionOrUpdateAdapter<Item> __updateAdapterOfItem;

  // Holds the compiled statement for setHidden so that repeated calls reuse one compiled
  // statement. It has to be acquired before use and released afterwards.
  private final SharedSQLiteStatement __preparedStmtOfSetHidden;

  // Converter used in both directions for every date column (Date to Long and back) and for
  // thumbnailPath and Attribute.path (StringPath to String and back). Binds and reads must both go
  // through it, so that a stored value reads back as the type it was written from.
  private final PreparatorConverter __preparatorConverter = new PreparatorConverter();

  // Builds the four entity adapters and the shared setHidden statement once. Each adapter supplies
  // its SQL through createQuery and its argument binding through bind, and the adapter calls both
  // itself when a DAO method uses it.
  public ItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItem = new EntityInsertionAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n receives what bind writes at index n. Adding a column therefore means
        // changing this list, every bind method and the UPDATE SET list in step. A row that breaks
        // a constraint on insert is deleted and replaced, and the new row's null fields become
        // NULL; nothing is merged from the old row.
        return "INSERT OR REPLACE INTO `Item`(`guid`,`iconId`,`iconName`,`searchText`,`hidden`,`sortIndex`,`type`,`time`,`title`,`itemSection`,`url`,`subtitle`,`place`,`text`,`latitude`,`longitude`,`releaseDate`,`startDate`,`endDate`,`thumbnailPath`,`itemContactCard`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        // guid is a primitive long, so it is always bound and never NULL. Every other column below
        // is boxed and checked for null first.
        stmt.bindLong(1, value.getGuid());
        // Passing a null Integer to bindLong would throw a NullPointerException while unboxing. A
        // missing value is therefore bound explicitly as NULL, and SQLite stores NULL rather than
        // any default.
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
        if (value.getSearchText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSearchText());
        }
        final Integer _tmp;
        // Maps the three-state Boolean to an integer column: null stays NULL, true becomes 1 and
        // false becomes 0. The readers reverse this by treating any non-zero value as true.
        _tmp = value.getHidden() == null ? null : (value.getHidden() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getSortIndex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSortIndex());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getType());
        }
        if (value.getTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTime());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getItemSection() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getItemSection());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubtitle());
        }
        if (value.getPlace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlace());
        }
        if (value.getText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getText());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(15);
        } else {
          // Latitude and longitude are written with bindDouble from the boxed getters; a null
          // getter value leaves the column NULL.
          stmt.bindDouble(15, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getLongitude());
        }
        final Long _tmp_1;
        // The converter turns the Date into the stored Long. Whenever it returns null, the column
        // is set to NULL rather than to a number.
        _tmp_1 = __preparatorConverter.dateToTimestamp(value.getReleaseDate());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __preparatorConverter.dateToTimestamp(value.getStartDate());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __preparatorConverter.dateToTimestamp(value.getEndDate());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
        final String _tmp_4;
        // The thumbnail path is stored as the converter's String form, and stringToPath turns it
        // back when read. A null result is stored as NULL.
        _tmp_4 = __preparatorConverter.pathToString(value.getThumbnailPath());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        if (value.getItemContactCard() == null) {
          stmt.bindNull(21);
        } else {
          // itemContactCard is the key the readers use to fetch Contact rows. Contacts are matched
          // on it, not on guid.
          stmt.bindLong(21, value.getItemContactCard());
        }
      }
    };
    // Same 21-column binding as the REPLACE adapter; only the conflict clause of the SQL differs.
    this.__insertionAdapterOfItem_1 = new EntityInsertionAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that breaks a unique or similar constraint is skipped without an
        // error and the existing row stays as it was. insertAndReturnId then reports -1 instead of
        // a row id.
        return "INSERT OR IGNORE INTO `Item`(`guid`,`iconId`,`iconName`,`searchText`,`hidden`,`sortIndex`,`type`,`time`,`title`,`itemSection`,`url`,`subtitle`,`place`,`text`,`latitude`,`longitude`,`releaseDate`,`startDate`,`endDate`,`thumbnailPath`,`itemContactCard`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        // Binds position by position exactly as the REPLACE adapter does. Any change to one bind
        // method must be copied to the other, or the two inserts will store different values.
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
        if (value.getSearchText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSearchText());
        }
        final Integer _tmp;
        _tmp = value.getHidden() == null ? null : (value.getHidden() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getSortIndex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSortIndex());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getType());
        }
        if (value.getTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTime());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getItemSection() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getItemSection());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubtitle());
        }
        if (value.getPlace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlace());
        }
        if (value.getText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getText());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getLongitude());
        }
        final Long _tmp_1;
        _tmp_1 = __preparatorConverter.dateToTimestamp(value.getReleaseDate());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __preparatorConverter.dateToTimestamp(value.getStartDate());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __preparatorConverter.dateToTimestamp(value.getEndDate());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __preparatorConverter.pathToString(value.getThumbnailPath());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        if (value.getItemContactCard() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getItemContactCard());
        }
      }
    };
    // Binds only guid. Every other field of the passed Item is ignored when deleting.
    this.__deletionAdapterOfItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose guid equals the bound value. An Item that holds only the
        // right guid still deletes the full row; a guid with no row deletes nothing and raises no
        // error.
        return "DELETE FROM `Item` WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        // The single placeholder is the WHERE guid.
        stmt.bindLong(1, value.getGuid());
      }
    };
    // Writes every column of the stored row from the passed Item. A field left null in that Item
    // overwrites the stored value with NULL.
    this.__updateAdapterOfItem = new EntityDeletionOrUpdateAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        // 22 placeholders: 21 for the SET list and the last one for WHERE. OR ABORT undoes this
        // statement on a constraint violation and throws. The exception leaves update or
        // updateIgnore before setTransactionSuccessful, so their whole transaction rolls back.
        return "UPDATE OR ABORT `Item` SET `guid` = ?,`iconId` = ?,`iconName` = ?,`searchText` = ?,`hidden` = ?,`sortIndex` = ?,`type` = ?,`time` = ?,`title` = ?,`itemSection` = ?,`url` = ?,`subtitle` = ?,`place` = ?,`text` = ?,`latitude` = ?,`longitude` = ?,`releaseDate` = ?,`startDate` = ?,`endDate` = ?,`thumbnailPath` = ?,`itemContactCard` = ? WHERE `guid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        // guid is written back to itself. The row is selected by the same value bound again at 22,
        // so an update never gives a row a new guid.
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
        if (value.getSearchText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSearchText());
        }
        final Integer _tmp;
        _tmp = value.getHidden() == null ? null : (value.getHidden() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getSortIndex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSortIndex());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getType());
        }
        if (value.getTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTime());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getItemSection() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getItemSection());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubtitle());
        }
        if (value.getPlace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlace());
        }
        if (value.getText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getText());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getLongitude());
        }
        final Long _tmp_1;
        _tmp_1 = __preparatorConverter.dateToTimestamp(value.getReleaseDate());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __preparatorConverter.dateToTimestamp(value.getStartDate());
        if (_tmp_2 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __preparatorConverter.dateToTimestamp(value.getEndDate());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __preparatorConverter.pathToString(value.getThumbnailPath());
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_4);
        }
        if (value.getItemContactCard() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getItemContactCard());
        }
        // Binds the WHERE guid from the same getter as index 1. A guid with no stored row makes
        // the statement change 0 rows without an error.
        stmt.bindLong(22, value.getGuid());
      }
    };
    // Statement for setHidden, compiled once and reused across calls through acquire and release.
    this.__preparedStmtOfSetHidden = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the hidden flag and placeholder 2 the guid; setHidden binds them in
        // that order.
        final String _query = "UPDATE Item SET hidden=? WHERE guid = ?";
        return _query;
      }
    };
  }

  // Inserts all given items in one transaction: either every item is written, or, when any bind or
  // insert throws, none is. An item that conflicts with an existing row replaces that row
  // completely. With an empty array, the transaction commits without writing anything.
  @Override
  public void insert(final Item... items) {
    // Throws if this blocking call is made inside a suspending (coroutine) Room transaction, which
    // it could not join. The write methods and the synchronous reads below all start with this
    // check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItem.insert(items);
      // Reached only when every insert has succeeded. endTransaction commits when this flag is set
      // and rolls back when it is not.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so that the transaction is always closed, also when an exception leaves the try
      // block. Otherwise the database would be left inside an open transaction.
      __db.endTransaction();
    }
  }

  // Inserts one item and returns its new row id, or -1 when OR IGNORE skipped it because of a
  // conflict. The stored row is then left as it was, so a caller can tell a skipped insert by the
  // -1.
  @Override
  public long insertIgnore(final Item items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfItem_1.insertAndReturnId(items);
      __db.setTransactionSuccessful();
      // Returned from inside try: finally still runs endTransaction, which commits because the
      // flag was set on the previous line.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each item's row by guid inside one transaction, so either all deletions are kept or
  // none is. Items without a stored row are passed over, and the count of deleted rows is
  // discarded.
  @Override
  public void delete(final Item... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per item in array order, all against the same compiled statement.
      __deletionAdapterOfItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of each item's row inside one transaction. A constraint failure in any
  // item aborts and rolls back all of them. The count of changed rows is discarded, so an item
  // whose guid has no row goes unnoticed here.
  @Override
  public void update(final Item... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per item and adds up the changed rows. That total is what
      // updateIgnore returns for its single item and what this method drops.
      __updateAdapterOfItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates one item with the same OR ABORT statement as update and returns how many rows changed.
  // 0 means no stored row had the item's guid. A constraint violation still throws, just as in
  // update.
  @Override
  public int updateIgnore(final Item items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for one item and returns the number of rows it changed.
      int _total = __updateAdapterOfItem.handle(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes only the hidden column of one row and leaves the other 20 untouched, unlike update,
  // which rewrites them all. A guid with no row changes nothing and reports nothing. Observers of
  // Item are notified through the invalidation tracker like after any other write.
  @Override
  public void setHidden(final long guid, final boolean hidden) {
    __db.assertNotSuspendingTransaction();
    // The shared statement must be handed back with release on every path, which the finally below
    // does. The arguments are bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetHidden.acquire();
    int _argIndex = 1;
    // true is stored as 1 and false as 0, the same mapping the adapters use for hidden. The
    // readers therefore see the flag the same way whichever method wrote it.
    _stmt.bindLong(_argIndex, hidden ? 1L : 0L);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, guid);
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the UPDATE; the number of changed rows it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so that the statement goes back to the
      // holder even when the update throws.
      __preparedStmtOfSetHidden.release(_stmt);
    }
  }

  // Observes one item by guid together with its dates, attributes and contacts. The LiveData
  // delivers null when no row matches. It re-queries whenever any of the four listed tables
  // changes, so editing a child row also refreshes the pojo.
  @Override
  public LiveData<ItemPojo> load(final long id) {
    // LIMIT 1 stops after the first match; only the first row would be used anyway.
    final String _sql = "SELECT * from Item WHERE guid = ? LIMIT 1";
    // Bound once, when load is called. Each refresh re-runs this same statement with the same id,
    // and the statement stays held until the finalizer below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The table list decides what triggers a refresh. A table read here or by a fetch helper but
    // left out of the list would not cause a new value. false runs the callable without wrapping
    // it in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Date","Attribute","Contact","Item"}, false, new Callable<ItemPojo>() {
      @Override
      public ItemPojo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
          // Column positions are looked up by name on every run. A missing column throws, so the
          // query must keep returning every Item column.
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemSection = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSection");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfItemContactCard = CursorUtil.getColumnIndexOrThrow(_cursor, "itemContactCard");
          // Maps from a parent key to the child list that will be filled. Dates and attributes are
          // keyed by the item's guid, contacts by its itemContactCard.
          final LongSparseArray<ArrayList<Date>> _collectionDate = new LongSparseArray<ArrayList<Date>>();
          final LongSparseArray<ArrayList<Attribute>> _collectionAttribute = new LongSparseArray<ArrayList<Attribute>>();
          final LongSparseArray<ArrayList<Contact>> _collectionContact = new LongSparseArray<ArrayList<Contact>>();
          // First pass: it only registers keys with empty lists and builds no objects. A row whose
          // key is NULL registers nothing, and later gets a new empty list.
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
              ArrayList<Date> _tmpDatesCollection = _collectionDate.get(_tmpKey);
              if (_tmpDatesCollection == null) {
                _tmpDatesCollection = new ArrayList<Date>();
                _collectionDate.put(_tmpKey, _tmpDatesCollection);
              }
            }
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
              ArrayList<Attribute> _tmpAttributesCollection = _collectionAttribute.get(_tmpKey_1);
              if (_tmpAttributesCollection == null) {
                _tmpAttributesCollection = new ArrayList<Attribute>();
                _collectionAttribute.put(_tmpKey_1, _tmpAttributesCollection);
              }
            }
            // Contacts hang off itemContactCard, not guid. Rows that share one itemContactCard
            // value map to one list object, and their pojos share it.
            if (!_cursor.isNull(_cursorIndexOfItemContactCard)) {
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfItemContactCard);
              ArrayList<Contact> _tmpContactsCollection = _collectionContact.get(_tmpKey_2);
              if (_tmpContactsCollection == null) {
                _tmpContactsCollection = new ArrayList<Contact>();
                _collectionContact.put(_tmpKey_2, _tmpContactsCollection);
              }
            }
          }
          // Moves the cursor back before the first row, so that the second pass reads the rows
          // again from the start after the fetch helpers have run.
          _cursor.moveToPosition(-1);
          // The helpers run their own queries and append the child rows into the lists registered
          // above. They must finish before the pojos are built, since the pojos receive these very
          // lists.
          __fetchRelationshipDateAsczEternalCityguidePreparatorDate(_collectionDate);
          __fetchRelationshipAttributeAsczEternalCityguidePreparatorAttribute(_collectionAttribute);
          __fetchRelationshipContactAsczEternalCityguidePreparatorContact(_collectionContact);
          final ItemPojo _result;
          // Only the first row is used. An empty cursor makes the LiveData deliver null rather
          // than a pojo with empty lists.
          if(_cursor.moveToFirst()) {
            final Item _tmpItem;
            final boolean _tmp;
            // The Item is null only when all 21 columns are NULL. A single non-NULL column is
            // enough for a full Item to be built from the row.
            _tmp = _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfSearchText) && _cursor.isNull(_cursorIndexOfHidden) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfItemSection) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfPlace) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReleaseDate) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfItemContactCard);
            if (_tmp) {
              _tmpItem = null;
            }
            else {
              final long _tmpGuid;
              _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
              final Integer _tmpIconId;
              if (_cursor.isNull(_cursorIndexOfIconId)) {
                _tmpIconId = null;
              } else {
                _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
              }
              final String _tmpIconName;
              // getString needs no null check here; a NULL column comes back as null.
              _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
              final String _tmpSearchText;
              _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
              final Boolean _tmpHidden;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfHidden)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
              }
              // Any non-zero integer reads as true, so a stored 2 becomes true; NULL stays null.
              _tmpHidden = _tmp_1 == null ? null : _tmp_1 != 0;
              final Integer _tmpSortIndex;
              if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                _tmpSortIndex = null;
              } else {
                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
              }
              final Integer _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getInt(_cursorIndexOfType);
              }
              final String _tmpTime;
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final Long _tmpItemSection;
              if (_cursor.isNull(_cursorIndexOfItemSection)) {
                _tmpItemSection = null;
              } else {
                _tmpItemSection = _cursor.getLong(_cursorIndexOfItemSection);
              }
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpSubtitle;
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              final String _tmpPlace;
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
              final String _tmpText;
              _tmpText = _cursor.getString(_cursorIndexOfText);
              final Float _tmpLatitude;
              if (_cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
              }
              final Float _tmpLongitude;
              if (_cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
              }
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfReleaseDate);
              }
              final java.util.Date _tmpReleaseDate;
              // Turns the stored Long back into a Date through the same converter that
              // dateToTimestamp used. The Long passed in is null when the column is NULL.
              _tmpReleaseDate = __preparatorConverter.fromTimestamp(_tmp_2);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
              }
              final java.util.Date _tmpStartDate;
              _tmpStartDate = __preparatorConverter.fromTimestamp(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
              }
              final java.util.Date _tmpEndDate;
              _tmpEndDate = __preparatorConverter.fromTimestamp(_tmp_4);
              final StringPath _tmpThumbnailPath;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfThumbnailPath);
              // The String read from the column, null when NULL, goes to stringToPath, which
              // reverses pathToString.
              _tmpThumbnailPath = __preparatorConverter.stringToPath(_tmp_5);
              final Long _tmpItemContactCard;
              if (_cursor.isNull(_cursorIndexOfItemContactCard)) {
                _tmpItemContactCard = null;
              } else {
                _tmpItemContactCard = _cursor.getLong(_cursorIndexOfItemContactCard);
              }
              _tmpItem = new Item(_tmpGuid,_tmpIconId,_tmpIconName,_tmpSearchText,_tmpHidden,_tmpSortIndex,_tmpType,_tmpTime,_tmpTitle,_tmpItemSection,_tmpUrl,_tmpSubtitle,_tmpPlace,_tmpText,_tmpLatitude,_tmpLongitude,_tmpReleaseDate,_tmpStartDate,_tmpEndDate,_tmpThumbnailPath,_tmpItemContactCard);
            }
            // Picks up the filled lists by the same keys as the first pass. A NULL key or a
            // missing map entry gets a new empty list, so the pojo's lists are never null.
            ArrayList<Date> _tmpDatesCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfGuid);
              _tmpDatesCollection_1 = _collectionDate.get(_tmpKey_3);
            }
            if (_tmpDatesCollection_1 == null) {
              _tmpDatesCollection_1 = new ArrayList<Date>();
            }
            ArrayList<Attribute> _tmpAttributesCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfGuid);
              _tmpAttributesCollection_1 = _collectionAttribute.get(_tmpKey_4);
            }
            if (_tmpAttributesCollection_1 == null) {
              _tmpAttributesCollection_1 = new ArrayList<Attribute>();
            }
            ArrayList<Contact> _tmpContactsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfItemContactCard)) {
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfItemContactCard);
              _tmpContactsCollection_1 = _collectionContact.get(_tmpKey_5);
            }
            if (_tmpContactsCollection_1 == null) {
              _tmpContactsCollection_1 = new ArrayList<Contact>();
            }
            // The pojo gets the list objects from the maps, not copies. Changing one of them
            // changes what any other pojo sharing that key sees.
            _result = new ItemPojo();
            _result.setItem(_tmpItem);
            _result.setDates(_tmpDatesCollection_1);
            _result.setAttributes(_tmpAttributesCollection_1);
            _result.setContacts(_tmpContactsCollection_1);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes at most 5 result rows of items that have two matching Attribute rows, each item with
  // its dates and attributes. One attribute has type 18 and a value above 3; the other has type 1,
  // a non-null url and sortIndex 1. An item with two attributes matching the first filter and one
  // matching the second yields two rows, both sharing one dates list and one attributes list.
  @Override
  public LiveData<List<ItemPojoDashboard>> loadImportantEvents() {
    // There is no ORDER BY, so which rows fall within LIMIT 5 when more match is left to SQLite.
    // Both joins use the same attributeItem key.
    final String _sql = "SELECT I.* FROM Item AS I INNER JOIN Attribute AS A ON I.guid = A.attributeItem INNER JOIN Attribute AS B ON I.guid = B.attributeItem WHERE A.type = 18 AND A.value > 3 AND B.type = 1 AND B.url IS NOT NULL AND B.sortIndex = 1 LIMIT 5";
    // The query takes no arguments: the filter values are written into the SQL text, so the
    // statement has 0 placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Contact is neither listed nor fetched here. The dashboard pojos come without contacts, and
    // contact changes cause no refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Date","Attribute","Item"}, false, new Callable<List<ItemPojoDashboard>>() {
      @Override
      public List<ItemPojoDashboard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemSection = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSection");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfItemContactCard = CursorUtil.getColumnIndexOrThrow(_cursor, "itemContactCard");
          final LongSparseArray<ArrayList<Date>> _collectionDate = new LongSparseArray<ArrayList<Date>>();
          final LongSparseArray<ArrayList<Attribute>> _collectionAttribute = new LongSparseArray<ArrayList<Attribute>>();
          // First pass: registers guids for dates and attributes only; no contact map is built in
          // this method.
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
              ArrayList<Date> _tmpDatesCollection = _collectionDate.get(_tmpKey);
              if (_tmpDatesCollection == null) {
                _tmpDatesCollection = new ArrayList<Date>();
                _collectionDate.put(_tmpKey, _tmpDatesCollection);
              }
            }
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
              ArrayList<Attribute> _tmpAttributesCollection = _collectionAttribute.get(_tmpKey_1);
              if (_tmpAttributesCollection == null) {
                _tmpAttributesCollection = new ArrayList<Attribute>();
                _collectionAttribute.put(_tmpKey_1, _tmpAttributesCollection);
              }
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipDateAsczEternalCityguidePreparatorDate(_collectionDate);
          __fetchRelationshipAttributeAsczEternalCityguidePreparatorAttribute(_collectionAttribute);
          // Capacity is set from the row count: each cursor row becomes one entry, including a row
          // whose Item came out null.
          final List<ItemPojoDashboard> _result = new ArrayList<ItemPojoDashboard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ItemPojoDashboard _item;
            final Item _tmpItem;
            final boolean _tmp;
            _tmp = _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfSearchText) && _cursor.isNull(_cursorIndexOfHidden) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfItemSection) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfPlace) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReleaseDate) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfItemContactCard);
            if (_tmp) {
              _tmpItem = null;
            }
            else {
              final long _tmpGuid;
              _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
              final Integer _tmpIconId;
              if (_cursor.isNull(_cursorIndexOfIconId)) {
                _tmpIconId = null;
              } else {
                _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
              }
              final String _tmpIconName;
              _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
              final String _tmpSearchText;
              _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
              final Boolean _tmpHidden;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfHidden)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
              }
              _tmpHidden = _tmp_1 == null ? null : _tmp_1 != 0;
              final Integer _tmpSortIndex;
              if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                _tmpSortIndex = null;
              } else {
                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
              }
              final Integer _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getInt(_cursorIndexOfType);
              }
              final String _tmpTime;
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final Long _tmpItemSection;
              if (_cursor.isNull(_cursorIndexOfItemSection)) {
                _tmpItemSection = null;
              } else {
                _tmpItemSection = _cursor.getLong(_cursorIndexOfItemSection);
              }
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpSubtitle;
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              final String _tmpPlace;
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
              final String _tmpText;
              _tmpText = _cursor.getString(_cursorIndexOfText);
              final Float _tmpLatitude;
              if (_cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
              }
              final Float _tmpLongitude;
              if (_cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
              }
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfReleaseDate);
              }
              final java.util.Date _tmpReleaseDate;
              _tmpReleaseDate = __preparatorConverter.fromTimestamp(_tmp_2);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
              }
              final java.util.Date _tmpStartDate;
              _tmpStartDate = __preparatorConverter.fromTimestamp(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
              }
              final java.util.Date _tmpEndDate;
              _tmpEndDate = __preparatorConverter.fromTimestamp(_tmp_4);
              final StringPath _tmpThumbnailPath;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfThumbnailPath);
              _tmpThumbnailPath = __preparatorConverter.stringToPath(_tmp_5);
              final Long _tmpItemContactCard;
              if (_cursor.isNull(_cursorIndexOfItemContactCard)) {
                _tmpItemContactCard = null;
              } else {
                _tmpItemContactCard = _cursor.getLong(_cursorIndexOfItemContactCard);
              }
              _tmpItem = new Item(_tmpGuid,_tmpIconId,_tmpIconName,_tmpSearchText,_tmpHidden,_tmpSortIndex,_tmpType,_tmpTime,_tmpTitle,_tmpItemSection,_tmpUrl,_tmpSubtitle,_tmpPlace,_tmpText,_tmpLatitude,_tmpLongitude,_tmpReleaseDate,_tmpStartDate,_tmpEndDate,_tmpThumbnailPath,_tmpItemContactCard);
            }
            ArrayList<Date> _tmpDatesCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfGuid);
              _tmpDatesCollection_1 = _collectionDate.get(_tmpKey_2);
            }
            if (_tmpDatesCollection_1 == null) {
              _tmpDatesCollection_1 = new ArrayList<Date>();
            }
            ArrayList<Attribute> _tmpAttributesCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfGuid);
              _tmpAttributesCollection_1 = _collectionAttribute.get(_tmpKey_3);
            }
            if (_tmpAttributesCollection_1 == null) {
              _tmpAttributesCollection_1 = new ArrayList<Attribute>();
            }
            // Each entry gets the shared lists for its guid. Duplicate result rows of one item
            // therefore point at the same two lists.
            _item = new ItemPojoDashboard();
            _item.setItem(_tmpItem);
            _item.setDates(_tmpDatesCollection_1);
            _item.setAttributes(_tmpAttributesCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes the items whose url equals one of the given strings, ordered by sortIndex, as plain
  // Items without child rows. The strings are bound once, here, so later changes to the passed
  // list do not change what the LiveData queries.
  @Override
  public LiveData<List<Item>> loadAll(final List<String> itemGuids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * from Item WHERE url IN (");
    final int _inputSize = itemGuids.size();
    // Adds one placeholder per element: three strings give IN (?,?,?). An empty list gives IN (),
    // which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // SQLite column names are case-insensitive, so SortIndex sorts by sortIndex, ascending with
    // NULLs first. The order among rows with the same sortIndex is left to SQLite.
    _stringBuilder.append(") ORDER BY SortIndex");
    final String _sql = _stringBuilder.toString();
    // The number of arguments equals the number of placeholders appended above; both come from the
    // same list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : itemGuids) {
      // A null element is bound as NULL. url IN (NULL) is never true, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only Item is observed, which matches a query that reads no other table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Item"}, false, new Callable<List<Item>>() {
      @Override
      public List<Item> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemSection = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSection");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfItemContactCard = CursorUtil.getColumnIndexOrThrow(_cursor, "itemContactCard");
          // Capacity comes from the row count. Every row becomes an Item directly, without the
          // all-NULL check that the pojo loaders apply.
          final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Item _item_1;
            final long _tmpGuid;
            _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
            final Integer _tmpIconId;
            if (_cursor.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            }
            final String _tmpIconName;
            _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
            final String _tmpSearchText;
            _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
            final Boolean _tmpHidden;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHidden)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            }
            _tmpHidden = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpSortIndex;
            if (_cursor.isNull(_cursorIndexOfSortIndex)) {
              _tmpSortIndex = null;
            } else {
              _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Long _tmpItemSection;
            if (_cursor.isNull(_cursorIndexOfItemSection)) {
              _tmpItemSection = null;
            } else {
              _tmpItemSection = _cursor.getLong(_cursorIndexOfItemSection);
            }
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final String _tmpPlace;
            _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final Float _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            }
            final Float _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfReleaseDate);
            }
            final java.util.Date _tmpReleaseDate;
            _tmpReleaseDate = __preparatorConverter.fromTimestamp(_tmp_2);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            final java.util.Date _tmpStartDate;
            _tmpStartDate = __preparatorConverter.fromTimestamp(_tmp_3);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            final java.util.Date _tmpEndDate;
            _tmpEndDate = __preparatorConverter.fromTimestamp(_tmp_4);
            final StringPath _tmpThumbnailPath;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfThumbnailPath);
            _tmpThumbnailPath = __preparatorConverter.stringToPath(_tmp_5);
            final Long _tmpItemContactCard;
            if (_cursor.isNull(_cursorIndexOfItemContactCard)) {
              _tmpItemContactCard = null;
            } else {
              _tmpItemContactCard = _cursor.getLong(_cursorIndexOfItemContactCard);
            }
            _item_1 = new Item(_tmpGuid,_tmpIconId,_tmpIconName,_tmpSearchText,_tmpHidden,_tmpSortIndex,_tmpType,_tmpTime,_tmpTitle,_tmpItemSection,_tmpUrl,_tmpSubtitle,_tmpPlace,_tmpText,_tmpLatitude,_tmpLongitude,_tmpReleaseDate,_tmpStartDate,_tmpEndDate,_tmpThumbnailPath,_tmpItemContactCard);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes the first item that has an Attribute of type 14 whose value equals the argument,
  // ignoring case. SQLite's built-in LOWER folds ASCII letters only, so other letters must match
  // exactly. A null argument compares as NULL, nothing matches, and the LiveData delivers null.
  @Override
  public LiveData<Item> loadByBeaconString(final String beaconString) {
    // No ORDER BY: when several items match, which one is returned is left to SQLite.
    final String _sql = "SELECT I.* from Item AS I INNER JOIN Attribute AS A ON I.guid = A.attributeItem WHERE A.type = 14 AND LOWER(A.value) = LOWER(?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (beaconString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, beaconString);
    }
    // Both tables read by the join are observed, so editing the matching attribute also triggers a
    // new value.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Item","Attribute"}, false, new Callable<Item>() {
      @Override
      public Item call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemSection = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSection");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfItemContactCard = CursorUtil.getColumnIndexOrThrow(_cursor, "itemContactCard");
          final Item _result;
          // Reads the single row straight into an Item; no child lists are built, and an empty
          // cursor gives null.
          if (_cursor.moveToFirst()) {
            final long _tmpGuid;
            _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
            final Integer _tmpIconId;
            if (_cursor.isNull(_cursorIndexOfIconId)) {
              _tmpIconId = null;
            } else {
              _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            }
            final String _tmpIconName;
            _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
            final String _tmpSearchText;
            _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
            final Boolean _tmpHidden;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHidden)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHidden);
            }
            // Same Boolean mapping as elsewhere: non-zero is true, NULL is null.
            _tmpHidden = _tmp == null ? null : _tmp != 0;
            final Integer _tmpSortIndex;
            if (_cursor.isNull(_cursorIndexOfSortIndex)) {
              _tmpSortIndex = null;
            } else {
              _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Long _tmpItemSection;
            if (_cursor.isNull(_cursorIndexOfItemSection)) {
              _tmpItemSection = null;
            } else {
              _tmpItemSection = _cursor.getLong(_cursorIndexOfItemSection);
            }
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final String _tmpPlace;
            _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final Float _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
            }
            final Float _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfReleaseDate);
            }
            final java.util.Date _tmpReleaseDate;
            _tmpReleaseDate = __preparatorConverter.fromTimestamp(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            final java.util.Date _tmpStartDate;
            _tmpStartDate = __preparatorConverter.fromTimestamp(_tmp_2);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            final java.util.Date _tmpEndDate;
            _tmpEndDate = __preparatorConverter.fromTimestamp(_tmp_3);
            final StringPath _tmpThumbnailPath;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfThumbnailPath);
            _tmpThumbnailPath = __preparatorConverter.stringToPath(_tmp_4);
            final Long _tmpItemContactCard;
            if (_cursor.isNull(_cursorIndexOfItemContactCard)) {
              _tmpItemContactCard = null;
            } else {
              _tmpItemContactCard = _cursor.getLong(_cursorIndexOfItemContactCard);
            }
            _result = new Item(_tmpGuid,_tmpIconId,_tmpIconName,_tmpSearchText,_tmpHidden,_tmpSortIndex,_tmpType,_tmpTime,_tmpTitle,_tmpItemSection,_tmpUrl,_tmpSubtitle,_tmpPlace,_tmpText,_tmpLatitude,_tmpLongitude,_tmpReleaseDate,_tmpStartDate,_tmpEndDate,_tmpThumbnailPath,_tmpItemContactCard);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes every item that has at least one Date row, each paired with all of its dates. The
  // inner join gives one row per Date: an item with 3 dates appears 3 times in the list, and all 3
  // entries share one dates list holding those 3 dates. Items without dates are left out.
  @Override
  public LiveData<List<ItemWithDatePojo>> loadAllToBeDeleted() {
    // The SQL only joins Date and does not filter by any date value.
    final String _sql = "SELECT I.* FROM Item I JOIN Date D1 ON (I.guid = D1.dateItem)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Date and Item are observed, because both decide which rows the join returns.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Date","Item"}, false, new Callable<List<ItemWithDatePojo>>() {
      @Override
      public List<ItemWithDatePojo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemSection = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSection");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfItemContactCard = CursorUtil.getColumnIndexOrThrow(_cursor, "itemContactCard");
          // Only dates are collected here; the pojo type has no attributes or contacts.
          final LongSparseArray<ArrayList<Date>> _collectionDate = new LongSparseArray<ArrayList<Date>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
              ArrayList<Date> _tmpDatesCollection = _collectionDate.get(_tmpKey);
              if (_tmpDatesCollection == null) {
                _tmpDatesCollection = new ArrayList<Date>();
                _collectionDate.put(_tmpKey, _tmpDatesCollection);
              }
            }
          }
          // Moves back to before the first row so that the second loop sees every joined row
          // again, duplicates included.
          _cursor.moveToPosition(-1);
          __fetchRelationshipDateAsczEternalCityguidePreparatorDate(_collectionDate);
          // One entry per joined row, so the list size equals the total number of matching Date
          // rows, not the number of distinct items.
          final List<ItemWithDatePojo> _result = new ArrayList<ItemWithDatePojo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ItemWithDatePojo _item;
            final Item _tmpItem;
            final boolean _tmp;
            _tmp = _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfSearchText) && _cursor.isNull(_cursorIndexOfHidden) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfItemSection) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfPlace) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReleaseDate) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfItemContactCard);
            if (_tmp) {
              _tmpItem = null;
            }
            else {
              final long _tmpGuid;
              _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
              final Integer _tmpIconId;
              if (_cursor.isNull(_cursorIndexOfIconId)) {
                _tmpIconId = null;
              } else {
                _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
              }
              final String _tmpIconName;
              _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
              final String _tmpSearchText;
              _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
              final Boolean _tmpHidden;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfHidden)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
              }
              _tmpHidden = _tmp_1 == null ? null : _tmp_1 != 0;
              final Integer _tmpSortIndex;
              if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                _tmpSortIndex = null;
              } else {
                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
              }
              final Integer _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getInt(_cursorIndexOfType);
              }
              final String _tmpTime;
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final Long _tmpItemSection;
              if (_cursor.isNull(_cursorIndexOfItemSection)) {
                _tmpItemSection = null;
              } else {
                _tmpItemSection = _cursor.getLong(_cursorIndexOfItemSection);
              }
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpSubtitle;
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              final String _tmpPlace;
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
              final String _tmpText;
              _tmpText = _cursor.getString(_cursorIndexOfText);
              final Float _tmpLatitude;
              if (_cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
              }
              final Float _tmpLongitude;
              if (_cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
              }
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfReleaseDate);
              }
              final java.util.Date _tmpReleaseDate;
              _tmpReleaseDate = __preparatorConverter.fromTimestamp(_tmp_2);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
              }
              final java.util.Date _tmpStartDate;
              _tmpStartDate = __preparatorConverter.fromTimestamp(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
              }
              final java.util.Date _tmpEndDate;
              _tmpEndDate = __preparatorConverter.fromTimestamp(_tmp_4);
              final StringPath _tmpThumbnailPath;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfThumbnailPath);
              _tmpThumbnailPath = __preparatorConverter.stringToPath(_tmp_5);
              final Long _tmpItemContactCard;
              if (_cursor.isNull(_cursorIndexOfItemContactCard)) {
                _tmpItemContactCard = null;
              } else {
                _tmpItemContactCard = _cursor.getLong(_cursorIndexOfItemContactCard);
              }
              _tmpItem = new Item(_tmpGuid,_tmpIconId,_tmpIconName,_tmpSearchText,_tmpHidden,_tmpSortIndex,_tmpType,_tmpTime,_tmpTitle,_tmpItemSection,_tmpUrl,_tmpSubtitle,_tmpPlace,_tmpText,_tmpLatitude,_tmpLongitude,_tmpReleaseDate,_tmpStartDate,_tmpEndDate,_tmpThumbnailPath,_tmpItemContactCard);
            }
            ArrayList<Date> _tmpDatesCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
              // The lookup key is the same guid, so every duplicate row of one item gets the same
              // filled list.
              _tmpDatesCollection_1 = _collectionDate.get(_tmpKey_1);
            }
            if (_tmpDatesCollection_1 == null) {
              _tmpDatesCollection_1 = new ArrayList<Date>();
            }
            _item = new ItemWithDatePojo();
            _item.setItem(_tmpItem);
            _item.setDates(_tmpDatesCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Synchronous lookup that returns the first column of the first row whose url equals itemUrl, or
  // 0 when no row matches. A null itemUrl compares as NULL and so also returns 0.
  @Override
  public long loadItemGuid(final String itemUrl) {
    // SELECT * selects every column, but only the value in column 0 of the first row is read.
    final String _sql = "SELECT * from Item WHERE url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemUrl);
    }
    // Blocks the calling thread. The check throws when this is called inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Read by position, not by name. The result depends on which column the table schema lists
        // first.
        _result = _cursor.getLong(0);
      } else {
        // 0 is the fallback when no row matches, so callers receive 0 for a miss.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here, since no LiveData keeps this statement for later runs.
      _statement.release();
    }
  }

  // Takes the latest releaseDate of the messages (itemSection 11), as getNewMessagesCount counts
  // them. In a descending sort SQLite puts NULLs last, so NULL comes first only when every
  // releaseDate is NULL. No messages return null without calling the converter.
  @Override
  public java.util.Date getLastMessageReleaseDate() {
    final String _sql = "SELECT releaseDate from Item WHERE itemSection = 11 ORDER BY releaseDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the caller's thread, unlike the LiveData readers, and goes through the
    // same suspending-transaction check.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final java.util.Date _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // A NULL date becomes a null Long before conversion instead of being read with getLong.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        final java.util.Date _releaseDate;
        _releaseDate = __preparatorConverter.fromTimestamp(_tmp);
        _result = _releaseDate;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observes how many itemSection 11 rows have a releaseDate later than the given date. Example:
  // stored timestamps 5, 10 and 20 against a date converting to 10 give 1, since the comparison is
  // strict. COUNT(releaseDate) counts only non-NULL values. A null converted argument makes the
  // comparison NULL for every row, so the count is then 0.
  @Override
  public LiveData<Integer> getNewMessagesCount(final java.util.Date releaseDate) {
    // Compares stored timestamps with the converted argument, so both sides must come from the
    // same converter.
    final String _sql = "SELECT COUNT(releaseDate) from Item WHERE releaseDate > ? AND itemSection = 11 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    // Converted and bound once at call time. Each refresh counts against this same cutoff until a
    // new LiveData is requested.
    _tmp = __preparatorConverter.dateToTimestamp(releaseDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Only Item is observed, the only table the count reads.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Item"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // An aggregate without GROUP BY always returns exactly one row, so this branch runs and
          // yields a number. The null paths are defensive.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes up to maxItems itemSection 11 items with dates, attributes and contacts, newest
  // releaseDate first. In this descending order SQLite places NULL dates last. maxItems 0 gives an
  // empty list, and a negative value removes the limit.
  @Override
  public LiveData<List<ItemPojo>> loadNewestMessages(final int maxItems) {
    final String _sql = "SELECT * from Item WHERE itemSection = 11 ORDER BY releaseDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once when the method is called and stays the same for every refresh of
    // this LiveData.
    _statement.bindLong(_argIndex, maxItems);
    // All four tables are observed, because the pojos include rows from Date, Attribute and
    // Contact.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Date","Attribute","Contact","Item"}, false, new Callable<List<ItemPojo>>() {
      @Override
      public List<ItemPojo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemSection = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSection");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfItemContactCard = CursorUtil.getColumnIndexOrThrow(_cursor, "itemContactCard");
          final LongSparseArray<ArrayList<Date>> _collectionDate = new LongSparseArray<ArrayList<Date>>();
          final LongSparseArray<ArrayList<Attribute>> _collectionAttribute = new LongSparseArray<ArrayList<Attribute>>();
          final LongSparseArray<ArrayList<Contact>> _collectionContact = new LongSparseArray<ArrayList<Contact>>();
          // First pass: registers guid keys for dates and attributes and itemContactCard keys for
          // contacts, as load does, but for every row.
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
              ArrayList<Date> _tmpDatesCollection = _collectionDate.get(_tmpKey);
              if (_tmpDatesCollection == null) {
                _tmpDatesCollection = new ArrayList<Date>();
                _collectionDate.put(_tmpKey, _tmpDatesCollection);
              }
            }
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
              ArrayList<Attribute> _tmpAttributesCollection = _collectionAttribute.get(_tmpKey_1);
              if (_tmpAttributesCollection == null) {
                _tmpAttributesCollection = new ArrayList<Attribute>();
                _collectionAttribute.put(_tmpKey_1, _tmpAttributesCollection);
              }
            }
            if (!_cursor.isNull(_cursorIndexOfItemContactCard)) {
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfItemContactCard);
              ArrayList<Contact> _tmpContactsCollection = _collectionContact.get(_tmpKey_2);
              if (_tmpContactsCollection == null) {
                _tmpContactsCollection = new ArrayList<Contact>();
                _collectionContact.put(_tmpKey_2, _tmpContactsCollection);
              }
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipDateAsczEternalCityguidePreparatorDate(_collectionDate);
          __fetchRelationshipAttributeAsczEternalCityguidePreparatorAttribute(_collectionAttribute);
          // All three helpers have to complete before the second loop hands their lists to the
          // pojos.
          __fetchRelationshipContactAsczEternalCityguidePreparatorContact(_collectionContact);
          // The list keeps the cursor's order, which is the releaseDate order from the SQL.
          final List<ItemPojo> _result = new ArrayList<ItemPojo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ItemPojo _item;
            final Item _tmpItem;
            final boolean _tmp;
            _tmp = _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfSearchText) && _cursor.isNull(_cursorIndexOfHidden) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfItemSection) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfPlace) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReleaseDate) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfItemContactCard);
            if (_tmp) {
              _tmpItem = null;
            }
            else {
              final long _tmpGuid;
              _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
              final Integer _tmpIconId;
              if (_cursor.isNull(_cursorIndexOfIconId)) {
                _tmpIconId = null;
              } else {
                _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
              }
              final String _tmpIconName;
              _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
              final String _tmpSearchText;
              _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
              final Boolean _tmpHidden;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfHidden)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
              }
              _tmpHidden = _tmp_1 == null ? null : _tmp_1 != 0;
              final Integer _tmpSortIndex;
              if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                _tmpSortIndex = null;
              } else {
                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
              }
              final Integer _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getInt(_cursorIndexOfType);
              }
              final String _tmpTime;
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final Long _tmpItemSection;
              if (_cursor.isNull(_cursorIndexOfItemSection)) {
                _tmpItemSection = null;
              } else {
                _tmpItemSection = _cursor.getLong(_cursorIndexOfItemSection);
              }
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpSubtitle;
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              final String _tmpPlace;
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
              final String _tmpText;
              _tmpText = _cursor.getString(_cursorIndexOfText);
              final Float _tmpLatitude;
              if (_cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
              }
              final Float _tmpLongitude;
              if (_cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
              }
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfReleaseDate);
              }
              final java.util.Date _tmpReleaseDate;
              _tmpReleaseDate = __preparatorConverter.fromTimestamp(_tmp_2);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
              }
              final java.util.Date _tmpStartDate;
              _tmpStartDate = __preparatorConverter.fromTimestamp(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
              }
              final java.util.Date _tmpEndDate;
              _tmpEndDate = __preparatorConverter.fromTimestamp(_tmp_4);
              final StringPath _tmpThumbnailPath;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfThumbnailPath);
              _tmpThumbnailPath = __preparatorConverter.stringToPath(_tmp_5);
              final Long _tmpItemContactCard;
              if (_cursor.isNull(_cursorIndexOfItemContactCard)) {
                _tmpItemContactCard = null;
              } else {
                _tmpItemContactCard = _cursor.getLong(_cursorIndexOfItemContactCard);
              }
              _tmpItem = new Item(_tmpGuid,_tmpIconId,_tmpIconName,_tmpSearchText,_tmpHidden,_tmpSortIndex,_tmpType,_tmpTime,_tmpTitle,_tmpItemSection,_tmpUrl,_tmpSubtitle,_tmpPlace,_tmpText,_tmpLatitude,_tmpLongitude,_tmpReleaseDate,_tmpStartDate,_tmpEndDate,_tmpThumbnailPath,_tmpItemContactCard);
            }
            ArrayList<Date> _tmpDatesCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfGuid);
              _tmpDatesCollection_1 = _collectionDate.get(_tmpKey_3);
            }
            if (_tmpDatesCollection_1 == null) {
              _tmpDatesCollection_1 = new ArrayList<Date>();
            }
            ArrayList<Attribute> _tmpAttributesCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfGuid);
              _tmpAttributesCollection_1 = _collectionAttribute.get(_tmpKey_4);
            }
            if (_tmpAttributesCollection_1 == null) {
              _tmpAttributesCollection_1 = new ArrayList<Attribute>();
            }
            ArrayList<Contact> _tmpContactsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfItemContactCard)) {
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfItemContactCard);
              _tmpContactsCollection_1 = _collectionContact.get(_tmpKey_5);
            }
            if (_tmpContactsCollection_1 == null) {
              _tmpContactsCollection_1 = new ArrayList<Contact>();
            }
            // Each pojo gets the shared lists for its keys. Messages with the same itemContactCard
            // share one contacts list.
            _item = new ItemPojo();
            _item.setItem(_tmpItem);
            _item.setDates(_tmpDatesCollection_1);
            _item.setAttributes(_tmpAttributesCollection_1);
            _item.setContacts(_tmpContactsCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes up to maxItems itemSection 10 items with dates, attributes and contacts, ordered by
  // startDate ascending. SQLite puts NULL startDates first in ascending order, ahead of the
  // earliest dates. The LIMIT binding behaves as in loadNewestMessages.
  @Override
  public LiveData<List<ItemPojo>> loadNewestEvents(final int maxItems) {
    // No DESC: the earliest startDate comes first and the latest falls outside the limit when more
    // rows match.
    final String _sql = "SELECT * from Item WHERE itemSection = 10 ORDER BY startDate LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once when called; every refresh uses the same limit.
    _statement.bindLong(_argIndex, maxItems);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Date","Attribute","Contact","Item"}, false, new Callable<List<ItemPojo>>() {
      @Override
      public List<ItemPojo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemSection = CursorUtil.getColumnIndexOrThrow(_cursor, "itemSection");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailPath");
          final int _cursorIndexOfItemContactCard = CursorUtil.getColumnIndexOrThrow(_cursor, "itemContactCard");
          final LongSparseArray<ArrayList<Date>> _collectionDate = new LongSparseArray<ArrayList<Date>>();
          final LongSparseArray<ArrayList<Attribute>> _collectionAttribute = new LongSparseArray<ArrayList<Attribute>>();
          final LongSparseArray<ArrayList<Contact>> _collectionContact = new LongSparseArray<ArrayList<Contact>>();
          // Same first pass as loadNewestMessages: guid for dates and attributes, itemContactCard
          // for contacts.
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
              ArrayList<Date> _tmpDatesCollection = _collectionDate.get(_tmpKey);
              if (_tmpDatesCollection == null) {
                _tmpDatesCollection = new ArrayList<Date>();
                _collectionDate.put(_tmpKey, _tmpDatesCollection);
              }
            }
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
              ArrayList<Attribute> _tmpAttributesCollection = _collectionAttribute.get(_tmpKey_1);
              if (_tmpAttributesCollection == null) {
                _tmpAttributesCollection = new ArrayList<Attribute>();
                _collectionAttribute.put(_tmpKey_1, _tmpAttributesCollection);
              }
            }
            if (!_cursor.isNull(_cursorIndexOfItemContactCard)) {
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfItemContactCard);
              ArrayList<Contact> _tmpContactsCollection = _collectionContact.get(_tmpKey_2);
              if (_tmpContactsCollection == null) {
                _tmpContactsCollection = new ArrayList<Contact>();
                _collectionContact.put(_tmpKey_2, _tmpContactsCollection);
              }
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipDateAsczEternalCityguidePreparatorDate(_collectionDate);
          __fetchRelationshipAttributeAsczEternalCityguidePreparatorAttribute(_collectionAttribute);
          __fetchRelationshipContactAsczEternalCityguidePreparatorContact(_collectionContact);
          // The list follows the cursor's startDate order; the second loop does not re-sort it.
          final List<ItemPojo> _result = new ArrayList<ItemPojo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ItemPojo _item;
            final Item _tmpItem;
            final boolean _tmp;
            _tmp = _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfSearchText) && _cursor.isNull(_cursorIndexOfHidden) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfItemSection) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfPlace) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReleaseDate) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfItemContactCard);
            if (_tmp) {
              _tmpItem = null;
            }
            else {
              final long _tmpGuid;
              _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
              final Integer _tmpIconId;
              if (_cursor.isNull(_cursorIndexOfIconId)) {
                _tmpIconId = null;
              } else {
                _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
              }
              final String _tmpIconName;
              _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
              final String _tmpSearchText;
              _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
              final Boolean _tmpHidden;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfHidden)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
              }
              _tmpHidden = _tmp_1 == null ? null : _tmp_1 != 0;
              final Integer _tmpSortIndex;
              if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                _tmpSortIndex = null;
              } else {
                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
              }
              final Integer _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getInt(_cursorIndexOfType);
              }
              final String _tmpTime;
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final Long _tmpItemSection;
              if (_cursor.isNull(_cursorIndexOfItemSection)) {
                _tmpItemSection = null;
              } else {
                _tmpItemSection = _cursor.getLong(_cursorIndexOfItemSection);
              }
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpSubtitle;
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
              final String _tmpPlace;
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
              final String _tmpText;
              _tmpText = _cursor.getString(_cursorIndexOfText);
              final Float _tmpLatitude;
              if (_cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
              }
              final Float _tmpLongitude;
              if (_cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
              }
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfReleaseDate);
              }
              final java.util.Date _tmpReleaseDate;
              _tmpReleaseDate = __preparatorConverter.fromTimestamp(_tmp_2);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
              }
              final java.util.Date _tmpStartDate;
              _tmpStartDate = __preparatorConverter.fromTimestamp(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
              }
              final java.util.Date _tmpEndDate;
              _tmpEndDate = __preparatorConverter.fromTimestamp(_tmp_4);
              final StringPath _tmpThumbnailPath;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfThumbnailPath);
              _tmpThumbnailPath = __preparatorConverter.stringToPath(_tmp_5);
              final Long _tmpItemContactCard;
              if (_cursor.isNull(_cursorIndexOfItemContactCard)) {
                _tmpItemContactCard = null;
              } else {
                _tmpItemContactCard = _cursor.getLong(_cursorIndexOfItemContactCard);
              }
              _tmpItem = new Item(_tmpGuid,_tmpIconId,_tmpIconName,_tmpSearchText,_tmpHidden,_tmpSortIndex,_tmpType,_tmpTime,_tmpTitle,_tmpItemSection,_tmpUrl,_tmpSubtitle,_tmpPlace,_tmpText,_tmpLatitude,_tmpLongitude,_tmpReleaseDate,_tmpStartDate,_tmpEndDate,_tmpThumbnailPath,_tmpItemContactCard);
            }
            ArrayList<Date> _tmpDatesCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfGuid);
              _tmpDatesCollection_1 = _collectionDate.get(_tmpKey_3);
            }
            if (_tmpDatesCollection_1 == null) {
              _tmpDatesCollection_1 = new ArrayList<Date>();
            }
            ArrayList<Attribute> _tmpAttributesCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfGuid)) {
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfGuid);
              _tmpAttributesCollection_1 = _collectionAttribute.get(_tmpKey_4);
            }
            if (_tmpAttributesCollection_1 == null) {
              _tmpAttributesCollection_1 = new ArrayList<Attribute>();
            }
            ArrayList<Contact> _tmpContactsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfItemContactCard)) {
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfItemContactCard);
              _tmpContactsCollection_1 = _collectionContact.get(_tmpKey_5);
            }
            if (_tmpContactsCollection_1 == null) {
              _tmpContactsCollection_1 = new ArrayList<Contact>();
            }
            // Built exactly like a loadNewestMessages entry; only the selected rows and their
            // order differ.
            _item = new ItemPojo();
            _item.setItem(_tmpItem);
            _item.setDates(_tmpDatesCollection_1);
            _item.setAttributes(_tmpAttributesCollection_1);
            _item.setContacts(_tmpContactsCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fills each list in _map with the Date rows whose dateItem equals that list's key. Lists whose
  // key has no Date rows stay empty. Rows are appended, so entries a list already held are kept
  // beside the new ones.
  private void __fetchRelationshipDateAsczEternalCityguidePreparatorDate(
      final LongSparseArray<ArrayList<Date>> _map) {
    // An empty map runs no query; this also keeps an empty IN () list from being built.
    if (_map.isEmpty()) {
      return;
    }
    // if the size is too big, query in chunks of 999 keys
    if (_map.size() > 999) {
      // Copies keys together with their existing list objects into chunks and recurses on each
      // chunk. Since the lists are shared, filling a chunk fills the caller's map. Example: 2500
      // keys run as chunks of 999, 999 and 502.
      LongSparseArray<ArrayList<Date>> _tmpInnerMap = new LongSparseArray<ArrayList<Date>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once and a new map started. Every IN list thus stays at 999
        // bound parameters or fewer, the default limit in older SQLite builds.
        if (_tmpIndex == 999) {
          __fetchRelationshipDateAsczEternalCityguidePreparatorDate(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Date>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partial chunk, the 502 keys in the example. _tmpIndex is 0 only when the
      // size was an exact multiple of 999, leaving nothing over.
      if (_tmpIndex > 0) {
        __fetchRelationshipDateAsczEternalCityguidePreparatorDate(_tmpInnerMap);
      }
      // Returns so that the single-query path below never receives more than 999 keys.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only the four columns that the Date constructor needs, so the column lookups below
    // must name exactly these.
    _stringBuilder.append("SELECT `guid`,`endDate`,`dateItem`,`startDate` FROM `Date` WHERE `dateItem` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys by position in the map, one per placeholder. Their order makes no difference
    // to an IN test.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Unlike getColumnIndexOrThrow, this returns -1 when the column is missing. Then no row can
      // be matched to a parent, so the early return leaves every list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dateItem");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfDateItem = CursorUtil.getColumnIndexOrThrow(_cursor, "dateItem");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      while(_cursor.moveToNext()) {
        // A NULL dateItem belongs to no key and is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Date> _tmpRelation = _map.get(_tmpKey);
          // Rows whose key is not in the map are skipped, so only the requested parents receive
          // children.
          if (_tmpRelation != null) {
          final Date _item_1;
          final long _tmpGuid;
          _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfEndDate);
          }
          final java.util.Date _tmpEndDate;
          _tmpEndDate = __preparatorConverter.fromTimestamp(_tmp);
          final Long _tmpDateItem;
          if (_cursor.isNull(_cursorIndexOfDateItem)) {
            _tmpDateItem = null;
          } else {
            _tmpDateItem = _cursor.getLong(_cursorIndexOfDateItem);
          }
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfStartDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
          }
          final java.util.Date _tmpStartDate;
          _tmpStartDate = __preparatorConverter.fromTimestamp(_tmp_1);
          // Builds the child from this row and appends it to the list that the caller's pojo will
          // hold. The order follows the cursor, which has no ORDER BY.
          _item_1 = new Date(_tmpGuid,_tmpEndDate,_tmpDateItem,_tmpStartDate);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed in finally, also when building a child throws or the early return
      // above is taken.
      _cursor.close();
    }
  }

  // Same chunked scheme as the Date helper, including the 999-key limit and the early return on a
  // missing key column. It fills each list with the Attribute rows whose attributeItem equals the
  // list's key.
  private void __fetchRelationshipAttributeAsczEternalCityguidePreparatorAttribute(
      final LongSparseArray<ArrayList<Attribute>> _map) {
    // An empty map runs no query, so the attribute lists stay as registered.
    if (_map.isEmpty()) {
      return;
    }
    // if the size is too big, query in chunks of 999 keys
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<Attribute>> _tmpInnerMap = new LongSparseArray<ArrayList<Attribute>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // Each full chunk of 999 keys is queried at once, and its lists are the caller's own
          // list objects.
          __fetchRelationshipAttributeAsczEternalCityguidePreparatorAttribute(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Attribute>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        // Queries the leftover keys after the last full chunk, if there are any.
        __fetchRelationshipAttributeAsczEternalCityguidePreparatorAttribute(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the eight columns the Attribute constructor takes, keyed on attributeItem, the same
    // column the SQL in loadImportantEvents and loadByBeaconString joins on.
    _stringBuilder.append("SELECT `guid`,`path`,`attributeItem`,`sortIndex`,`text`,`type`,`value`,`url` FROM `Attribute` WHERE `attributeItem` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Returns -1 rather than throwing when attributeItem is missing from the result; the lists
      // then stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "attributeItem");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfAttributeItem = CursorUtil.getColumnIndexOrThrow(_cursor, "attributeItem");
      final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Looks up the list by the attribute's parent guid; a missing entry skips the row.
          final ArrayList<Attribute> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
          final Attribute _item_1;
          final long _tmpGuid;
          _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
          final StringPath _tmpPath;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfPath);
          // The path goes through the same converter as thumbnailPath: stringToPath gets the raw
          // String, null when the column is NULL.
          _tmpPath = __preparatorConverter.stringToPath(_tmp);
          final Long _tmpAttributeItem;
          if (_cursor.isNull(_cursorIndexOfAttributeItem)) {
            _tmpAttributeItem = null;
          } else {
            _tmpAttributeItem = _cursor.getLong(_cursorIndexOfAttributeItem);
          }
          final Integer _tmpSortIndex;
          if (_cursor.isNull(_cursorIndexOfSortIndex)) {
            _tmpSortIndex = null;
          } else {
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
          }
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          // Appended in cursor order; the stored sortIndex is not used to order the list here.
          _item_1 = new Attribute(_tmpGuid,_tmpPath,_tmpAttributeItem,_tmpSortIndex,_tmpText,_tmpType,_tmpValue,_tmpUrl);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same chunked scheme for Contact rows. The keys are the items' itemContactCard values, matched
  // against contactContactCard, not item guids.
  private void __fetchRelationshipContactAsczEternalCityguidePreparatorContact(
      final LongSparseArray<ArrayList<Contact>> _map) {
    // An empty map runs no query. This happens when every selected item has a NULL
    // itemContactCard.
    if (_map.isEmpty()) {
      return;
    }
    // if the size is too big, query in chunks of 999 keys
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<Contact>> _tmpInnerMap = new LongSparseArray<ArrayList<Contact>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // Each full chunk of 999 keys is queried at once and fills the shared contact lists in
          // place.
          __fetchRelationshipContactAsczEternalCityguidePreparatorContact(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Contact>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipContactAsczEternalCityguidePreparatorContact(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the five columns that the Contact constructor needs. Rows are filtered by
    // contactContactCard against the registered keys.
    _stringBuilder.append("SELECT `guid`,`type`,`value`,`title`,`contactContactCard` FROM `Contact` WHERE `contactContactCard` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // A missing contactContactCard column returns early and leaves every contact list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contactContactCard");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContactContactCard = CursorUtil.getColumnIndexOrThrow(_cursor, "contactContactCard");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Items that share one itemContactCard share this list, so each contact row is added
          // only once even when several items use it.
          final ArrayList<Contact> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
          final Contact _item_1;
          final long _tmpGuid;
          _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final Long _tmpContactContactCard;
          if (_cursor.isNull(_cursorIndexOfContactContactCard)) {
            _tmpContactContactCard = null;
          } else {
            _tmpContactContactCard = _cursor.getLong(_cursorIndexOfContactContactCard);
          }
          // Appends the contact to the shared list in cursor order, with no sorting.
          _item_1 = new Contact(_tmpGuid,_tmpType,_tmpValue,_tmpTitle,_tmpContactContactCard);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
