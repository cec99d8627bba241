/*
 * Builds the SQLite storage behind CityguideDatabase: nine tables (Content, Item, Section,
 * Control, Option, Date, Attribute, ContactCard, Contact), each keyed by an integer guid, plus
 * Room's bookkeeping table. createOpenHelper wires a RoomOpenHelper delegate that creates, drops
 * and, after a version change, checks that schema. Its onOpen hook stores the open database and
 * starts the invalidation tracker that createInvalidationTracker builds over the same nine tables.
 * Each DAO accessor lazily creates one DAO bound to this database and caches it in a volatile
 * field. clearAllTables empties every table in one transaction and then compacts the file.
 */
package cz.jalmevel.cityguide.preparator;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cz.jalmevel.et_preparator.ContentDao;
import cz.jalmevel.et_preparator.ContentDao_Impl;
import cz.jalmevel.et_preparator.RawQueryDao;
import cz.jalmevel.et_preparator.RawQueryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class CityguideDatabase_Impl extends CityguideDatabase {
  /**
   * Each DAO field is null until its accessor first runs. It is volatile so that a thread reading
   * a non-null reference outside the lock also sees a fully built DAO.
   */
  private volatile ContentDao _contentDao;

  private volatile SectionDao _sectionDao;

  private volatile ItemDao _itemDao;

  private volatile RawQueryDao _rawQueryDao;

  private volatile AttributeDao _attributeDao;

  private volatile ControlDao _controlDao;

  private volatile OptionDao _optionDao;

  private volatile DateDao _dateDao;

  private volatile ContactCardDao _contactCardDao;

  private volatile ContactDao _contactDao;

  /**
   * Receives the builder's configuration and returns the helper that opens the database file. The
   * callback built here decides how that file is created, upgraded and checked when it is opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(16) declares schema version 16. When the stored version differs, the helper runs
    // the configured migrations and then validateMigration, or, on destructive fallback,
    // dropAllTables followed by createAllTables. The two hash strings passed after the delegate
    // are compared on open with the identity stored in room_master_table, so a file whose identity
    // matches neither is rejected with an exception rather than read.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement a no-op on a file that already has the table. Only
        // guid is NOT NULL and every other column accepts NULL; this must stay in step with the
        // Column entries in validateMigration, or a freshly created file would fail the check
        // after its next migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Content` (`guid` INTEGER NOT NULL, `updateContentUrl` TEXT, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`guid` INTEGER NOT NULL, `iconId` INTEGER, `iconName` TEXT, `searchText` TEXT, `hidden` INTEGER, `sortIndex` INTEGER, `type` INTEGER, `time` TEXT, `title` TEXT, `itemSection` INTEGER, `url` TEXT, `subtitle` TEXT, `place` TEXT, `text` TEXT, `latitude` REAL, `longitude` REAL, `releaseDate` INTEGER, `startDate` INTEGER, `endDate` INTEGER, `thumbnailPath` TEXT, `itemContactCard` INTEGER, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Section` (`guid` INTEGER NOT NULL, `iconId` INTEGER, `iconName` TEXT, `color` TEXT, `sortIndex` INTEGER, `subtitle` TEXT, `sectionSection` INTEGER, `title` TEXT, `type` INTEGER, `url` TEXT, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Control` (`guid` INTEGER NOT NULL, `iconId` INTEGER, `iconName` TEXT, `controlSection` INTEGER, `type` INTEGER, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Option` (`guid` INTEGER NOT NULL, `sortIndex` INTEGER, `iosPredicate` TEXT, `androidPredicate` TEXT, `value` TEXT, `name` TEXT, `type` INTEGER, `iconId` INTEGER, `iconName` TEXT, `optionControl` INTEGER, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Date` (`guid` INTEGER NOT NULL, `endDate` INTEGER, `dateItem` INTEGER, `startDate` INTEGER, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Attribute` (`guid` INTEGER NOT NULL, `path` TEXT, `attributeItem` INTEGER, `sortIndex` INTEGER, `text` TEXT, `type` INTEGER, `value` TEXT, `url` TEXT, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactCard` (`guid` INTEGER NOT NULL, `text` TEXT, `title` TEXT, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`guid` INTEGER NOT NULL, `type` INTEGER, `value` TEXT, `title` TEXT, `contactContactCard` INTEGER, PRIMARY KEY(`guid`))");
        // The bookkeeping table holds a single row with the fixed id 42.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites that row instead of adding a second one. The stored value
        // must equal the identity hash given to RoomOpenHelper, or the next open fails its
        // identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"78bbed4289de91db8ff858485675afd4\")");
      }

      // Runs on destructive fallback, before createAllTables rebuilds the schema, and discards all
      // rows. room_master_table is not dropped; createAllTables then replaces its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Content`");
        _db.execSQL("DROP TABLE IF EXISTS `Item`");
        _db.execSQL("DROP TABLE IF EXISTS `Section`");
        _db.execSQL("DROP TABLE IF EXISTS `Control`");
        _db.execSQL("DROP TABLE IF EXISTS `Option`");
        _db.execSQL("DROP TABLE IF EXISTS `Date`");
        _db.execSQL("DROP TABLE IF EXISTS `Attribute`");
        _db.execSQL("DROP TABLE IF EXISTS `ContactCard`");
        _db.execSQL("DROP TABLE IF EXISTS `Contact`");
      }

      // Runs once, when the file is first created and after createAllTables, so user callbacks see
      // the full schema. mCallbacks is null when the builder registered no callbacks, hence the
      // guard.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including right after a create or a migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the invalidation tracker initialised before user callbacks
        // run, so that a callback which queries or observes tables finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil removes full-text-search sync triggers from the
      // file; createAllTables defines none for these nine tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because createAllTables defines no triggers or views that would need rebuilding
      // after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called after migrations finish. For each table it builds the expected TableInfo from
      // constants, reads the actual one with TableInfo.read and, on the first mismatch, throws
      // IllegalStateException showing both. A migration that leaves a stale or missing column
      // therefore fails at open rather than at a later query. Tables are checked in a fixed order,
      // and once one fails the later ones are not reached.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsContent = new HashMap<String, TableInfo.Column>(2);
        // The arguments are name, affinity, notNull and primary-key position. guid is NOT NULL and
        // holds position 1 of the primary key; every other column has 0, meaning it is not part of
        // the key. The map capacity equals the column count, 2 here.
        _columnsContent.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1));
        _columnsContent.put("updateContentUrl", new TableInfo.Column("updateContentUrl", "TEXT", false, 0));
        // No table declares foreign keys or indices, so every such set is empty. An index added by
        // a migration would make the sets differ and fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContent = new TableInfo("Content", _columnsContent, _foreignKeysContent, _indicesContent);
        final TableInfo _existingContent = TableInfo.read(_db, "Content");
        // Equality compares the table name, the columns keyed by name, and the key and index sets,
        // so column order in the CREATE statement does not matter. Example: a migration that adds
        // a third column to Content leaves 3 found columns against the 2 expected here, and the
        // check throws.
        if (!_infoContent.equals(_existingContent)) {
          throw new IllegalStateException("Migration didn't properly handle Content(cz.jalmevel.et_preparator.Content).\n"
                  + " Expected:\n" + _infoContent + "\n"
                  + " Found:\n" + _existingContent);
        }
        // Item is the widest table at 21 columns. These entries must list exactly the columns of
        // its CREATE statement with the same affinities: latitude and longitude are REAL, and the
        // release, start and end date columns are INTEGER.
        final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(21);
        _columnsItem.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1));
        _columnsItem.put("iconId", new TableInfo.Column("iconId", "INTEGER", false, 0));
        _columnsItem.put("iconName", new TableInfo.Column("iconName", "TEXT", false, 0));
        _columnsItem.put("searchText", new TableInfo.Column("searchText", "TEXT", false, 0));
        _columnsItem.put("hidden", new TableInfo.Column("hidden", "INTEGER", false, 0));
        _columnsItem.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", false, 0));
        _columnsItem.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsItem.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsItem.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsItem.put("itemSection", new TableInfo.Column("itemSection", "INTEGER", false, 0));
        _columnsItem.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsItem.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        _columnsItem.put("place", new TableInfo.Column("place", "TEXT", false, 0));
        _columnsItem.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsItem.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        _columnsItem.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
        _columnsItem.put("releaseDate", new TableInfo.Column("releaseDate", "INTEGER", false, 0));
        _columnsItem.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0));
        _columnsItem.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0));
        _columnsItem.put("thumbnailPath", new TableInfo.Column("thumbnailPath", "TEXT", false, 0));
        _columnsItem.put("itemContactCard", new TableInfo.Column("itemContactCard", "INTEGER", false, 0));
        // Empty, like every other table's set, so nothing in the schema makes itemSection or
        // itemContactCard point at an existing row.
        final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItem = new TableInfo("Item", _columnsItem, _foreignKeysItem, _indicesItem);
        final TableInfo _existingItem = TableInfo.read(_db, "Item");
        if (!_infoItem.equals(_existingItem)) {
          throw new IllegalStateException("Migration didn't properly handle Item(cz.jalmevel.cityguide.preparator.Item).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        // sectionSection is a plain nullable INTEGER like the other link-style columns
        // (itemSection, controlSection, optionControl, dateItem, attributeItem,
        // contactContactCard). Without a declared foreign key, the database does not check that it
        // names an existing guid.
        final HashMap<String, TableInfo.Column> _columnsSection = new HashMap<String, TableInfo.Column>(10);
        _columnsSection.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1));
        _columnsSection.put("iconId", new TableInfo.Column("iconId", "INTEGER", false, 0));
        _columnsSection.put("iconName", new TableInfo.Column("iconName", "TEXT", false, 0));
        _columnsSection.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsSection.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", false, 0));
        _columnsSection.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        _columnsSection.put("sectionSection", new TableInfo.Column("sectionSection", "INTEGER", false, 0));
        _columnsSection.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsSection.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsSection.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSection = new TableInfo("Section", _columnsSection, _foreignKeysSection, _indicesSection);
        final TableInfo _existingSection = TableInfo.read(_db, "Section");
        if (!_infoSection.equals(_existingSection)) {
          throw new IllegalStateException("Migration didn't properly handle Section(cz.jalmevel.cityguide.preparator.Section).\n"
                  + " Expected:\n" + _infoSection + "\n"
                  + " Found:\n" + _existingSection);
        }
        // Control has five columns, all but guid nullable; controlSection is an unconstrained
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsControl = new HashMap<String, TableInfo.Column>(5);
        _columnsControl.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1));
        _columnsControl.put("iconId", new TableInfo.Column("iconId", "INTEGER", false, 0));
        _columnsControl.put("iconName", new TableInfo.Column("iconName", "TEXT", false, 0));
        _columnsControl.put("controlSection", new TableInfo.Column("controlSection", "INTEGER", false, 0));
        _columnsControl.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesControl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoControl = new TableInfo("Control", _columnsControl, _foreignKeysControl, _indicesControl);
        final TableInfo _existingControl = TableInfo.read(_db, "Control");
        if (!_infoControl.equals(_existingControl)) {
          throw new IllegalStateException("Migration didn't properly handle Control(cz.jalmevel.cityguide.preparator.Control).\n"
                  + " Expected:\n" + _infoControl + "\n"
                  + " Found:\n" + _existingControl);
        }
        // Option keeps iosPredicate and androidPredicate as separate TEXT columns, and both must
        // be present for the check to pass.
        final HashMap<String, TableInfo.Column> _columnsOption = new HashMap<String, TableInfo.Column>(10);
        _columnsOption.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1));
        _columnsOption.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", false, 0));
        _columnsOption.put("iosPredicate", new TableInfo.Column("iosPredicate", "TEXT", false, 0));
        _columnsOption.put("androidPredicate", new TableInfo.Column("androidPredicate", "TEXT", false, 0));
        _columnsOption.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsOption.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsOption.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsOption.put("iconId", new TableInfo.Column("iconId", "INTEGER", false, 0));
        _columnsOption.put("iconName", new TableInfo.Column("iconName", "TEXT", false, 0));
        _columnsOption.put("optionControl", new TableInfo.Column("optionControl", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOption = new TableInfo("Option", _columnsOption, _foreignKeysOption, _indicesOption);
        final TableInfo _existingOption = TableInfo.read(_db, "Option");
        if (!_infoOption.equals(_existingOption)) {
          throw new IllegalStateException("Migration didn't properly handle Option(cz.jalmevel.cityguide.preparator.Option).\n"
                  + " Expected:\n" + _infoOption + "\n"
                  + " Found:\n" + _existingOption);
        }
        // The Date table stores startDate and endDate as INTEGER affinity; a migration that
        // recreated them as TEXT would fail here.
        final HashMap<String, TableInfo.Column> _columnsDate = new HashMap<String, TableInfo.Column>(4);
        _columnsDate.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1));
        _columnsDate.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0));
        _columnsDate.put("dateItem", new TableInfo.Column("dateItem", "INTEGER", false, 0));
        _columnsDate.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDate = new TableInfo("Date", _columnsDate, _foreignKeysDate, _indicesDate);
        final TableInfo _existingDate = TableInfo.read(_db, "Date");
        if (!_infoDate.equals(_existingDate)) {
          throw new IllegalStateException("Migration didn't properly handle Date(cz.jalmevel.cityguide.preparator.Date).\n"
                  + " Expected:\n" + _infoDate + "\n"
                  + " Found:\n" + _existingDate);
        }
        // Attribute has eight columns; the expected map lists each one with the affinity from its
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAttribute = new HashMap<String, TableInfo.Column>(8);
        _columnsAttribute.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1));
        _columnsAttribute.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsAttribute.put("attributeItem", new TableInfo.Column("attributeItem", "INTEGER", false, 0));
        _columnsAttribute.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", false, 0));
        _columnsAttribute.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsAttribute.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsAttribute.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsAttribute.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttribute = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttribute = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttribute = new TableInfo("Attribute", _columnsAttribute, _foreignKeysAttribute, _indicesAttribute);
        final TableInfo _existingAttribute = TableInfo.read(_db, "Attribute");
        if (!_infoAttribute.equals(_existingAttribute)) {
          throw new IllegalStateException("Migration didn't properly handle Attribute(cz.jalmevel.cityguide.preparator.Attribute).\n"
                  + " Expected:\n" + _infoAttribute + "\n"
                  + " Found:\n" + _existingAttribute);
        }
        // ContactCard is the smallest of the data tables after Content, with guid and two nullable
        // TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsContactCard = new HashMap<String, TableInfo.Column>(3);
        _columnsContactCard.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1));
        _columnsContactCard.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsContactCard.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactCard = new TableInfo("ContactCard", _columnsContactCard, _foreignKeysContactCard, _indicesContactCard);
        final TableInfo _existingContactCard = TableInfo.read(_db, "ContactCard");
        if (!_infoContactCard.equals(_existingContactCard)) {
          throw new IllegalStateException("Migration didn't properly handle ContactCard(cz.jalmevel.cityguide.preparator.ContactCard).\n"
                  + " Expected:\n" + _infoContactCard + "\n"
                  + " Found:\n" + _existingContactCard);
        }
        // Contact is the last table checked; reaching the end of this method means the whole
        // schema matched.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(5);
        _columnsContact.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1));
        _columnsContact.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsContact.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        _columnsContact.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsContact.put("contactContactCard", new TableInfo.Column("contactContactCard", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "Contact");
        if (!_infoContact.equals(_existingContact)) {
          throw new IllegalStateException("Migration didn't properly handle Contact(cz.jalmevel.cityguide.preparator.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
      }
    }, "78bbed4289de91db8ff858485675afd4", "37c41083d06456b0ef560b39a1231bcc");
    // The configuration passes only the context, the database name and the callback. A null name
    // yields an in-memory database; otherwise the name identifies the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, so the concrete SQLite implementation is chosen there
    // and not in this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker reports writes only to the tables named here. A table left off this list would
   * never notify observers when its rows change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text-search shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Content","Item","Section","Control","Option","Date","Attribute","ContactCard","Contact");
  }

  /**
   * Removes every row from all nine tables but keeps the schema and the room_master_table row.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Everything runs in one transaction: if an exception occurs before
      // setTransactionSuccessful, none of the deletes take effect. With no foreign keys declared,
      // the order of the deletes does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Content`");
      _db.execSQL("DELETE FROM `Item`");
      _db.execSQL("DELETE FROM `Section`");
      _db.execSQL("DELETE FROM `Control`");
      _db.execSQL("DELETE FROM `Option`");
      _db.execSQL("DELETE FROM `Date`");
      _db.execSQL("DELETE FROM `Attribute`");
      _db.execSQL("DELETE FROM `ContactCard`");
      _db.execSQL("DELETE FROM `Contact`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even on failure; ending the transaction rolls it back unless it was marked
      // successful. The WAL checkpoint then writes logged pages back into the main file, and its
      // cursor is closed at once because only the side effect is needed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had already
      // opened an outer one. In that case the deletes commit only when that outer transaction
      // ends.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Uses double-checked lazy creation. The unlocked read is the fast path once the field is set,
   * and the second null check inside the lock stops two threads that both saw null from building
   * two DAOs. The lock is this database object, shared by every accessor below.
   */
  @Override
  public ContentDao contentDao() {
    if (_contentDao != null) {
      return _contentDao;
    } else {
      synchronized(this) {
        if(_contentDao == null) {
          _contentDao = new ContentDao_Impl(this);
        }
        return _contentDao;
      }
    }
  }

  /**
   * Follows the same once-only pattern as contentDao. The first caller builds the DAO with this
   * database, and later callers get the same instance.
   */
  @Override
  public SectionDao sectionDao() {
    if (_sectionDao != null) {
      return _sectionDao;
    } else {
      synchronized(this) {
        if(_sectionDao == null) {
          _sectionDao = new SectionDao_Impl(this);
        }
        return _sectionDao;
      }
    }
  }

  /**
   * Returns the single cached Item DAO, building it under the shared lock only on first use.
   */
  @Override
  public ItemDao itemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  /**
   * The raw-query DAO is cached the same way as the entity DAOs, so repeated calls cost one
   * volatile read.
   */
  @Override
  public RawQueryDao rawQueryDao() {
    if (_rawQueryDao != null) {
      return _rawQueryDao;
    } else {
      synchronized(this) {
        if(_rawQueryDao == null) {
          _rawQueryDao = new RawQueryDao_Impl(this);
        }
        return _rawQueryDao;
      }
    }
  }

  /**
   * Builds the Attribute DAO on first use. A concurrent first call blocks on the lock and then
   * returns the instance the other thread stored.
   */
  @Override
  public AttributeDao attributeDao() {
    if (_attributeDao != null) {
      return _attributeDao;
    } else {
      synchronized(this) {
        if(_attributeDao == null) {
          _attributeDao = new AttributeDao_Impl(this);
        }
        return _attributeDao;
      }
    }
  }

  /**
   * Control DAO accessor; the inner null check is what keeps the instance unique when threads
   * race.
   */
  @Override
  public ControlDao controlDao() {
    if (_controlDao != null) {
      return _controlDao;
    } else {
      synchronized(this) {
        if(_controlDao == null) {
          _controlDao = new ControlDao_Impl(this);
        }
        return _controlDao;
      }
    }
  }

  /**
   * Option DAO accessor; the field is assigned inside the lock and read without it afterwards.
   */
  @Override
  public OptionDao optionDao() {
    if (_optionDao != null) {
      return _optionDao;
    } else {
      synchronized(this) {
        if(_optionDao == null) {
          _optionDao = new OptionDao_Impl(this);
        }
        return _optionDao;
      }
    }
  }

  /**
   * Returns the cached Date DAO, creating it once with this database.
   */
  @Override
  public DateDao dateDao() {
    if (_dateDao != null) {
      return _dateDao;
    } else {
      synchronized(this) {
        if(_dateDao == null) {
          _dateDao = new DateDao_Impl(this);
        }
        return _dateDao;
      }
    }
  }

  /**
   * ContactCard DAO accessor, using the same volatile field and shared lock as the others.
   */
  @Override
  public ContactCardDao contactCardDao() {
    if (_contactCardDao != null) {
      return _contactCardDao;
    } else {
      synchronized(this) {
        if(_contactCardDao == null) {
          _contactCardDao = new ContactCardDao_Impl(this);
        }
        return _contactCardDao;
      }
    }
  }

  /**
   * Last accessor; like the rest, it never returns null, because the lock path assigns the field
   * before returning it.
   */
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }
}
