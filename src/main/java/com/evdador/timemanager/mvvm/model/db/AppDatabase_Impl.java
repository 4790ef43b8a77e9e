/*
 * Supplies the concrete Room database behind AppDatabase: seven SQLite tables, their schema SQL,
 * schema checks, change tracking, a bulk wipe and seven cached DAO implementations. When Room
 * opens the file, the RoomOpenHelper callback built in createOpenHelper creates the tables on
 * first run, drops them on destructive migration, wires the invalidation tracker on open, and
 * compares the live schema with an expected description of every column and index. The same seven
 * table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means changing all
 * of them together. Each DAO getter builds its implementation once, passing it this database.
 */
package com.evdador.timemanager.mvvm.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evdador.timemanager.FastDao;
import com.evdador.timemanager.AppLimitDao;
import com.evdador.timemanager.DayLimitDao;
import com.evdador.timemanager.LockHistoryDao;
import com.evdador.timemanager.WhiteAppDao;
import com.evdador.timemanager.ScheduleDao;
import com.evdador.timemanager.TomatoDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends com.evdador.timemanager.mvvm.model.db.AppDatabase {
  /**
   * Cached DAO. It is null until tomatoDao first runs and is never reset afterwards. It is
   * volatile so a thread that reads it outside the lock in the getter sees the fully constructed
   * object.
   */
  private volatile TomatoDao _tomatoDao;

  /**
   * Holds the ScheduleDao built by scheduleDao, with the same lazy, volatile caching as the other
   * DAO fields.
   */
  private volatile ScheduleDao _scheduleDao;

  /**
   * Holds the LockHistoryDao built by lockHistoryDao. It stays null until that getter first runs.
   */
  private volatile LockHistoryDao _lockHistoryDao;

  /**
   * Holds the WhiteAppDao built by whiteAppDao. It stays null until that getter first runs.
   */
  private volatile WhiteAppDao _whiteAppDao;

  /**
   * Holds the FastDao built by fastDao. It stays null until that getter first runs.
   */
  private volatile FastDao _fastDao;

  /**
   * Holds the DayLimitDao built by dayLimitDao. It stays null until that getter first runs.
   */
  private volatile DayLimitDao _dayLimitDao;

  /**
   * Holds the AppLimitDao built by appLimitDao. It stays null until that getter first runs.
   */
  private volatile AppLimitDao _appLimitDao;

  /**
   * Room calls this once while building the database. It wraps the schema delegate in a
   * RoomOpenHelper and asks the configured factory for a SupportSQLiteOpenHelper that uses it as
   * its open callback.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 53 passed to the delegate is the schema version. Room compares it with the version
    // stored in the database file to decide between creating tables, running migrations, or
    // opening as is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(53) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and none has a default, so each insert must supply a value for
        // all 28 columns. AUTOINCREMENT on id means SQLite never reuses an id, even after rows are
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tomato` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tomatoIndexId` TEXT NOT NULL, `title` TEXT NOT NULL, `tomatoWorkLength` INTEGER NOT NULL, `tomatoRestLength` INTEGER NOT NULL, `tomatoCount` INTEGER NOT NULL, `tomatoLongRestPerCount` INTEGER NOT NULL, `tomatoLongRestLength` INTEGER NOT NULL, `trend` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, `uuid` INTEGER NOT NULL, `version` INTEGER NOT NULL, `bgUrl` TEXT NOT NULL, `isRemoveNotification` INTEGER NOT NULL, `isSilent` INTEGER NOT NULL, `startVoiceNotify` INTEGER NOT NULL, `endVoiceNotify` INTEGER NOT NULL, `startShakeNotify` INTEGER NOT NULL, `endShakeNotify` INTEGER NOT NULL, `whiteFollowGlobal` INTEGER NOT NULL, `bgUrlFollowGlobal` INTEGER NOT NULL, `isRemoveNotificationFollowGlobal` INTEGER NOT NULL, `isSilentFollowGlobal` INTEGER NOT NULL, `startVoiceNotifyFollowGlobal` INTEGER NOT NULL, `endVoiceNotifyFollowGlobal` INTEGER NOT NULL, `startShakeNotifyFollowGlobal` INTEGER NOT NULL, `endShakeNotifyFollowGlobal` INTEGER NOT NULL)");
        // This index name and column must match the TableInfo.Index built in onValidateSchema, or
        // validation of Tomato fails on the next open.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tomato_tomatoIndexId` ON `Tomato` (`tomatoIndexId`)");
        // WhiteApp rows carry both tomatoIndexId and scheduleIndexId, and each column gets its own
        // non-unique index below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WhiteApp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tomatoIndexId` TEXT NOT NULL, `scheduleIndexId` TEXT NOT NULL, `pkg` TEXT NOT NULL, `mainActivity` TEXT NOT NULL, `maxLen` INTEGER NOT NULL, `trend` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, `uuid` INTEGER NOT NULL, `version` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_WhiteApp_tomatoIndexId` ON `WhiteApp` (`tomatoIndexId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_WhiteApp_scheduleIndexId` ON `WhiteApp` (`scheduleIndexId`)");
        // LockHistory gets no index here, which matches the empty index set expected for it in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `trueStartTime` INTEGER NOT NULL, `timeLength` INTEGER NOT NULL, `trueTimeLength` INTEGER NOT NULL, `lockType` INTEGER NOT NULL, `simpleLockLength` INTEGER NOT NULL, `tomatoIndexId` TEXT NOT NULL, `scheduleIndexId` TEXT NOT NULL, `isFinish` INTEGER NOT NULL, `isForceQuit` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `isGeneratedCard` INTEGER NOT NULL)");
        // This column list must stay identical, column for column, to the 38 entries in the
        // Schedule map in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tomatoIndexId` TEXT NOT NULL, `scheduleIndexId` TEXT NOT NULL, `startHour` INTEGER NOT NULL, `startMinute` INTEGER NOT NULL, `validate` INTEGER NOT NULL, `sunday` INTEGER NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `useTomato` INTEGER NOT NULL, `endHour` INTEGER NOT NULL, `endMinute` INTEGER NOT NULL, `isRecycle` INTEGER NOT NULL, `isDenyChange` INTEGER NOT NULL, `trend` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, `uuid` INTEGER NOT NULL, `version` INTEGER NOT NULL, `bgUrl` TEXT NOT NULL, `isRemoveNotification` INTEGER NOT NULL, `isSilent` INTEGER NOT NULL, `startVoiceNotify` INTEGER NOT NULL, `endVoiceNotify` INTEGER NOT NULL, `startShakeNotify` INTEGER NOT NULL, `endShakeNotify` INTEGER NOT NULL, `whiteFollowGlobal` INTEGER NOT NULL, `bgUrlFollowGlobal` INTEGER NOT NULL, `isRemoveNotificationFollowGlobal` INTEGER NOT NULL, `isSilentFollowGlobal` INTEGER NOT NULL, `startVoiceNotifyFollowGlobal` INTEGER NOT NULL, `endVoiceNotifyFollowGlobal` INTEGER NOT NULL, `startShakeNotifyFollowGlobal` INTEGER NOT NULL, `endShakeNotifyFollowGlobal` INTEGER NOT NULL)");
        // Only scheduleIndexId is indexed on Schedule; tomatoIndexId is not, and validation
        // expects exactly this one index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Schedule_scheduleIndexId` ON `Schedule` (`scheduleIndexId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Fast` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `length` INTEGER NOT NULL, `trend` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, `uuid` INTEGER NOT NULL, `version` INTEGER NOT NULL)");
        // DayLimit has no sync columns (trend, syncState, syncTime, uuid, version), unlike Fast
        // and AppLimit around it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DayLimit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `allDayLimit` INTEGER NOT NULL, `isIncludeWhite` INTEGER NOT NULL, `isDenyChange` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppLimit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appPkg` TEXT NOT NULL, `ifAllDay` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `limitLength` INTEGER NOT NULL, `trend` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, `uuid` INTEGER NOT NULL, `version` INTEGER NOT NULL)");
        // room_master_table is Room's bookkeeping table and is not one of the entity tables. It is
        // created last so its row records a fully built schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is the same identity hash passed to RoomOpenHelper below. On later opens
        // Room reads this row and refuses to open a file whose hash differs. INSERT OR REPLACE on
        // the fixed id keeps at most one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f213c97705f0407d782baa76a667fdd2')");
      }

      // Used when a migration path is missing and destructive migration is allowed. It removes the
      // seven entity tables but not room_master_table, because createAllTables rewrites that row
      // anyway.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Tomato`");
        _db.execSQL("DROP TABLE IF EXISTS `WhiteApp`");
        _db.execSQL("DROP TABLE IF EXISTS `LockHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `Schedule`");
        _db.execSQL("DROP TABLE IF EXISTS `Fast`");
        _db.execSQL("DROP TABLE IF EXISTS `DayLimit`");
        _db.execSQL("DROP TABLE IF EXISTS `AppLimit`");
        // Listeners are told only after every table is gone, so an onDestructiveMigration handler
        // never sees a half-dropped schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards to registered callbacks, so any
      // seed data must come from those callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation, migration and validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, because tracker
        // setup works against this open connection.
        mDatabase = _db;
        // Sets up the tracker's change-tracking objects in the database, so later writes to the
        // seven tables can notify observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last so their onOpen sees a database that is stored and already tracked.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No work is needed before migrations run; the method exists only because the delegate
      // requires it.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any leftover full-text-search sync triggers after a migration. No table created
        // here is an FTS table, so normally nothing matches.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected shape of each table, reads the real shape from the open database, and
      // stops at the first table that differs. A false result prevents Room from using the file.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity hint is the column count: 28 puts follow for Tomato, matching the CREATE
        // TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsTomato = new HashMap<String, TableInfo.Column>(28);
        // The Column arguments are name, declared type, NOT NULL flag, primary key position (1 for
        // id, 0 for any column outside the key), default value (none), and where the definition
        // came from. For example, id is INTEGER, NOT NULL, and first in the key.
        _columnsTomato.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("tomatoIndexId", new TableInfo.Column("tomatoIndexId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("tomatoWorkLength", new TableInfo.Column("tomatoWorkLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("tomatoRestLength", new TableInfo.Column("tomatoRestLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("tomatoCount", new TableInfo.Column("tomatoCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("tomatoLongRestPerCount", new TableInfo.Column("tomatoLongRestPerCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("tomatoLongRestLength", new TableInfo.Column("tomatoLongRestLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("trend", new TableInfo.Column("trend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("bgUrl", new TableInfo.Column("bgUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("isRemoveNotification", new TableInfo.Column("isRemoveNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("isSilent", new TableInfo.Column("isSilent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("startVoiceNotify", new TableInfo.Column("startVoiceNotify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("endVoiceNotify", new TableInfo.Column("endVoiceNotify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("startShakeNotify", new TableInfo.Column("startShakeNotify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("endShakeNotify", new TableInfo.Column("endShakeNotify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("whiteFollowGlobal", new TableInfo.Column("whiteFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("bgUrlFollowGlobal", new TableInfo.Column("bgUrlFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("isRemoveNotificationFollowGlobal", new TableInfo.Column("isRemoveNotificationFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("isSilentFollowGlobal", new TableInfo.Column("isSilentFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("startVoiceNotifyFollowGlobal", new TableInfo.Column("startVoiceNotifyFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("endVoiceNotifyFollowGlobal", new TableInfo.Column("endVoiceNotifyFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("startShakeNotifyFollowGlobal", new TableInfo.Column("startShakeNotifyFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTomato.put("endShakeNotifyFollowGlobal", new TableInfo.Column("endShakeNotifyFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are declared, so the real table must have none either for the comparison
        // to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTomato = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTomato = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX in createAllTables.
        // A unique index with the same name would fail validation.
        _indicesTomato.add(new TableInfo.Index("index_Tomato_tomatoIndexId", false, Arrays.asList("tomatoIndexId")));
        final TableInfo _infoTomato = new TableInfo("Tomato", _columnsTomato, _foreignKeysTomato, _indicesTomato);
        // Reads the columns, foreign keys and indices that SQLite reports for the named table,
        // giving a TableInfo comparable with the expected one.
        final TableInfo _existingTomato = TableInfo.read(_db, "Tomato");
        // Any difference, such as an extra column, a changed type, or a missing index, returns at
        // once, so later tables are not checked on that open. The message prints both
        // descriptions, for example "Tomato(...).\n Expected:\n ...\n Found:\n ...".
        if (! _infoTomato.equals(_existingTomato)) {
          return new RoomOpenHelper.ValidationResult(false, "Tomato(com.evdador.timemanager.mvvm.model.db.Tomato).\n"
                  + " Expected:\n" + _infoTomato + "\n"
                  + " Found:\n" + _existingTomato);
        }
        // WhiteApp has 11 expected columns and two separate non-unique indexes, one per indexed
        // column.
        final HashMap<String, TableInfo.Column> _columnsWhiteApp = new HashMap<String, TableInfo.Column>(11);
        _columnsWhiteApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteApp.put("tomatoIndexId", new TableInfo.Column("tomatoIndexId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteApp.put("scheduleIndexId", new TableInfo.Column("scheduleIndexId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteApp.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteApp.put("mainActivity", new TableInfo.Column("mainActivity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteApp.put("maxLen", new TableInfo.Column("maxLen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteApp.put("trend", new TableInfo.Column("trend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteApp.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteApp.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteApp.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteApp.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWhiteApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWhiteApp = new HashSet<TableInfo.Index>(2);
        _indicesWhiteApp.add(new TableInfo.Index("index_WhiteApp_tomatoIndexId", false, Arrays.asList("tomatoIndexId")));
        _indicesWhiteApp.add(new TableInfo.Index("index_WhiteApp_scheduleIndexId", false, Arrays.asList("scheduleIndexId")));
        final TableInfo _infoWhiteApp = new TableInfo("WhiteApp", _columnsWhiteApp, _foreignKeysWhiteApp, _indicesWhiteApp);
        final TableInfo _existingWhiteApp = TableInfo.read(_db, "WhiteApp");
        if (! _infoWhiteApp.equals(_existingWhiteApp)) {
          return new RoomOpenHelper.ValidationResult(false, "WhiteApp(com.evdador.timemanager.mvvm.model.db.WhiteApp).\n"
                  + " Expected:\n" + _infoWhiteApp + "\n"
                  + " Found:\n" + _existingWhiteApp);
        }
        // LockHistory expects 14 columns and an empty index set. Adding an index in SQL without
        // adding it here makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsLockHistory = new HashMap<String, TableInfo.Column>(14);
        _columnsLockHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("trueStartTime", new TableInfo.Column("trueStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("timeLength", new TableInfo.Column("timeLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("trueTimeLength", new TableInfo.Column("trueTimeLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("lockType", new TableInfo.Column("lockType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("simpleLockLength", new TableInfo.Column("simpleLockLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("tomatoIndexId", new TableInfo.Column("tomatoIndexId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("scheduleIndexId", new TableInfo.Column("scheduleIndexId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("isFinish", new TableInfo.Column("isFinish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("isForceQuit", new TableInfo.Column("isForceQuit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockHistory.put("isGeneratedCard", new TableInfo.Column("isGeneratedCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockHistory = new TableInfo("LockHistory", _columnsLockHistory, _foreignKeysLockHistory, _indicesLockHistory);
        final TableInfo _existingLockHistory = TableInfo.read(_db, "LockHistory");
        if (! _infoLockHistory.equals(_existingLockHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "LockHistory(com.evdador.timemanager.mvvm.model.db.LockHistory).\n"
                  + " Expected:\n" + _infoLockHistory + "\n"
                  + " Found:\n" + _existingLockHistory);
        }
        // Schedule has the largest map: 38 columns, including the seven weekday flags and the
        // notification and FollowGlobal settings it shares with Tomato.
        final HashMap<String, TableInfo.Column> _columnsSchedule = new HashMap<String, TableInfo.Column>(38);
        _columnsSchedule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("tomatoIndexId", new TableInfo.Column("tomatoIndexId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("scheduleIndexId", new TableInfo.Column("scheduleIndexId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("startHour", new TableInfo.Column("startHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("startMinute", new TableInfo.Column("startMinute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("validate", new TableInfo.Column("validate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("sunday", new TableInfo.Column("sunday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("monday", new TableInfo.Column("monday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("thursday", new TableInfo.Column("thursday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("friday", new TableInfo.Column("friday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("saturday", new TableInfo.Column("saturday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("useTomato", new TableInfo.Column("useTomato", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("endHour", new TableInfo.Column("endHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("endMinute", new TableInfo.Column("endMinute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("isRecycle", new TableInfo.Column("isRecycle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("isDenyChange", new TableInfo.Column("isDenyChange", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("trend", new TableInfo.Column("trend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("bgUrl", new TableInfo.Column("bgUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("isRemoveNotification", new TableInfo.Column("isRemoveNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("isSilent", new TableInfo.Column("isSilent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("startVoiceNotify", new TableInfo.Column("startVoiceNotify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("endVoiceNotify", new TableInfo.Column("endVoiceNotify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("startShakeNotify", new TableInfo.Column("startShakeNotify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("endShakeNotify", new TableInfo.Column("endShakeNotify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("whiteFollowGlobal", new TableInfo.Column("whiteFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("bgUrlFollowGlobal", new TableInfo.Column("bgUrlFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("isRemoveNotificationFollowGlobal", new TableInfo.Column("isRemoveNotificationFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("isSilentFollowGlobal", new TableInfo.Column("isSilentFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("startVoiceNotifyFollowGlobal", new TableInfo.Column("startVoiceNotifyFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("endVoiceNotifyFollowGlobal", new TableInfo.Column("endVoiceNotifyFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("startShakeNotifyFollowGlobal", new TableInfo.Column("startShakeNotifyFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("endShakeNotifyFollowGlobal", new TableInfo.Column("endShakeNotifyFollowGlobal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedule = new HashSet<TableInfo.Index>(1);
        _indicesSchedule.add(new TableInfo.Index("index_Schedule_scheduleIndexId", false, Arrays.asList("scheduleIndexId")));
        final TableInfo _infoSchedule = new TableInfo("Schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);
        final TableInfo _existingSchedule = TableInfo.read(_db, "Schedule");
        if (! _infoSchedule.equals(_existingSchedule)) {
          return new RoomOpenHelper.ValidationResult(false, "Schedule(com.evdador.timemanager.mvvm.model.db.Schedule).\n"
                  + " Expected:\n" + _infoSchedule + "\n"
                  + " Found:\n" + _existingSchedule);
        }
        // Fast expects 7 columns: id, length and the five sync columns.
        final HashMap<String, TableInfo.Column> _columnsFast = new HashMap<String, TableInfo.Column>(7);
        _columnsFast.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFast.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFast.put("trend", new TableInfo.Column("trend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFast.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFast.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFast.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFast.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFast = new TableInfo("Fast", _columnsFast, _foreignKeysFast, _indicesFast);
        final TableInfo _existingFast = TableInfo.read(_db, "Fast");
        if (! _infoFast.equals(_existingFast)) {
          return new RoomOpenHelper.ValidationResult(false, "Fast(com.evdador.timemanager.mvvm.model.db.Fast).\n"
                  + " Expected:\n" + _infoFast + "\n"
                  + " Found:\n" + _existingFast);
        }
        // DayLimit expects only four columns and no index.
        final HashMap<String, TableInfo.Column> _columnsDayLimit = new HashMap<String, TableInfo.Column>(4);
        _columnsDayLimit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayLimit.put("allDayLimit", new TableInfo.Column("allDayLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayLimit.put("isIncludeWhite", new TableInfo.Column("isIncludeWhite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDayLimit.put("isDenyChange", new TableInfo.Column("isDenyChange", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDayLimit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDayLimit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDayLimit = new TableInfo("DayLimit", _columnsDayLimit, _foreignKeysDayLimit, _indicesDayLimit);
        final TableInfo _existingDayLimit = TableInfo.read(_db, "DayLimit");
        if (! _infoDayLimit.equals(_existingDayLimit)) {
          return new RoomOpenHelper.ValidationResult(false, "DayLimit(com.evdador.timemanager.mvvm.model.db.DayLimit).\n"
                  + " Expected:\n" + _infoDayLimit + "\n"
                  + " Found:\n" + _existingDayLimit);
        }
        // AppLimit has 11 expected columns and no index. It is the last table checked, so reaching
        // its end means every table matched.
        final HashMap<String, TableInfo.Column> _columnsAppLimit = new HashMap<String, TableInfo.Column>(11);
        _columnsAppLimit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("appPkg", new TableInfo.Column("appPkg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("ifAllDay", new TableInfo.Column("ifAllDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limitLength", new TableInfo.Column("limitLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("trend", new TableInfo.Column("trend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("syncState", new TableInfo.Column("syncState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppLimit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppLimit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppLimit = new TableInfo("AppLimit", _columnsAppLimit, _foreignKeysAppLimit, _indicesAppLimit);
        final TableInfo _existingAppLimit = TableInfo.read(_db, "AppLimit");
        if (! _infoAppLimit.equals(_existingAppLimit)) {
          return new RoomOpenHelper.ValidationResult(false, "AppLimit(com.evdador.timemanager.mvvm.model.db.AppLimit).\n"
                  + " Expected:\n" + _infoAppLimit + "\n"
                  + " Found:\n" + _existingAppLimit);
        }
        // Success carries no message. It is reached only when all seven comparisons found equal
        // TableInfo objects.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f213c97705f0407d782baa76a667fdd2", "95a3ec74c41191e5597f4f0e9a27318d");
    // The file name comes from the Room configuration. A null name gives an in-memory database
    // under SupportSQLiteOpenHelper rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides the concrete SQLite helper, and this class only
    // supplies the configuration and the callback.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Creates the tracker Room uses to notify observers when these tables change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views to map onto base
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to these seven named tables trigger observer updates. A new table left out of
    // this list would change silently for any query watching it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Tomato","WhiteApp","LockHistory","Schedule","Fast","DayLimit","AppLimit");
  }

  /**
   * Deletes every row from the seven tables in one transaction, then compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since deleting and vacuuming can take a long time.
    super.assertNotMainThread();
    // The writable database is fetched before the transaction so the finally block can use it even
    // when a DELETE fails.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes share one transaction: if any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      // DELETE without WHERE clears rows but not the AUTOINCREMENT counters SQLite keeps, so new
      // ids continue from the old highest value.
      _db.execSQL("DELETE FROM `Tomato`");
      _db.execSQL("DELETE FROM `WhiteApp`");
      _db.execSQL("DELETE FROM `LockHistory`");
      _db.execSQL("DELETE FROM `Schedule`");
      _db.execSQL("DELETE FROM `Fast`");
      _db.execSQL("DELETE FROM `DayLimit`");
      _db.execSQL("DELETE FROM `AppLimit`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally releases it on both success and failure, before the
      // cleanup below.
      super.endTransaction();
      // A full WAL checkpoint copies logged changes into the main file. The returned cursor is
      // closed immediately because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection. If the caller is inside one, the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the list of type converter classes its implementation asks for,
   * letting Room check converters per DAO.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every entry comes from the matching implementation's static getRequiredConverters, so the
    // map has exactly seven keys, one per DAO interface.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TomatoDao.class, TomatoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ScheduleDao.class, ScheduleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LockHistoryDao.class, LockHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WhiteAppDao.class, WhiteAppDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FastDao.class, FastDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DayLimitDao.class, DayLimitDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppLimitDao.class, AppLimitDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Each DAO getter uses double-checked locking on a volatile field, so one instance per database
   * is shared across threads. The unsynchronised read avoids taking the lock after the first call.
   * This getter caches an AppLimitDaoImpl in _appLimitDao.
   */
  @Override
  public AppLimitDao appLimitDao() {
    if (_appLimitDao != null) {
      return _appLimitDao;
    } else {
      synchronized(this) {
        if(_appLimitDao == null) {
          _appLimitDao = new AppLimitDaoImpl(this);
        }
        return _appLimitDao;
      }
    }
  }

  /**
   * Follows the same lazy caching as appLimitDao. The TomatoDaoImpl is given this database and is
   * kept in _tomatoDao for later calls.
   */
  @Override
  public TomatoDao tomatoDao() {
    if (_tomatoDao != null) {
      return _tomatoDao;
    } else {
      synchronized(this) {
        if(_tomatoDao == null) {
          _tomatoDao = new TomatoDaoImpl(this);
        }
        return _tomatoDao;
      }
    }
  }

  /**
   * This getter caches a WhiteAppDaoImpl in _whiteAppDao.
   */
  @Override
  public WhiteAppDao whiteAppDao() {
    if (_whiteAppDao != null) {
      return _whiteAppDao;
    } else {
      synchronized(this) {
        if(_whiteAppDao == null) {
          _whiteAppDao = new WhiteAppDaoImpl(this);
        }
        return _whiteAppDao;
      }
    }
  }

  /**
   * This getter caches a DayLimitDaoImpl in _dayLimitDao.
   */
  @Override
  public DayLimitDao dayLimitDao() {
    if (_dayLimitDao != null) {
      return _dayLimitDao;
    } else {
      synchronized(this) {
        if(_dayLimitDao == null) {
          _dayLimitDao = new DayLimitDaoImpl(this);
        }
        return _dayLimitDao;
      }
    }
  }

  /**
   * This getter caches a LockHistoryDaoImpl in _lockHistoryDao.
   */
  @Override
  public LockHistoryDao lockHistoryDao() {
    if (_lockHistoryDao != null) {
      return _lockHistoryDao;
    } else {
      synchronized(this) {
        if(_lockHistoryDao == null) {
          _lockHistoryDao = new LockHistoryDaoImpl(this);
        }
        return _lockHistoryDao;
      }
    }
  }

  /**
   * Follows the same pattern for ScheduleDaoImpl. The check inside the lock stops two threads that
   * both saw null from each creating an instance.
   */
  @Override
  public ScheduleDao scheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new ScheduleDaoImpl(this);
        }
        return _scheduleDao;
      }
    }
  }

  /**
   * This getter caches a FastDaoImpl in _fastDao.
   */
  @Override
  public FastDao fastDao() {
    if (_fastDao != null) {
      return _fastDao;
    } else {
      synchronized(this) {
        if(_fastDao == null) {
          _fastDao = new FastDaoImpl(this);
        }
        return _fastDao;
      }
    }
  }
}
