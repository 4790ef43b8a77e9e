/*
 * Reads and writes rows of the Schedule table, turning each row's 38 columns into a Schedule
 * object (with an optional nested LockConfig) and back. Writes go through statement adapters that
 * the constructor builds once, and each write runs inside its own transaction. Suspend-style reads
 * are dispatched through CoroutinesRoom, and a cancelled coroutine cancels its query. The
 * ScheduleWithSub reads walk the cursor twice. The first pass collects tomatoIndexId and
 * scheduleIndexId keys into maps, the private fetch helpers fill those maps with batched IN
 * queries against Tomato and WhiteApp, and the second pass joins each schedule row to its entries.
 * The RoomDatabase and the reusable statements are the only shared state.
 */
package com.evdador.timemanager.mvvm.model.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import kotlin.coroutines.Continuation;
import com.evdador.timemanager.ScheduleDao;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Every field is final and set in the constructor, so an instance keeps no mutable state between
 * calls. Concurrent callers share the adapters, which acquire and release their compiled statement
 * inside each call instead of holding it. All row mapping is written inline per query, so a schema
 * change to Schedule or its LockConfig columns has to be repeated in every reader below and in
 * both bind routines.
 */
public final class ScheduleDaoImpl implements ScheduleDao {
    /**
     * The one database handle behind every query, transaction and invalidation-tracker
     * subscription here. It is also passed to each adapter so that all statements compile against
     * the same connection pool and take part in the same transactions.
     */
    private final RoomDatabase __db;
    
    /**
     * Builds the 38-parameter INSERT OR ABORT statement and binds a Schedule into it. Only
     * insertSchedule uses it, and the returned row id comes from this adapter's insertAndReturnId.
     */
    private final EntityInsertionAdapter<Schedule> __insertionAdapterOfSchedule;
    
    /**
     * Deletes one Schedule row matched by id alone. Only deleteSchedule uses it, so every other
     * field of the entity passed in is ignored when deleting.
     */
    private final EntityDeletionOrUpdateAdapter<Schedule> __deletionAdapterOfSchedule;
    
