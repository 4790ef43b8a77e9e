/*
 * Stores and loads Tomato rows, whose fifteen lock columns map to an embedded LockConfig, and
 * attaches the WhiteApp rows that share a Tomato's tomatoIndexId. Each write binds an entity into
 * a statement built once in the constructor and runs inside its own transaction. Reads resolve
 * columns by name and rebuild objects from them. The relation reads first collect each row's
 * tomatoIndexId, let fillWhiteApps fill one list per key in batches of at most 999, then rewind
 * the cursor and pair each Tomato with its list. Suspend reads release their pooled query when
 * done; the LiveData read keeps its query until its callable is finalized.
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
import com.evdador.timemanager.TomatoDao;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements TomatoDao with hand-mapped SQL. Column names in the statements below must match the
 * Tomato, LockConfig and WhiteApp tables exactly, because every bind is positional and every read
 * looks its column up by name.
 */
public final class TomatoDaoImpl implements TomatoDao {
    /**
     * The database that every adapter, shared statement and query in this class is bound to. Write
     * methods bracket their work with its beginTransaction and endTransaction, and read methods
     * query it directly through DBUtil.
     */
    private final RoomDatabase db;

    /**
     * Reused for every insert. Its bind step must fill all 28 placeholders in the same order as
     * the column list of its INSERT text, because a shifted position would store a value in the
     * wrong column without any error.
     */
    private final EntityInsertionAdapter<Tomato> insertionAdapter;

    /**
     * Deletes by id alone. All other fields of the Tomato passed to delete play no part, so an
     * object holding only the right id removes the same row as a fully loaded one.
     */
    private final EntityDeletionOrUpdateAdapter<Tomato> deletionAdapter;

    /**
     * Rewrites all 28 columns of the row whose id equals the entity's id. A Tomato loaded earlier
     * and changed in one field therefore also writes back its older values for every other field.
     */
    private final EntityDeletionOrUpdateAdapter<Tomato> updateAdapter;

    /**
     * The statement behind deleteAll. It hands out its cached compiled statement unless that one
     * is already in use, so each acquire must be paired with a release, as deleteAll does in its
     * finally block.
     */
    private final SharedSQLiteStatement clearStatement;

