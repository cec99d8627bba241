/*
 * Implements SectionDao on a Room database for the Section table and its related rows. Four
 * statement adapters built in the constructor perform inserts, deletes and updates, and each write
 * method wraps its adapter call in its own transaction. Query methods return LiveData whose
 * Callable re-runs when any listed table changes. Queries that nest data read the Section cursor
 * twice: a first pass collects guids into LongSparseArray maps of empty lists, private fetch
 * helpers fill those lists with batched IN queries, and a second pass builds results around the
 * filled lists. Controls pull in Options, and Items pull in Dates, Attributes and Contacts, the
 * same way.
 */
package cz.jalmevel.cityguide.preparator;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.jalmevel.cityguide.model.ControlPojo;
import cz.jalmevel.cityguide.model.ItemPojo;
import cz.jalmevel.cityguide.model.SectionPojo;
import cz.jalmevel.cityguide.model.SectionWithControls;
import cz.jalmevel.et_preparator.PreparatorConverter;
import cz.jalmevel.et_preparator.StringPath;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each public method stands alone. Writes open and end their own transaction. Reads hand back
 * LiveData whose Callable opens a cursor and closes it in a finally block, so no cursor outlives
 * one run. The private fetch helpers are called only from inside those Callables. They therefore
 * run on whatever thread computes the LiveData value, never on the caller's thread.
 */
@SuppressWarnings("unchecked")
public final class SectionDao_Impl implements SectionDao {

    /**
     * Database handle used for transactions, invalidation tracking and every query. It is set once
     * from the constructor argument and never replaced, so all adapters and queries in one
     * instance talk to the same database.
     */
    private final RoomDatabase __db;
    /**
     * Adapter behind insert(). Its statement is INSERT OR REPLACE, so an insert that clashes with
     * an existing row removes that row and writes the new one instead of failing.
     */
    private final EntityInsertionAdapter<Section> __insertionAdapterOfSection;
    /**
     * Adapter behind insertIgnore(). It binds the same ten columns in the same positions as the
     * replace adapter, but its INSERT OR IGNORE skips a clashing row and leaves the stored one as
     * it was.
     */
    private final EntityInsertionAdapter<Section> __insertionAdapterOfSection_1;
    /**
     * Adapter behind delete(). It binds nothing but the guid, so the other nine fields of the
     * passed Section play no part in choosing the row that goes.
     */
    private final EntityDeletionOrUpdateAdapter<Section> __deletionAdapterOfSection;
    /**
     * Adapter behind both update() and updateIgnore(). It binds eleven parameters: the ten column
     * values, then the guid again for the WHERE clause. The row is therefore found by the guid on
     * the passed object, and its guid column is rewritten to that same value.
     */
    private final EntityDeletionOrUpdateAdapter<Section> __updateAdapterOfSection;

    /**
     * One converter shared by the relation fetchers. fromTimestamp turns stored Long values into
     * java.util.Date for Date and Item rows. stringToPath turns stored strings into StringPath for
     * Attribute and Item rows. It is only read from, so sharing one instance across fetches needs
     * no coordination here.
     */
    private final PreparatorConverter __preparatorConverter = new PreparatorConverter();