    /**
     * Rewrites all 38 columns of the row whose id equals the entity's id. Only updateSchedule uses
     * it; its bind routine fills 39 positions because the id appears both in the SET list and in
     * the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<Schedule> __updateAdapterOfSchedule;
    
    /**
     * A reusable statement that empties the Schedule table. deleteAll acquires it and must release
     * it after every run so that later calls can reuse the compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    
    /**
     * Nothing is read or written here. Each anonymous adapter only supplies SQL text and a bind
     * routine, which its base class uses when a later call acquires the statement. The same
     * database is handed to all four so they share its connections and transaction state.
     */
    public ScheduleDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The bind routine below and the column list in createQuery must stay in the same order.
        // Inserting a column in the SQL without shifting every later bind index would silently
        // write values into the wrong columns.
        this.__insertionAdapterOfSchedule = new EntityInsertionAdapter<Schedule>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL. With an integer primary key, SQLite then
                // picks the row id itself, so a Schedule built with id 0 gets a fresh id on
                // insert. OR ABORT makes a constraint conflict throw instead of replacing the
                // existing row, and the surrounding transaction is then rolled back.
                return "INSERT OR ABORT INTO `Schedule` (`id`,`tomatoIndexId`,`scheduleIndexId`,`startHour`,`startMinute`,`validate`,`sunday`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`useTomato`,`endHour`,`endMinute`,`isRecycle`,`isDenyChange`,`trend`,`syncState`,`syncTime`,`uuid`,`version`,`bgUrl`,`isRemoveNotification`,`isSilent`,`startVoiceNotify`,`endVoiceNotify`,`startShakeNotify`,`endShakeNotify`,`whiteFollowGlobal`,`bgUrlFollowGlobal`,`isRemoveNotificationFollowGlobal`,`isSilentFollowGlobal`,`startVoiceNotifyFollowGlobal`,`endVoiceNotifyFollowGlobal`,`startShakeNotifyFollowGlobal`,`endShakeNotifyFollowGlobal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            
            // Positions 1 to 23 hold the Schedule's own fields and positions 24 to 38 hold its
            // embedded LockConfig. For example, position 22 is uuid and position 32 is
            // bgUrlFollowGlobal, matching their places in the column list of createQuery.
            @Override
            public void bind(final SupportSQLiteStatement statement, final Schedule entity) {
                // The raw id is bound here, and the SQL's nullif decides whether it becomes NULL.
                // An id of 5 inserts as row 5 and aborts if a row 5 already exists, while an id of
                // 0 lets SQLite assign one.
                statement.bindLong(1, entity.getId());
                // The platform's bindString rejects a null value, so each nullable String is
                // checked first and written as SQL NULL instead. The same pattern guards
                // scheduleIndexId just below and bgUrl further down.
                if (entity.getTomatoIndexId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTomatoIndexId());
                }
                if (entity.getScheduleIndexId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getScheduleIndexId());
                }
                // Start hour and minute are stored as plain integers. No range check happens here,
                // so a value such as 25 is written exactly as given.
                statement.bindLong(4, entity.getStartHour());
                statement.bindLong(5, entity.getStartMinute());
                // Booleans are stored as 1 or 0. Every reader in this class maps them back with a
                // != 0 test, so any non-zero stored value reads as true.
                final int _tmp = entity.getValidate() ? 1 : 0;
                statement.bindLong(6, _tmp);
                // Each weekday flag gets its own column, bound in positions 7 to 13 from Sunday
                // through Saturday. A schedule that runs only on weekends binds 1 at positions 7
                // and 13 and 0 at the five between.
                final int _tmp_1 = entity.getSunday() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
                final int _tmp_2 = entity.getMonday() ? 1 : 0;
                statement.bindLong(8, _tmp_2);
                final int _tmp_3 = entity.getTuesday() ? 1 : 0;
                statement.bindLong(9, _tmp_3);
                final int _tmp_4 = entity.getWednesday() ? 1 : 0;
                statement.bindLong(10, _tmp_4);
                final int _tmp_5 = entity.getThursday() ? 1 : 0;
                statement.bindLong(11, _tmp_5);
                final int _tmp_6 = entity.getFriday() ? 1 : 0;
                statement.bindLong(12, _tmp_6);
                final int _tmp_7 = entity.getSaturday() ? 1 : 0;
                statement.bindLong(13, _tmp_7);
                // The useTomato flag follows the weekday flags and is encoded as 1 or 0 like them.
                final int _tmp_8 = entity.getUseTomato() ? 1 : 0;
                statement.bindLong(14, _tmp_8);
                // End hour and minute are stored separately from the start time. Nothing here
                // compares the two, so an end earlier than the start is written as given.
                statement.bindLong(15, entity.getEndHour());
                statement.bindLong(16, entity.getEndMinute());
                // isRecycle and isDenyChange use the same 1/0 encoding in positions 17 and 18.
                final int _tmp_9 = entity.isRecycle() ? 1 : 0;
                statement.bindLong(17, _tmp_9);
                final int _tmp_10 = entity.isDenyChange() ? 1 : 0;
                statement.bindLong(18, _tmp_10);
                // trend is the ordering key for every multi-row query in this class and for
                // getTopSchedule's pick of the highest value.
                statement.bindLong(19, entity.getTrend());
                // syncState is the column the read queries filter on: the ScheduleWithSub queries
                // keep only rows where it is 0 or more, and getSchedulesByState matches it
                // exactly.
                statement.bindLong(20, entity.getSyncState());
                // syncTime and uuid are bound as 64-bit longs, and the readers take them back with
                // getLong, so their full range round-trips.
                statement.bindLong(21, entity.getSyncTime());
                statement.bindLong(22, entity.getUuid());
                // version is bound as a long but read back with getInt.
                statement.bindLong(23, entity.getVersion());
                // The lock settings are stored as 15 columns of the same row instead of in a
                // separate table. A null LockConfig is written as NULL in all 15 columns, which
                // the readers take to mean the config is absent.
                final LockConfig _tmpLockConfig = entity.getLockConfig();
                // Once a LockConfig is present, only bgUrl can be bound as NULL; the other 14
                // positions always get a number. A config whose bgUrl is null therefore still
                // reads back as a non-null LockConfig, because its flag columns hold 0 or 1.
                if (_tmpLockConfig != null) {
                    if (_tmpLockConfig.getBgUrl() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpLockConfig.getBgUrl());
                    }
                    // The removal-of-notification and silent flags become 1 or 0 in positions 25
                    // and 26.
                    final int _tmp_11 = _tmpLockConfig.isRemoveNotification() ? 1 : 0;
                    statement.bindLong(25, _tmp_11);
                    final int _tmp_12 = _tmpLockConfig.isSilent() ? 1 : 0;
                    statement.bindLong(26, _tmp_12);
                    // The four notify values are bound as longs. The readers take the two voice
                    // values with getInt and the two shake values with getLong.
                    statement.bindLong(27, _tmpLockConfig.getStartVoiceNotify());
                    statement.bindLong(28, _tmpLockConfig.getEndVoiceNotify());
                    statement.bindLong(29, _tmpLockConfig.getStartShakeNotify());
                    statement.bindLong(30, _tmpLockConfig.getEndShakeNotify());
                    // Positions 31 to 38 carry the eight FollowGlobal flags, one for each lock
                    // setting, in the same order the readers pass them to the LockConfig
                    // constructor.
                    final int _tmp_13 = _tmpLockConfig.getWhiteFollowGlobal() ? 1 : 0;
                    statement.bindLong(31, _tmp_13);
                    final int _tmp_14 = _tmpLockConfig.getBgUrlFollowGlobal() ? 1 : 0;
                    statement.bindLong(32, _tmp_14);
                    final int _tmp_15 = _tmpLockConfig.isRemoveNotificationFollowGlobal() ? 1 : 0;
                    statement.bindLong(33, _tmp_15);
                    final int _tmp_16 = _tmpLockConfig.isSilentFollowGlobal() ? 1 : 0;
                    statement.bindLong(34, _tmp_16);
                    final int _tmp_17 = _tmpLockConfig.getStartVoiceNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(35, _tmp_17);
                    final int _tmp_18 = _tmpLockConfig.getEndVoiceNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(36, _tmp_18);
                    final int _tmp_19 = _tmpLockConfig.getStartShakeNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(37, _tmp_19);
                    final int _tmp_20 = _tmpLockConfig.getEndShakeNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(38, _tmp_20);
                } else {
                    // With no LockConfig, all 15 columns are set to NULL. This is the only case
                    // the readers' all-columns-null test treats as an absent config, so an insert
                    // without a config reads back as a Schedule whose LockConfig is null.
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                }
            }
        };
        // Only the id takes part in the delete, so a stale or partly filled Schedule still deletes
        // the row that shares its id.
        this.__deletionAdapterOfSchedule = new EntityDeletionOrUpdateAdapter<Schedule>(__db) {
            @Override
            public String createQuery() {
                // If no row has the bound id, the statement affects zero rows and raises no error.
                return "DELETE FROM `Schedule` WHERE `id` = ?";
            }
            
            // Position 1 is the only parameter. The id is bound directly here, without the nullif
            // used on insert.
            @Override
            public void bind(final SupportSQLiteStatement statement, final Schedule entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // The bind routine here fills positions 1 to 38 in the same order as the insert adapter's
        // routine, then adds the WHERE id as position 39.
        this.__updateAdapterOfSchedule = new EntityDeletionOrUpdateAdapter<Schedule>(__db) {
            @Override
            public String createQuery() {
                // Every column is overwritten, including id. The WHERE clause uses the same
                // entity's id, so the row keeps its key. OR ABORT makes a constraint conflict
                // throw, which rolls back the enclosing transaction. An entity whose id matches no
                // row updates nothing and raises no error.
                return "UPDATE OR ABORT `Schedule` SET `id` = ?,`tomatoIndexId` = ?,`scheduleIndexId` = ?,`startHour` = ?,`startMinute` = ?,`validate` = ?,`sunday` = ?,`monday` = ?,`tuesday` = ?,`wednesday` = ?,`thursday` = ?,`friday` = ?,`saturday` = ?,`useTomato` = ?,`endHour` = ?,`endMinute` = ?,`isRecycle` = ?,`isDenyChange` = ?,`trend` = ?,`syncState` = ?,`syncTime` = ?,`uuid` = ?,`version` = ?,`bgUrl` = ?,`isRemoveNotification` = ?,`isSilent` = ?,`startVoiceNotify` = ?,`endVoiceNotify` = ?,`startShakeNotify` = ?,`endShakeNotify` = ?,`whiteFollowGlobal` = ?,`bgUrlFollowGlobal` = ?,`isRemoveNotificationFollowGlobal` = ?,`isSilentFollowGlobal` = ?,`startVoiceNotifyFollowGlobal` = ?,`endVoiceNotifyFollowGlobal` = ?,`startShakeNotifyFollowGlobal` = ?,`endShakeNotifyFollowGlobal` = ? WHERE `id` = ?";
            }
            
            // Any difference between this routine's first 38 positions and the insert routine's
            // would make an update write columns that a fresh insert would not. Both must change
            // together when the table changes.
            @Override
            public void bind(final SupportSQLiteStatement statement, final Schedule entity) {
                // Unlike the insert SQL, nothing maps 0 to NULL here. An entity with id 0 only
                // matches a stored row whose id is 0.
                statement.bindLong(1, entity.getId());
                if (entity.getTomatoIndexId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTomatoIndexId());
                }
                if (entity.getScheduleIndexId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getScheduleIndexId());
                }
                statement.bindLong(4, entity.getStartHour());
                statement.bindLong(5, entity.getStartMinute());
                final int _tmp = entity.getValidate() ? 1 : 0;
                statement.bindLong(6, _tmp);
                final int _tmp_1 = entity.getSunday() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
                final int _tmp_2 = entity.getMonday() ? 1 : 0;
                statement.bindLong(8, _tmp_2);
                final int _tmp_3 = entity.getTuesday() ? 1 : 0;
                statement.bindLong(9, _tmp_3);
                final int _tmp_4 = entity.getWednesday() ? 1 : 0;
                statement.bindLong(10, _tmp_4);
                final int _tmp_5 = entity.getThursday() ? 1 : 0;
                statement.bindLong(11, _tmp_5);
                final int _tmp_6 = entity.getFriday() ? 1 : 0;
                statement.bindLong(12, _tmp_6);
                final int _tmp_7 = entity.getSaturday() ? 1 : 0;
                statement.bindLong(13, _tmp_7);
                final int _tmp_8 = entity.getUseTomato() ? 1 : 0;
                statement.bindLong(14, _tmp_8);
                statement.bindLong(15, entity.getEndHour());
                statement.bindLong(16, entity.getEndMinute());
                final int _tmp_9 = entity.isRecycle() ? 1 : 0;
                statement.bindLong(17, _tmp_9);
                final int _tmp_10 = entity.isDenyChange() ? 1 : 0;
                statement.bindLong(18, _tmp_10);
                statement.bindLong(19, entity.getTrend());
                statement.bindLong(20, entity.getSyncState());
                statement.bindLong(21, entity.getSyncTime());
                statement.bindLong(22, entity.getUuid());
                statement.bindLong(23, entity.getVersion());
                // A null LockConfig on update clears all 15 lock columns to NULL, so updating with
                // a config removed makes later reads return a null LockConfig for that row.
                final LockConfig _tmpLockConfig = entity.getLockConfig();
                if (_tmpLockConfig != null) {
                    if (_tmpLockConfig.getBgUrl() == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpLockConfig.getBgUrl());
                    }
                    final int _tmp_11 = _tmpLockConfig.isRemoveNotification() ? 1 : 0;
                    statement.bindLong(25, _tmp_11);
                    final int _tmp_12 = _tmpLockConfig.isSilent() ? 1 : 0;
                    statement.bindLong(26, _tmp_12);
                    statement.bindLong(27, _tmpLockConfig.getStartVoiceNotify());
                    statement.bindLong(28, _tmpLockConfig.getEndVoiceNotify());
                    statement.bindLong(29, _tmpLockConfig.getStartShakeNotify());
                    statement.bindLong(30, _tmpLockConfig.getEndShakeNotify());
                    final int _tmp_13 = _tmpLockConfig.getWhiteFollowGlobal() ? 1 : 0;
                    statement.bindLong(31, _tmp_13);
                    final int _tmp_14 = _tmpLockConfig.getBgUrlFollowGlobal() ? 1 : 0;
                    statement.bindLong(32, _tmp_14);
                    final int _tmp_15 = _tmpLockConfig.isRemoveNotificationFollowGlobal() ? 1 : 0;
                    statement.bindLong(33, _tmp_15);
                    final int _tmp_16 = _tmpLockConfig.isSilentFollowGlobal() ? 1 : 0;
                    statement.bindLong(34, _tmp_16);
                    final int _tmp_17 = _tmpLockConfig.getStartVoiceNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(35, _tmp_17);
                    final int _tmp_18 = _tmpLockConfig.getEndVoiceNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(36, _tmp_18);
                    final int _tmp_19 = _tmpLockConfig.getStartShakeNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(37, _tmp_19);
                    final int _tmp_20 = _tmpLockConfig.getEndShakeNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(38, _tmp_20);
                } else {
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                }
                // Position 39 is the WHERE id. It is bound from the same getter as position 1, so
                // the SET id and the matched id are always equal.
                statement.bindLong(39, entity.getId());
            }
        };
        // The statement takes no parameters, so one compiled instance can be reused by every
        // deleteAll call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, every Schedule row is removed regardless of syncState.
                // Only the Schedule table is named, so WhiteApp and Tomato rows are not touched by
                // this statement.
                return "delete from Schedule";
            }
        };
    }
    
    /**
     * Runs the delete-all statement in a transaction on a coroutine. The Object return is Kotlin's
     * suspend convention: the caller receives either Unit or the suspension marker, and the
     * coroutine resumes with Unit once the rows are gone.
     */
    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        // true asks CoroutinesRoom for a write. Outside an open transaction it runs the callable
        // on the database's transaction dispatcher, and inside one it calls it directly.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction starts and released in
                // the finally block, so a failure during the delete still hands it back for the
                // next call.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                // setTransactionSuccessful marks the transaction for commit, and endTransaction in
                // the finally block then commits. If executeUpdateDelete throws, the mark is never
                // set and endTransaction rolls back, leaving the table as it was.
                __db.beginTransaction();
                try {
                    // The affected-row count is discarded, so callers learn neither how many rows
                    // were removed nor whether the table was already empty.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is Kotlin's single Unit value, which is what the suspend
                    // signature expects from a function with no result.
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Release comes after endTransaction, so the statement is handed back only
                    // once the transaction it ran in has closed.
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }
    
    /**
     * Suspends until the Schedule row with the highest trend is read. It resumes with null when
     * the table is empty.
     */
    @Override
    public Object getTopSchedule(final Continuation<? super Schedule> continuation) {
        // No syncState filter is applied, so a row with a negative syncState can be returned. Rows
        // that tie on trend are ordered by SQLite, so which one LIMIT 1 keeps among equal trends
        // is not fixed.
        final String _sql = "select * from Schedule  order by trend desc limit 1";
        // A pooled query with zero bind arguments. It has to go back to the pool through release
        // in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal ties the coroutine to the query: cancelling the caller's coroutine cancels
        // the running SQLite query instead of letting it finish unobserved.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks a read, so outside a transaction the work runs on the query dispatcher
        // rather than the transaction one.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Schedule>() {
            @Override
            public Schedule call() throws Exception {
                // false because this cursor is read once from its first row and never rewound,
                // unlike the relation queries that walk their cursor twice.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved once by name before any row is read.
                    // getColumnIndexOrThrow throws if a column is missing, so a schema without one
                    // of these 38 names fails here rather than reading wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
                    final int _cursorIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
                    final int _cursorIndexOfStartHour = CursorUtil.getColumnIndexOrThrow(_cursor, "startHour");
                    final int _cursorIndexOfStartMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "startMinute");
                    final int _cursorIndexOfValidate = CursorUtil.getColumnIndexOrThrow(_cursor, "validate");
                    final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
                    final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
                    final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
                    final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
                    final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
                    final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
                    final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
                    final int _cursorIndexOfUseTomato = CursorUtil.getColumnIndexOrThrow(_cursor, "useTomato");
                    final int _cursorIndexOfEndHour = CursorUtil.getColumnIndexOrThrow(_cursor, "endHour");
                    final int _cursorIndexOfEndMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "endMinute");
                    final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
                    final int _cursorIndexOfIsDenyChange = CursorUtil.getColumnIndexOrThrow(_cursor, "isDenyChange");
                    final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
                    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrl");
                    final int _cursorIndexOfIsRemoveNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotification");
                    final int _cursorIndexOfIsSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilent");
                    final int _cursorIndexOfStartVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotify");
                    final int _cursorIndexOfEndVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotify");
                    final int _cursorIndexOfStartShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotify");
                    final int _cursorIndexOfEndShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotify");
                    final int _cursorIndexOfWhiteFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteFollowGlobal");
                    final int _cursorIndexOfBgUrlFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrlFollowGlobal");
                    final int _cursorIndexOfIsRemoveNotificationFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotificationFollowGlobal");
                    final int _cursorIndexOfIsSilentFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilentFollowGlobal");
                    final int _cursorIndexOfStartVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotifyFollowGlobal");
                    final int _cursorIndexOfEndVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotifyFollowGlobal");
                    final int _cursorIndexOfStartShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotifyFollowGlobal");
                    final int _cursorIndexOfEndShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotifyFollowGlobal");
                    final Schedule _result;
                    // moveToFirst fails on an empty result, which is how an empty table becomes a
                    // null result instead of an exception.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        // The id is taken as a long with no null check; the other numeric columns
                        // below are read the same way.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTomatoIndexId;
                        // Nullable text columns are tested with isNull first so that an absent
                        // value becomes a Java null.
                        if (_cursor.isNull(_cursorIndexOfTomatoIndexId)) {
                            _tmpTomatoIndexId = null;
                        } else {
                            _tmpTomatoIndexId = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        }
                        final String _tmpScheduleIndexId;
                        if (_cursor.isNull(_cursorIndexOfScheduleIndexId)) {
                            _tmpScheduleIndexId = null;
                        } else {
                            _tmpScheduleIndexId = _cursor.getString(_cursorIndexOfScheduleIndexId);
                        }
                        final int _tmpStartHour;
                        _tmpStartHour = _cursor.getInt(_cursorIndexOfStartHour);
                        final int _tmpStartMinute;
                        _tmpStartMinute = _cursor.getInt(_cursorIndexOfStartMinute);
                        final boolean _tmpValidate;
                        final int _tmp;
                        // Each boolean column is read as an int and compared with 0, so 0 gives
                        // false and 1 or any other non-zero value gives true.
                        _tmp = _cursor.getInt(_cursorIndexOfValidate);
                        _tmpValidate = _tmp != 0;
                        final boolean _tmpSunday;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSunday);
                        _tmpSunday = _tmp_1 != 0;
                        final boolean _tmpMonday;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMonday);
                        _tmpMonday = _tmp_2 != 0;
                        final boolean _tmpTuesday;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfTuesday);
                        _tmpTuesday = _tmp_3 != 0;
                        final boolean _tmpWednesday;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfWednesday);
                        _tmpWednesday = _tmp_4 != 0;
                        final boolean _tmpThursday;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfThursday);
                        _tmpThursday = _tmp_5 != 0;
                        final boolean _tmpFriday;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfFriday);
                        _tmpFriday = _tmp_6 != 0;
                        final boolean _tmpSaturday;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfSaturday);
                        _tmpSaturday = _tmp_7 != 0;
                        final boolean _tmpUseTomato;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfUseTomato);
                        _tmpUseTomato = _tmp_8 != 0;
                        final int _tmpEndHour;
                        _tmpEndHour = _cursor.getInt(_cursorIndexOfEndHour);
                        final int _tmpEndMinute;
                        _tmpEndMinute = _cursor.getInt(_cursorIndexOfEndMinute);
                        final boolean _tmpIsRecycle;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsRecycle);
                        _tmpIsRecycle = _tmp_9 != 0;
                        final boolean _tmpIsDenyChange;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsDenyChange);
                        _tmpIsDenyChange = _tmp_10 != 0;
                        // trend and syncState are read back as ints, while syncTime and uuid below
                        // use getLong to keep their full 64-bit range.
                        final int _tmpTrend;
                        _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
                        final int _tmpSyncState;
                        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                        final long _tmpSyncTime;
                        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                        final long _tmpUuid;
                        _tmpUuid = _cursor.getLong(_cursorIndexOfUuid);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final LockConfig _tmpLockConfig;
                        // A LockConfig is built unless all 15 lock columns are NULL. A row written
                        // with a null config has all 15 NULL and yields null. A row with only
                        // bgUrl NULL still has its flag columns set and yields a LockConfig whose
                        // bgUrl is null.
                        if (!(_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal))) {
                            final String _tmpBgUrl;
                            if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                _tmpBgUrl = null;
                            } else {
                                _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                            }
                            final boolean _tmpIsRemoveNotification;
                            final int _tmp_11;
                            _tmp_11 = _cursor.getInt(_cursorIndexOfIsRemoveNotification);
                            _tmpIsRemoveNotification = _tmp_11 != 0;
                            final boolean _tmpIsSilent;
                            final int _tmp_12;
                            _tmp_12 = _cursor.getInt(_cursorIndexOfIsSilent);
                            _tmpIsSilent = _tmp_12 != 0;
                            final int _tmpStartVoiceNotify;
                            _tmpStartVoiceNotify = _cursor.getInt(_cursorIndexOfStartVoiceNotify);
                            final int _tmpEndVoiceNotify;
                            _tmpEndVoiceNotify = _cursor.getInt(_cursorIndexOfEndVoiceNotify);
                            final long _tmpStartShakeNotify;
                            _tmpStartShakeNotify = _cursor.getLong(_cursorIndexOfStartShakeNotify);
                            final long _tmpEndShakeNotify;
                            _tmpEndShakeNotify = _cursor.getLong(_cursorIndexOfEndShakeNotify);
                            final boolean _tmpWhiteFollowGlobal;
                            final int _tmp_13;
                            _tmp_13 = _cursor.getInt(_cursorIndexOfWhiteFollowGlobal);
                            _tmpWhiteFollowGlobal = _tmp_13 != 0;
                            final boolean _tmpBgUrlFollowGlobal;
                            final int _tmp_14;
                            _tmp_14 = _cursor.getInt(_cursorIndexOfBgUrlFollowGlobal);
                            _tmpBgUrlFollowGlobal = _tmp_14 != 0;
                            final boolean _tmpIsRemoveNotificationFollowGlobal;
                            final int _tmp_15;
                            _tmp_15 = _cursor.getInt(_cursorIndexOfIsRemoveNotificationFollowGlobal);
                            _tmpIsRemoveNotificationFollowGlobal = _tmp_15 != 0;
                            final boolean _tmpIsSilentFollowGlobal;
                            final int _tmp_16;
                            _tmp_16 = _cursor.getInt(_cursorIndexOfIsSilentFollowGlobal);
                            _tmpIsSilentFollowGlobal = _tmp_16 != 0;
                            final boolean _tmpStartVoiceNotifyFollowGlobal;
                            final int _tmp_17;
                            _tmp_17 = _cursor.getInt(_cursorIndexOfStartVoiceNotifyFollowGlobal);
                            _tmpStartVoiceNotifyFollowGlobal = _tmp_17 != 0;
                            final boolean _tmpEndVoiceNotifyFollowGlobal;
                            final int _tmp_18;
                            _tmp_18 = _cursor.getInt(_cursorIndexOfEndVoiceNotifyFollowGlobal);
                            _tmpEndVoiceNotifyFollowGlobal = _tmp_18 != 0;
                            final boolean _tmpStartShakeNotifyFollowGlobal;
                            final int _tmp_19;
                            _tmp_19 = _cursor.getInt(_cursorIndexOfStartShakeNotifyFollowGlobal);
                            _tmpStartShakeNotifyFollowGlobal = _tmp_19 != 0;
                            final boolean _tmpEndShakeNotifyFollowGlobal;
                            final int _tmp_20;
                            _tmp_20 = _cursor.getInt(_cursorIndexOfEndShakeNotifyFollowGlobal);
                            _tmpEndShakeNotifyFollowGlobal = _tmp_20 != 0;
                            // The LockConfig constructor takes its values in column order: bgUrl,
                            // the two flags, the four notify values, then the eight FollowGlobal
                            // flags. Reordering the arguments would swap settings without any
                            // error.
                            _tmpLockConfig = new LockConfig(_tmpBgUrl,_tmpIsRemoveNotification,_tmpIsSilent,_tmpStartVoiceNotify,_tmpEndVoiceNotify,_tmpStartShakeNotify,_tmpEndShakeNotify,_tmpWhiteFollowGlobal,_tmpBgUrlFollowGlobal,_tmpIsRemoveNotificationFollowGlobal,_tmpIsSilentFollowGlobal,_tmpStartVoiceNotifyFollowGlobal,_tmpEndVoiceNotifyFollowGlobal,_tmpStartShakeNotifyFollowGlobal,_tmpEndShakeNotifyFollowGlobal);
                        } else {
                            _tmpLockConfig = null;
                        }
                        // The Schedule constructor takes the 23 scalar columns in table order,
                        // followed by the LockConfig. It is the exact inverse of the bind
                        // routines' positions 1 to 23.
                        _result = new Schedule(_tmpId,_tmpTomatoIndexId,_tmpScheduleIndexId,_tmpStartHour,_tmpStartMinute,_tmpValidate,_tmpSunday,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpUseTomato,_tmpEndHour,_tmpEndMinute,_tmpIsRecycle,_tmpIsDenyChange,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion,_tmpLockConfig);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released in the finally block, so
                    // an exception while mapping a row still frees both.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
    
    /**
     * Suspends while one Schedule is inserted in its own transaction, then resumes with the new
     * row's id. A duplicate key or other constraint failure throws from OR ABORT, and the
     * transaction rolls back.
     */
    @Override
    public Object insertSchedule(final Schedule schedule, final Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // insertAndReturnId acquires the shared insert statement, binds the entity and
                    // returns SQLite's row id for the new row. For a Schedule built with id 0 that
                    // id comes from SQLite rather than from the entity.
                    long _result = __insertionAdapterOfSchedule.insertAndReturnId(schedule);
                    // The id is computed before the commit mark is set. If the insert throws, the
                    // method never reaches this line and endTransaction rolls back.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
    
    /**
     * Returns a LiveData list of every schedule whose syncState is at least 0, ordered by trend.
     * Each entry is joined to its Tomato (with that tomato's WhiteApps) and to the WhiteApps that
     * share its scheduleIndexId.
     */
    @Override
    public LiveData<List<ScheduleWithSub>> getAllScheduleWithSubs() {
        // The filter drops rows with a negative syncState. For example, a row stored with
        // syncState -1 is missing from this list but still returned by getAllSchedules and by
        // getSchedulesByState(-1). Ascending trend means the row getTopSchedule picks comes last
        // here.
        final String _sql = "select * from Schedule where syncState>=0 order by trend";
        // Unlike the other queries, this pooled statement is not released after the callable
        // returns. The LiveData may run the same query again after each invalidation, so it is
        // kept until finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's invalidation tracker reruns the callable when the LiveData is active and any of
        // the three named tables changes. The list reflects edits to Tomato and WhiteApp rows as
        // well as to Schedule rows. false means the query does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"WhiteApp","Tomato","Schedule"}, false, new Callable<List<ScheduleWithSub>>() {
            @Override
            public List<ScheduleWithSub> call() throws Exception {
                // true lets Room copy the cursor into memory when needed. This cursor is walked
                // twice, and the two relation queries run between the passes.
                final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
                    final int _cursorIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
                    final int _cursorIndexOfStartHour = CursorUtil.getColumnIndexOrThrow(_cursor, "startHour");
                    final int _cursorIndexOfStartMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "startMinute");
                    final int _cursorIndexOfValidate = CursorUtil.getColumnIndexOrThrow(_cursor, "validate");
                    final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
                    final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
                    final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
                    final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
                    final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
                    final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
                    final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
                    final int _cursorIndexOfUseTomato = CursorUtil.getColumnIndexOrThrow(_cursor, "useTomato");
                    final int _cursorIndexOfEndHour = CursorUtil.getColumnIndexOrThrow(_cursor, "endHour");
                    final int _cursorIndexOfEndMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "endMinute");
                    final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
                    final int _cursorIndexOfIsDenyChange = CursorUtil.getColumnIndexOrThrow(_cursor, "isDenyChange");
                    final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
                    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrl");
                    final int _cursorIndexOfIsRemoveNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotification");
                    final int _cursorIndexOfIsSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilent");
                    final int _cursorIndexOfStartVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotify");
                    final int _cursorIndexOfEndVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotify");
                    final int _cursorIndexOfStartShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotify");
                    final int _cursorIndexOfEndShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotify");
                    final int _cursorIndexOfWhiteFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteFollowGlobal");
                    final int _cursorIndexOfBgUrlFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrlFollowGlobal");
                    final int _cursorIndexOfIsRemoveNotificationFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotificationFollowGlobal");
                    final int _cursorIndexOfIsSilentFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilentFollowGlobal");
                    final int _cursorIndexOfStartVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotifyFollowGlobal");
                    final int _cursorIndexOfEndVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotifyFollowGlobal");
                    final int _cursorIndexOfStartShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotifyFollowGlobal");
                    final int _cursorIndexOfEndShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotifyFollowGlobal");
                    // Holds one entry per distinct tomatoIndexId, first with a null value and then
                    // with the TomatoWithSub the helper builds for it. A key that matches no
                    // Tomato row keeps its null.
                    final ArrayMap<String, TomatoWithSub> _collectionTomatoes = new ArrayMap<String, TomatoWithSub>();
                    // Holds one list per distinct scheduleIndexId. The helper appends matching
                    // WhiteApps into these same list objects, so they are already in place when
                    // the second pass reads them.
                    final ArrayMap<String, ArrayList<WhiteApp>> _collectionWhiteApps = new ArrayMap<String, ArrayList<WhiteApp>>();
                    // The first pass only gathers keys. Nothing is built here, because the related
                    // rows are fetched in bulk once every key is known.
                    while (_cursor.moveToNext()) {
                        // Rows that share a tomatoIndexId collapse into one key, so each distinct
                        // value is bound only once. Three schedules pointing at the same tomato
                        // produce one IN argument and later share one TomatoWithSub instance.
                        final String _tmpKey = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        _collectionTomatoes.put(_tmpKey, null);
                        // A list is created only the first time a scheduleIndexId is seen.
                        // Schedules that repeat a scheduleIndexId end up holding the same
                        // ArrayList object, not copies.
                        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfScheduleIndexId);
                        ArrayList<WhiteApp> _tmpWhiteAppsCollection = _collectionWhiteApps.get(_tmpKey_1);
                        if (_tmpWhiteAppsCollection == null) {
                            _tmpWhiteAppsCollection = new ArrayList<WhiteApp>();
                            _collectionWhiteApps.put(_tmpKey_1, _tmpWhiteAppsCollection);
                        }
                    }
                    // Moving to position -1 puts the cursor before the first row again, so the
                    // second pass's moveToNext starts at row one instead of finding the cursor
                    // already past the end.
                    _cursor.moveToPosition(-1);
                    // The tomato helper runs before the result list is built. It replaces the null
                    // placeholders, and each TomatoWithSub also carries the WhiteApps that share
                    // its tomatoIndexId.
                    __fetchRelationshipTomatoAsTomatoWithSub(_collectionTomatoes);
                    // The WhiteApp helper fills the lists created in the first pass by appending
                    // to them, so no values need to be copied back into the map.
                    __fetchRelationshipWhiteAppByScheduleIndexId(_collectionWhiteApps);
                    // Sizing the list from getCount avoids regrowth, and the list ends up with
                    // exactly one entry per cursor row.
                    final List<ScheduleWithSub> _result = new ArrayList<ScheduleWithSub>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ScheduleWithSub _item;
                        final TomatoWithSub _tmpTomato;
                        // A schedule whose tomatoIndexId matched no Tomato row gets a null tomato
                        // here, because its placeholder was never replaced.
                        _tmpTomato = _collectionTomatoes.get(_cursor.getString(_cursorIndexOfTomatoIndexId));
                        final ArrayList<WhiteApp> _tmpWhiteAppsCollection_1;
                        final String _tmpKey_2;
                        _tmpKey_2 = _cursor.getString(_cursorIndexOfScheduleIndexId);
                        _tmpWhiteAppsCollection_1 = _collectionWhiteApps.get(_tmpKey_2);
                        final ArrayList<WhiteApp> _tmpWhiteApps;
                        // This fallback only guards an absent map entry. _tmpWhiteApps is never
                        // null, so a schedule with no matching WhiteApps gets an empty list.
                        if (_tmpWhiteAppsCollection_1 == null) {
                            _tmpWhiteApps = new ArrayList<WhiteApp>();
                        } else {
                            _tmpWhiteApps = _tmpWhiteAppsCollection_1;
                        }
                        final Schedule _tmpSchedule;
                        // The Schedule is set to null only when all 38 of its columns are NULL.
                        // Any row with even one non-null column, such as its id, produces a full
                        // Schedule object.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTomatoIndexId) && _cursor.isNull(_cursorIndexOfScheduleIndexId) && _cursor.isNull(_cursorIndexOfStartHour) && _cursor.isNull(_cursorIndexOfStartMinute) && _cursor.isNull(_cursorIndexOfValidate) && _cursor.isNull(_cursorIndexOfSunday) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfUseTomato) && _cursor.isNull(_cursorIndexOfEndHour) && _cursor.isNull(_cursorIndexOfEndMinute) && _cursor.isNull(_cursorIndexOfIsRecycle) && _cursor.isNull(_cursorIndexOfIsDenyChange) && _cursor.isNull(_cursorIndexOfTrend) && _cursor.isNull(_cursorIndexOfSyncState) && _cursor.isNull(_cursorIndexOfSyncTime) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                            _tmpSchedule = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpTomatoIndexId;
                            if (_cursor.isNull(_cursorIndexOfTomatoIndexId)) {
                                _tmpTomatoIndexId = null;
                            } else {
                                _tmpTomatoIndexId = _cursor.getString(_cursorIndexOfTomatoIndexId);
                            }
                            final String _tmpScheduleIndexId;
                            if (_cursor.isNull(_cursorIndexOfScheduleIndexId)) {
                                _tmpScheduleIndexId = null;
                            } else {
                                _tmpScheduleIndexId = _cursor.getString(_cursorIndexOfScheduleIndexId);
                            }
                            final int _tmpStartHour;
                            _tmpStartHour = _cursor.getInt(_cursorIndexOfStartHour);
                            final int _tmpStartMinute;
                            _tmpStartMinute = _cursor.getInt(_cursorIndexOfStartMinute);
                            final boolean _tmpValidate;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfValidate);
                            _tmpValidate = _tmp != 0;
                            final boolean _tmpSunday;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfSunday);
                            _tmpSunday = _tmp_1 != 0;
                            final boolean _tmpMonday;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfMonday);
                            _tmpMonday = _tmp_2 != 0;
                            final boolean _tmpTuesday;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfTuesday);
                            _tmpTuesday = _tmp_3 != 0;
                            final boolean _tmpWednesday;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfWednesday);
                            _tmpWednesday = _tmp_4 != 0;
                            final boolean _tmpThursday;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfThursday);
                            _tmpThursday = _tmp_5 != 0;
                            final boolean _tmpFriday;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfFriday);
                            _tmpFriday = _tmp_6 != 0;
                            final boolean _tmpSaturday;
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfSaturday);
                            _tmpSaturday = _tmp_7 != 0;
                            final boolean _tmpUseTomato;
                            final int _tmp_8;
                            _tmp_8 = _cursor.getInt(_cursorIndexOfUseTomato);
                            _tmpUseTomato = _tmp_8 != 0;
                            final int _tmpEndHour;
                            _tmpEndHour = _cursor.getInt(_cursorIndexOfEndHour);
                            final int _tmpEndMinute;
                            _tmpEndMinute = _cursor.getInt(_cursorIndexOfEndMinute);
                            final boolean _tmpIsRecycle;
                            final int _tmp_9;
                            _tmp_9 = _cursor.getInt(_cursorIndexOfIsRecycle);
                            _tmpIsRecycle = _tmp_9 != 0;
                            final boolean _tmpIsDenyChange;
                            final int _tmp_10;
                            _tmp_10 = _cursor.getInt(_cursorIndexOfIsDenyChange);
                            _tmpIsDenyChange = _tmp_10 != 0;
                            final int _tmpTrend;
                            _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
                            final int _tmpSyncState;
                            _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                            final long _tmpSyncTime;
                            _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                            final long _tmpUuid;
                            _tmpUuid = _cursor.getLong(_cursorIndexOfUuid);
                            final int _tmpVersion;
                            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                            final LockConfig _tmpLockConfig;
                            if (!(_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal))) {
                                final String _tmpBgUrl;
                                if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                    _tmpBgUrl = null;
                                } else {
                                    _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                                }
                                final boolean _tmpIsRemoveNotification;
                                final int _tmp_11;
                                _tmp_11 = _cursor.getInt(_cursorIndexOfIsRemoveNotification);
                                _tmpIsRemoveNotification = _tmp_11 != 0;
                                final boolean _tmpIsSilent;
                                final int _tmp_12;
                                _tmp_12 = _cursor.getInt(_cursorIndexOfIsSilent);
                                _tmpIsSilent = _tmp_12 != 0;
                                final int _tmpStartVoiceNotify;
                                _tmpStartVoiceNotify = _cursor.getInt(_cursorIndexOfStartVoiceNotify);
                                final int _tmpEndVoiceNotify;
                                _tmpEndVoiceNotify = _cursor.getInt(_cursorIndexOfEndVoiceNotify);
                                final long _tmpStartShakeNotify;
                                _tmpStartShakeNotify = _cursor.getLong(_cursorIndexOfStartShakeNotify);
                                final long _tmpEndShakeNotify;
                                _tmpEndShakeNotify = _cursor.getLong(_cursorIndexOfEndShakeNotify);
                                final boolean _tmpWhiteFollowGlobal;
                                final int _tmp_13;
                                _tmp_13 = _cursor.getInt(_cursorIndexOfWhiteFollowGlobal);
                                _tmpWhiteFollowGlobal = _tmp_13 != 0;
                                final boolean _tmpBgUrlFollowGlobal;
                                final int _tmp_14;
                                _tmp_14 = _cursor.getInt(_cursorIndexOfBgUrlFollowGlobal);
                                _tmpBgUrlFollowGlobal = _tmp_14 != 0;
                                final boolean _tmpIsRemoveNotificationFollowGlobal;
                                final int _tmp_15;
                                _tmp_15 = _cursor.getInt(_cursorIndexOfIsRemoveNotificationFollowGlobal);
                                _tmpIsRemoveNotificationFollowGlobal = _tmp_15 != 0;
                                final boolean _tmpIsSilentFollowGlobal;
                                final int _tmp_16;
                                _tmp_16 = _cursor.getInt(_cursorIndexOfIsSilentFollowGlobal);
                                _tmpIsSilentFollowGlobal = _tmp_16 != 0;
                                final boolean _tmpStartVoiceNotifyFollowGlobal;
                                final int _tmp_17;
                                _tmp_17 = _cursor.getInt(_cursorIndexOfStartVoiceNotifyFollowGlobal);
                                _tmpStartVoiceNotifyFollowGlobal = _tmp_17 != 0;
                                final boolean _tmpEndVoiceNotifyFollowGlobal;
                                final int _tmp_18;
                                _tmp_18 = _cursor.getInt(_cursorIndexOfEndVoiceNotifyFollowGlobal);
                                _tmpEndVoiceNotifyFollowGlobal = _tmp_18 != 0;
                                final boolean _tmpStartShakeNotifyFollowGlobal;
                                final int _tmp_19;
                                _tmp_19 = _cursor.getInt(_cursorIndexOfStartShakeNotifyFollowGlobal);
                                _tmpStartShakeNotifyFollowGlobal = _tmp_19 != 0;
                                final boolean _tmpEndShakeNotifyFollowGlobal;
                                final int _tmp_20;
                                _tmp_20 = _cursor.getInt(_cursorIndexOfEndShakeNotifyFollowGlobal);
                                _tmpEndShakeNotifyFollowGlobal = _tmp_20 != 0;
                                _tmpLockConfig = new LockConfig(_tmpBgUrl,_tmpIsRemoveNotification,_tmpIsSilent,_tmpStartVoiceNotify,_tmpEndVoiceNotify,_tmpStartShakeNotify,_tmpEndShakeNotify,_tmpWhiteFollowGlobal,_tmpBgUrlFollowGlobal,_tmpIsRemoveNotificationFollowGlobal,_tmpIsSilentFollowGlobal,_tmpStartVoiceNotifyFollowGlobal,_tmpEndVoiceNotifyFollowGlobal,_tmpStartShakeNotifyFollowGlobal,_tmpEndShakeNotifyFollowGlobal);
                            } else {
                                _tmpLockConfig = null;
                            }
                            _tmpSchedule = new Schedule(_tmpId,_tmpTomatoIndexId,_tmpScheduleIndexId,_tmpStartHour,_tmpStartMinute,_tmpValidate,_tmpSunday,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpUseTomato,_tmpEndHour,_tmpEndMinute,_tmpIsRecycle,_tmpIsDenyChange,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion,_tmpLockConfig);
                        }
                        // ScheduleWithSub takes the tomato, the WhiteApp list and the Schedule in
                        // that order. The Schedule can be null only in the all-NULL case above.
                        _item = new ScheduleWithSub(_tmpTomato,_tmpWhiteApps,_tmpSchedule);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query stays acquired for the next rerun,
                    // and finalize below releases it.
                    _cursor.close();
                }
            }

            // finalize runs when the garbage collector reclaims this callable, which ends the
            // LiveData's ability to rerun the query. Only then is the pooled statement returned.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
    
    /**
     * Suspends while the row whose id matches the given Schedule is deleted in a transaction. A
     * Schedule whose id matches nothing completes normally with no change.
     */
    @Override
    public Object deleteSchedule(final Schedule schedule, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the id into the shared delete statement and runs it. Its
                    // affected-row count is ignored, so a missing row is indistinguishable from a
                    // deleted one.
                    __deletionAdapterOfSchedule.handle(schedule);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
    
    /**
     * Suspends until every Schedule whose syncState equals the given value is read, ordered by
     * trend ascending. It resumes with an empty list when none match.
     */
    @Override
    public Object getSchedulesByState(final int state,
            final Continuation<? super List<Schedule>> continuation) {
        // This is an exact match with no range, so getSchedulesByState(0) leaves out rows in state
        // 1 or -1. Negative states, which the ScheduleWithSub queries hide, can be read here.
        final String _sql = "select * From Schedule Where syncState = ? order by trend";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The state is the single argument, so it goes into position 1 of the one-argument pooled
        // query.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, state);
        // Cancelling the calling coroutine cancels the query through this signal.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Schedule>>() {
            @Override
            public List<Schedule> call() throws Exception {
                // A single forward pass over the cursor is enough, so no in-memory copy is
                // requested.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
                    final int _cursorIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
                    final int _cursorIndexOfStartHour = CursorUtil.getColumnIndexOrThrow(_cursor, "startHour");
                    final int _cursorIndexOfStartMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "startMinute");
                    final int _cursorIndexOfValidate = CursorUtil.getColumnIndexOrThrow(_cursor, "validate");
                    final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
                    final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
                    final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
                    final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
                    final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
                    final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
                    final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
                    final int _cursorIndexOfUseTomato = CursorUtil.getColumnIndexOrThrow(_cursor, "useTomato");
                    final int _cursorIndexOfEndHour = CursorUtil.getColumnIndexOrThrow(_cursor, "endHour");
                    final int _cursorIndexOfEndMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "endMinute");
                    final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
                    final int _cursorIndexOfIsDenyChange = CursorUtil.getColumnIndexOrThrow(_cursor, "isDenyChange");
                    final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
                    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrl");
                    final int _cursorIndexOfIsRemoveNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotification");
                    final int _cursorIndexOfIsSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilent");
                    final int _cursorIndexOfStartVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotify");
                    final int _cursorIndexOfEndVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotify");
                    final int _cursorIndexOfStartShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotify");
                    final int _cursorIndexOfEndShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotify");
                    final int _cursorIndexOfWhiteFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteFollowGlobal");
                    final int _cursorIndexOfBgUrlFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrlFollowGlobal");
                    final int _cursorIndexOfIsRemoveNotificationFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotificationFollowGlobal");
                    final int _cursorIndexOfIsSilentFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilentFollowGlobal");
                    final int _cursorIndexOfStartVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotifyFollowGlobal");
                    final int _cursorIndexOfEndVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotifyFollowGlobal");
                    final int _cursorIndexOfStartShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotifyFollowGlobal");
                    final int _cursorIndexOfEndShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotifyFollowGlobal");
                    // The list is presized from the row count and filled in cursor order, which
                    // the SQL has already sorted by trend.
                    final List<Schedule> _result = new ArrayList<Schedule>(_cursor.getCount());
                    // Each iteration maps one row with the same rules as getTopSchedule: booleans
                    // via != 0, nullable strings via isNull, and the LockConfig built unless all
                    // 15 lock columns are NULL.
                    while (_cursor.moveToNext()) {
                        final Schedule _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTomatoIndexId;
                        if (_cursor.isNull(_cursorIndexOfTomatoIndexId)) {
                            _tmpTomatoIndexId = null;
                        } else {
                            _tmpTomatoIndexId = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        }
                        final String _tmpScheduleIndexId;
                        if (_cursor.isNull(_cursorIndexOfScheduleIndexId)) {
                            _tmpScheduleIndexId = null;
                        } else {
                            _tmpScheduleIndexId = _cursor.getString(_cursorIndexOfScheduleIndexId);
                        }
                        final int _tmpStartHour;
                        _tmpStartHour = _cursor.getInt(_cursorIndexOfStartHour);
                        final int _tmpStartMinute;
                        _tmpStartMinute = _cursor.getInt(_cursorIndexOfStartMinute);
                        final boolean _tmpValidate;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfValidate);
                        _tmpValidate = _tmp != 0;
                        final boolean _tmpSunday;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSunday);
                        _tmpSunday = _tmp_1 != 0;
                        final boolean _tmpMonday;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMonday);
                        _tmpMonday = _tmp_2 != 0;
                        final boolean _tmpTuesday;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfTuesday);
                        _tmpTuesday = _tmp_3 != 0;
                        final boolean _tmpWednesday;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfWednesday);
                        _tmpWednesday = _tmp_4 != 0;
                        final boolean _tmpThursday;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfThursday);
                        _tmpThursday = _tmp_5 != 0;
                        final boolean _tmpFriday;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfFriday);
                        _tmpFriday = _tmp_6 != 0;
                        final boolean _tmpSaturday;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfSaturday);
                        _tmpSaturday = _tmp_7 != 0;
                        final boolean _tmpUseTomato;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfUseTomato);
                        _tmpUseTomato = _tmp_8 != 0;
                        final int _tmpEndHour;
                        _tmpEndHour = _cursor.getInt(_cursorIndexOfEndHour);
                        final int _tmpEndMinute;
                        _tmpEndMinute = _cursor.getInt(_cursorIndexOfEndMinute);
                        final boolean _tmpIsRecycle;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsRecycle);
                        _tmpIsRecycle = _tmp_9 != 0;
                        final boolean _tmpIsDenyChange;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsDenyChange);
                        _tmpIsDenyChange = _tmp_10 != 0;
                        final int _tmpTrend;
                        _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
                        final int _tmpSyncState;
                        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                        final long _tmpSyncTime;
                        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                        final long _tmpUuid;
                        _tmpUuid = _cursor.getLong(_cursorIndexOfUuid);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final LockConfig _tmpLockConfig;
                        // The same all-NULL rule decides the LockConfig for every row in the list,
                        // independently of the others.
                        if (!(_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal))) {
                            final String _tmpBgUrl;
                            if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                _tmpBgUrl = null;
                            } else {
                                _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                            }
                            final boolean _tmpIsRemoveNotification;
                            final int _tmp_11;
                            _tmp_11 = _cursor.getInt(_cursorIndexOfIsRemoveNotification);
                            _tmpIsRemoveNotification = _tmp_11 != 0;
                            final boolean _tmpIsSilent;
                            final int _tmp_12;
                            _tmp_12 = _cursor.getInt(_cursorIndexOfIsSilent);
                            _tmpIsSilent = _tmp_12 != 0;
                            final int _tmpStartVoiceNotify;
                            _tmpStartVoiceNotify = _cursor.getInt(_cursorIndexOfStartVoiceNotify);
                            final int _tmpEndVoiceNotify;
                            _tmpEndVoiceNotify = _cursor.getInt(_cursorIndexOfEndVoiceNotify);
                            final long _tmpStartShakeNotify;
                            _tmpStartShakeNotify = _cursor.getLong(_cursorIndexOfStartShakeNotify);
                            final long _tmpEndShakeNotify;
                            _tmpEndShakeNotify = _cursor.getLong(_cursorIndexOfEndShakeNotify);
                            final boolean _tmpWhiteFollowGlobal;
                            final int _tmp_13;
                            _tmp_13 = _cursor.getInt(_cursorIndexOfWhiteFollowGlobal);
                            _tmpWhiteFollowGlobal = _tmp_13 != 0;
                            final boolean _tmpBgUrlFollowGlobal;
                            final int _tmp_14;
                            _tmp_14 = _cursor.getInt(_cursorIndexOfBgUrlFollowGlobal);
                            _tmpBgUrlFollowGlobal = _tmp_14 != 0;
                            final boolean _tmpIsRemoveNotificationFollowGlobal;
                            final int _tmp_15;
                            _tmp_15 = _cursor.getInt(_cursorIndexOfIsRemoveNotificationFollowGlobal);
                            _tmpIsRemoveNotificationFollowGlobal = _tmp_15 != 0;
                            final boolean _tmpIsSilentFollowGlobal;
                            final int _tmp_16;
                            _tmp_16 = _cursor.getInt(_cursorIndexOfIsSilentFollowGlobal);
                            _tmpIsSilentFollowGlobal = _tmp_16 != 0;
                            final boolean _tmpStartVoiceNotifyFollowGlobal;
                            final int _tmp_17;
                            _tmp_17 = _cursor.getInt(_cursorIndexOfStartVoiceNotifyFollowGlobal);
                            _tmpStartVoiceNotifyFollowGlobal = _tmp_17 != 0;
                            final boolean _tmpEndVoiceNotifyFollowGlobal;
                            final int _tmp_18;
                            _tmp_18 = _cursor.getInt(_cursorIndexOfEndVoiceNotifyFollowGlobal);
                            _tmpEndVoiceNotifyFollowGlobal = _tmp_18 != 0;
                            final boolean _tmpStartShakeNotifyFollowGlobal;
                            final int _tmp_19;
                            _tmp_19 = _cursor.getInt(_cursorIndexOfStartShakeNotifyFollowGlobal);
                            _tmpStartShakeNotifyFollowGlobal = _tmp_19 != 0;
                            final boolean _tmpEndShakeNotifyFollowGlobal;
                            final int _tmp_20;
                            _tmp_20 = _cursor.getInt(_cursorIndexOfEndShakeNotifyFollowGlobal);
                            _tmpEndShakeNotifyFollowGlobal = _tmp_20 != 0;
                            _tmpLockConfig = new LockConfig(_tmpBgUrl,_tmpIsRemoveNotification,_tmpIsSilent,_tmpStartVoiceNotify,_tmpEndVoiceNotify,_tmpStartShakeNotify,_tmpEndShakeNotify,_tmpWhiteFollowGlobal,_tmpBgUrlFollowGlobal,_tmpIsRemoveNotificationFollowGlobal,_tmpIsSilentFollowGlobal,_tmpStartVoiceNotifyFollowGlobal,_tmpEndVoiceNotifyFollowGlobal,_tmpStartShakeNotifyFollowGlobal,_tmpEndShakeNotifyFollowGlobal);
                        } else {
                            _tmpLockConfig = null;
                        }
                        // Each row gets its own Schedule. The plain Schedule queries attach no
                        // tomato or WhiteApp data.
                        _item = new Schedule(_tmpId,_tmpTomatoIndexId,_tmpScheduleIndexId,_tmpStartHour,_tmpStartMinute,_tmpValidate,_tmpSunday,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpUseTomato,_tmpEndHour,_tmpEndMinute,_tmpIsRecycle,_tmpIsDenyChange,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion,_tmpLockConfig);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
    
    /**
     * Blocking lookup of the first schedule with the given scheduleIndexId and a syncState of 0 or
     * more, joined with its Tomato and WhiteApps. It runs on the caller's thread and returns null
     * when nothing matches.
     */
    @Override
    public ScheduleWithSub getScheduleWithSubByScheduleId(final String scheduleIndexId) {
        // LIMIT 1 keeps one row when several schedules share a scheduleIndexId. With no ORDER BY,
        // SQLite decides which one.
        final String _sql = "select * from Schedule where scheduleIndexId=? and syncState>=0 limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as SQL NULL. The comparison scheduleIndexId=NULL is never true
        // in SQL, so passing null always returns null, even for rows whose scheduleIndexId is
        // NULL.
        if (scheduleIndexId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, scheduleIndexId);
        }
        // Fails fast if the call is made from a context tied to a suspending transaction, where a
        // blocking query on this thread is not allowed.
        __db.assertNotSuspendingTransaction();
        // The cursor is walked for keys, rewound, then read again, so Room may copy it into
        // memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
            final int _cursorIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
            final int _cursorIndexOfStartHour = CursorUtil.getColumnIndexOrThrow(_cursor, "startHour");
            final int _cursorIndexOfStartMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "startMinute");
            final int _cursorIndexOfValidate = CursorUtil.getColumnIndexOrThrow(_cursor, "validate");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
            final int _cursorIndexOfUseTomato = CursorUtil.getColumnIndexOrThrow(_cursor, "useTomato");
            final int _cursorIndexOfEndHour = CursorUtil.getColumnIndexOrThrow(_cursor, "endHour");
            final int _cursorIndexOfEndMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "endMinute");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
            final int _cursorIndexOfIsDenyChange = CursorUtil.getColumnIndexOrThrow(_cursor, "isDenyChange");
            final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrl");
            final int _cursorIndexOfIsRemoveNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotification");
            final int _cursorIndexOfIsSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilent");
            final int _cursorIndexOfStartVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotify");
            final int _cursorIndexOfEndVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotify");
            final int _cursorIndexOfStartShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotify");
            final int _cursorIndexOfEndShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotify");
            final int _cursorIndexOfWhiteFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteFollowGlobal");
            final int _cursorIndexOfBgUrlFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrlFollowGlobal");
            final int _cursorIndexOfIsRemoveNotificationFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotificationFollowGlobal");
            final int _cursorIndexOfIsSilentFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilentFollowGlobal");
            final int _cursorIndexOfStartVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotifyFollowGlobal");
            final int _cursorIndexOfEndVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotifyFollowGlobal");
            final int _cursorIndexOfStartShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotifyFollowGlobal");
            final int _cursorIndexOfEndShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotifyFollowGlobal");
            // With at most one row, each map gets at most one key, so each helper below runs at
            // most one IN query with a single argument.
            final ArrayMap<String, TomatoWithSub> _collectionTomatoes = new ArrayMap<String, TomatoWithSub>();
            final ArrayMap<String, ArrayList<WhiteApp>> _collectionWhiteApps = new ArrayMap<String, ArrayList<WhiteApp>>();
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfTomatoIndexId);
                _collectionTomatoes.put(_tmpKey, null);
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfScheduleIndexId);
                ArrayList<WhiteApp> _tmpWhiteAppsCollection = _collectionWhiteApps.get(_tmpKey_1);
                if (_tmpWhiteAppsCollection == null) {
                    _tmpWhiteAppsCollection = new ArrayList<WhiteApp>();
                    _collectionWhiteApps.put(_tmpKey_1, _tmpWhiteAppsCollection);
                }
            }
            // The rewind keeps the cursor consistent after the key pass, and moveToFirst below
            // repositions it anyway.
            _cursor.moveToPosition(-1);
            // The tomato helper runs first and the WhiteApp helper second. Both return before any
            // result object is built.
            __fetchRelationshipTomatoAsTomatoWithSub(_collectionTomatoes);
            __fetchRelationshipWhiteAppByScheduleIndexId(_collectionWhiteApps);
            final ScheduleWithSub _result;
            // moveToFirst fails on an empty result, which is the path that returns null for an
            // unknown or filtered-out scheduleIndexId.
            if (_cursor.moveToFirst()) {
                final ScheduleWithSub _item;
                final TomatoWithSub _tmpTomato;
                // If the schedule's tomatoIndexId matches no Tomato row, the map still holds its
                // placeholder null, and the result's tomato is null.
                _tmpTomato = _collectionTomatoes.get(_cursor.getString(_cursorIndexOfTomatoIndexId));
                final ArrayList<WhiteApp> _tmpWhiteAppsCollection_1;
                final String _tmpKey_2;
                _tmpKey_2 = _cursor.getString(_cursorIndexOfScheduleIndexId);
                _tmpWhiteAppsCollection_1 = _collectionWhiteApps.get(_tmpKey_2);
                final ArrayList<WhiteApp> _tmpWhiteApps;
                // The list exists from the key pass for this schedule's key, so this fallback only
                // guarantees a non-null list.
                if (_tmpWhiteAppsCollection_1 == null) {
                    _tmpWhiteApps = new ArrayList<WhiteApp>();
                } else {
                    _tmpWhiteApps = _tmpWhiteAppsCollection_1;
                }
                final Schedule _tmpSchedule;
                // The Schedule is set to null only when all 38 columns are NULL.
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTomatoIndexId) && _cursor.isNull(_cursorIndexOfScheduleIndexId) && _cursor.isNull(_cursorIndexOfStartHour) && _cursor.isNull(_cursorIndexOfStartMinute) && _cursor.isNull(_cursorIndexOfValidate) && _cursor.isNull(_cursorIndexOfSunday) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfUseTomato) && _cursor.isNull(_cursorIndexOfEndHour) && _cursor.isNull(_cursorIndexOfEndMinute) && _cursor.isNull(_cursorIndexOfIsRecycle) && _cursor.isNull(_cursorIndexOfIsDenyChange) && _cursor.isNull(_cursorIndexOfTrend) && _cursor.isNull(_cursorIndexOfSyncState) && _cursor.isNull(_cursorIndexOfSyncTime) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                    _tmpSchedule = null;
                } else {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpTomatoIndexId;
                    if (_cursor.isNull(_cursorIndexOfTomatoIndexId)) {
                        _tmpTomatoIndexId = null;
                    } else {
                        _tmpTomatoIndexId = _cursor.getString(_cursorIndexOfTomatoIndexId);
                    }
                    final String _tmpScheduleIndexId;
                    if (_cursor.isNull(_cursorIndexOfScheduleIndexId)) {
                        _tmpScheduleIndexId = null;
                    } else {
                        _tmpScheduleIndexId = _cursor.getString(_cursorIndexOfScheduleIndexId);
                    }
                    final int _tmpStartHour;
                    _tmpStartHour = _cursor.getInt(_cursorIndexOfStartHour);
                    final int _tmpStartMinute;
                    _tmpStartMinute = _cursor.getInt(_cursorIndexOfStartMinute);
                    final boolean _tmpValidate;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfValidate);
                    _tmpValidate = _tmp != 0;
                    final boolean _tmpSunday;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfSunday);
                    _tmpSunday = _tmp_1 != 0;
                    final boolean _tmpMonday;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfMonday);
                    _tmpMonday = _tmp_2 != 0;
                    final boolean _tmpTuesday;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfTuesday);
                    _tmpTuesday = _tmp_3 != 0;
                    final boolean _tmpWednesday;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfWednesday);
                    _tmpWednesday = _tmp_4 != 0;
                    final boolean _tmpThursday;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfThursday);
                    _tmpThursday = _tmp_5 != 0;
                    final boolean _tmpFriday;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfFriday);
                    _tmpFriday = _tmp_6 != 0;
                    final boolean _tmpSaturday;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfSaturday);
                    _tmpSaturday = _tmp_7 != 0;
                    final boolean _tmpUseTomato;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfUseTomato);
                    _tmpUseTomato = _tmp_8 != 0;
                    final int _tmpEndHour;
                    _tmpEndHour = _cursor.getInt(_cursorIndexOfEndHour);
                    final int _tmpEndMinute;
                    _tmpEndMinute = _cursor.getInt(_cursorIndexOfEndMinute);
                    final boolean _tmpIsRecycle;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfIsRecycle);
                    _tmpIsRecycle = _tmp_9 != 0;
                    final boolean _tmpIsDenyChange;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfIsDenyChange);
                    _tmpIsDenyChange = _tmp_10 != 0;
                    final int _tmpTrend;
                    _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
                    final int _tmpSyncState;
                    _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                    final long _tmpSyncTime;
                    _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                    final long _tmpUuid;
                    _tmpUuid = _cursor.getLong(_cursorIndexOfUuid);
                    final int _tmpVersion;
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                    final LockConfig _tmpLockConfig;
                    // LockConfig is null only when all 15 lock columns are NULL; a row written
                    // with a config present always has its flag columns set.
                    if (!(_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal))) {
                        final String _tmpBgUrl;
                        if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                            _tmpBgUrl = null;
                        } else {
                            _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                        }
                        final boolean _tmpIsRemoveNotification;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsRemoveNotification);
                        _tmpIsRemoveNotification = _tmp_11 != 0;
                        final boolean _tmpIsSilent;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfIsSilent);
                        _tmpIsSilent = _tmp_12 != 0;
                        final int _tmpStartVoiceNotify;
                        _tmpStartVoiceNotify = _cursor.getInt(_cursorIndexOfStartVoiceNotify);
                        final int _tmpEndVoiceNotify;
                        _tmpEndVoiceNotify = _cursor.getInt(_cursorIndexOfEndVoiceNotify);
                        final long _tmpStartShakeNotify;
                        _tmpStartShakeNotify = _cursor.getLong(_cursorIndexOfStartShakeNotify);
                        final long _tmpEndShakeNotify;
                        _tmpEndShakeNotify = _cursor.getLong(_cursorIndexOfEndShakeNotify);
                        final boolean _tmpWhiteFollowGlobal;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfWhiteFollowGlobal);
                        _tmpWhiteFollowGlobal = _tmp_13 != 0;
                        final boolean _tmpBgUrlFollowGlobal;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfBgUrlFollowGlobal);
                        _tmpBgUrlFollowGlobal = _tmp_14 != 0;
                        final boolean _tmpIsRemoveNotificationFollowGlobal;
                        final int _tmp_15;
                        _tmp_15 = _cursor.getInt(_cursorIndexOfIsRemoveNotificationFollowGlobal);
                        _tmpIsRemoveNotificationFollowGlobal = _tmp_15 != 0;
                        final boolean _tmpIsSilentFollowGlobal;
                        final int _tmp_16;
                        _tmp_16 = _cursor.getInt(_cursorIndexOfIsSilentFollowGlobal);
                        _tmpIsSilentFollowGlobal = _tmp_16 != 0;
                        final boolean _tmpStartVoiceNotifyFollowGlobal;
                        final int _tmp_17;
                        _tmp_17 = _cursor.getInt(_cursorIndexOfStartVoiceNotifyFollowGlobal);
                        _tmpStartVoiceNotifyFollowGlobal = _tmp_17 != 0;
                        final boolean _tmpEndVoiceNotifyFollowGlobal;
                        final int _tmp_18;
                        _tmp_18 = _cursor.getInt(_cursorIndexOfEndVoiceNotifyFollowGlobal);
                        _tmpEndVoiceNotifyFollowGlobal = _tmp_18 != 0;
                        final boolean _tmpStartShakeNotifyFollowGlobal;
                        final int _tmp_19;
                        _tmp_19 = _cursor.getInt(_cursorIndexOfStartShakeNotifyFollowGlobal);
                        _tmpStartShakeNotifyFollowGlobal = _tmp_19 != 0;
                        final boolean _tmpEndShakeNotifyFollowGlobal;
                        final int _tmp_20;
                        _tmp_20 = _cursor.getInt(_cursorIndexOfEndShakeNotifyFollowGlobal);
                        _tmpEndShakeNotifyFollowGlobal = _tmp_20 != 0;
                        _tmpLockConfig = new LockConfig(_tmpBgUrl,_tmpIsRemoveNotification,_tmpIsSilent,_tmpStartVoiceNotify,_tmpEndVoiceNotify,_tmpStartShakeNotify,_tmpEndShakeNotify,_tmpWhiteFollowGlobal,_tmpBgUrlFollowGlobal,_tmpIsRemoveNotificationFollowGlobal,_tmpIsSilentFollowGlobal,_tmpStartVoiceNotifyFollowGlobal,_tmpEndVoiceNotifyFollowGlobal,_tmpStartShakeNotifyFollowGlobal,_tmpEndShakeNotifyFollowGlobal);
                    } else {
                        _tmpLockConfig = null;
                    }
                    _tmpSchedule = new Schedule(_tmpId,_tmpTomatoIndexId,_tmpScheduleIndexId,_tmpStartHour,_tmpStartMinute,_tmpValidate,_tmpSunday,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpUseTomato,_tmpEndHour,_tmpEndMinute,_tmpIsRecycle,_tmpIsDenyChange,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion,_tmpLockConfig);
                }
                // The single row becomes the result. No list is built because the query is limited
                // to one row.
                _item = new ScheduleWithSub(_tmpTomato,_tmpWhiteApps,_tmpSchedule);
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Unlike the LiveData query, this one-shot call releases its pooled query right after
            // the cursor is closed, even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Blocking lookup of one schedule by its primary id, joined like the lookup by
     * scheduleIndexId. It returns null when the id is unknown or its syncState is negative.
     */
    @Override
    public ScheduleWithSub getScheduleWithSubById(final long scheduleId) {
        // The syncState test still applies to a direct id lookup. A row with id 7 and syncState -1
        // exists but makes this method return null.
        final String _sql = "select * from Schedule where id=? and syncState>=0 limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound as a long into position 1; no nullif applies on reads, so an id of 0
        // matches only a stored 0.
        _statement.bindLong(_argIndex, scheduleId);
        // The same guard against running a blocking query from a suspending transaction's context
        // as in the lookup by scheduleIndexId.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
            final int _cursorIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
            final int _cursorIndexOfStartHour = CursorUtil.getColumnIndexOrThrow(_cursor, "startHour");
            final int _cursorIndexOfStartMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "startMinute");
            final int _cursorIndexOfValidate = CursorUtil.getColumnIndexOrThrow(_cursor, "validate");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
            final int _cursorIndexOfUseTomato = CursorUtil.getColumnIndexOrThrow(_cursor, "useTomato");
            final int _cursorIndexOfEndHour = CursorUtil.getColumnIndexOrThrow(_cursor, "endHour");
            final int _cursorIndexOfEndMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "endMinute");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
            final int _cursorIndexOfIsDenyChange = CursorUtil.getColumnIndexOrThrow(_cursor, "isDenyChange");
            final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrl");
            final int _cursorIndexOfIsRemoveNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotification");
            final int _cursorIndexOfIsSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilent");
            final int _cursorIndexOfStartVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotify");
            final int _cursorIndexOfEndVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotify");
            final int _cursorIndexOfStartShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotify");
            final int _cursorIndexOfEndShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotify");
            final int _cursorIndexOfWhiteFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteFollowGlobal");
            final int _cursorIndexOfBgUrlFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrlFollowGlobal");
            final int _cursorIndexOfIsRemoveNotificationFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotificationFollowGlobal");
            final int _cursorIndexOfIsSilentFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilentFollowGlobal");
            final int _cursorIndexOfStartVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotifyFollowGlobal");
            final int _cursorIndexOfEndVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotifyFollowGlobal");
            final int _cursorIndexOfStartShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotifyFollowGlobal");
            final int _cursorIndexOfEndShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotifyFollowGlobal");
            // The two key maps are filled from at most one row, since the id query is limited to
            // one result.
            final ArrayMap<String, TomatoWithSub> _collectionTomatoes = new ArrayMap<String, TomatoWithSub>();
            final ArrayMap<String, ArrayList<WhiteApp>> _collectionWhiteApps = new ArrayMap<String, ArrayList<WhiteApp>>();
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfTomatoIndexId);
                _collectionTomatoes.put(_tmpKey, null);
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfScheduleIndexId);
                ArrayList<WhiteApp> _tmpWhiteAppsCollection = _collectionWhiteApps.get(_tmpKey_1);
                if (_tmpWhiteAppsCollection == null) {
                    _tmpWhiteAppsCollection = new ArrayList<WhiteApp>();
                    _collectionWhiteApps.put(_tmpKey_1, _tmpWhiteAppsCollection);
                }
            }
            // The related-row queries run only after the key pass, so their IN lists contain
            // exactly this row's tomatoIndexId and scheduleIndexId.
            _cursor.moveToPosition(-1);
            __fetchRelationshipTomatoAsTomatoWithSub(_collectionTomatoes);
            __fetchRelationshipWhiteAppByScheduleIndexId(_collectionWhiteApps);
            final ScheduleWithSub _result;
            // An empty cursor means no such id with a non-negative syncState, and the method
            // returns null below.
            if (_cursor.moveToFirst()) {
                final ScheduleWithSub _item;
                final TomatoWithSub _tmpTomato;
                // The tomato comes from the map that the helper filled; it stays null when no
                // Tomato row has this tomatoIndexId.
                _tmpTomato = _collectionTomatoes.get(_cursor.getString(_cursorIndexOfTomatoIndexId));
                final ArrayList<WhiteApp> _tmpWhiteAppsCollection_1;
                final String _tmpKey_2;
                _tmpKey_2 = _cursor.getString(_cursorIndexOfScheduleIndexId);
                _tmpWhiteAppsCollection_1 = _collectionWhiteApps.get(_tmpKey_2);
                final ArrayList<WhiteApp> _tmpWhiteApps;
                if (_tmpWhiteAppsCollection_1 == null) {
                    _tmpWhiteApps = new ArrayList<WhiteApp>();
                } else {
                    _tmpWhiteApps = _tmpWhiteAppsCollection_1;
                }
                final Schedule _tmpSchedule;
                // A Schedule object is built unless every one of the 38 columns is NULL.
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTomatoIndexId) && _cursor.isNull(_cursorIndexOfScheduleIndexId) && _cursor.isNull(_cursorIndexOfStartHour) && _cursor.isNull(_cursorIndexOfStartMinute) && _cursor.isNull(_cursorIndexOfValidate) && _cursor.isNull(_cursorIndexOfSunday) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfUseTomato) && _cursor.isNull(_cursorIndexOfEndHour) && _cursor.isNull(_cursorIndexOfEndMinute) && _cursor.isNull(_cursorIndexOfIsRecycle) && _cursor.isNull(_cursorIndexOfIsDenyChange) && _cursor.isNull(_cursorIndexOfTrend) && _cursor.isNull(_cursorIndexOfSyncState) && _cursor.isNull(_cursorIndexOfSyncTime) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                    _tmpSchedule = null;
                } else {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpTomatoIndexId;
                    if (_cursor.isNull(_cursorIndexOfTomatoIndexId)) {
                        _tmpTomatoIndexId = null;
                    } else {
                        _tmpTomatoIndexId = _cursor.getString(_cursorIndexOfTomatoIndexId);
                    }
                    final String _tmpScheduleIndexId;
                    if (_cursor.isNull(_cursorIndexOfScheduleIndexId)) {
                        _tmpScheduleIndexId = null;
                    } else {
                        _tmpScheduleIndexId = _cursor.getString(_cursorIndexOfScheduleIndexId);
                    }
                    final int _tmpStartHour;
                    _tmpStartHour = _cursor.getInt(_cursorIndexOfStartHour);
                    final int _tmpStartMinute;
                    _tmpStartMinute = _cursor.getInt(_cursorIndexOfStartMinute);
                    final boolean _tmpValidate;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfValidate);
                    _tmpValidate = _tmp != 0;
                    final boolean _tmpSunday;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfSunday);
                    _tmpSunday = _tmp_1 != 0;
                    final boolean _tmpMonday;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfMonday);
                    _tmpMonday = _tmp_2 != 0;
                    final boolean _tmpTuesday;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfTuesday);
                    _tmpTuesday = _tmp_3 != 0;
                    final boolean _tmpWednesday;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfWednesday);
                    _tmpWednesday = _tmp_4 != 0;
                    final boolean _tmpThursday;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfThursday);
                    _tmpThursday = _tmp_5 != 0;
                    final boolean _tmpFriday;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfFriday);
                    _tmpFriday = _tmp_6 != 0;
                    final boolean _tmpSaturday;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfSaturday);
                    _tmpSaturday = _tmp_7 != 0;
                    final boolean _tmpUseTomato;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfUseTomato);
                    _tmpUseTomato = _tmp_8 != 0;
                    final int _tmpEndHour;
                    _tmpEndHour = _cursor.getInt(_cursorIndexOfEndHour);
                    final int _tmpEndMinute;
                    _tmpEndMinute = _cursor.getInt(_cursorIndexOfEndMinute);
                    final boolean _tmpIsRecycle;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfIsRecycle);
                    _tmpIsRecycle = _tmp_9 != 0;
                    final boolean _tmpIsDenyChange;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfIsDenyChange);
                    _tmpIsDenyChange = _tmp_10 != 0;
                    final int _tmpTrend;
                    _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
                    final int _tmpSyncState;
                    _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                    final long _tmpSyncTime;
                    _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                    final long _tmpUuid;
                    _tmpUuid = _cursor.getLong(_cursorIndexOfUuid);
                    final int _tmpVersion;
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                    final LockConfig _tmpLockConfig;
                    // The LockConfig is rebuilt under the same all-NULL rule used by every
                    // Schedule reader here.
                    if (!(_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal))) {
                        final String _tmpBgUrl;
                        if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                            _tmpBgUrl = null;
                        } else {
                            _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                        }
                        final boolean _tmpIsRemoveNotification;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsRemoveNotification);
                        _tmpIsRemoveNotification = _tmp_11 != 0;
                        final boolean _tmpIsSilent;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfIsSilent);
                        _tmpIsSilent = _tmp_12 != 0;
                        final int _tmpStartVoiceNotify;
                        _tmpStartVoiceNotify = _cursor.getInt(_cursorIndexOfStartVoiceNotify);
                        final int _tmpEndVoiceNotify;
                        _tmpEndVoiceNotify = _cursor.getInt(_cursorIndexOfEndVoiceNotify);
                        final long _tmpStartShakeNotify;
                        _tmpStartShakeNotify = _cursor.getLong(_cursorIndexOfStartShakeNotify);
                        final long _tmpEndShakeNotify;
                        _tmpEndShakeNotify = _cursor.getLong(_cursorIndexOfEndShakeNotify);
                        final boolean _tmpWhiteFollowGlobal;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfWhiteFollowGlobal);
                        _tmpWhiteFollowGlobal = _tmp_13 != 0;
                        final boolean _tmpBgUrlFollowGlobal;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfBgUrlFollowGlobal);
                        _tmpBgUrlFollowGlobal = _tmp_14 != 0;
                        final boolean _tmpIsRemoveNotificationFollowGlobal;
                        final int _tmp_15;
                        _tmp_15 = _cursor.getInt(_cursorIndexOfIsRemoveNotificationFollowGlobal);
                        _tmpIsRemoveNotificationFollowGlobal = _tmp_15 != 0;
                        final boolean _tmpIsSilentFollowGlobal;
                        final int _tmp_16;
                        _tmp_16 = _cursor.getInt(_cursorIndexOfIsSilentFollowGlobal);
                        _tmpIsSilentFollowGlobal = _tmp_16 != 0;
                        final boolean _tmpStartVoiceNotifyFollowGlobal;
                        final int _tmp_17;
                        _tmp_17 = _cursor.getInt(_cursorIndexOfStartVoiceNotifyFollowGlobal);
                        _tmpStartVoiceNotifyFollowGlobal = _tmp_17 != 0;
                        final boolean _tmpEndVoiceNotifyFollowGlobal;
                        final int _tmp_18;
                        _tmp_18 = _cursor.getInt(_cursorIndexOfEndVoiceNotifyFollowGlobal);
                        _tmpEndVoiceNotifyFollowGlobal = _tmp_18 != 0;
                        final boolean _tmpStartShakeNotifyFollowGlobal;
                        final int _tmp_19;
                        _tmp_19 = _cursor.getInt(_cursorIndexOfStartShakeNotifyFollowGlobal);
                        _tmpStartShakeNotifyFollowGlobal = _tmp_19 != 0;
                        final boolean _tmpEndShakeNotifyFollowGlobal;
                        final int _tmp_20;
                        _tmp_20 = _cursor.getInt(_cursorIndexOfEndShakeNotifyFollowGlobal);
                        _tmpEndShakeNotifyFollowGlobal = _tmp_20 != 0;
                        _tmpLockConfig = new LockConfig(_tmpBgUrl,_tmpIsRemoveNotification,_tmpIsSilent,_tmpStartVoiceNotify,_tmpEndVoiceNotify,_tmpStartShakeNotify,_tmpEndShakeNotify,_tmpWhiteFollowGlobal,_tmpBgUrlFollowGlobal,_tmpIsRemoveNotificationFollowGlobal,_tmpIsSilentFollowGlobal,_tmpStartVoiceNotifyFollowGlobal,_tmpEndVoiceNotifyFollowGlobal,_tmpStartShakeNotifyFollowGlobal,_tmpEndShakeNotifyFollowGlobal);
                    } else {
                        _tmpLockConfig = null;
                    }
                    _tmpSchedule = new Schedule(_tmpId,_tmpTomatoIndexId,_tmpScheduleIndexId,_tmpStartHour,_tmpStartMinute,_tmpValidate,_tmpSunday,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpUseTomato,_tmpEndHour,_tmpEndMinute,_tmpIsRecycle,_tmpIsDenyChange,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion,_tmpLockConfig);
                }
                // The joined entry combines the looked-up tomato, the row's WhiteApp list and the
                // mapped Schedule.
                _item = new ScheduleWithSub(_tmpTomato,_tmpWhiteApps,_tmpSchedule);
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Suspends while the row with the Schedule's id is rewritten with all of its fields in one
     * transaction. A missing id completes normally without creating a row.
     */
    @Override
    public Object updateSchedule(final Schedule schedule, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle runs the shared UPDATE with the entity bound to 39 positions. Its
                    // affected-row count is discarded, so a no-op update is not reported.
                    __updateAdapterOfSchedule.handle(schedule);
                    // Reaching this line means the update ran without throwing. An OR ABORT
                    // conflict skips it, and endTransaction then rolls the change back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
    
    /**
     * Suspends until every Schedule row is read in ascending trend order, whatever its syncState.
     * An empty table gives an empty list.
     */
    @Override
    public Object getAllSchedules(final Continuation<? super List<Schedule>> continuation) {
        // No WHERE clause, so rows with a negative syncState, which the ScheduleWithSub queries
        // leave out, are included here.
        final String _sql = "select * From Schedule order by trend";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Cancelling the calling coroutine cancels the running query through this signal.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Schedule>>() {
            @Override
            public List<Schedule> call() throws Exception {
                // One forward pass builds the list, so the cursor is not copied.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
                    final int _cursorIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
                    final int _cursorIndexOfStartHour = CursorUtil.getColumnIndexOrThrow(_cursor, "startHour");
                    final int _cursorIndexOfStartMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "startMinute");
                    final int _cursorIndexOfValidate = CursorUtil.getColumnIndexOrThrow(_cursor, "validate");
                    final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
                    final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
                    final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
                    final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
                    final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
                    final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
                    final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
                    final int _cursorIndexOfUseTomato = CursorUtil.getColumnIndexOrThrow(_cursor, "useTomato");
                    final int _cursorIndexOfEndHour = CursorUtil.getColumnIndexOrThrow(_cursor, "endHour");
                    final int _cursorIndexOfEndMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "endMinute");
                    final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
                    final int _cursorIndexOfIsDenyChange = CursorUtil.getColumnIndexOrThrow(_cursor, "isDenyChange");
                    final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
                    final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrl");
                    final int _cursorIndexOfIsRemoveNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotification");
                    final int _cursorIndexOfIsSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilent");
                    final int _cursorIndexOfStartVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotify");
                    final int _cursorIndexOfEndVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotify");
                    final int _cursorIndexOfStartShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotify");
                    final int _cursorIndexOfEndShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotify");
                    final int _cursorIndexOfWhiteFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteFollowGlobal");
                    final int _cursorIndexOfBgUrlFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrlFollowGlobal");
                    final int _cursorIndexOfIsRemoveNotificationFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotificationFollowGlobal");
                    final int _cursorIndexOfIsSilentFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilentFollowGlobal");
                    final int _cursorIndexOfStartVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotifyFollowGlobal");
                    final int _cursorIndexOfEndVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotifyFollowGlobal");
                    final int _cursorIndexOfStartShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotifyFollowGlobal");
                    final int _cursorIndexOfEndShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotifyFollowGlobal");
                    // Presizing by getCount allocates the list once for all rows.
                    final List<Schedule> _result = new ArrayList<Schedule>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Schedule _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTomatoIndexId;
                        if (_cursor.isNull(_cursorIndexOfTomatoIndexId)) {
                            _tmpTomatoIndexId = null;
                        } else {
                            _tmpTomatoIndexId = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        }
                        final String _tmpScheduleIndexId;
                        if (_cursor.isNull(_cursorIndexOfScheduleIndexId)) {
                            _tmpScheduleIndexId = null;
                        } else {
                            _tmpScheduleIndexId = _cursor.getString(_cursorIndexOfScheduleIndexId);
                        }
                        final int _tmpStartHour;
                        _tmpStartHour = _cursor.getInt(_cursorIndexOfStartHour);
                        final int _tmpStartMinute;
                        _tmpStartMinute = _cursor.getInt(_cursorIndexOfStartMinute);
                        final boolean _tmpValidate;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfValidate);
                        _tmpValidate = _tmp != 0;
                        final boolean _tmpSunday;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSunday);
                        _tmpSunday = _tmp_1 != 0;
                        final boolean _tmpMonday;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMonday);
                        _tmpMonday = _tmp_2 != 0;
                        final boolean _tmpTuesday;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfTuesday);
                        _tmpTuesday = _tmp_3 != 0;
                        final boolean _tmpWednesday;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfWednesday);
                        _tmpWednesday = _tmp_4 != 0;
                        final boolean _tmpThursday;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfThursday);
                        _tmpThursday = _tmp_5 != 0;
                        final boolean _tmpFriday;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfFriday);
                        _tmpFriday = _tmp_6 != 0;
                        final boolean _tmpSaturday;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfSaturday);
                        _tmpSaturday = _tmp_7 != 0;
                        final boolean _tmpUseTomato;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfUseTomato);
                        _tmpUseTomato = _tmp_8 != 0;
                        final int _tmpEndHour;
                        _tmpEndHour = _cursor.getInt(_cursorIndexOfEndHour);
                        final int _tmpEndMinute;
                        _tmpEndMinute = _cursor.getInt(_cursorIndexOfEndMinute);
                        final boolean _tmpIsRecycle;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsRecycle);
                        _tmpIsRecycle = _tmp_9 != 0;
                        final boolean _tmpIsDenyChange;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsDenyChange);
                        _tmpIsDenyChange = _tmp_10 != 0;
                        final int _tmpTrend;
                        _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
                        final int _tmpSyncState;
                        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                        final long _tmpSyncTime;
                        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                        final long _tmpUuid;
                        _tmpUuid = _cursor.getLong(_cursorIndexOfUuid);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final LockConfig _tmpLockConfig;
                        // Each row's LockConfig is null only if all 15 of its lock columns are
                        // NULL.
                        if (!(_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal))) {
                            final String _tmpBgUrl;
                            if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                _tmpBgUrl = null;
                            } else {
                                _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                            }
                            final boolean _tmpIsRemoveNotification;
                            final int _tmp_11;
                            _tmp_11 = _cursor.getInt(_cursorIndexOfIsRemoveNotification);
                            _tmpIsRemoveNotification = _tmp_11 != 0;
                            final boolean _tmpIsSilent;
                            final int _tmp_12;
                            _tmp_12 = _cursor.getInt(_cursorIndexOfIsSilent);
                            _tmpIsSilent = _tmp_12 != 0;
                            final int _tmpStartVoiceNotify;
                            _tmpStartVoiceNotify = _cursor.getInt(_cursorIndexOfStartVoiceNotify);
                            final int _tmpEndVoiceNotify;
                            _tmpEndVoiceNotify = _cursor.getInt(_cursorIndexOfEndVoiceNotify);
                            final long _tmpStartShakeNotify;
                            _tmpStartShakeNotify = _cursor.getLong(_cursorIndexOfStartShakeNotify);
                            final long _tmpEndShakeNotify;
                            _tmpEndShakeNotify = _cursor.getLong(_cursorIndexOfEndShakeNotify);
                            final boolean _tmpWhiteFollowGlobal;
                            final int _tmp_13;
                            _tmp_13 = _cursor.getInt(_cursorIndexOfWhiteFollowGlobal);
                            _tmpWhiteFollowGlobal = _tmp_13 != 0;
                            final boolean _tmpBgUrlFollowGlobal;
                            final int _tmp_14;
                            _tmp_14 = _cursor.getInt(_cursorIndexOfBgUrlFollowGlobal);
                            _tmpBgUrlFollowGlobal = _tmp_14 != 0;
                            final boolean _tmpIsRemoveNotificationFollowGlobal;
                            final int _tmp_15;
                            _tmp_15 = _cursor.getInt(_cursorIndexOfIsRemoveNotificationFollowGlobal);
                            _tmpIsRemoveNotificationFollowGlobal = _tmp_15 != 0;
                            final boolean _tmpIsSilentFollowGlobal;
                            final int _tmp_16;
                            _tmp_16 = _cursor.getInt(_cursorIndexOfIsSilentFollowGlobal);
                            _tmpIsSilentFollowGlobal = _tmp_16 != 0;
                            final boolean _tmpStartVoiceNotifyFollowGlobal;
                            final int _tmp_17;
                            _tmp_17 = _cursor.getInt(_cursorIndexOfStartVoiceNotifyFollowGlobal);
                            _tmpStartVoiceNotifyFollowGlobal = _tmp_17 != 0;
                            final boolean _tmpEndVoiceNotifyFollowGlobal;
                            final int _tmp_18;
                            _tmp_18 = _cursor.getInt(_cursorIndexOfEndVoiceNotifyFollowGlobal);
                            _tmpEndVoiceNotifyFollowGlobal = _tmp_18 != 0;
                            final boolean _tmpStartShakeNotifyFollowGlobal;
                            final int _tmp_19;
                            _tmp_19 = _cursor.getInt(_cursorIndexOfStartShakeNotifyFollowGlobal);
                            _tmpStartShakeNotifyFollowGlobal = _tmp_19 != 0;
                            final boolean _tmpEndShakeNotifyFollowGlobal;
                            final int _tmp_20;
                            _tmp_20 = _cursor.getInt(_cursorIndexOfEndShakeNotifyFollowGlobal);
                            _tmpEndShakeNotifyFollowGlobal = _tmp_20 != 0;
                            _tmpLockConfig = new LockConfig(_tmpBgUrl,_tmpIsRemoveNotification,_tmpIsSilent,_tmpStartVoiceNotify,_tmpEndVoiceNotify,_tmpStartShakeNotify,_tmpEndShakeNotify,_tmpWhiteFollowGlobal,_tmpBgUrlFollowGlobal,_tmpIsRemoveNotificationFollowGlobal,_tmpIsSilentFollowGlobal,_tmpStartVoiceNotifyFollowGlobal,_tmpEndVoiceNotifyFollowGlobal,_tmpStartShakeNotifyFollowGlobal,_tmpEndShakeNotifyFollowGlobal);
                        } else {
                            _tmpLockConfig = null;
                        }
                        // Each Schedule is built from the same 23 scalar columns plus LockConfig,
                        // in the order the bind routines write them.
                        _item = new Schedule(_tmpId,_tmpTomatoIndexId,_tmpScheduleIndexId,_tmpStartHour,_tmpStartMinute,_tmpValidate,_tmpSunday,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpUseTomato,_tmpEndHour,_tmpEndMinute,_tmpIsRecycle,_tmpIsDenyChange,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion,_tmpLockConfig);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
    
    /**
     * An empty list means none of the queries here rely on type converters: every column maps
     * directly to a primitive, a boxed long or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
    
    /**
     * Fills a map whose keys are tomatoIndexId values and whose values start out null. For each
     * key that matches a Tomato row, the value is replaced with a TomatoWithSub carrying that
     * Tomato and the WhiteApps sharing its tomatoIndexId. Keys with no match keep their null
     * value.
     */
    private void __fetchRelationshipTomatoAsTomatoWithSub(
            final ArrayMap<String, TomatoWithSub> _map) {
        // An empty key set returns at once, so no SQL with an empty IN list is ever built.
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in chunks of 999 to stay within SQLite's bind-argument limit.
        if (_map.size() > 999) {
            // Each chunk map holds at most 999 keys and starts with null values, just like the
            // outer map the callers pass in.
            ArrayMap<String, TomatoWithSub> _tmpInnerMap = new ArrayMap<String, TomatoWithSub>(999);
            int _tmpTotalIndex = 0;
            int _tmpIndex = 0;
            final int __mapKeySetSize = _map.size();
            while (_tmpTotalIndex < __mapKeySetSize) {
                // keyAt walks the ArrayMap by index, so every key goes into exactly one chunk in
                // its stored order.
                _tmpInnerMap.put(_map.keyAt(_tmpTotalIndex), null);
                _tmpTotalIndex++;
                _tmpIndex++;
                // When a chunk reaches 999 keys, the recursive call takes the under-999 path and
                // runs one query for that chunk.
                if (_tmpIndex == 999) {
                    __fetchRelationshipTomatoAsTomatoWithSub(_tmpInnerMap);
                    // The recursive call stores new TomatoWithSub objects in the chunk map, not in
                    // the outer map, so putAll copies them back over the outer map's null
                    // placeholders.
                    _map.putAll((java.util.Map<String, TomatoWithSub>) _tmpInnerMap);
                    // A fresh map is started instead of clearing the old one, because the old
                    // chunk's values were just copied into the outer map.
                    _tmpInnerMap = new ArrayMap<String, TomatoWithSub>(999);
                    _tmpIndex = 0;
                }
            }
            // The last chunk holds the remainder. For 2500 keys that gives chunks of 999, 999 and
            // 502, so three queries run and all 2500 keys receive their results.
            if (_tmpIndex > 0) {
                __fetchRelationshipTomatoAsTomatoWithSub(_tmpInnerMap);
                _map.putAll((java.util.Map<String, TomatoWithSub>) _tmpInnerMap);
            }
            return;
        }
        // The SQL lists all 28 Tomato columns explicitly and ends with an IN list that has one
        // placeholder per key.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`tomatoIndexId`,`title`,`tomatoWorkLength`,`tomatoRestLength`,`tomatoCount`,`tomatoLongRestPerCount`,`tomatoLongRestLength`,`trend`,`syncState`,`syncTime`,`uuid`,`version`,`bgUrl`,`isRemoveNotification`,`isSilent`,`startVoiceNotify`,`endVoiceNotify`,`startShakeNotify`,`endShakeNotify`,`whiteFollowGlobal`,`bgUrlFollowGlobal`,`isRemoveNotificationFollowGlobal`,`isSilentFollowGlobal`,`startVoiceNotifyFollowGlobal`,`endVoiceNotifyFollowGlobal`,`startShakeNotifyFollowGlobal`,`endShakeNotifyFollowGlobal` FROM `Tomato` WHERE `tomatoIndexId` IN (");
        final int _inputSize = __mapKeySet.size();
        // appendPlaceholders writes n question marks separated by commas, so three keys produce IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only the keys are bound, so the argument count equals the number of placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set iteration order starting at position 1. Their order does not
        // matter to IN, but the count must match the placeholders.
        for (String _item : __mapKeySet) {
            // A null key is bound as NULL. Since IN never matches NULL in SQL, a schedule with a
            // null tomatoIndexId gets no Tomato and keeps its null value.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // This cursor is also walked twice, around a nested WhiteApp query, so Room may copy it
        // into memory.
        final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
        try {
            // getColumnIndex returns -1 instead of throwing. If the key column is absent the
            // method returns early, and every value in the map stays null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tomatoIndexId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTomatoWorkLength = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoWorkLength");
            final int _cursorIndexOfTomatoRestLength = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoRestLength");
            final int _cursorIndexOfTomatoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoCount");
            final int _cursorIndexOfTomatoLongRestPerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoLongRestPerCount");
            final int _cursorIndexOfTomatoLongRestLength = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoLongRestLength");
            final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrl");
            final int _cursorIndexOfIsRemoveNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotification");
            final int _cursorIndexOfIsSilent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilent");
            final int _cursorIndexOfStartVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotify");
            final int _cursorIndexOfEndVoiceNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotify");
            final int _cursorIndexOfStartShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotify");
            final int _cursorIndexOfEndShakeNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotify");
            final int _cursorIndexOfWhiteFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteFollowGlobal");
            final int _cursorIndexOfBgUrlFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "bgUrlFollowGlobal");
            final int _cursorIndexOfIsRemoveNotificationFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemoveNotificationFollowGlobal");
            final int _cursorIndexOfIsSilentFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilentFollowGlobal");
            final int _cursorIndexOfStartVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startVoiceNotifyFollowGlobal");
            final int _cursorIndexOfEndVoiceNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endVoiceNotifyFollowGlobal");
            final int _cursorIndexOfStartShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "startShakeNotifyFollowGlobal");
            final int _cursorIndexOfEndShakeNotifyFollowGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "endShakeNotifyFollowGlobal");
            // A nested relation: for each Tomato row, the WhiteApps whose tomatoIndexId matches
            // are gathered into a list keyed by that id.
            final ArrayMap<String, ArrayList<WhiteApp>> _collectionWhiteApps = new ArrayMap<String, ArrayList<WhiteApp>>();
            // The first pass creates one empty list per distinct tomatoIndexId in the Tomato rows.
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfTomatoIndexId);
                final ArrayList<WhiteApp> _tmpWhiteAppsCollection = _collectionWhiteApps.get(_tmpKey);
                if (_tmpWhiteAppsCollection == null) {
                    final ArrayList<WhiteApp> _tmpNewWhiteApps = new ArrayList<WhiteApp>();
                    _collectionWhiteApps.put(_tmpKey, _tmpNewWhiteApps);
                }
            }
            // Rewinding lets the second pass start at the first Tomato row after the nested query
            // has filled the lists.
            _cursor.moveToPosition(-1);
            // The WhiteApp helper appends into the lists just created, so they already hold their
            // apps when the second pass reads them.
            __fetchRelationshipWhiteAppByTomatoIndexId(_collectionWhiteApps);
            while (_cursor.moveToNext()) {
                final TomatoWithSub _item_1;
                final String _tmpKey_1;
                // The key is read through _itemKeyIndex, which names the same tomatoIndexId column
                // that was used to build the IN list.
                _tmpKey_1 = _cursor.getString(_itemKeyIndex);
                // Only rows whose key the caller asked for become results. Rows from the IN query
                // normally match, so this acts as a guard rather than a filter.
                if (_map.containsKey(_tmpKey_1)) {
                    final Tomato _tmpTomato;
                    // A Tomato object is built unless all 28 of its columns are NULL.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTomatoIndexId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTomatoWorkLength) && _cursor.isNull(_cursorIndexOfTomatoRestLength) && _cursor.isNull(_cursorIndexOfTomatoCount) && _cursor.isNull(_cursorIndexOfTomatoLongRestPerCount) && _cursor.isNull(_cursorIndexOfTomatoLongRestLength) && _cursor.isNull(_cursorIndexOfTrend) && _cursor.isNull(_cursorIndexOfSyncState) && _cursor.isNull(_cursorIndexOfSyncTime) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                        _tmpTomato = null;
                    } else {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTomatoIndexId;
                        if (_cursor.isNull(_cursorIndexOfTomatoIndexId)) {
                            _tmpTomatoIndexId = null;
                        } else {
                            _tmpTomatoIndexId = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final int _tmpTomatoWorkLength;
                        _tmpTomatoWorkLength = _cursor.getInt(_cursorIndexOfTomatoWorkLength);
                        final int _tmpTomatoRestLength;
                        _tmpTomatoRestLength = _cursor.getInt(_cursorIndexOfTomatoRestLength);
                        final int _tmpTomatoCount;
                        _tmpTomatoCount = _cursor.getInt(_cursorIndexOfTomatoCount);
                        final int _tmpTomatoLongRestPerCount;
                        _tmpTomatoLongRestPerCount = _cursor.getInt(_cursorIndexOfTomatoLongRestPerCount);
                        final int _tmpTomatoLongRestLength;
                        _tmpTomatoLongRestLength = _cursor.getInt(_cursorIndexOfTomatoLongRestLength);
                        final int _tmpTrend;
                        _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
                        final int _tmpSyncState;
                        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                        final long _tmpSyncTime;
                        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                        final long _tmpUuid;
                        _tmpUuid = _cursor.getLong(_cursorIndexOfUuid);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final LockConfig _tmpLockConfig;
                        // The Tomato's lock columns follow the same rule as the Schedule's: a
                        // LockConfig exists unless all 15 are NULL.
                        if (!(_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal))) {
                            final String _tmpBgUrl;
                            if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                _tmpBgUrl = null;
                            } else {
                                _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                            }
                            final boolean _tmpIsRemoveNotification;
                            // The temporary counters restart at _tmp here because this block maps
                            // a different entity, but the read rules for each lock field are the
                            // same as in the Schedule readers.
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsRemoveNotification);
                            _tmpIsRemoveNotification = _tmp != 0;
                            final boolean _tmpIsSilent;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSilent);
                            _tmpIsSilent = _tmp_1 != 0;
                            final int _tmpStartVoiceNotify;
                            _tmpStartVoiceNotify = _cursor.getInt(_cursorIndexOfStartVoiceNotify);
                            final int _tmpEndVoiceNotify;
                            _tmpEndVoiceNotify = _cursor.getInt(_cursorIndexOfEndVoiceNotify);
                            final long _tmpStartShakeNotify;
                            _tmpStartShakeNotify = _cursor.getLong(_cursorIndexOfStartShakeNotify);
                            final long _tmpEndShakeNotify;
                            _tmpEndShakeNotify = _cursor.getLong(_cursorIndexOfEndShakeNotify);
                            final boolean _tmpWhiteFollowGlobal;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfWhiteFollowGlobal);
                            _tmpWhiteFollowGlobal = _tmp_2 != 0;
                            final boolean _tmpBgUrlFollowGlobal;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfBgUrlFollowGlobal);
                            _tmpBgUrlFollowGlobal = _tmp_3 != 0;
                            final boolean _tmpIsRemoveNotificationFollowGlobal;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRemoveNotificationFollowGlobal);
                            _tmpIsRemoveNotificationFollowGlobal = _tmp_4 != 0;
                            final boolean _tmpIsSilentFollowGlobal;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSilentFollowGlobal);
                            _tmpIsSilentFollowGlobal = _tmp_5 != 0;
                            final boolean _tmpStartVoiceNotifyFollowGlobal;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfStartVoiceNotifyFollowGlobal);
                            _tmpStartVoiceNotifyFollowGlobal = _tmp_6 != 0;
                            final boolean _tmpEndVoiceNotifyFollowGlobal;
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfEndVoiceNotifyFollowGlobal);
                            _tmpEndVoiceNotifyFollowGlobal = _tmp_7 != 0;
                            final boolean _tmpStartShakeNotifyFollowGlobal;
                            final int _tmp_8;
                            _tmp_8 = _cursor.getInt(_cursorIndexOfStartShakeNotifyFollowGlobal);
                            _tmpStartShakeNotifyFollowGlobal = _tmp_8 != 0;
                            final boolean _tmpEndShakeNotifyFollowGlobal;
                            final int _tmp_9;
                            _tmp_9 = _cursor.getInt(_cursorIndexOfEndShakeNotifyFollowGlobal);
                            _tmpEndShakeNotifyFollowGlobal = _tmp_9 != 0;
                            _tmpLockConfig = new LockConfig(_tmpBgUrl,_tmpIsRemoveNotification,_tmpIsSilent,_tmpStartVoiceNotify,_tmpEndVoiceNotify,_tmpStartShakeNotify,_tmpEndShakeNotify,_tmpWhiteFollowGlobal,_tmpBgUrlFollowGlobal,_tmpIsRemoveNotificationFollowGlobal,_tmpIsSilentFollowGlobal,_tmpStartVoiceNotifyFollowGlobal,_tmpEndVoiceNotifyFollowGlobal,_tmpStartShakeNotifyFollowGlobal,_tmpEndShakeNotifyFollowGlobal);
                        } else {
                            _tmpLockConfig = null;
                        }
                        // The Tomato constructor takes the 13 scalar columns in the SELECT's
                        // order, followed by the LockConfig.
                        _tmpTomato = new Tomato(_tmpId,_tmpTomatoIndexId,_tmpTitle,_tmpTomatoWorkLength,_tmpTomatoRestLength,_tmpTomatoCount,_tmpTomatoLongRestPerCount,_tmpTomatoLongRestLength,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion,_tmpLockConfig);
                    }
                    // The WhiteApp list is looked up by this row's tomatoIndexId, and an absent
                    // entry falls back to an empty list. A TomatoWithSub therefore never carries a
                    // null list.
                    final ArrayList<WhiteApp> _tmpWhiteAppsCollection_1 = _collectionWhiteApps.get(_cursor.getString(_cursorIndexOfTomatoIndexId));
                    final ArrayList<WhiteApp> _tmpWhiteApps;
                    if (_tmpWhiteAppsCollection_1 == null) {
                        _tmpWhiteApps = new ArrayList<WhiteApp>();
                    } else {
                        _tmpWhiteApps = _tmpWhiteAppsCollection_1;
                    }
                    // put replaces any earlier value for the key. If two Tomato rows share a
                    // tomatoIndexId, the one read last is kept and the earlier one is dropped.
                    _item_1 = new TomatoWithSub(_tmpTomato,_tmpWhiteApps);
                    _map.put(_tmpKey_1, _item_1);
                }
            }
        } finally {
            // Only the cursor is closed here; the pooled query _stmt is not released in this
            // method.
            _cursor.close();
        }
    }
    
    /**
     * Appends to each pre-made list in the map the WhiteApp rows whose tomatoIndexId equals that
     * list's key. Lists whose keys match nothing stay empty.
     */
    private void __fetchRelationshipWhiteAppByTomatoIndexId(
            final ArrayMap<String, ArrayList<WhiteApp>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in chunks of 999 to stay within SQLite's bind-argument limit.
        if (_map.size() > 999) {
            // Chunk maps carry the outer map's own list objects, not copies.
            ArrayMap<String, ArrayList<WhiteApp>> _tmpInnerMap = new ArrayMap<String, ArrayList<WhiteApp>>(999);
            int _tmpTotalIndex = 0;
            int _tmpIndex = 0;
            final int __mapKeySetSize = _map.size();
            while (_tmpTotalIndex < __mapKeySetSize) {
                // valueAt hands the chunk the same ArrayList that the outer map holds, so apps
                // appended during the chunk's query land directly in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_tmpTotalIndex), _map.valueAt(_tmpTotalIndex));
                _tmpTotalIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    // No putAll follows, unlike the tomato helper: the shared lists are already
                    // filled in place, so the discarded chunk map holds nothing that still needs
                    // copying.
                    __fetchRelationshipWhiteAppByTomatoIndexId(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<WhiteApp>>(999);
                    _tmpIndex = 0;
                }
            }
            // The remainder chunk gets its own query. For 1200 keys the helper runs one query for
            // 999 keys and one for 201.
            if (_tmpIndex > 0) {
                __fetchRelationshipWhiteAppByTomatoIndexId(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // No ORDER BY is given, so the order of apps within each list is whatever order SQLite
        // returns the rows in.
        _stringBuilder.append("SELECT `id`,`tomatoIndexId`,`scheduleIndexId`,`pkg`,`mainActivity`,`maxLen`,`trend`,`syncState`,`syncTime`,`uuid`,`version` FROM `WhiteApp` WHERE `tomatoIndexId` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // One string argument is bound per key, in key-set order from position 1. A null key is
        // bound as NULL and matches no row.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // A single forward pass suffices here, so the cursor is not copied into memory.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // If the key column is missing from the result, the method returns and the caller's
            // lists stay empty.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tomatoIndexId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
            final int _cursorIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
            final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
            final int _cursorIndexOfMainActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "mainActivity");
            final int _cursorIndexOfMaxLen = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLen");
            final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            while (_cursor.moveToNext()) {
                // Each row is routed by its tomatoIndexId to the caller's list for that id.
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                final ArrayList<WhiteApp> _tmpRelation = _map.get(_tmpKey);
                // A row whose key has no list in the map is skipped, so results go only into the
                // lists the caller set up.
                if (_tmpRelation != null) {
                    final WhiteApp _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpTomatoIndexId;
                    if (_cursor.isNull(_cursorIndexOfTomatoIndexId)) {
                        _tmpTomatoIndexId = null;
                    } else {
                        _tmpTomatoIndexId = _cursor.getString(_cursorIndexOfTomatoIndexId);
                    }
                    final String _tmpScheduleIndexId;
                    if (_cursor.isNull(_cursorIndexOfScheduleIndexId)) {
                        _tmpScheduleIndexId = null;
                    } else {
                        _tmpScheduleIndexId = _cursor.getString(_cursorIndexOfScheduleIndexId);
                    }
                    final String _tmpPkg;
                    if (_cursor.isNull(_cursorIndexOfPkg)) {
                        _tmpPkg = null;
                    } else {
                        _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
                    }
                    final String _tmpMainActivity;
                    if (_cursor.isNull(_cursorIndexOfMainActivity)) {
                        _tmpMainActivity = null;
                    } else {
                        _tmpMainActivity = _cursor.getString(_cursorIndexOfMainActivity);
                    }
                    final int _tmpMaxLen;
                    // maxLen, trend and syncState are read as ints, while syncTime and uuid use
                    // getLong like the other entities.
                    _tmpMaxLen = _cursor.getInt(_cursorIndexOfMaxLen);
                    final int _tmpTrend;
                    _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
                    final int _tmpSyncState;
                    _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                    final long _tmpSyncTime;
                    _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                    final long _tmpUuid;
                    _tmpUuid = _cursor.getLong(_cursorIndexOfUuid);
                    final int _tmpVersion;
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                    // The WhiteApp constructor takes its 11 columns in the SELECT's order. Two
                    // apps with the same tomatoIndexId are appended to the same list in cursor
                    // order.
                    _item_1 = new WhiteApp(_tmpId,_tmpTomatoIndexId,_tmpScheduleIndexId,_tmpPkg,_tmpMainActivity,_tmpMaxLen,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Only the cursor is closed here; nothing else is released in this finally block.
            _cursor.close();
        }
    }
    
    /**
     * Appends to each pre-made list in the map the WhiteApp rows whose scheduleIndexId equals that
     * list's key. This is how each ScheduleWithSub gets the apps tied directly to its schedule
     * rather than to its tomato.
     */
    private void __fetchRelationshipWhiteAppByScheduleIndexId(
            final ArrayMap<String, ArrayList<WhiteApp>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in chunks of 999 to stay within SQLite's bind-argument limit.
        if (_map.size() > 999) {
            // Chunk maps carry the outer map's own list objects, so no results need copying back.
            ArrayMap<String, ArrayList<WhiteApp>> _tmpInnerMap = new ArrayMap<String, ArrayList<WhiteApp>>(999);
            int _tmpTotalIndex = 0;
            int _tmpIndex = 0;
            final int __mapKeySetSize = _map.size();
            while (_tmpTotalIndex < __mapKeySetSize) {
                // Sharing the list through valueAt means apps appended for a chunk are already
                // visible in the caller's map, which is why the chunk loop below has no putAll.
                _tmpInnerMap.put(_map.keyAt(_tmpTotalIndex), _map.valueAt(_tmpTotalIndex));
                _tmpTotalIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    // Each full chunk of 999 keys triggers one query through the under-999 path.
                    __fetchRelationshipWhiteAppByScheduleIndexId(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<WhiteApp>>(999);
                    _tmpIndex = 0;
                }
            }
            // The final partial chunk is queried here. For 1000 keys the helper runs a 999-key
            // query and a 1-key query.
            if (_tmpIndex > 0) {
                __fetchRelationshipWhiteAppByScheduleIndexId(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL selects the same 11 WhiteApp columns as the tomatoIndexId helper but filters on
        // scheduleIndexId, again without an ORDER BY.
        _stringBuilder.append("SELECT `id`,`tomatoIndexId`,`scheduleIndexId`,`pkg`,`mainActivity`,`maxLen`,`trend`,`syncState`,`syncTime`,`uuid`,`version` FROM `WhiteApp` WHERE `scheduleIndexId` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound from position 1 in key-set order. A null scheduleIndexId is bound as NULL
        // and matches no WhiteApp row.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The cursor is read once, front to back, so no in-memory copy is requested.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // The routing column is scheduleIndexId. If it is absent the method returns and every
            // list stays empty.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "scheduleIndexId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
            final int _cursorIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
            final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
            final int _cursorIndexOfMainActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "mainActivity");
            final int _cursorIndexOfMaxLen = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLen");
            final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            while (_cursor.moveToNext()) {
                // Each row goes to the list for its scheduleIndexId. Schedules that share that id
                // share this one list, so each of them sees every app added here.
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                final ArrayList<WhiteApp> _tmpRelation = _map.get(_tmpKey);
                // Rows without a list for their key are skipped. The IN query only asks for the
                // map's own keys, so this is a guard rather than a filter.
                if (_tmpRelation != null) {
                    final WhiteApp _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpTomatoIndexId;
                    if (_cursor.isNull(_cursorIndexOfTomatoIndexId)) {
                        _tmpTomatoIndexId = null;
                    } else {
                        _tmpTomatoIndexId = _cursor.getString(_cursorIndexOfTomatoIndexId);
                    }
                    final String _tmpScheduleIndexId;
                    if (_cursor.isNull(_cursorIndexOfScheduleIndexId)) {
                        _tmpScheduleIndexId = null;
                    } else {
                        _tmpScheduleIndexId = _cursor.getString(_cursorIndexOfScheduleIndexId);
                    }
                    final String _tmpPkg;
                    if (_cursor.isNull(_cursorIndexOfPkg)) {
                        _tmpPkg = null;
                    } else {
                        _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
                    }
                    final String _tmpMainActivity;
                    if (_cursor.isNull(_cursorIndexOfMainActivity)) {
                        _tmpMainActivity = null;
                    } else {
                        _tmpMainActivity = _cursor.getString(_cursorIndexOfMainActivity);
                    }
                    final int _tmpMaxLen;
                    _tmpMaxLen = _cursor.getInt(_cursorIndexOfMaxLen);
                    final int _tmpTrend;
                    _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
                    final int _tmpSyncState;
                    _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                    final long _tmpSyncTime;
                    _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                    final long _tmpUuid;
                    _tmpUuid = _cursor.getLong(_cursorIndexOfUuid);
                    final int _tmpVersion;
                    _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                    // The app is built from its 11 columns and appended in cursor order, so two
                    // apps with the same scheduleIndexId keep SQLite's row order within the list.
                    _item_1 = new WhiteApp(_tmpId,_tmpTomatoIndexId,_tmpScheduleIndexId,_tmpPkg,_tmpMainActivity,_tmpMaxLen,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Only the cursor is closed here; the pooled query _stmt is not released in this
            // method.
            _cursor.close();
        }
    }
}