    /**
     * Only stores the database and builds the adapter objects. Every statement here is created
     * against this one database and stays tied to it for the life of the DAO.
     */
    public TomatoDaoImpl(final RoomDatabase db) {
        this.db = db;
        // The insert adapter: the SQL text plus a bind step that maps one Tomato onto the
        // statement's placeholders.
        this.insertionAdapter = new EntityInsertionAdapter<Tomato>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. A new Tomato whose id is still 0 is
                // therefore inserted without an explicit id value, and any other id, say 12, is
                // written as given. OR ABORT makes a constraint violation fail the statement with
                // an exception instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `Tomato` (`id`,`tomatoIndexId`,`title`,`tomatoWorkLength`,`tomatoRestLength`,`tomatoCount`,`tomatoLongRestPerCount`,`tomatoLongRestLength`,`trend`,`syncState`,`syncTime`,`uuid`,`version`,`bgUrl`,`isRemoveNotification`,`isSilent`,`startVoiceNotify`,`endVoiceNotify`,`startShakeNotify`,`endShakeNotify`,`whiteFollowGlobal`,`bgUrlFollowGlobal`,`isRemoveNotificationFollowGlobal`,`isSilentFollowGlobal`,`startVoiceNotifyFollowGlobal`,`endVoiceNotifyFollowGlobal`,`startShakeNotifyFollowGlobal`,`endShakeNotifyFollowGlobal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Tomato entity) {
                // Position 1 always receives the raw id, even when it is 0. Whether the row gets
                // an explicit key is decided by the nullif in the SQL, not by this bind.
                statement.bindLong(1, entity.getId());
                // Nullable text needs an explicit bindNull, because SQLite statements on Android
                // reject a Java null passed to bindString. Null tomatoIndexId and title values are
                // therefore stored as SQL NULL.
                if (entity.getTomatoIndexId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTomatoIndexId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                // Positions 4 to 13 are bound with no null branch, so the getters behind them
                // always supply numbers. The order work length, rest length, count,
                // long-rest-per-count, long-rest length, trend, syncState, syncTime, uuid, version
                // must match the INSERT column list.
                statement.bindLong(4, entity.getTomatoWorkLength());
                statement.bindLong(5, entity.getTomatoRestLength());
                statement.bindLong(6, entity.getTomatoCount());
                statement.bindLong(7, entity.getTomatoLongRestPerCount());
                statement.bindLong(8, entity.getTomatoLongRestLength());
                statement.bindLong(9, entity.getTrend());
                statement.bindLong(10, entity.getSyncState());
                statement.bindLong(11, entity.getSyncTime());
                statement.bindLong(12, entity.getUuid());
                statement.bindLong(13, entity.getVersion());
                // The embedded lock settings occupy positions 14 to 28. A null LockConfig binds
                // NULL to all fifteen. The read methods test those same fifteen columns for NULL
                // and return a null LockConfig only in that case, so absence survives a round
                // trip.
                final LockConfig lockConfig = entity.getLockConfig();
                if (lockConfig != null) {
                    // bgUrl is the only nullable lock field on the write side. With a LockConfig
                    // present but no background URL, only position 14 becomes NULL and the other
                    // fourteen still get values.
                    if (lockConfig.getBgUrl() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, lockConfig.getBgUrl());
                    }
                    // Each boolean is stored as 1 or 0. The readers treat any non-zero integer as
                    // true, so true is written as 1 and reads back as true.
                    final int tmp = lockConfig.isRemoveNotification() ? 1 : 0;
                    statement.bindLong(15, tmp);
                    final int tmp_1 = lockConfig.isSilent() ? 1 : 0;
                    statement.bindLong(16, tmp_1);
                    // Positions 17 to 20 hold the two voice and two shake notify values as plain
                    // numbers. The readers take the voice pair with getInt and the shake pair with
                    // getLong, so widening either pair here needs the same change there.
                    statement.bindLong(17, lockConfig.getStartVoiceNotify());
                    statement.bindLong(18, lockConfig.getEndVoiceNotify());
                    statement.bindLong(19, lockConfig.getStartShakeNotify());
                    statement.bindLong(20, lockConfig.getEndShakeNotify());
                    // Positions 21 to 28 carry the eight follow-global flags in the same 1/0 form.
                    // Binding is purely positional, so this sequence must line up name for name
                    // with the last eight columns of the INSERT text.
                    final int tmp_2 = lockConfig.getWhiteFollowGlobal() ? 1 : 0;
                    statement.bindLong(21, tmp_2);
                    final int tmp_3 = lockConfig.getBgUrlFollowGlobal() ? 1 : 0;
                    statement.bindLong(22, tmp_3);
                    final int tmp_4 = lockConfig.isRemoveNotificationFollowGlobal() ? 1 : 0;
                    statement.bindLong(23, tmp_4);
                    final int tmp_5 = lockConfig.isSilentFollowGlobal() ? 1 : 0;
                    statement.bindLong(24, tmp_5);
                    final int tmp_6 = lockConfig.getStartVoiceNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(25, tmp_6);
                    final int tmp_7 = lockConfig.getEndVoiceNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(26, tmp_7);
                    final int tmp_8 = lockConfig.getStartShakeNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(27, tmp_8);
                    final int tmp_9 = lockConfig.getEndShakeNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(28, tmp_9);
                } else {
                    // Writing NULL even to the boolean and numeric lock columns is what marks the
                    // embedded object as absent. A non-null LockConfig always binds 0 or 1 to the
                    // flags, so it can never come back from the database as null.
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                }
            }
        };
        // The delete adapter: a single-parameter statement keyed on id.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Tomato>(db) {
            @Override
            public String createQuery() {
                // At most one row is removed per id value. If no row has that id the statement
                // still succeeds and simply affects zero rows.
                return "DELETE FROM `Tomato` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Tomato entity) {
                // Only the id reaches the DELETE. A Tomato whose id matches no row deletes nothing
                // and raises no error here.
                statement.bindLong(1, entity.getId());
            }
        };
        // The update adapter: the same 28 column bindings as the insert, plus one more placeholder
        // for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Tomato>(db) {
            @Override
            public String createQuery() {
                // The SET list reassigns id to the same value that position 29 uses in the WHERE
                // clause, so this statement never moves a row to a different key. OR ABORT turns a
                // constraint clash, for example on a unique index, into an exception.
                return "UPDATE OR ABORT `Tomato` SET `id` = ?,`tomatoIndexId` = ?,`title` = ?,`tomatoWorkLength` = ?,`tomatoRestLength` = ?,`tomatoCount` = ?,`tomatoLongRestPerCount` = ?,`tomatoLongRestLength` = ?,`trend` = ?,`syncState` = ?,`syncTime` = ?,`uuid` = ?,`version` = ?,`bgUrl` = ?,`isRemoveNotification` = ?,`isSilent` = ?,`startVoiceNotify` = ?,`endVoiceNotify` = ?,`startShakeNotify` = ?,`endShakeNotify` = ?,`whiteFollowGlobal` = ?,`bgUrlFollowGlobal` = ?,`isRemoveNotificationFollowGlobal` = ?,`isSilentFollowGlobal` = ?,`startVoiceNotifyFollowGlobal` = ?,`endVoiceNotifyFollowGlobal` = ?,`startShakeNotifyFollowGlobal` = ?,`endShakeNotifyFollowGlobal` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Tomato entity) {
                // Positions 1 to 28 mirror the insert bind step exactly. A column added to or
                // reordered in one adapter has to be mirrored in the other, or inserts and updates
                // would write different layouts.
                statement.bindLong(1, entity.getId());
                if (entity.getTomatoIndexId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTomatoIndexId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                statement.bindLong(4, entity.getTomatoWorkLength());
                statement.bindLong(5, entity.getTomatoRestLength());
                statement.bindLong(6, entity.getTomatoCount());
                statement.bindLong(7, entity.getTomatoLongRestPerCount());
                statement.bindLong(8, entity.getTomatoLongRestLength());
                statement.bindLong(9, entity.getTrend());
                statement.bindLong(10, entity.getSyncState());
                statement.bindLong(11, entity.getSyncTime());
                statement.bindLong(12, entity.getUuid());
                statement.bindLong(13, entity.getVersion());
                // A null LockConfig here clears all fifteen lock columns of the existing row to
                // NULL, rather than leaving the stored lock values in place.
                final LockConfig lockConfig = entity.getLockConfig();
                if (lockConfig != null) {
                    if (lockConfig.getBgUrl() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, lockConfig.getBgUrl());
                    }
                    final int tmp = lockConfig.isRemoveNotification() ? 1 : 0;
                    statement.bindLong(15, tmp);
                    final int tmp_1 = lockConfig.isSilent() ? 1 : 0;
                    statement.bindLong(16, tmp_1);
                    statement.bindLong(17, lockConfig.getStartVoiceNotify());
                    statement.bindLong(18, lockConfig.getEndVoiceNotify());
                    statement.bindLong(19, lockConfig.getStartShakeNotify());
                    statement.bindLong(20, lockConfig.getEndShakeNotify());
                    final int tmp_2 = lockConfig.getWhiteFollowGlobal() ? 1 : 0;
                    statement.bindLong(21, tmp_2);
                    final int tmp_3 = lockConfig.getBgUrlFollowGlobal() ? 1 : 0;
                    statement.bindLong(22, tmp_3);
                    final int tmp_4 = lockConfig.isRemoveNotificationFollowGlobal() ? 1 : 0;
                    statement.bindLong(23, tmp_4);
                    final int tmp_5 = lockConfig.isSilentFollowGlobal() ? 1 : 0;
                    statement.bindLong(24, tmp_5);
                    final int tmp_6 = lockConfig.getStartVoiceNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(25, tmp_6);
                    final int tmp_7 = lockConfig.getEndVoiceNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(26, tmp_7);
                    final int tmp_8 = lockConfig.getStartShakeNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(27, tmp_8);
                    final int tmp_9 = lockConfig.getEndShakeNotifyFollowGlobal() ? 1 : 0;
                    statement.bindLong(28, tmp_9);
                } else {
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                }
                // Position 29 feeds the WHERE clause with the same id as position 1. Example: a
                // Tomato with id 5 produces SET id = 5, … WHERE id = 5, so only row 5 is
                // rewritten.
                statement.bindLong(29, entity.getId());
            }
        };
        // Whole-table clear used by deleteAll. It takes no parameters, so the statement can be
        // reused as is.
        this.clearStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Removes every Tomato row in one statement. The WhiteApp table is not touched by
                // this SQL.
                return "delete from Tomato";
            }
        };
    }

    // Loads the WhiteApp rows for every key of the map; key sets above 999 are queried in chunks of 999.
    private void fillWhiteApps(final ArrayMap<String, ArrayList<WhiteApp>> _map) {
        // The map's keys are the tomatoIndexId values to look up, and its values are the lists to
        // fill. Callers read those same list objects afterwards, so results are added in place and
        // nothing is returned.
        final Set<String> __mapKeySet = _map.keySet();
        // With no keys, no query runs at all, which avoids building an IN list with zero
        // placeholders.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite limits the number of host parameters per statement, with 999 as its long-standing
        // default, so larger key sets are split. Example: 2,500 keys are sent as chunks of 999,
        // 999 and 502, and each recursive call falls into the single-query branch below.
        if (_map.size() > 999) {
            ArrayMap<String, ArrayList<WhiteApp>> _tmpInnerMap = new ArrayMap<>(999);
            int _tmpIndex = 0;
            int _tmpInnerIndex = 0;
            final int _mapIndexSize = _map.size();
            while (_tmpIndex < _mapIndexSize) {
                // The chunk maps hold the very same list objects as the outer map. WhiteApps added
                // during a chunk's call therefore already appear in the caller's lists, and
                // nothing has to be copied back.
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                _tmpIndex++;
                _tmpInnerIndex++;
                // A full chunk is queried at once, then replaced by a fresh map, and the counter
                // restarts at 0 for the next 999 keys.
                if (_tmpInnerIndex == 999) {
                    fillWhiteApps(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpInnerIndex = 0;
                }
            }
            // Flushes the final partial chunk, such as the 502 keys in the 2,500 example. When the
            // key count is an exact multiple of 999, the counter is already 0 here and no extra
            // call happens.
            if (_tmpInnerIndex > 0) {
                fillWhiteApps(_tmpInnerMap);
            }
            // Returns so the oversized key set is never also sent as one query after its chunks
            // have been handled.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects every WhiteApp column. tomatoIndexId serves twice: as the join key that picks
        // the target list and as a field of each WhiteApp built.
        _stringBuilder.append("SELECT `id`,`tomatoIndexId`,`scheduleIndexId`,`pkg`,`mainActivity`,`maxLen`,`trend`,`syncState`,`syncTime`,`uuid`,`version` FROM `WhiteApp` WHERE `tomatoIndexId` IN (");
        final int _inputSize = __mapKeySet.size();
        // Appends one ? per key, comma separated. Three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the key count, so the acquired query has exactly one slot per
        // placeholder and indices 1 to n are all bound below.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set iteration order, one per placeholder. A null key is bound as
        // NULL, and because IN never matches NULL, that key's list stays empty.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // false requests no copy, since this cursor is walked only once. No cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
        try {
            // The key column is looked up leniently, unlike the field columns below.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tomatoIndexId");
            // If the key column is missing, no row can be routed to a list, so every list stays
            // empty. The finally block still closes the cursor after this early return.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These lookups throw when a column is absent, because a WhiteApp cannot be built
            // without every one of its fields.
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
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                // Each row is routed by exact key lookup in the map, and a row whose key has no
                // list is skipped. The query sets no ORDER BY, so the order of WhiteApps inside a
                // list is whatever order SQLite returns.
                final ArrayList<WhiteApp> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpTomatoIndexId;
                    // The four text columns get an isNull check so NULL stays null. The numeric
                    // columns that follow are read with no null branch.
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
                    // Each matching row becomes one WhiteApp appended to the shared list. Two rows
                    // carrying the same key both end up in that key's list, in cursor order.
                    final WhiteApp _item_1 = new WhiteApp(_tmpId, _tmpTomatoIndexId, _tmpScheduleIndexId, _tmpPkg, _tmpMainActivity, _tmpMaxLen, _tmpTrend, _tmpSyncState, _tmpSyncTime, _tmpUuid, _tmpVersion);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // The cursor is closed in finally, so a missing column or a failing constructor does
            // not leave it open.
            _cursor.close();
        }
    }

    /**
     * Empties the Tomato table and completes with Unit. The clear runs in its own transaction, so
     * a failure part way leaves the table as it was.
     */
    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        // true asks Room's coroutine helper to run the callable on its transaction executor. Seen
        // from Java, the returned Object is either the result or the coroutine suspension marker.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction begins and released only after
                // it ends, so it is not handed to another caller while this delete still uses it.
                final SupportSQLiteStatement _stmt = clearStatement.acquire();
                db.beginTransaction();
                try {
                    // The count of deleted rows is discarded. An already empty table deletes 0
                    // rows and still completes normally.
                    _stmt.executeUpdateDelete();
                    // Reached only when executeUpdateDelete did not throw. Without this mark,
                    // endTransaction rolls the delete back.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    clearStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Returns every Tomato whose syncState equals state, ordered by trend, without WhiteApps. Each
     * Tomato's LockConfig is rebuilt from its fifteen columns.
     */
    @Override
    public Object getTomatosBySyncState(final int state, final Continuation<? super List<Tomato>> $completion) {
        // The query is taken from the pool and bound on the caller's thread before the callable
        // runs, so each call owns its own query object until the finally block below releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * From Tomato Where syncState = ? order by trend", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, state);
        // The signal is handed to execute, which cancels it if the calling coroutine is cancelled.
        // false runs this read outside a transaction.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Tomato>>() {
            @Override
            public List<Tomato> call() throws Exception {
                // Column positions are resolved by name once per call, so the order that select *
                // returns does not have to match the entity's field order.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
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
                    // The list is sized from the row count, so it never has to grow. Zero matching
                    // rows yield an empty list, never null.
                    final List<Tomato> _result = new ArrayList<Tomato>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Tomato _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTomatoIndexId;
                        // tomatoIndexId and title are the only nullable Tomato columns on the read
                        // side. Every other Tomato column is read with getInt or getLong, with no
                        // null branch.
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
                        // The LockConfig is null only when all fifteen lock columns are NULL, the
                        // shape written for a null LockConfig. A single non-null column, for
                        // example isSilent = 0, is enough to build an object, and a missing bgUrl
                        // then stays null inside it.
                        if (_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                            _tmpLockConfig = null;
                        } else {
                            final String _tmpBgUrl;
                            if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                _tmpBgUrl = null;
                            } else {
                                _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                            }
                            final boolean _tmpIsRemoveNotification;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsRemoveNotification);
                            // Any non-zero stored value reads as true: 1 and 2 both give true, and
                            // only 0 gives false.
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
                            // The shake values go into long locals while the voice values go into
                            // int locals. These are the widths the LockConfig constructor
                            // receives, and they match how the binds above wrote them.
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
                            // Arguments are positional, and eight of them are booleans in a row.
                            // Swapping two would still compile while silently exchanging flags, so
                            // this list must follow the constructor's parameter order.
                            _tmpLockConfig = new LockConfig(_tmpBgUrl, _tmpIsRemoveNotification, _tmpIsSilent, _tmpStartVoiceNotify, _tmpEndVoiceNotify, _tmpStartShakeNotify, _tmpEndShakeNotify, _tmpWhiteFollowGlobal, _tmpBgUrlFollowGlobal, _tmpIsRemoveNotificationFollowGlobal, _tmpIsSilentFollowGlobal, _tmpStartVoiceNotifyFollowGlobal, _tmpEndVoiceNotifyFollowGlobal, _tmpStartShakeNotifyFollowGlobal, _tmpEndShakeNotifyFollowGlobal);
                        }
                        // Passes the fourteen values positionally. Several neighbouring ones are
                        // int, so the order here must track the Tomato constructor, not the column
                        // order of the query.
                        _item = new Tomato(_tmpId, _tmpTomatoIndexId, _tmpTitle, _tmpTomatoWorkLength, _tmpTomatoRestLength, _tmpTomatoCount, _tmpTomatoLongRestPerCount, _tmpTomatoLongRestLength, _tmpTrend, _tmpSyncState, _tmpSyncTime, _tmpUuid, _tmpVersion, _tmpLockConfig);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and returning the pooled query happen on every path,
                    // including a mapping failure, so the query slot can be reused by later calls.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Removes the row whose id equals tomato's id and completes with Unit. The work runs in one
     * transaction on the transaction executor.
     */
    @Override
    public Object delete(final Tomato tomato, final Continuation<? super Unit> $completion) {
        // The row count from handle is not returned, so a caller cannot tell whether any row was
        // removed.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    deletionAdapter.handle(tomato);
                    // Reached only if handle did not throw. Otherwise endTransaction undoes the
                    // delete.
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns a LiveData that recomputes the full list of Tomatos with non-negative syncState,
     * each paired with its WhiteApps, whenever Tomato or WhiteApp changes. One query object is
     * shared by every recomputation.
     */
    @Override
    public LiveData<List<TomatoWithSub>> getTomatoWithSubsLiveData() {
        // The query has no arguments. Rows with negative syncState are left out, and the rest come
        // ordered by trend ascending.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * From Tomato where syncState>=0 order by trend", 0);
        // Naming both tables makes a change to a WhiteApp row refresh the list, even though the
        // main query reads only Tomato. false means each recomputation runs outside a transaction.
        return db.getInvalidationTracker().createLiveData(new String[] {"WhiteApp", "Tomato"}, false, new Callable<List<TomatoWithSub>>() {
            @Override
            public List<TomatoWithSub> call() throws Exception {
                // true lets the library copy the rows if it chooses, which matters here because
                // this cursor is walked twice.
                final Cursor _cursor = DBUtil.query(db, _statement, true, null);
                try {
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
                    // ArrayMap accepts a null key, so rows with a NULL tomatoIndexId share one
                    // list under the null key. That list stays empty, because fillWhiteApps binds
                    // a null key as NULL.
                    final ArrayMap<String, ArrayList<WhiteApp>> _collectionWhiteApps = new ArrayMap<String, ArrayList<WhiteApp>>();
                    // The first pass records each distinct tomatoIndexId once with an empty list.
                    // Example: rows keyed a, b, a give two map entries, and the two a rows later
                    // receive the same list.
                    while (_cursor.moveToNext()) {
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        if (_collectionWhiteApps.get(_tmpKey) == null) {
                            _collectionWhiteApps.put(_tmpKey, new ArrayList<WhiteApp>());
                        }
                    }
                    // Rewinds to before the first row so the next moveToNext starts at row one
                    // again. Without this, the second loop would see no rows and the result would
                    // be empty.
                    _cursor.moveToPosition(-1);
                    // All lists are filled, with one WhiteApp query per 999 keys, before any
                    // TomatoWithSub is built.
                    fillWhiteApps(_collectionWhiteApps);
                    // Sized from the row count. An empty table, or one holding only negative
                    // syncState rows, yields an empty list.
                    final List<TomatoWithSub> _result = new ArrayList<TomatoWithSub>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TomatoWithSub _item;
                        final Tomato _tmpPojo;
                        // The Tomato is null only when all 28 columns of the row are NULL.
                        // Otherwise it is built under the same null and boolean rules as in
                        // getTomatosBySyncState.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTomatoIndexId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTomatoWorkLength) && _cursor.isNull(_cursorIndexOfTomatoRestLength) && _cursor.isNull(_cursorIndexOfTomatoCount) && _cursor.isNull(_cursorIndexOfTomatoLongRestPerCount) && _cursor.isNull(_cursorIndexOfTomatoLongRestLength) && _cursor.isNull(_cursorIndexOfTrend) && _cursor.isNull(_cursorIndexOfSyncState) && _cursor.isNull(_cursorIndexOfSyncTime) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                            _tmpPojo = null;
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
                            if (_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                                _tmpLockConfig = null;
                            } else {
                                final String _tmpBgUrl;
                                if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                    _tmpBgUrl = null;
                                } else {
                                    _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                                }
                                final boolean _tmpIsRemoveNotification;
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
                                _tmpLockConfig = new LockConfig(_tmpBgUrl, _tmpIsRemoveNotification, _tmpIsSilent, _tmpStartVoiceNotify, _tmpEndVoiceNotify, _tmpStartShakeNotify, _tmpEndShakeNotify, _tmpWhiteFollowGlobal, _tmpBgUrlFollowGlobal, _tmpIsRemoveNotificationFollowGlobal, _tmpIsSilentFollowGlobal, _tmpStartVoiceNotifyFollowGlobal, _tmpEndVoiceNotifyFollowGlobal, _tmpStartShakeNotifyFollowGlobal, _tmpEndShakeNotifyFollowGlobal);
                            }
                            _tmpPojo = new Tomato(_tmpId, _tmpTomatoIndexId, _tmpTitle, _tmpTomatoWorkLength, _tmpTomatoRestLength, _tmpTomatoCount, _tmpTomatoLongRestPerCount, _tmpTomatoLongRestLength, _tmpTrend, _tmpSyncState, _tmpSyncTime, _tmpUuid, _tmpVersion, _tmpLockConfig);
                        }
                        final String _tmpKey_1;
                        _tmpKey_1 = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        // The list is looked up by the same key gathered in the first pass. The
                        // fallback to a fresh empty list covers a key missing from the map, so
                        // every result carries a non-null list.
                        ArrayList<WhiteApp> _tmpWhiteAppsCollection = _collectionWhiteApps.get(_tmpKey_1);
                        if (_tmpWhiteAppsCollection == null) {
                            _tmpWhiteAppsCollection = new ArrayList<WhiteApp>();
                        }
                        // Tomatos that share a tomatoIndexId receive the very same list object, so
                        // modifying one result's WhiteApp list changes what the others see.
                        _item = new TomatoWithSub(_tmpPojo,_tmpWhiteAppsCollection);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query stays acquired because the
                    // LiveData may run this callable again after the next invalidation.
                    _cursor.close();
                }
            }

            // Cleanup for the shared query of this LiveData.
            @Override
            protected void finalize() {
                // Returns the pooled query once this callable is garbage collected, the point
                // after which no recomputation can need it again.
                _statement.release();
            }
        });
    }

    /**
     * Rewrites the row whose id equals tomato's id with all of tomato's current values and
     * completes with Unit.
     */
    @Override
    public Object update(final Tomato tomato, final Continuation<? super Unit> $completion) {
        // Same transaction pattern as delete. An entity whose id matches no row changes nothing,
        // and the caller gets no signal of that.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    // handle binds all 29 positions through the update adapter and executes once
                    // for this one entity.
                    updateAdapter.handle(tomato);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Looks up one Tomato by id together with its WhiteApps. It returns null when no row with that
     * id has a non-negative syncState.
     */
    @Override
    public Object getTomatoWithSubById(final long tomatoId, final Continuation<? super TomatoWithSub> $completion) {
        // limit 1 caps the result at one row. A row whose syncState is negative is filtered out,
        // so id 7 with syncState -1 yields null, just like an id that does not exist.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Tomato where id = ? and  syncState>=0 limit 1", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tomatoId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TomatoWithSub>() {
            @Override
            public TomatoWithSub call() throws Exception {
                // true is passed for the same reason as in the LiveData read: the cursor is walked
                // once to collect the key and again to build the result.
                final Cursor _cursor = DBUtil.query(db, _statement, true, null);
                try {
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
                    final ArrayMap<String, ArrayList<WhiteApp>> _collectionWhiteApps = new ArrayMap<String, ArrayList<WhiteApp>>();
                    // Even with at most one row, the key is gathered in a separate pass, so
                    // fillWhiteApps runs before the row is mapped.
                    while (_cursor.moveToNext()) {
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        if (_collectionWhiteApps.get(_tmpKey) == null) {
                            _collectionWhiteApps.put(_tmpKey, new ArrayList<WhiteApp>());
                        }
                    }
                    // moveToFirst below repositions the cursor anyway. With one row, both steps
                    // leave the cursor on that row.
                    _cursor.moveToPosition(-1);
                    fillWhiteApps(_collectionWhiteApps);
                    final TomatoWithSub _result;
                    // No row gives a null result, not a TomatoWithSub holding a null Tomato.
                    if (_cursor.moveToFirst()) {
                        final Tomato _tmpPojo;
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTomatoIndexId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTomatoWorkLength) && _cursor.isNull(_cursorIndexOfTomatoRestLength) && _cursor.isNull(_cursorIndexOfTomatoCount) && _cursor.isNull(_cursorIndexOfTomatoLongRestPerCount) && _cursor.isNull(_cursorIndexOfTomatoLongRestLength) && _cursor.isNull(_cursorIndexOfTrend) && _cursor.isNull(_cursorIndexOfSyncState) && _cursor.isNull(_cursorIndexOfSyncTime) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                            _tmpPojo = null;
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
                            if (_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                                _tmpLockConfig = null;
                            } else {
                                final String _tmpBgUrl;
                                if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                    _tmpBgUrl = null;
                                } else {
                                    _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                                }
                                final boolean _tmpIsRemoveNotification;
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
                                _tmpLockConfig = new LockConfig(_tmpBgUrl, _tmpIsRemoveNotification, _tmpIsSilent, _tmpStartVoiceNotify, _tmpEndVoiceNotify, _tmpStartShakeNotify, _tmpEndShakeNotify, _tmpWhiteFollowGlobal, _tmpBgUrlFollowGlobal, _tmpIsRemoveNotificationFollowGlobal, _tmpIsSilentFollowGlobal, _tmpStartVoiceNotifyFollowGlobal, _tmpEndVoiceNotifyFollowGlobal, _tmpStartShakeNotifyFollowGlobal, _tmpEndShakeNotifyFollowGlobal);
                            }
                            _tmpPojo = new Tomato(_tmpId, _tmpTomatoIndexId, _tmpTitle, _tmpTomatoWorkLength, _tmpTomatoRestLength, _tmpTomatoCount, _tmpTomatoLongRestPerCount, _tmpTomatoLongRestLength, _tmpTrend, _tmpSyncState, _tmpSyncTime, _tmpUuid, _tmpVersion, _tmpLockConfig);
                        }
                        final String _tmpKey_1;
                        _tmpKey_1 = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        ArrayList<WhiteApp> _tmpWhiteAppsCollection = _collectionWhiteApps.get(_tmpKey_1);
                        if (_tmpWhiteAppsCollection == null) {
                            _tmpWhiteAppsCollection = new ArrayList<WhiteApp>();
                        }
                        // The list comes from the map filled above and holds every WhiteApp whose
                        // tomatoIndexId equals this row's.
                        _result = new TomatoWithSub(_tmpPojo,_tmpWhiteAppsCollection);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released after the cursor closes. Unlike the LiveData read, this query
                    // serves a single call only.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns every Tomato row ordered by trend, including rows with negative syncState, without
     * WhiteApps.
     */
    @Override
    public Object getAllTomatos(final Continuation<? super List<Tomato>> $completion) {
        // No syncState filter applies here, unlike getTomatosBySyncState and the relation reads.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * From Tomato order by trend", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Tomato>>() {
            @Override
            public List<Tomato> call() throws Exception {
                // false means no copy is requested, since the cursor is walked once from start to
                // end.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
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
                    // An empty table yields an empty list, never null.
                    final List<Tomato> _result = new ArrayList<Tomato>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Tomato _item;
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
                        if (_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                            _tmpLockConfig = null;
                        } else {
                            final String _tmpBgUrl;
                            if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                _tmpBgUrl = null;
                            } else {
                                _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                            }
                            final boolean _tmpIsRemoveNotification;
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
                            _tmpLockConfig = new LockConfig(_tmpBgUrl, _tmpIsRemoveNotification, _tmpIsSilent, _tmpStartVoiceNotify, _tmpEndVoiceNotify, _tmpStartShakeNotify, _tmpEndShakeNotify, _tmpWhiteFollowGlobal, _tmpBgUrlFollowGlobal, _tmpIsRemoveNotificationFollowGlobal, _tmpIsSilentFollowGlobal, _tmpStartVoiceNotifyFollowGlobal, _tmpEndVoiceNotifyFollowGlobal, _tmpStartShakeNotifyFollowGlobal, _tmpEndShakeNotifyFollowGlobal);
                        }
                        _item = new Tomato(_tmpId, _tmpTomatoIndexId, _tmpTitle, _tmpTomatoWorkLength, _tmpTomatoRestLength, _tmpTomatoCount, _tmpTomatoLongRestPerCount, _tmpTomatoLongRestLength, _tmpTrend, _tmpSyncState, _tmpSyncTime, _tmpUuid, _tmpVersion, _tmpLockConfig);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Looks up one Tomato by tomatoIndexId together with its WhiteApps. It applies the same
     * non-negative syncState filter and at-most-one-row limit as getTomatoWithSubById.
     */
    @Override
    public Object getTomatoWithSubByIndexId(final String tomatoIndexId, final Continuation<? super TomatoWithSub> $completion) {
        // Matches on tomatoIndexId instead of id. When several qualifying rows share the value,
        // limit 1 picks one, and the query sets no order among them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Tomato where tomatoIndexId = ? and  syncState>=0 limit 1", 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL. The comparison tomatoIndexId = NULL is never true in
        // SQL, so a null argument always gives a null result.
        if (tomatoIndexId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tomatoIndexId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TomatoWithSub>() {
            @Override
            public TomatoWithSub call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, true, null);
                try {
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
                    final ArrayMap<String, ArrayList<WhiteApp>> _collectionWhiteApps = new ArrayMap<String, ArrayList<WhiteApp>>();
                    while (_cursor.moveToNext()) {
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        if (_collectionWhiteApps.get(_tmpKey) == null) {
                            _collectionWhiteApps.put(_tmpKey, new ArrayList<WhiteApp>());
                        }
                    }
                    // Rewinds after the key pass, as the other relation reads do, before the row
                    // is read again for the result.
                    _cursor.moveToPosition(-1);
                    fillWhiteApps(_collectionWhiteApps);
                    final TomatoWithSub _result;
                    if (_cursor.moveToFirst()) {
                        final Tomato _tmpPojo;
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTomatoIndexId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTomatoWorkLength) && _cursor.isNull(_cursorIndexOfTomatoRestLength) && _cursor.isNull(_cursorIndexOfTomatoCount) && _cursor.isNull(_cursorIndexOfTomatoLongRestPerCount) && _cursor.isNull(_cursorIndexOfTomatoLongRestLength) && _cursor.isNull(_cursorIndexOfTrend) && _cursor.isNull(_cursorIndexOfSyncState) && _cursor.isNull(_cursorIndexOfSyncTime) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                            _tmpPojo = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            // Title is read before tomatoIndexId here. This changes nothing,
                            // because each value comes from its own column index and the
                            // constructor call fixes the argument order.
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpTomatoIndexId;
                            if (_cursor.isNull(_cursorIndexOfTomatoIndexId)) {
                                _tmpTomatoIndexId = null;
                            } else {
                                _tmpTomatoIndexId = _cursor.getString(_cursorIndexOfTomatoIndexId);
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
                            if (_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                                _tmpLockConfig = null;
                            } else {
                                final String _tmpBgUrl;
                                if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                    _tmpBgUrl = null;
                                } else {
                                    _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                                }
                                final boolean _tmpIsRemoveNotification;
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
                                _tmpLockConfig = new LockConfig(_tmpBgUrl, _tmpIsRemoveNotification, _tmpIsSilent, _tmpStartVoiceNotify, _tmpEndVoiceNotify, _tmpStartShakeNotify, _tmpEndShakeNotify, _tmpWhiteFollowGlobal, _tmpBgUrlFollowGlobal, _tmpIsRemoveNotificationFollowGlobal, _tmpIsSilentFollowGlobal, _tmpStartVoiceNotifyFollowGlobal, _tmpEndVoiceNotifyFollowGlobal, _tmpStartShakeNotifyFollowGlobal, _tmpEndShakeNotifyFollowGlobal);
                            }
                            _tmpPojo = new Tomato(_tmpId, _tmpTomatoIndexId, _tmpTitle, _tmpTomatoWorkLength, _tmpTomatoRestLength, _tmpTomatoCount, _tmpTomatoLongRestPerCount, _tmpTomatoLongRestLength, _tmpTrend, _tmpSyncState, _tmpSyncTime, _tmpUuid, _tmpVersion, _tmpLockConfig);
                        }
                        final String _tmpKey_1;
                        _tmpKey_1 = _cursor.getString(_cursorIndexOfTomatoIndexId);
                        ArrayList<WhiteApp> _tmpWhiteAppsCollection = _collectionWhiteApps.get(_tmpKey_1);
                        if (_tmpWhiteAppsCollection == null) {
                            _tmpWhiteAppsCollection = new ArrayList<WhiteApp>();
                        }
                        // The matched row is paired with the WhiteApps gathered for its index id.
                        // Its list is the one fillWhiteApps built for that key.
                        _result = new TomatoWithSub(_tmpPojo,_tmpWhiteAppsCollection);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Inserts tomato and completes with the row id of the new row.
     */
    @Override
    public Object insert(final Tomato tomato, final Continuation<? super Long> $completion) {
        // Runs in a transaction, so an insert that throws, such as on an OR ABORT conflict, leaves
        // no partial row behind.
        return CoroutinesRoom.execute(db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                db.beginTransaction();
                try {
                    // insertAndReturnId returns the row id of the inserted row. For a Tomato whose
                    // id is 0, the INSERT stores NULL in id and this value is the row id SQLite
                    // assigned.
                    final long _result = insertionAdapter.insertAndReturnId(tomato);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns the single Tomato with the highest trend, or null when the table is empty. WhiteApps
     * are not loaded.
     */
    @Override
    public Object getMaxTrendTomato(final Continuation<? super Tomato> $completion) {
        // Sorts by trend descending with limit 1 and no syncState filter. Among rows tied for the
        // top trend the query sets no tie-break, so which one comes back is left to SQLite.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Tomato order by trend desc limit 1", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Tomato>() {
            @Override
            public Tomato call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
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
                    final Tomato _result;
                    // An empty table makes moveToFirst return false, and the result is null.
                    if (_cursor.moveToFirst()) {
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
                        // The same fifteen-column rule applies: only an all-NULL set of lock
                        // columns leaves LockConfig null.
                        if (_cursor.isNull(_cursorIndexOfBgUrl) && _cursor.isNull(_cursorIndexOfIsRemoveNotification) && _cursor.isNull(_cursorIndexOfIsSilent) && _cursor.isNull(_cursorIndexOfStartVoiceNotify) && _cursor.isNull(_cursorIndexOfEndVoiceNotify) && _cursor.isNull(_cursorIndexOfStartShakeNotify) && _cursor.isNull(_cursorIndexOfEndShakeNotify) && _cursor.isNull(_cursorIndexOfWhiteFollowGlobal) && _cursor.isNull(_cursorIndexOfBgUrlFollowGlobal) && _cursor.isNull(_cursorIndexOfIsRemoveNotificationFollowGlobal) && _cursor.isNull(_cursorIndexOfIsSilentFollowGlobal) && _cursor.isNull(_cursorIndexOfStartVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndVoiceNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfStartShakeNotifyFollowGlobal) && _cursor.isNull(_cursorIndexOfEndShakeNotifyFollowGlobal)) {
                            _tmpLockConfig = null;
                        } else {
                            final String _tmpBgUrl;
                            if (_cursor.isNull(_cursorIndexOfBgUrl)) {
                                _tmpBgUrl = null;
                            } else {
                                _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
                            }
                            final boolean _tmpIsRemoveNotification;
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
                            _tmpLockConfig = new LockConfig(_tmpBgUrl, _tmpIsRemoveNotification, _tmpIsSilent, _tmpStartVoiceNotify, _tmpEndVoiceNotify, _tmpStartShakeNotify, _tmpEndShakeNotify, _tmpWhiteFollowGlobal, _tmpBgUrlFollowGlobal, _tmpIsRemoveNotificationFollowGlobal, _tmpIsSilentFollowGlobal, _tmpStartVoiceNotifyFollowGlobal, _tmpEndVoiceNotifyFollowGlobal, _tmpStartShakeNotifyFollowGlobal, _tmpEndShakeNotifyFollowGlobal);
                        }
                        _result = new Tomato(_tmpId, _tmpTomatoIndexId, _tmpTitle, _tmpTomatoWorkLength, _tmpTomatoRestLength, _tmpTomatoCount, _tmpTomatoLongRestPerCount, _tmpTomatoLongRestLength, _tmpTrend, _tmpSyncState, _tmpSyncTime, _tmpUuid, _tmpVersion, _tmpLockConfig);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query is returned to the pool only after the cursor is closed, on both
                    // the result path and the exception path.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns an empty list, because every mapping in this class uses plain text, integer or 1/0
     * boolean columns and none needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