    /**
     * Builds the four adapters against the given database and runs no SQL itself. Each adapter
     * pairs a SQL string from createQuery with a bind method that maps a Section onto that
     * string's placeholders. Statements are executed only when a write method calls the adapter.
     */
    public SectionDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSection = new EntityInsertionAdapter<Section>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                final Section value) {
                // guid is a primitive long and binds directly. The nine other fields are boxed or
                // strings, and bindLong and bindString take no null, so each is checked first. For
                // example, a Section with title null and sortIndex 3 binds NULL at position 8 and
                // 3 at position 5.
                statement.bindLong(1, value.getGuid());
                if (value.getIconId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getIconId());
                }
                if (value.getIconName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getIconName());
                }
                if (value.getColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getColor());
                }
                if (value.getSortIndex() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getSortIndex());
                }
                if (value.getSubtitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSubtitle());
                }
                if (value.getSectionSection() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getSectionSection());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTitle());
                }
                if (value.getType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getType());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getUrl());
                }
            }

            @NonNull
            @Override
            public String createQuery() {
                // Placeholder positions follow this column list: guid at 1 through url at 10. OR
                // REPLACE means re-inserting a Section whose key already exists overwrites all ten
                // columns. Any field left null on the new object becomes NULL in the stored row.
                return "INSERT OR REPLACE INTO `Section`(`guid`,`iconId`,`iconName`,`color`,`sortIndex`,`subtitle`,`sectionSection`,`title`,`type`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfSection_1 = new EntityInsertionAdapter<Section>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                final Section value) {
                // Bindings match the replace adapter position for position; only the conflict
                // clause in createQuery differs. A column added to one adapter must be added to
                // the other, to the update adapter and to every SELECT reader, or positions will
                // shift.
                statement.bindLong(1, value.getGuid());
                if (value.getIconId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getIconId());
                }
                if (value.getIconName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getIconName());
                }
                if (value.getColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getColor());
                }
                if (value.getSortIndex() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getSortIndex());
                }
                if (value.getSubtitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSubtitle());
                }
                if (value.getSectionSection() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getSectionSection());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTitle());
                }
                if (value.getType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getType());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getUrl());
                }
            }

            @NonNull
            @Override
            public String createQuery() {
                // OR IGNORE: a row that would break a uniqueness constraint is dropped without an
                // error. SQLite reports no change, which insertIgnore passes back as its return
                // value.
                return "INSERT OR IGNORE INTO `Section`(`guid`,`iconId`,`iconName`,`color`,`sortIndex`,`subtitle`,`sectionSection`,`title`,`type`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfSection = new EntityDeletionOrUpdateAdapter<Section>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                final Section value) {
                // Only parameter 1 is bound, matching the single placeholder in the DELETE; the
                // statement removes at most the rows whose guid equals the passed object's guid.
                statement.bindLong(1, value.getGuid());
            }

            @NonNull
            @Override
            public String createQuery() {
                // Deleting a Section whose guid has no row changes nothing and raises no error;
                // the affected-row count would be 0.
                return "DELETE FROM `Section` WHERE `guid` = ?";
            }
        };
        this.__updateAdapterOfSection = new EntityDeletionOrUpdateAdapter<Section>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                                final Section value) {
                // Positions 1 to 10 fill the SET list in the same column order as the INSERT
                // adapters, so the binding code matches theirs line for line up to the url.
                statement.bindLong(1, value.getGuid());
                if (value.getIconId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getIconId());
                }
                if (value.getIconName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getIconName());
                }
                if (value.getColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getColor());
                }
                if (value.getSortIndex() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getSortIndex());
                }
                if (value.getSubtitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSubtitle());
                }
                if (value.getSectionSection() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getSectionSection());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTitle());
                }
                if (value.getType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getType());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getUrl());
                }
                // Position 11 is the WHERE guid and comes from the same getGuid() call as position
                // 1. An update therefore keeps the row's guid as it was and cannot move a row to
                // another guid.
                statement.bindLong(11, value.getGuid());
            }

            @NonNull
            @Override
            public String createQuery() {
                // OR ABORT: a constraint violation stops this statement with an exception. The
                // exception leaves the calling method before setTransactionSuccessful, so
                // endTransaction rolls the whole transaction back.
                return "UPDATE OR ABORT `Section` SET `guid` = ?,`iconId` = ?,`iconName` = ?,`color` = ?,`sortIndex` = ?,`subtitle` = ?,`sectionSection` = ?,`title` = ?,`type` = ?,`url` = ? WHERE `guid` = ?";
            }
        };
    }

    /**
     * Inserts every passed Section in one transaction, in array order. If any insert throws,
     * setTransactionSuccessful is skipped and endTransaction in the finally block rolls back, so
     * no row from this call is kept.
     */
    @Override
    public void insert(final Section... sections) {
        // Rejects the call while a suspending, coroutine-based transaction is active on this
        // database, since this method opens its own blocking transaction. The same guard opens
        // every write method here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds and runs the replace statement once per element. An empty array runs nothing
            // and commits an empty transaction. Two elements with the same key leave only the
            // later one stored, because the second replaces the first.
            __insertionAdapterOfSection.insert(sections);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertIgnore(final Section section) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The id is fixed before the commit and returned from inside try. The finally block
            // still ends the transaction after the value is set, and only then does the call
            // return.
            final long _result = __insertionAdapterOfSection_1.insertAndReturnId(section);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each Section by guid in one transaction. handleMultiple adds up the affected-row
     * counts, but this method is void and drops the total, so callers cannot tell from here how
     * many rows went.
     */
    @Override
    public void delete(final Section... sections) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the single-placeholder DELETE once per element. Elements with no matching row
            // simply count 0 and do not stop the rest.
            __deletionAdapterOfSection.handleMultiple(sections);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates every passed Section by guid in one transaction. A Section with no matching row
     * changes nothing and raises no error. A constraint violation in any element aborts and rolls
     * back the whole batch, including elements already applied.
     */
    @Override
    public void update(final Section... sections) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfSection.handleMultiple(sections);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateIgnore(final Section section) {
        __db.assertNotSuspendingTransaction();
        // _total starts at 0 and receives exactly one handle() result, so it equals the row count
        // of this single statement.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfSection.handle(section);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<SectionWithControls> load(final long sectionId) {
        final String _sql = "SELECT * from Section WHERE guid = ? LIMIT 1";
        // The pooled statement is acquired and bound here, outside the Callable. Every refresh of
        // the LiveData reuses the same statement with the same sectionId. It is released only by
        // finalize below, not after a run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sectionId);
        // The table array must name every table the Callable reads, including those read by
        // __fetchRelationshipControl and __fetchRelationshipOption. A table left out would let its
        // changes go unnoticed, leaving a stale value. The false argument means the Callable is
        // not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Option", "Control", "Section"}, false, new Callable<SectionWithControls>() {
            @Override
            public SectionWithControls call() throws Exception {
                // The cursor is closed in the finally block on every path, including when a column
                // lookup or a fetch helper throws before any result is built.
                final Cursor _cursor = DBUtil.query(__db, _statement, true);
                try {
                    // getColumnIndexOrThrow throws if a column is absent. For SELECT * that
                    // happens only when the table lacks a column that Section reads, so a schema
                    // mismatch fails loudly here.
                    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
                    final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    final int _cursorIndexOfSectionSection = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionSection");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    // Maps each section guid to the list that will receive its controls. The lists
                    // are created empty and filled in place by the fetch helper. The same
                    // ArrayList objects are later placed into the result, so nothing is copied.
                    final LongSparseArray<ArrayList<ControlPojo>> _collectionControls = new LongSparseArray<ArrayList<ControlPojo>>();
                    // First pass. Each non-null guid gets one entry; a repeated guid reuses its
                    // existing list instead of creating a second. Rows with a NULL guid are left
                    // out of the map and never trigger a fetch.
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ControlPojo> _tmpControlsCollection = _collectionControls.get(_tmpKey);
                            if (_tmpControlsCollection == null) {
                                _tmpControlsCollection = new ArrayList<ControlPojo>();
                                _collectionControls.put(_tmpKey, _tmpControlsCollection);
                            }
                        }
                    }
                    // Moves the cursor back before the first row after the first pass has reached
                    // the end. The cursor can then be read again once the relation fetch has
                    // filled the lists.
                    _cursor.moveToPosition(-1);
                    // One batched query fills every list in the map, or several queries when there
                    // are more than 999 keys. It runs between the passes so that every list is
                    // complete before it is attached and the value is emitted.
                    __fetchRelationshipControl(_collectionControls);
                    final SectionWithControls _result;
                    // With LIMIT 1 there is at most one row. When there is none, moveToFirst is
                    // false and the emitted value is null rather than a wrapper with a null
                    // section.
                    if (_cursor.moveToFirst()) {
                        final Section _tmpSection;
                        // The Section is built unless all ten columns are NULL. If they are, the
                        // wrapper is still created but holds a null section and an empty control
                        // list. A row with only its guid set still gives a Section whose other
                        // fields are null.
                        if (!(_cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfSectionSection) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUrl))) {
                            final long _tmpGuid;
                            _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
                            final Integer _tmpIconId;
                            // Numeric columns are checked with isNull first because Cursor.getInt
                            // returns 0 for NULL. Without the check, a missing iconId would come
                            // back as 0 instead of null.
                            if (_cursor.isNull(_cursorIndexOfIconId)) {
                                _tmpIconId = null;
                            } else {
                                _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
                            }
                            final String _tmpIconName;
                            // String columns need no isNull check, because getString returns null
                            // for a NULL column and the value passes through unchanged.
                            _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
                            final String _tmpColor;
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                            final Integer _tmpSortIndex;
                            if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                                _tmpSortIndex = null;
                            } else {
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                            }
                            final String _tmpSubtitle;
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                            // sectionSection is read into a boxed Long so that NULL stays null.
                            // getLong alone would turn it into 0.
                            final Long _tmpSectionSection;
                            if (_cursor.isNull(_cursorIndexOfSectionSection)) {
                                _tmpSectionSection = null;
                            } else {
                                _tmpSectionSection = _cursor.getLong(_cursorIndexOfSectionSection);
                            }
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            final Integer _tmpType;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getInt(_cursorIndexOfType);
                            }
                            final String _tmpUrl;
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            _tmpSection = new Section(_tmpGuid, _tmpIconId, _tmpIconName, _tmpColor, _tmpSortIndex, _tmpSubtitle, _tmpSectionSection, _tmpTitle, _tmpType, _tmpUrl);
                        } else {
                            _tmpSection = null;
                        }
                        // A NULL guid has no entry in the map, so the section then gets a fresh
                        // empty list. The emitted controls list is never null, even for a section
                        // with no controls.
                        ArrayList<ControlPojo> _tmpControlsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpControlsCollection_1 = _collectionControls.get(_tmpKey_1);
                        }
                        if (_tmpControlsCollection_1 == null) {
                            _tmpControlsCollection_1 = new ArrayList<ControlPojo>();
                        }
                        _result = new SectionWithControls();
                        _result.setSection(_tmpSection);
                        _result.setControls(_tmpControlsCollection_1);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled statement once the Callable is garbage collected, which happens
            // at an unspecified time after the LiveData is no longer referenced. Releasing after
            // each run would break later refreshes that reuse the bound statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<SectionWithControls> loadByUrl(final String url) {
        final String _sql = "SELECT * from Section WHERE url = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null url binds NULL. In SQL, url = NULL is never true, so loadByUrl(null) matches no
        // row and emits null rather than a section whose url is empty.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        // Watches the same tables as load(long), because it reads the same Control and Option
        // relations and no others.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Option", "Control", "Section"}, false, new Callable<SectionWithControls>() {
            @Override
            public SectionWithControls call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true);
                try {
                    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
                    final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    final int _cursorIndexOfSectionSection = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionSection");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    // A new map is built on each run. Every LiveData refresh therefore builds new
                    // lists, and a value emitted earlier is never changed by a later refresh.
                    final LongSparseArray<ArrayList<ControlPojo>> _collectionControls = new LongSparseArray<ArrayList<ControlPojo>>();
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ControlPojo> _tmpControlsCollection = _collectionControls.get(_tmpKey);
                            if (_tmpControlsCollection == null) {
                                _tmpControlsCollection = new ArrayList<ControlPojo>();
                                _collectionControls.put(_tmpKey, _tmpControlsCollection);
                            }
                        }
                    }
                    _cursor.moveToPosition(-1);
                    __fetchRelationshipControl(_collectionControls);
                    final SectionWithControls _result;
                    // An empty result, including the null-url case, takes the else branch and
                    // emits null.
                    if (_cursor.moveToFirst()) {
                        final Section _tmpSection;
                        if (!(_cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfSectionSection) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUrl))) {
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
                            final String _tmpColor;
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                            final Integer _tmpSortIndex;
                            if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                                _tmpSortIndex = null;
                            } else {
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                            }
                            final String _tmpSubtitle;
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                            final Long _tmpSectionSection;
                            if (_cursor.isNull(_cursorIndexOfSectionSection)) {
                                _tmpSectionSection = null;
                            } else {
                                _tmpSectionSection = _cursor.getLong(_cursorIndexOfSectionSection);
                            }
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            final Integer _tmpType;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getInt(_cursorIndexOfType);
                            }
                            final String _tmpUrl;
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            _tmpSection = new Section(_tmpGuid, _tmpIconId, _tmpIconName, _tmpColor, _tmpSortIndex, _tmpSubtitle, _tmpSectionSection, _tmpTitle, _tmpType, _tmpUrl);
                        } else {
                            _tmpSection = null;
                        }
                        ArrayList<ControlPojo> _tmpControlsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpControlsCollection_1 = _collectionControls.get(_tmpKey_1);
                        }
                        if (_tmpControlsCollection_1 == null) {
                            _tmpControlsCollection_1 = new ArrayList<ControlPojo>();
                        }
                        _result = new SectionWithControls();
                        _result.setSection(_tmpSection);
                        _result.setControls(_tmpControlsCollection_1);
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

    @Override
    public LiveData<List<SectionPojo>> getSectionsWithItemsPre21(final long sectionId) {
        final String _sql = "SELECT * from Section WHERE guid = ? ORDER BY SortIndex";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sectionId);
        // Seven tables are watched: items bring in Date, Attribute and Contact, and controls bring
        // in Option. A change in any of them re-runs the whole tree build for this section.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Option", "Control", "Date", "Attribute", "Contact", "Item", "Section"}, false, new Callable<List<SectionPojo>>() {
            @Override
            public List<SectionPojo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true);
                try {
                    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
                    final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    final int _cursorIndexOfSectionSection = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionSection");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    // Two maps keyed by the same section guid, one holding control lists and one
                    // holding item lists. Separate fetch helpers fill them, so each can be fetched
                    // without touching the other.
                    final LongSparseArray<ArrayList<ControlPojo>> _collectionControls = new LongSparseArray<ArrayList<ControlPojo>>();
                    final LongSparseArray<ArrayList<ItemPojo>> _collectionItems = new LongSparseArray<ArrayList<ItemPojo>>();
                    // Both maps get an entry for every non-null guid in the same pass, so they
                    // always hold the same key set.
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ControlPojo> _tmpControlsCollection = _collectionControls.get(_tmpKey);
                            if (_tmpControlsCollection == null) {
                                _tmpControlsCollection = new ArrayList<ControlPojo>();
                                _collectionControls.put(_tmpKey, _tmpControlsCollection);
                            }
                        }
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ItemPojo> _tmpItemsCollection = _collectionItems.get(_tmpKey_1);
                            if (_tmpItemsCollection == null) {
                                _tmpItemsCollection = new ArrayList<ItemPojo>();
                                _collectionItems.put(_tmpKey_1, _tmpItemsCollection);
                            }
                        }
                    }
                    // The rewind is required here. The second pass uses moveToNext, which would
                    // return false at once after the first pass has reached the end, leaving the
                    // result list empty.
                    _cursor.moveToPosition(-1);
                    // Controls and items are fetched one after the other, and their order does not
                    // matter, since each helper writes only into the lists of its own map.
                    __fetchRelationshipControl(_collectionControls);
                    __fetchRelationshipItem(_collectionItems);
                    // Sized to the row count. Each row adds exactly one SectionPojo, so the list
                    // has one entry per row, in SortIndex order.
                    final List<SectionPojo> _result = new ArrayList<SectionPojo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Section _tmpSection;
                        // Same all-NULL rule as in load(long): the section object is null only
                        // when every one of the ten columns is NULL.
                        if (!(_cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfSectionSection) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUrl))) {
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
                            final String _tmpColor;
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                            final Integer _tmpSortIndex;
                            if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                                _tmpSortIndex = null;
                            } else {
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                            }
                            final String _tmpSubtitle;
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                            final Long _tmpSectionSection;
                            if (_cursor.isNull(_cursorIndexOfSectionSection)) {
                                _tmpSectionSection = null;
                            } else {
                                _tmpSectionSection = _cursor.getLong(_cursorIndexOfSectionSection);
                            }
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            final Integer _tmpType;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getInt(_cursorIndexOfType);
                            }
                            final String _tmpUrl;
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            _tmpSection = new Section(_tmpGuid, _tmpIconId, _tmpIconName, _tmpColor, _tmpSortIndex, _tmpSubtitle, _tmpSectionSection, _tmpTitle, _tmpType, _tmpUrl);
                        } else {
                            _tmpSection = null;
                        }
                        ArrayList<ControlPojo> _tmpControlsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpControlsCollection_1 = _collectionControls.get(_tmpKey_2);
                        }
                        if (_tmpControlsCollection_1 == null) {
                            _tmpControlsCollection_1 = new ArrayList<ControlPojo>();
                        }
                        // The item lookup mirrors the control lookup. A NULL guid, or a guid with
                        // no items, still gets a new empty list, so getItems never returns null
                        // here.
                        ArrayList<ItemPojo> _tmpItemsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpItemsCollection_1 = _collectionItems.get(_tmpKey_3);
                        }
                        if (_tmpItemsCollection_1 == null) {
                            _tmpItemsCollection_1 = new ArrayList<ItemPojo>();
                        }
                        final SectionPojo _item = new SectionPojo();
                        _item.setSection(_tmpSection);
                        _item.setControls(_tmpControlsCollection_1);
                        _item.setItems(_tmpItemsCollection_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in load(long), the bound statement lives as long as the Callable and is released
            // only when it is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<SectionWithControls>> loadDashboard() {
        final String _sql = "SELECT * from Section WHERE type = 1";
        // Zero bind arguments are needed, because the type filter is written directly into the SQL
        // text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"Option", "Control", "Section"}, false, new Callable<List<SectionWithControls>>() {
            @Override
            public List<SectionWithControls> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true);
                try {
                    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
                    final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    final int _cursorIndexOfSectionSection = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionSection");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final LongSparseArray<ArrayList<ControlPojo>> _collectionControls = new LongSparseArray<ArrayList<ControlPojo>>();
                    // Unlike the single-section queries, this pass can register many guids. More
                    // than 999 sections of this type make the control fetch split into several
                    // queries.
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ControlPojo> _tmpControlsCollection = _collectionControls.get(_tmpKey);
                            if (_tmpControlsCollection == null) {
                                _tmpControlsCollection = new ArrayList<ControlPojo>();
                                _collectionControls.put(_tmpKey, _tmpControlsCollection);
                            }
                        }
                    }
                    _cursor.moveToPosition(-1);
                    __fetchRelationshipControl(_collectionControls);
                    // No ORDER BY is used, so entries follow whatever row order SQLite returns.
                    // Callers that need sortIndex order must sort the list themselves.
                    final List<SectionWithControls> _result = new ArrayList<SectionWithControls>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Section _tmpSection;
                        if (!(_cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfSectionSection) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUrl))) {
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
                            final String _tmpColor;
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                            final Integer _tmpSortIndex;
                            if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                                _tmpSortIndex = null;
                            } else {
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                            }
                            final String _tmpSubtitle;
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                            final Long _tmpSectionSection;
                            if (_cursor.isNull(_cursorIndexOfSectionSection)) {
                                _tmpSectionSection = null;
                            } else {
                                _tmpSectionSection = _cursor.getLong(_cursorIndexOfSectionSection);
                            }
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            final Integer _tmpType;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getInt(_cursorIndexOfType);
                            }
                            final String _tmpUrl;
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            _tmpSection = new Section(_tmpGuid, _tmpIconId, _tmpIconName, _tmpColor, _tmpSortIndex, _tmpSubtitle, _tmpSectionSection, _tmpTitle, _tmpType, _tmpUrl);
                        } else {
                            _tmpSection = null;
                        }
                        ArrayList<ControlPojo> _tmpControlsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpControlsCollection_1 = _collectionControls.get(_tmpKey_1);
                        }
                        if (_tmpControlsCollection_1 == null) {
                            _tmpControlsCollection_1 = new ArrayList<ControlPojo>();
                        }
                        final SectionWithControls _item = new SectionWithControls();
                        _item.setSection(_tmpSection);
                        _item.setControls(_tmpControlsCollection_1);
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

    @Override
    public LiveData<List<Section>> loadAll() {
        final String _sql = "SELECT * from Section ORDER BY SortIndex";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"Section"}, false, new Callable<List<Section>>() {
            @Override
            public List<Section> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
                    final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    final int _cursorIndexOfSectionSection = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionSection");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final List<Section> _result = new ArrayList<Section>(_cursor.getCount());
                    // Each row always yields a Section here. There is no all-NULL check and no
                    // relation lookup, so the list holds exactly one object per row.
                    while (_cursor.moveToNext()) {
                        final Section _item;
                        final long _tmpGuid;
                        // guid is read with getLong and no isNull check. A NULL guid would be read
                        // as 0, the Cursor default for NULL numbers.
                        _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
                        final Integer _tmpIconId;
                        if (_cursor.isNull(_cursorIndexOfIconId)) {
                            _tmpIconId = null;
                        } else {
                            _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
                        }
                        final String _tmpIconName;
                        _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
                        final String _tmpColor;
                        _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        final Integer _tmpSortIndex;
                        if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                            _tmpSortIndex = null;
                        } else {
                            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                        }
                        final String _tmpSubtitle;
                        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                        final Long _tmpSectionSection;
                        if (_cursor.isNull(_cursorIndexOfSectionSection)) {
                            _tmpSectionSection = null;
                        } else {
                            _tmpSectionSection = _cursor.getLong(_cursorIndexOfSectionSection);
                        }
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final Integer _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getInt(_cursorIndexOfType);
                        }
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item = new Section(_tmpGuid, _tmpIconId, _tmpIconName, _tmpColor, _tmpSortIndex, _tmpSubtitle, _tmpSectionSection, _tmpTitle, _tmpType, _tmpUrl);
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

    @Override
    public LiveData<List<SectionPojo>> loadAllX() {
        final String _sql = "SELECT * from Section ORDER BY SortIndex";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"Option", "Control", "Date", "Attribute", "Contact", "Item", "Section"}, false, new Callable<List<SectionPojo>>() {
            @Override
            public List<SectionPojo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true);
                try {
                    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
                    final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    final int _cursorIndexOfSectionSection = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionSection");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final LongSparseArray<ArrayList<ControlPojo>> _collectionControls = new LongSparseArray<ArrayList<ControlPojo>>();
                    final LongSparseArray<ArrayList<ItemPojo>> _collectionItems = new LongSparseArray<ArrayList<ItemPojo>>();
                    // The whole table is scanned, so the maps can hold more than 999 guids, and
                    // the fetch helpers then split their work. For example, 2,500 sections give
                    // Control queries of 999, 999 and 502 keys, and the Item fetch splits the same
                    // way.
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ControlPojo> _tmpControlsCollection = _collectionControls.get(_tmpKey);
                            if (_tmpControlsCollection == null) {
                                _tmpControlsCollection = new ArrayList<ControlPojo>();
                                _collectionControls.put(_tmpKey, _tmpControlsCollection);
                            }
                        }
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ItemPojo> _tmpItemsCollection = _collectionItems.get(_tmpKey_1);
                            if (_tmpItemsCollection == null) {
                                _tmpItemsCollection = new ArrayList<ItemPojo>();
                                _collectionItems.put(_tmpKey_1, _tmpItemsCollection);
                            }
                        }
                    }
                    _cursor.moveToPosition(-1);
                    __fetchRelationshipControl(_collectionControls);
                    __fetchRelationshipItem(_collectionItems);
                    // Entries follow the SortIndex order of the Section query. Within each entry,
                    // the control and item lists keep the order their own queries returned, which
                    // is not sorted.
                    final List<SectionPojo> _result = new ArrayList<SectionPojo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Section _tmpSection;
                        if (!(_cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfSectionSection) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUrl))) {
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
                            final String _tmpColor;
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                            final Integer _tmpSortIndex;
                            if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                                _tmpSortIndex = null;
                            } else {
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                            }
                            final String _tmpSubtitle;
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                            final Long _tmpSectionSection;
                            if (_cursor.isNull(_cursorIndexOfSectionSection)) {
                                _tmpSectionSection = null;
                            } else {
                                _tmpSectionSection = _cursor.getLong(_cursorIndexOfSectionSection);
                            }
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            final Integer _tmpType;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getInt(_cursorIndexOfType);
                            }
                            final String _tmpUrl;
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            _tmpSection = new Section(_tmpGuid, _tmpIconId, _tmpIconName, _tmpColor, _tmpSortIndex, _tmpSubtitle, _tmpSectionSection, _tmpTitle, _tmpType, _tmpUrl);
                        } else {
                            _tmpSection = null;
                        }
                        ArrayList<ControlPojo> _tmpControlsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpControlsCollection_1 = _collectionControls.get(_tmpKey_2);
                        }
                        if (_tmpControlsCollection_1 == null) {
                            _tmpControlsCollection_1 = new ArrayList<ControlPojo>();
                        }
                        ArrayList<ItemPojo> _tmpItemsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpItemsCollection_1 = _collectionItems.get(_tmpKey_3);
                        }
                        if (_tmpItemsCollection_1 == null) {
                            _tmpItemsCollection_1 = new ArrayList<ItemPojo>();
                        }
                        final SectionPojo _item = new SectionPojo();
                        _item.setSection(_tmpSection);
                        _item.setControls(_tmpControlsCollection_1);
                        _item.setItems(_tmpItemsCollection_1);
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

    @Override
    public LiveData<List<SectionPojo>> loadX(final long sectionId) {
        final String _sql = "SELECT * from Section WHERE guid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sectionId);
        return __db.getInvalidationTracker().createLiveData(new String[]{"Option", "Control", "Date", "Attribute", "Contact", "Item", "Section"}, false, new Callable<List<SectionPojo>>() {
            @Override
            public List<SectionPojo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true);
                try {
                    final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
                    final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
                    final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                    final int _cursorIndexOfSectionSection = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionSection");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final LongSparseArray<ArrayList<ControlPojo>> _collectionControls = new LongSparseArray<ArrayList<ControlPojo>>();
                    final LongSparseArray<ArrayList<ItemPojo>> _collectionItems = new LongSparseArray<ArrayList<ItemPojo>>();
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ControlPojo> _tmpControlsCollection = _collectionControls.get(_tmpKey);
                            if (_tmpControlsCollection == null) {
                                _tmpControlsCollection = new ArrayList<ControlPojo>();
                                _collectionControls.put(_tmpKey, _tmpControlsCollection);
                            }
                        }
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ItemPojo> _tmpItemsCollection = _collectionItems.get(_tmpKey_1);
                            if (_tmpItemsCollection == null) {
                                _tmpItemsCollection = new ArrayList<ItemPojo>();
                                _collectionItems.put(_tmpKey_1, _tmpItemsCollection);
                            }
                        }
                    }
                    _cursor.moveToPosition(-1);
                    __fetchRelationshipControl(_collectionControls);
                    __fetchRelationshipItem(_collectionItems);
                    // With LIMIT 1 this list holds at most one element, and an unknown id gives an
                    // empty list. Observers can test for emptiness instead of for null.
                    final List<SectionPojo> _result = new ArrayList<SectionPojo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Section _tmpSection;
                        if (!(_cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfSectionSection) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUrl))) {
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
                            final String _tmpColor;
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                            final Integer _tmpSortIndex;
                            if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                                _tmpSortIndex = null;
                            } else {
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                            }
                            final String _tmpSubtitle;
                            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                            final Long _tmpSectionSection;
                            if (_cursor.isNull(_cursorIndexOfSectionSection)) {
                                _tmpSectionSection = null;
                            } else {
                                _tmpSectionSection = _cursor.getLong(_cursorIndexOfSectionSection);
                            }
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            final Integer _tmpType;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getInt(_cursorIndexOfType);
                            }
                            final String _tmpUrl;
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            _tmpSection = new Section(_tmpGuid, _tmpIconId, _tmpIconName, _tmpColor, _tmpSortIndex, _tmpSubtitle, _tmpSectionSection, _tmpTitle, _tmpType, _tmpUrl);
                        } else {
                            _tmpSection = null;
                        }
                        ArrayList<ControlPojo> _tmpControlsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpControlsCollection_1 = _collectionControls.get(_tmpKey_2);
                        }
                        if (_tmpControlsCollection_1 == null) {
                            _tmpControlsCollection_1 = new ArrayList<ControlPojo>();
                        }
                        ArrayList<ItemPojo> _tmpItemsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpItemsCollection_1 = _collectionItems.get(_tmpKey_3);
                        }
                        if (_tmpItemsCollection_1 == null) {
                            _tmpItemsCollection_1 = new ArrayList<ItemPojo>();
                        }
                        final SectionPojo _item = new SectionPojo();
                        _item.setSection(_tmpSection);
                        _item.setControls(_tmpControlsCollection_1);
                        _item.setItems(_tmpItemsCollection_1);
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

    @Override
    public LiveData<List<Section>> load(SupportSQLiteQuery query) {
        // No finalize is needed, because this method did not acquire the query object. The caller
        // owns it and can reuse it across refreshes.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Section"}, false, new Callable<List<Section>>() {
            @Override
            public List<Section> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false);
                try {
                    // Rows map one-to-one to list entries. A query that returns no rows emits an
                    // empty list.
                    final List<Section> _result = new ArrayList<Section>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Section item = __entityCursorConverterSection(_cursor);
                        _result.add(item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<List<SectionPojo>> getSectionsWithItems(SupportSQLiteQuery query) {
        return __db.getInvalidationTracker().createLiveData(new String[]{"Option", "Control", "Date", "Attribute", "Contact", "Item", "Section"}, false, new Callable<List<SectionPojo>>() {
            @Override
            public List<SectionPojo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, true);
                try {
                    // getColumnIndex returns -1 for an absent column instead of throwing. The
                    // field reads in the second pass check for -1 before they touch the cursor.
                    final int _cursorIndexOfGuid = CursorUtil.getColumnIndex(_cursor, "guid");
                    final int _cursorIndexOfIconId = CursorUtil.getColumnIndex(_cursor, "iconId");
                    final int _cursorIndexOfIconName = CursorUtil.getColumnIndex(_cursor, "iconName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
                    final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndex(_cursor, "sortIndex");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndex(_cursor, "subtitle");
                    final int _cursorIndexOfSectionSection = CursorUtil.getColumnIndex(_cursor, "sectionSection");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
                    final LongSparseArray<ArrayList<ControlPojo>> _collectionControls = new LongSparseArray<ArrayList<ControlPojo>>();
                    final LongSparseArray<ArrayList<ItemPojo>> _collectionItems = new LongSparseArray<ArrayList<ItemPojo>>();
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ControlPojo> _tmpControlsCollection = _collectionControls.get(_tmpKey);
                            if (_tmpControlsCollection == null) {
                                _tmpControlsCollection = new ArrayList<ControlPojo>();
                                _collectionControls.put(_tmpKey, _tmpControlsCollection);
                            }
                        }
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ItemPojo> _tmpItemsCollection = _collectionItems.get(_tmpKey_1);
                            if (_tmpItemsCollection == null) {
                                _tmpItemsCollection = new ArrayList<ItemPojo>();
                                _collectionItems.put(_tmpKey_1, _tmpItemsCollection);
                            }
                        }
                    }
                    _cursor.moveToPosition(-1);
                    __fetchRelationshipControl(_collectionControls);
                    __fetchRelationshipItem(_collectionItems);
                    final List<SectionPojo> _result = new ArrayList<SectionPojo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Section _tmpSection;
                        // A missing column counts the same as a NULL one. The Section is null only
                        // when every Section column the query returns is NULL. For example, a
                        // query selecting only guid and title, both NULL, gives a null section.
                        if (!((_cursorIndexOfGuid == -1 || _cursor.isNull(_cursorIndexOfGuid)) && (_cursorIndexOfIconId == -1 || _cursor.isNull(_cursorIndexOfIconId)) && (_cursorIndexOfIconName == -1 || _cursor.isNull(_cursorIndexOfIconName)) && (_cursorIndexOfColor == -1 || _cursor.isNull(_cursorIndexOfColor)) && (_cursorIndexOfSortIndex == -1 || _cursor.isNull(_cursorIndexOfSortIndex)) && (_cursorIndexOfSubtitle == -1 || _cursor.isNull(_cursorIndexOfSubtitle)) && (_cursorIndexOfSectionSection == -1 || _cursor.isNull(_cursorIndexOfSectionSection)) && (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) && (_cursorIndexOfType == -1 || _cursor.isNull(_cursorIndexOfType)) && (_cursorIndexOfUrl == -1 || _cursor.isNull(_cursorIndexOfUrl)))) {
                            final long _tmpGuid;
                            // A missing guid column gives 0, because the field is a primitive long
                            // and cannot hold null.
                            if (_cursorIndexOfGuid == -1) {
                                _tmpGuid = 0;
                            } else {
                                _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
                            }
                            final Integer _tmpIconId;
                            // For boxed numbers, a missing column and a NULL value both give null,
                            // so the result does not show which of the two it was.
                            if (_cursorIndexOfIconId == -1 || _cursor.isNull(_cursorIndexOfIconId)) {
                                _tmpIconId = null;
                            } else {
                                _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
                            }
                            final String _tmpIconName;
                            // Strings need only the -1 check, since getString already maps NULL to
                            // null.
                            if (_cursorIndexOfIconName == -1) {
                                _tmpIconName = null;
                            } else {
                                _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
                            }
                            final String _tmpColor;
                            if (_cursorIndexOfColor == -1) {
                                _tmpColor = null;
                            } else {
                                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                            }
                            final Integer _tmpSortIndex;
                            if (_cursorIndexOfSortIndex == -1 || _cursor.isNull(_cursorIndexOfSortIndex)) {
                                _tmpSortIndex = null;
                            } else {
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                            }
                            final String _tmpSubtitle;
                            if (_cursorIndexOfSubtitle == -1) {
                                _tmpSubtitle = null;
                            } else {
                                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                            }
                            final Long _tmpSectionSection;
                            if (_cursorIndexOfSectionSection == -1 || _cursor.isNull(_cursorIndexOfSectionSection)) {
                                _tmpSectionSection = null;
                            } else {
                                _tmpSectionSection = _cursor.getLong(_cursorIndexOfSectionSection);
                            }
                            final String _tmpTitle;
                            if (_cursorIndexOfTitle == -1) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            final Integer _tmpType;
                            if (_cursorIndexOfType == -1 || _cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getInt(_cursorIndexOfType);
                            }
                            final String _tmpUrl;
                            if (_cursorIndexOfUrl == -1) {
                                _tmpUrl = null;
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            }
                            _tmpSection = new Section(_tmpGuid, _tmpIconId, _tmpIconName, _tmpColor, _tmpSortIndex, _tmpSubtitle, _tmpSectionSection, _tmpTitle, _tmpType, _tmpUrl);
                        } else {
                            _tmpSection = null;
                        }
                        ArrayList<ControlPojo> _tmpControlsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpControlsCollection_1 = _collectionControls.get(_tmpKey_2);
                        }
                        if (_tmpControlsCollection_1 == null) {
                            _tmpControlsCollection_1 = new ArrayList<ControlPojo>();
                        }
                        ArrayList<ItemPojo> _tmpItemsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpItemsCollection_1 = _collectionItems.get(_tmpKey_3);
                        }
                        if (_tmpItemsCollection_1 == null) {
                            _tmpItemsCollection_1 = new ArrayList<ItemPojo>();
                        }
                        final SectionPojo _item = new SectionPojo();
                        _item.setSection(_tmpSection);
                        _item.setControls(_tmpControlsCollection_1);
                        _item.setItems(_tmpItemsCollection_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<List<SectionPojo>> getSections2(SupportSQLiteQuery query) {
        return __db.getInvalidationTracker().createLiveData(new String[]{"Option", "Control", "Date", "Attribute", "Contact", "Item", "Section"}, false, new Callable<List<SectionPojo>>() {
            @Override
            public List<SectionPojo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, true);
                try {
                    final int _cursorIndexOfGuid = CursorUtil.getColumnIndex(_cursor, "guid");
                    final int _cursorIndexOfIconId = CursorUtil.getColumnIndex(_cursor, "iconId");
                    final int _cursorIndexOfIconName = CursorUtil.getColumnIndex(_cursor, "iconName");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
                    final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndex(_cursor, "sortIndex");
                    final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndex(_cursor, "subtitle");
                    final int _cursorIndexOfSectionSection = CursorUtil.getColumnIndex(_cursor, "sectionSection");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
                    final LongSparseArray<ArrayList<ControlPojo>> _collectionControls = new LongSparseArray<ArrayList<ControlPojo>>();
                    final LongSparseArray<ArrayList<ItemPojo>> _collectionItems = new LongSparseArray<ArrayList<ItemPojo>>();
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ControlPojo> _tmpControlsCollection = _collectionControls.get(_tmpKey);
                            if (_tmpControlsCollection == null) {
                                _tmpControlsCollection = new ArrayList<ControlPojo>();
                                _collectionControls.put(_tmpKey, _tmpControlsCollection);
                            }
                        }
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
                            ArrayList<ItemPojo> _tmpItemsCollection = _collectionItems.get(_tmpKey_1);
                            if (_tmpItemsCollection == null) {
                                _tmpItemsCollection = new ArrayList<ItemPojo>();
                                _collectionItems.put(_tmpKey_1, _tmpItemsCollection);
                            }
                        }
                    }
                    _cursor.moveToPosition(-1);
                    __fetchRelationshipControl(_collectionControls);
                    __fetchRelationshipItem(_collectionItems);
                    final List<SectionPojo> _result = new ArrayList<SectionPojo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Section _tmpSection;
                        // Decides whether the embedded Section is null by the same missing-or-NULL
                        // rule as getSectionsWithItems.
                        if (!((_cursorIndexOfGuid == -1 || _cursor.isNull(_cursorIndexOfGuid)) && (_cursorIndexOfIconId == -1 || _cursor.isNull(_cursorIndexOfIconId)) && (_cursorIndexOfIconName == -1 || _cursor.isNull(_cursorIndexOfIconName)) && (_cursorIndexOfColor == -1 || _cursor.isNull(_cursorIndexOfColor)) && (_cursorIndexOfSortIndex == -1 || _cursor.isNull(_cursorIndexOfSortIndex)) && (_cursorIndexOfSubtitle == -1 || _cursor.isNull(_cursorIndexOfSubtitle)) && (_cursorIndexOfSectionSection == -1 || _cursor.isNull(_cursorIndexOfSectionSection)) && (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) && (_cursorIndexOfType == -1 || _cursor.isNull(_cursorIndexOfType)) && (_cursorIndexOfUrl == -1 || _cursor.isNull(_cursorIndexOfUrl)))) {
                            final long _tmpGuid;
                            if (_cursorIndexOfGuid == -1) {
                                _tmpGuid = 0;
                            } else {
                                _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
                            }
                            final Integer _tmpIconId;
                            if (_cursorIndexOfIconId == -1 || _cursor.isNull(_cursorIndexOfIconId)) {
                                _tmpIconId = null;
                            } else {
                                _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
                            }
                            final String _tmpIconName;
                            if (_cursorIndexOfIconName == -1) {
                                _tmpIconName = null;
                            } else {
                                _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
                            }
                            final String _tmpColor;
                            if (_cursorIndexOfColor == -1) {
                                _tmpColor = null;
                            } else {
                                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                            }
                            final Integer _tmpSortIndex;
                            if (_cursorIndexOfSortIndex == -1 || _cursor.isNull(_cursorIndexOfSortIndex)) {
                                _tmpSortIndex = null;
                            } else {
                                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                            }
                            final String _tmpSubtitle;
                            if (_cursorIndexOfSubtitle == -1) {
                                _tmpSubtitle = null;
                            } else {
                                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                            }
                            final Long _tmpSectionSection;
                            if (_cursorIndexOfSectionSection == -1 || _cursor.isNull(_cursorIndexOfSectionSection)) {
                                _tmpSectionSection = null;
                            } else {
                                _tmpSectionSection = _cursor.getLong(_cursorIndexOfSectionSection);
                            }
                            final String _tmpTitle;
                            if (_cursorIndexOfTitle == -1) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            final Integer _tmpType;
                            if (_cursorIndexOfType == -1 || _cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getInt(_cursorIndexOfType);
                            }
                            final String _tmpUrl;
                            if (_cursorIndexOfUrl == -1) {
                                _tmpUrl = null;
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            }
                            _tmpSection = new Section(_tmpGuid, _tmpIconId, _tmpIconName, _tmpColor, _tmpSortIndex, _tmpSubtitle, _tmpSectionSection, _tmpTitle, _tmpType, _tmpUrl);
                        } else {
                            _tmpSection = null;
                        }
                        ArrayList<ControlPojo> _tmpControlsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpControlsCollection_1 = _collectionControls.get(_tmpKey_2);
                        }
                        if (_tmpControlsCollection_1 == null) {
                            _tmpControlsCollection_1 = new ArrayList<ControlPojo>();
                        }
                        ArrayList<ItemPojo> _tmpItemsCollection_1 = null;
                        if (!_cursor.isNull(_cursorIndexOfGuid)) {
                            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfGuid);
                            _tmpItemsCollection_1 = _collectionItems.get(_tmpKey_3);
                        }
                        if (_tmpItemsCollection_1 == null) {
                            _tmpItemsCollection_1 = new ArrayList<ItemPojo>();
                        }
                        final SectionPojo _item = new SectionPojo();
                        _item.setSection(_tmpSection);
                        _item.setControls(_tmpControlsCollection_1);
                        _item.setItems(_tmpItemsCollection_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Fills each list in _map with the Option rows whose optionControl equals that list's key. The
     * caller's lists are changed in place and nothing is returned. Keys with no options keep an
     * empty list.
     */
    private void __fetchRelationshipOption(@NonNull final LongSparseArray<ArrayList<Option>> _map) {
        // With no keys there is nothing to fill, so no SQL is built and no query runs.
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits bind parameters, so larger key sets are fetched in chunks
        if (_map.size() > 999) {
            // Each chunk is a new map holding the same ArrayList values as _map, so the recursive
            // calls fill the caller's own lists. For example, 1,000 keys run as one call with 999
            // keys and one with 1.
            LongSparseArray<ArrayList<Option>> _tmpInnerMap = new LongSparseArray<ArrayList<Option>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // Each full chunk holds exactly 999 keys. Every recursive call therefore goes
                // straight to the single-query path, and the recursion is only one level deep.
                if (_tmpIndex == 999) {
                    __fetchRelationshipOption(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<Option>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the remaining keys. When the size is an exact multiple of 999, _tmpIndex is 0
            // here and no empty chunk is sent.
            if (_tmpIndex > 0) {
                __fetchRelationshipOption(_tmpInnerMap);
            }
            // Returns after chunking, so the single-query path below only ever sees 999 keys or
            // fewer.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects the options whose optionControl is one of the keys. Placeholders are appended
        // next: for example, three keys give IN (?,?,?).
        _stringBuilder.append("SELECT `guid`,`sortIndex`,`iosPredicate`,`androidPredicate`,`value`,`name`,`type`,`iconId`,`iconName`,`optionControl` FROM `Option` WHERE `optionControl` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bind argument per key and no others, so the count matches the placeholders just
        // appended.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys bind from position 1 upward in the map's index order. LongSparseArray keeps its
        // keys sorted ascending, so that order is ascending.
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            // The key column is looked up leniently. If it is absent, the method returns and
            // leaves every list empty rather than throwing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "optionControl");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
            final int _cursorIndexOfIosPredicate = CursorUtil.getColumnIndexOrThrow(_cursor, "iosPredicate");
            final int _cursorIndexOfAndroidPredicate = CursorUtil.getColumnIndexOrThrow(_cursor, "androidPredicate");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
            final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
            final int _cursorIndexOfOptionControl = CursorUtil.getColumnIndexOrThrow(_cursor, "optionControl");
            // The IN filter already leaves out rows whose optionControl is NULL or not among the
            // keys. Every row read here should therefore find its list, and the null check below
            // only guards the lookup.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<Option> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final Option _item_1;
                    final long _tmpGuid;
                    _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
                    final Integer _tmpSortIndex;
                    if (_cursor.isNull(_cursorIndexOfSortIndex)) {
                        _tmpSortIndex = null;
                    } else {
                        _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                    }
                    final String _tmpIosPredicate;
                    _tmpIosPredicate = _cursor.getString(_cursorIndexOfIosPredicate);
                    final String _tmpAndroidPredicate;
                    _tmpAndroidPredicate = _cursor.getString(_cursorIndexOfAndroidPredicate);
                    final String _tmpValue;
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final Integer _tmpType;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                    }
                    final Integer _tmpIconId;
                    if (_cursor.isNull(_cursorIndexOfIconId)) {
                        _tmpIconId = null;
                    } else {
                        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
                    }
                    final String _tmpIconName;
                    _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
                    final Long _tmpOptionControl;
                    if (_cursor.isNull(_cursorIndexOfOptionControl)) {
                        _tmpOptionControl = null;
                    } else {
                        _tmpOptionControl = _cursor.getLong(_cursorIndexOfOptionControl);
                    }
                    // Options are appended in cursor order, with no ORDER BY. sortIndex is stored
                    // on each Option but is not used to order the list.
                    _item_1 = new Option(_tmpGuid, _tmpSortIndex, _tmpIosPredicate, _tmpAndroidPredicate, _tmpValue, _tmpName, _tmpType, _tmpIconId, _tmpIconName, _tmpOptionControl);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills each section's list with ControlPojo objects, each holding one Control row and its
     * options. Option rows are fetched in one nested call, keyed by control guid, between two
     * passes over the Control cursor.
     */
    private void __fetchRelationshipControl(
            @NonNull final LongSparseArray<ArrayList<ControlPojo>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits bind parameters, so larger key sets are fetched in chunks
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<ControlPojo>> _tmpInnerMap = new LongSparseArray<ArrayList<ControlPojo>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipControl(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ControlPojo>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipControl(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Control rows are chosen by controlSection, which is compared against the section guids
        // that the calling query collected as keys.
        _stringBuilder.append("SELECT `guid`,`iconId`,`iconName`,`controlSection`,`type` FROM `Control` WHERE `controlSection` IN (");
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
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true);
        try {
            // If controlSection is absent from the result, the method returns without adding
            // controls, so every section keeps an empty list.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "controlSection");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
            final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconName");
            final int _cursorIndexOfControlSection = CursorUtil.getColumnIndexOrThrow(_cursor, "controlSection");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Option lists are keyed by control guid. They are built during the first pass over
            // the Control rows and filled by __fetchRelationshipOption before the second pass
            // attaches them.
            final LongSparseArray<ArrayList<Option>> _collectionOptions = new LongSparseArray<ArrayList<Option>>();
            while (_cursor.moveToNext()) {
                // Unlike the section pass, guid is read here with no null check, so every Control
                // row registers an options entry.
                final long _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
                ArrayList<Option> _tmpOptionsCollection = _collectionOptions.get(_tmpKey);
                if (_tmpOptionsCollection == null) {
                    _tmpOptionsCollection = new ArrayList<Option>();
                    _collectionOptions.put(_tmpKey, _tmpOptionsCollection);
                }
            }
            // Rewinds so that the second loop over the same Control rows starts again at the first
            // row.
            _cursor.moveToPosition(-1);
            // Options for all controls in this chunk come from one query, or from several if more
            // than 999 controls were found. The fetch finishes before any ControlPojo is built.
            __fetchRelationshipOption(_collectionOptions);
            while (_cursor.moveToNext()) {
                // Rows with a NULL controlSection are skipped. The IN filter already leaves such
                // rows out, so the skip does not change the result.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                final ArrayList<ControlPojo> _tmpRelation = _map.get(_tmpKey_1);
                if (_tmpRelation != null) {
                    final ControlPojo _item_1;
                    final Control _tmpControl;
                    // The Control object is null only when all five selected columns are NULL. Any
                    // other row gives a Control whose missing fields are null.
                    if (!(_cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfControlSection) && _cursor.isNull(_cursorIndexOfType))) {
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
                        final Long _tmpControlSection;
                        if (_cursor.isNull(_cursorIndexOfControlSection)) {
                            _tmpControlSection = null;
                        } else {
                            _tmpControlSection = _cursor.getLong(_cursorIndexOfControlSection);
                        }
                        final Integer _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getInt(_cursorIndexOfType);
                        }
                        _tmpControl = new Control(_tmpGuid, _tmpIconId, _tmpIconName, _tmpControlSection, _tmpType);
                    } else {
                        _tmpControl = null;
                    }
                    // Options are looked up by the same guid used in the first pass, so each
                    // ControlPojo shares the list filled above. A control without options gets a
                    // new empty list.
                    ArrayList<Option> _tmpOptionsCollection_1 = null;
                    final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfGuid);
                    _tmpOptionsCollection_1 = _collectionOptions.get(_tmpKey_2);
                    if (_tmpOptionsCollection_1 == null) {
                        _tmpOptionsCollection_1 = new ArrayList<Option>();
                    }
                    _item_1 = new ControlPojo();
                    _item_1.setControl(_tmpControl);
                    _item_1.setOptions(_tmpOptionsCollection_1);
                    // Controls are appended in cursor order, with no ORDER BY. Each section's
                    // control list is therefore not sorted by any of its fields.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills each item's list with the Date rows whose dateItem equals the key, converting the
     * endDate and startDate timestamps through the shared converter.
     */
    private void __fetchRelationshipDate(@NonNull final LongSparseArray<ArrayList<Date>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits bind parameters, so larger key sets are fetched in chunks
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<Date>> _tmpInnerMap = new LongSparseArray<ArrayList<Date>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipDate(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<Date>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipDate(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The keys here are item guids, collected by __fetchRelationshipItem in its first pass
        // over the Item rows.
        _stringBuilder.append("SELECT `guid`,`endDate`,`dateItem`,`startDate` FROM `Date` WHERE `dateItem` IN (");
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
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dateItem");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfDateItem = CursorUtil.getColumnIndexOrThrow(_cursor, "dateItem");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            while (_cursor.moveToNext()) {
                // Skips rows with a NULL dateItem; the IN filter already leaves these out.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<Date> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final Date _item_1;
                    final long _tmpGuid;
                    _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
                    final java.util.Date _tmpEndDate;
                    final Long _tmp;
                    // A NULL timestamp reaches the converter as a null Long rather than 0, so
                    // fromTimestamp decides what an absent date becomes.
                    if (_cursor.isNull(_cursorIndexOfEndDate)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfEndDate);
                    }
                    _tmpEndDate = __preparatorConverter.fromTimestamp(_tmp);
                    final Long _tmpDateItem;
                    if (_cursor.isNull(_cursorIndexOfDateItem)) {
                        _tmpDateItem = null;
                    } else {
                        _tmpDateItem = _cursor.getLong(_cursorIndexOfDateItem);
                    }
                    final java.util.Date _tmpStartDate;
                    final Long _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfStartDate)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
                    }
                    _tmpStartDate = __preparatorConverter.fromTimestamp(_tmp_1);
                    // The arguments follow the selected column order guid, endDate, dateItem,
                    // startDate, so the end date comes before the start date in this call.
                    _item_1 = new Date(_tmpGuid, _tmpEndDate, _tmpDateItem, _tmpStartDate);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills each item's list with the Attribute rows whose attributeItem equals the key. The
     * stored path string is converted to a StringPath on the way.
     */
    private void __fetchRelationshipAttribute(
            @NonNull final LongSparseArray<ArrayList<Attribute>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits bind parameters, so larger key sets are fetched in chunks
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
                    __fetchRelationshipAttribute(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<Attribute>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipAttribute(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Keys are item guids, as for the Date fetch. Each item's attribute list is filled from
        // this one query per chunk.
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
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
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
            while (_cursor.moveToNext()) {
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<Attribute> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final Attribute _item_1;
                    final long _tmpGuid;
                    _tmpGuid = _cursor.getLong(_cursorIndexOfGuid);
                    final StringPath _tmpPath;
                    final String _tmp;
                    // getString gives null for a NULL path, so stringToPath receives null in that
                    // case rather than an empty string.
                    _tmp = _cursor.getString(_cursorIndexOfPath);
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
                    // Appended in cursor order. sortIndex is carried on each Attribute, but the
                    // list itself is not sorted here.
                    _item_1 = new Attribute(_tmpGuid, _tmpPath, _tmpAttributeItem, _tmpSortIndex, _tmpText, _tmpType, _tmpValue, _tmpUrl);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills each key's list with the Contact rows whose contactContactCard matches that key. The
     * keys are the itemContactCard values of items, not item guids.
     */
    private void __fetchRelationshipContact(
            @NonNull final LongSparseArray<ArrayList<Contact>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits bind parameters, so larger key sets are fetched in chunks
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
                    __fetchRelationshipContact(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<Contact>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipContact(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Contacts are selected by the card id they belong to, so one query serves every card
        // referenced by the items in this chunk.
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
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contactContactCard");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContactContactCard = CursorUtil.getColumnIndexOrThrow(_cursor, "contactContactCard");
            while (_cursor.moveToNext()) {
                // Rows with a NULL contactContactCard are skipped; the IN filter already leaves
                // these out.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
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
                    // Contacts are appended in cursor order. A card referenced by several items
                    // fills its single list once, not once per item.
                    _item_1 = new Contact(_tmpGuid, _tmpType, _tmpValue, _tmpTitle, _tmpContactContactCard);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills each section's list with ItemPojo objects: every Item row whose itemSection is a key,
     * along with its dates and attributes, keyed by item guid, and its contacts, keyed by the
     * item's contact card. All three are fetched between two passes over the Item cursor.
     */
    private void __fetchRelationshipItem(
            @NonNull final LongSparseArray<ArrayList<ItemPojo>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits bind parameters, so larger key sets are fetched in chunks
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<ItemPojo>> _tmpInnerMap = new LongSparseArray<ArrayList<ItemPojo>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipItem(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ItemPojo>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipItem(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The column list, the index lookups below and the all-NULL check cover the same
        // twenty-one columns, so all three must change together.
        _stringBuilder.append("SELECT `guid`,`iconId`,`iconName`,`searchText`,`hidden`,`sortIndex`,`type`,`time`,`title`,`itemSection`,`url`,`subtitle`,`place`,`text`,`latitude`,`longitude`,`releaseDate`,`startDate`,`endDate`,`thumbnailPath`,`itemContactCard` FROM `Item` WHERE `itemSection` IN (");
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
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, true);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itemSection");
            if (_itemKeyIndex == -1) {
                return;
            }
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
            // Three child maps: dates and attributes keyed by item guid, contacts keyed by
            // itemContactCard. Each is built in the first pass and filled before the second pass.
            final LongSparseArray<ArrayList<Date>> _collectionDates = new LongSparseArray<ArrayList<Date>>();
            final LongSparseArray<ArrayList<Attribute>> _collectionAttributes = new LongSparseArray<ArrayList<Attribute>>();
            final LongSparseArray<ArrayList<Contact>> _collectionContacts = new LongSparseArray<ArrayList<Contact>>();
            while (_cursor.moveToNext()) {
                // Each item with a non-null guid gets one date entry and one attribute entry. A
                // guid seen twice reuses its existing lists.
                if (!_cursor.isNull(_cursorIndexOfGuid)) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfGuid);
                    ArrayList<Date> _tmpDatesCollection = _collectionDates.get(_tmpKey);
                    if (_tmpDatesCollection == null) {
                        _tmpDatesCollection = new ArrayList<Date>();
                        _collectionDates.put(_tmpKey, _tmpDatesCollection);
                    }
                }
                if (!_cursor.isNull(_cursorIndexOfGuid)) {
                    final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfGuid);
                    ArrayList<Attribute> _tmpAttributesCollection = _collectionAttributes.get(_tmpKey_1);
                    if (_tmpAttributesCollection == null) {
                        _tmpAttributesCollection = new ArrayList<Attribute>();
                        _collectionAttributes.put(_tmpKey_1, _tmpAttributesCollection);
                    }
                }
                // Contacts are keyed by the card id, so items that point at the same card share
                // one list object. For example, items 5 and 6, both with card 40, both receive the
                // list filled for key 40.
                if (!_cursor.isNull(_cursorIndexOfItemContactCard)) {
                    final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfItemContactCard);
                    ArrayList<Contact> _tmpContactsCollection = _collectionContacts.get(_tmpKey_2);
                    if (_tmpContactsCollection == null) {
                        _tmpContactsCollection = new ArrayList<Contact>();
                        _collectionContacts.put(_tmpKey_2, _tmpContactsCollection);
                    }
                }
            }
            // Rewinds so the second pass over the Item rows starts again at the first row.
            _cursor.moveToPosition(-1);
            // The three child fetches are independent, and each fills only the lists of its own
            // map. Each may split into several queries when more than 999 keys were collected.
            __fetchRelationshipDate(_collectionDates);
            __fetchRelationshipAttribute(_collectionAttributes);
            __fetchRelationshipContact(_collectionContacts);
            while (_cursor.moveToNext()) {
                // Items with a NULL itemSection are skipped; as with the other fetchers, the IN
                // filter already leaves them out.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey_3 = _cursor.getLong(_itemKeyIndex);
                final ArrayList<ItemPojo> _tmpRelation = _map.get(_tmpKey_3);
                if (_tmpRelation != null) {
                    final ItemPojo _item_1;
                    final Item _tmpItem;
                    // The Item object is null only when all twenty-one columns are NULL. Any other
                    // row gives an Item whose absent fields are null.
                    if (!(_cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconName) && _cursor.isNull(_cursorIndexOfSearchText) && _cursor.isNull(_cursorIndexOfHidden) && _cursor.isNull(_cursorIndexOfSortIndex) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfItemSection) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfPlace) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfReleaseDate) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfItemContactCard))) {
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
                        // hidden is stored as an integer. NULL stays null, 0 becomes false and any
                        // other value becomes true: both 1 and 2 give true.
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
                        // The coordinates are read with getFloat, so the stored values are
                        // narrowed to float precision when they are loaded.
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
                        // All three dates go through fromTimestamp, each NULL column passed as a
                        // null Long, the same way as in the Date fetch.
                        final java.util.Date _tmpReleaseDate;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfReleaseDate);
                        }
                        _tmpReleaseDate = __preparatorConverter.fromTimestamp(_tmp_1);
                        final java.util.Date _tmpStartDate;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                        }
                        _tmpStartDate = __preparatorConverter.fromTimestamp(_tmp_2);
                        final java.util.Date _tmpEndDate;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
                        }
                        _tmpEndDate = __preparatorConverter.fromTimestamp(_tmp_3);
                        final StringPath _tmpThumbnailPath;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfThumbnailPath);
                        // thumbnailPath goes through stringToPath and receives null for a NULL
                        // column, the same way as Attribute's path.
                        _tmpThumbnailPath = __preparatorConverter.stringToPath(_tmp_4);
                        final Long _tmpItemContactCard;
                        if (_cursor.isNull(_cursorIndexOfItemContactCard)) {
                            _tmpItemContactCard = null;
                        } else {
                            _tmpItemContactCard = _cursor.getLong(_cursorIndexOfItemContactCard);
                        }
                        _tmpItem = new Item(_tmpGuid, _tmpIconId, _tmpIconName, _tmpSearchText, _tmpHidden, _tmpSortIndex, _tmpType, _tmpTime, _tmpTitle, _tmpItemSection, _tmpUrl, _tmpSubtitle, _tmpPlace, _tmpText, _tmpLatitude, _tmpLongitude, _tmpReleaseDate, _tmpStartDate, _tmpEndDate, _tmpThumbnailPath, _tmpItemContactCard);
                    } else {
                        _tmpItem = null;
                    }
                    // Date and attribute lists are taken from the maps by item guid. An item with
                    // a NULL guid, or without children, gets new empty lists.
                    ArrayList<Date> _tmpDatesCollection_1 = null;
                    if (!_cursor.isNull(_cursorIndexOfGuid)) {
                        final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfGuid);
                        _tmpDatesCollection_1 = _collectionDates.get(_tmpKey_4);
                    }
                    if (_tmpDatesCollection_1 == null) {
                        _tmpDatesCollection_1 = new ArrayList<Date>();
                    }
                    ArrayList<Attribute> _tmpAttributesCollection_1 = null;
                    if (!_cursor.isNull(_cursorIndexOfGuid)) {
                        final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfGuid);
                        _tmpAttributesCollection_1 = _collectionAttributes.get(_tmpKey_5);
                    }
                    if (_tmpAttributesCollection_1 == null) {
                        _tmpAttributesCollection_1 = new ArrayList<Attribute>();
                    }
                    // A NULL card id gives a new empty contacts list, so getContacts on an
                    // ItemPojo built here is never null.
                    ArrayList<Contact> _tmpContactsCollection_1 = null;
                    if (!_cursor.isNull(_cursorIndexOfItemContactCard)) {
                        final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfItemContactCard);
                        _tmpContactsCollection_1 = _collectionContacts.get(_tmpKey_6);
                    }
                    if (_tmpContactsCollection_1 == null) {
                        _tmpContactsCollection_1 = new ArrayList<Contact>();
                    }
                    _item_1 = new ItemPojo();
                    _item_1.setItem(_tmpItem);
                    _item_1.setDates(_tmpDatesCollection_1);
                    _item_1.setAttributes(_tmpAttributesCollection_1);
                    _item_1.setContacts(_tmpContactsCollection_1);
                    // Items are appended to their section's list in cursor order, with no ORDER
                    // BY. sortIndex on each Item is not used here.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Converts the cursor's current row into a Section without moving the cursor; the caller
     * advances it. Columns are found through Cursor.getColumnIndex. An absent column gives null
     * for object fields and 0 for guid.
     */
    private Section __entityCursorConverterSection(@NonNull final Cursor cursor) {
        // Indexes are looked up again for every row, because this helper keeps no state between
        // calls. Each call pays ten name lookups.
        final int cursorIndexOfGuid = cursor.getColumnIndex("guid");
        final int cursorIndexOfIconId = cursor.getColumnIndex("iconId");
        final int cursorIndexOfIconName = cursor.getColumnIndex("iconName");
        final int cursorIndexOfColor = cursor.getColumnIndex("color");
        final int cursorIndexOfSortIndex = cursor.getColumnIndex("sortIndex");
        final int cursorIndexOfSubtitle = cursor.getColumnIndex("subtitle");
        final int cursorIndexOfSectionSection = cursor.getColumnIndex("sectionSection");
        final int cursorIndexOfTitle = cursor.getColumnIndex("title");
        final int cursorIndexOfType = cursor.getColumnIndex("type");
        final int cursorIndexOfUrl = cursor.getColumnIndex("url");

        final long _tmpGuid;
        // guid is a primitive long, so a missing column becomes 0, the same default getLong gives
        // for a NULL value.
        if (cursorIndexOfGuid == -1) {
            _tmpGuid = 0;
        } else {
            _tmpGuid = cursor.getLong(cursorIndexOfGuid);
        }
        final Integer _tmpIconId;
        // For boxed numbers, a missing column and a NULL value both give null. Callers cannot tell
        // from the Section which of the two it was.
        if (cursorIndexOfIconId == -1 || cursor.isNull(cursorIndexOfIconId)) {
            _tmpIconId = null;
        } else {
            _tmpIconId = cursor.getInt(cursorIndexOfIconId);
        }
        final String _tmpIconName;
        // Strings need only the -1 check, since getString already returns null for a NULL column.
        if (cursorIndexOfIconName == -1) {
            _tmpIconName = null;
        } else {
            _tmpIconName = cursor.getString(cursorIndexOfIconName);
        }
        final String _tmpColor;
        if (cursorIndexOfColor == -1) {
            _tmpColor = null;
        } else {
            _tmpColor = cursor.getString(cursorIndexOfColor);
        }
        final Integer _tmpSortIndex;
        if (cursorIndexOfSortIndex == -1 || cursor.isNull(cursorIndexOfSortIndex)) {
            _tmpSortIndex = null;
        } else {
            _tmpSortIndex = cursor.getInt(cursorIndexOfSortIndex);
        }
        final String _tmpSubtitle;
        if (cursorIndexOfSubtitle == -1) {
            _tmpSubtitle = null;
        } else {
            _tmpSubtitle = cursor.getString(cursorIndexOfSubtitle);
        }
        final Long _tmpSectionSection;
        if (cursorIndexOfSectionSection == -1 || cursor.isNull(cursorIndexOfSectionSection)) {
            _tmpSectionSection = null;
        } else {
            _tmpSectionSection = cursor.getLong(cursorIndexOfSectionSection);
        }
        final String _tmpTitle;
        if (cursorIndexOfTitle == -1) {
            _tmpTitle = null;
        } else {
            _tmpTitle = cursor.getString(cursorIndexOfTitle);
        }
        final Integer _tmpType;
        if (cursorIndexOfType == -1 || cursor.isNull(cursorIndexOfType)) {
            _tmpType = null;
        } else {
            _tmpType = cursor.getInt(cursorIndexOfType);
        }
        final String _tmpUrl;
        if (cursorIndexOfUrl == -1) {
            _tmpUrl = null;
        } else {
            _tmpUrl = cursor.getString(cursorIndexOfUrl);
        }

        return new Section(_tmpGuid, _tmpIconId, _tmpIconName, _tmpColor, _tmpSortIndex,
                _tmpSubtitle, _tmpSectionSection, _tmpTitle, _tmpType, _tmpUrl);
    }
}
