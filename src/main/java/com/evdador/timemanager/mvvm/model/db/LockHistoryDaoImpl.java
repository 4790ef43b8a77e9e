/*
 * Stores and reads LockHistory rows in an SQLite table through Room, as the implementation of
 * LockHistoryDao. The constructor builds an insert adapter, a delete adapter, an update adapter
 * and one shared delete-all statement, each holding its own SQL. Each write method wraps its
 * adapter or statement in a transaction and runs it through CoroutinesRoom, so callers suspend
 * instead of blocking. The one-shot reads acquire a RoomSQLiteQuery, walk a cursor and rebuild
 * LockHistory objects column by column. observeUnfinished instead gives its query to the
 * invalidation tracker, which reruns it whenever the LockHistory table changes.
 */
package com.evdador.timemanager.mvvm.model.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;
import com.evdador.timemanager.LockHistory;
import com.evdador.timemanager.LockHistoryDao;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Every method reaches the database only through the one RoomDatabase given to the constructor and
 * the adapters built on it, so all of them share its connection pool and transaction state.
 */
public final class LockHistoryDaoImpl implements LockHistoryDao {
    private final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter<LockHistory> deleteAdapter;
    private final EntityInsertionAdapter<LockHistory> insertAdapter;
    private final SharedSQLiteStatement clearStatement;
    private final EntityDeletionOrUpdateAdapter<LockHistory> updateAdapter;

    public LockHistoryDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Used only by insert; the column order in its SQL must match the bind indexes below one
        // for one.
        this.insertAdapter = new EntityInsertionAdapter<LockHistory>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity that has no id yet gets a key
                // from the database instead of being stored at key 0. Because of OR REPLACE, a
                // nonzero id that matches an existing row overwrites that row rather than failing.
                return "INSERT OR REPLACE INTO `LockHistory` (`id`,`title`,`startTime`,`trueStartTime`,`timeLength`,`trueTimeLength`,`lockType`,`simpleLockLength`,`tomatoIndexId`,`scheduleIndexId`,`isFinish`,`isForceQuit`,`isSynced`,`isGeneratedCard`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LockHistory entity) {
                // Index 1 receives the raw id; nullif in the SQL is what maps 0 to NULL, so the
                // entity keeps 0 here.
                statement.bindLong(1, entity.getId());
                // Title, tomatoIndexId and scheduleIndexId are the nullable text columns;
                // bindString cannot take null, so each needs an explicit bindNull branch.
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getStartTime());
                statement.bindLong(4, entity.getTrueStartTime());
                statement.bindLong(5, entity.getTimeLength());
                statement.bindLong(6, entity.getTrueTimeLength());
                statement.bindLong(7, entity.getLockType());
                statement.bindLong(8, entity.getSimpleLockLength());
                if (entity.getTomatoIndexId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getTomatoIndexId());
                }
                if (entity.getScheduleIndexId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getScheduleIndexId());
                }
                // Booleans are stored as 1 or 0; the readers below map any nonzero value back to
                // true.
                statement.bindLong(11, entity.isFinish() ? 1 : 0);
                statement.bindLong(12, entity.isForceQuit() ? 1 : 0);
                statement.bindLong(13, entity.isSynced() ? 1 : 0);
                statement.bindLong(14, entity.isGeneratedCard() ? 1 : 0);
            }
        };
        // Matches on id alone, so only getId matters to a delete; the other fields of the entity
        // are ignored.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LockHistory>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `LockHistory` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LockHistory entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LockHistory>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure throw out of handle; the catch in update
                // then ends the transaction without marking it successful, so the change is rolled
                // back.
                return "UPDATE OR ABORT `LockHistory` SET `id` = ?,`title` = ?,`startTime` = ?,`trueStartTime` = ?,`timeLength` = ?,`trueTimeLength` = ?,`lockType` = ?,`simpleLockLength` = ?,`tomatoIndexId` = ?,`scheduleIndexId` = ?,`isFinish` = ?,`isForceQuit` = ?,`isSynced` = ?,`isGeneratedCard` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LockHistory entity) {
                // The id is bound twice: here as the new value of the id column and at index 15 as
                // the WHERE key.
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getStartTime());
                statement.bindLong(4, entity.getTrueStartTime());
                statement.bindLong(5, entity.getTimeLength());
                statement.bindLong(6, entity.getTrueTimeLength());
                statement.bindLong(7, entity.getLockType());
                statement.bindLong(8, entity.getSimpleLockLength());
                if (entity.getTomatoIndexId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getTomatoIndexId());
                }
                if (entity.getScheduleIndexId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getScheduleIndexId());
                }
                statement.bindLong(11, entity.isFinish() ? 1 : 0);
                statement.bindLong(12, entity.isForceQuit() ? 1 : 0);
                statement.bindLong(13, entity.isSynced() ? 1 : 0);
                statement.bindLong(14, entity.isGeneratedCard() ? 1 : 0);
                // With id 7 the statement becomes SET id = 7 … WHERE id = 7, so the key is
                // rewritten to itself. An entity whose id matches no row changes nothing and
                // raises no error.
                statement.bindLong(15, entity.getId());
            }
        };
        // One compiled statement reused across calls; acquire hands it out and release must return
        // it, or later acquires compile a fresh one each time.
        this.clearStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from LockHistory";
            }
        };
    }

    /**
     * Every column maps directly to a long, int, String or boolean, so no type converters are
     * required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // The true flag tells CoroutinesRoom the work writes in a transaction, so it runs on the
        // database's transaction executor rather than the calling thread.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is taken before the transaction opens and released on both the
                // success and the failure path.
                SupportSQLiteStatement _stmt = LockHistoryDaoImpl.this.clearStatement.acquire();
                LockHistoryDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // endTransaction commits only if setTransactionSuccessful ran first; without
                    // this line the delete would be rolled back.
                    LockHistoryDaoImpl.this.database.setTransactionSuccessful();
                    Unit unit = Unit.INSTANCE;
                    LockHistoryDaoImpl.this.database.endTransaction();
                    LockHistoryDaoImpl.this.clearStatement.release(_stmt);
                    return unit;
                } catch (Throwable th) {
                    // Reached when the delete throws; the transaction ends unmarked, so nothing is
                    // removed, and the error is rethrown to the suspended caller.
                    LockHistoryDaoImpl.this.database.endTransaction();
                    LockHistoryDaoImpl.this.clearStatement.release(_stmt);
                    throw th;
                }
            }
        }, continuation);
    }

    @Override
    public Object getLatestUnfinished(Continuation<? super LockHistory> continuation) {
        // Picks the unfinished row with the highest id; with no placeholders the query is acquired
        // with zero arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from LockHistory where isFinish = 0 order by id desc limit 1", 0);
        // false means no transaction is opened; the cancellation signal lets a cancelled coroutine
        // stop the query in progress.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<LockHistory>() {
            @Override
            public LockHistory call() throws Exception {
                LockHistory _result;
                Cursor _cursor = DBUtil.query(LockHistoryDaoImpl.this.database, _statement, false, null);
                try {
                    // select * must still return every mapped column; a missing one throws here,
                    // before any row is read.
                    int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _columnIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    int _columnIndexOfTrueStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trueStartTime");
                    int _columnIndexOfTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLength");
                    int _columnIndexOfTrueTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "trueTimeLength");
                    int _columnIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
                    int _columnIndexOfSimpleLockLength = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleLockLength");
                    int _columnIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
                    int _columnIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
                    int _columnIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
                    int _columnIndexOfIsForceQuit = CursorUtil.getColumnIndexOrThrow(_cursor, "isForceQuit");
                    int _columnIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    int _columnIndexOfIsGeneratedCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isGeneratedCard");
                    // Only the first row matters given limit 1; an empty result makes the
                    // suspended call return null.
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_columnIndexOfId);
                        String _tmpTitle = _cursor.isNull(_columnIndexOfTitle) ? null : _cursor.getString(_columnIndexOfTitle);
                        long _tmpStartTime = _cursor.getLong(_columnIndexOfStartTime);
                        long _tmpTrueStartTime = _cursor.getLong(_columnIndexOfTrueStartTime);
                        long _tmpTimeLength = _cursor.getLong(_columnIndexOfTimeLength);
                        long _tmpTrueTimeLength = _cursor.getLong(_columnIndexOfTrueTimeLength);
                        int _tmpLockType = _cursor.getInt(_columnIndexOfLockType);
                        int _tmpSimpleLockLength = _cursor.getInt(_columnIndexOfSimpleLockLength);
                        String _tmpTomatoIndexId = _cursor.isNull(_columnIndexOfTomatoIndexId) ? null : _cursor.getString(_columnIndexOfTomatoIndexId);
                        String _tmpScheduleIndexId = _cursor.isNull(_columnIndexOfScheduleIndexId) ? null : _cursor.getString(_columnIndexOfScheduleIndexId);
                        // Any nonzero stored value reads as true, matching the 1 or 0 written by
                        // the adapters.
                        boolean _tmpIsFinish = _cursor.getInt(_columnIndexOfIsFinish) != 0;
                        boolean _tmpIsForceQuit = _cursor.getInt(_columnIndexOfIsForceQuit) != 0;
                        boolean _tmpIsSynced = _cursor.getInt(_columnIndexOfIsSynced) != 0;
                        boolean _tmpIsGeneratedCard = _cursor.getInt(_columnIndexOfIsGeneratedCard) != 0;
                        _result = new LockHistory(_tmpId, _tmpTitle, _tmpStartTime, _tmpTrueStartTime, _tmpTimeLength, _tmpTrueTimeLength, _tmpLockType, _tmpSimpleLockLength, _tmpTomatoIndexId, _tmpScheduleIndexId, _tmpIsFinish, _tmpIsForceQuit, _tmpIsSynced, _tmpIsGeneratedCard);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // This query serves a single call, so the cursor is closed and the query is
                    // released right after reading, unlike the observed query below.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final LockHistory lockHistory, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The delete runs in its own transaction so the row removal is committed or rolled
                // back as a whole.
                LockHistoryDaoImpl.this.database.beginTransaction();
                try {
                    // handle returns the number of rows removed, which is dropped here; deleting
                    // an entity that is not stored is silently a no-op.
                    LockHistoryDaoImpl.this.deleteAdapter.handle(lockHistory);
                    LockHistoryDaoImpl.this.database.setTransactionSuccessful();
                    Unit unit = Unit.INSTANCE;
                    // endTransaction commits here because the success flag was set just above; the
                    // Unit result is returned only after that.
                    LockHistoryDaoImpl.this.database.endTransaction();
                    return unit;
                } catch (Throwable th) {
                    LockHistoryDaoImpl.this.database.endTransaction();
                    throw th;
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final LockHistory lockHistory, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                LockHistoryDaoImpl.this.database.beginTransaction();
                try {
                    // Returns the row id of the inserted row; for an entity with id 0 that is the
                    // newly assigned key, which callers need in order to update or delete the row
                    // later.
                    long rowId = LockHistoryDaoImpl.this.insertAdapter.insertAndReturnId(lockHistory);
                    LockHistoryDaoImpl.this.database.setTransactionSuccessful();
                    Long valueOf = Long.valueOf(rowId);
                    LockHistoryDaoImpl.this.database.endTransaction();
                    return valueOf;
                } catch (Throwable th) {
                    // On failure the insert is rolled back and the exception reaches the caller
                    // instead of a row id.
                    LockHistoryDaoImpl.this.database.endTransaction();
                    throw th;
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final LockHistory lockHistory, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                LockHistoryDaoImpl.this.database.beginTransaction();
                try {
                    // A failure inside handle, such as an aborted constraint, skips
                    // setTransactionSuccessful and lands in the catch, which rolls back.
                    LockHistoryDaoImpl.this.updateAdapter.handle(lockHistory);
                    LockHistoryDaoImpl.this.database.setTransactionSuccessful();
                    Unit unit = Unit.INSTANCE;
                    LockHistoryDaoImpl.this.database.endTransaction();
                    return unit;
                } catch (Throwable th) {
                    LockHistoryDaoImpl.this.database.endTransaction();
                    throw th;
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<LockHistory> observeUnfinished() {
        // Unlike getLatestUnfinished this query has no limit, but only the first row, the highest
        // id, is turned into a result.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * From LockHistory where isFinish = 0 order by id desc", 0);
        // Naming the LockHistory table makes the tracker rerun the callable after any write to
        // that table; false means each rerun is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"LockHistory"}, false, new Callable<LockHistory>() {
            @Override
            public LockHistory call() throws Exception {
                LockHistory _result;
                Cursor _cursor = DBUtil.query(LockHistoryDaoImpl.this.database, _statement, false, null);
                try {
                    int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _columnIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    int _columnIndexOfTrueStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trueStartTime");
                    int _columnIndexOfTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLength");
                    int _columnIndexOfTrueTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "trueTimeLength");
                    int _columnIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
                    int _columnIndexOfSimpleLockLength = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleLockLength");
                    int _columnIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
                    int _columnIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
                    int _columnIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
                    int _columnIndexOfIsForceQuit = CursorUtil.getColumnIndexOrThrow(_cursor, "isForceQuit");
                    int _columnIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    int _columnIndexOfIsGeneratedCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isGeneratedCard");
                    // Rows after the first are skipped; with no unfinished row the LiveData emits
                    // null.
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_columnIndexOfId);
                        String _tmpTitle = _cursor.isNull(_columnIndexOfTitle) ? null : _cursor.getString(_columnIndexOfTitle);
                        long _tmpStartTime = _cursor.getLong(_columnIndexOfStartTime);
                        long _tmpTrueStartTime = _cursor.getLong(_columnIndexOfTrueStartTime);
                        long _tmpTimeLength = _cursor.getLong(_columnIndexOfTimeLength);
                        long _tmpTrueTimeLength = _cursor.getLong(_columnIndexOfTrueTimeLength);
                        int _tmpLockType = _cursor.getInt(_columnIndexOfLockType);
                        int _tmpSimpleLockLength = _cursor.getInt(_columnIndexOfSimpleLockLength);
                        String _tmpTomatoIndexId = _cursor.isNull(_columnIndexOfTomatoIndexId) ? null : _cursor.getString(_columnIndexOfTomatoIndexId);
                        String _tmpScheduleIndexId = _cursor.isNull(_columnIndexOfScheduleIndexId) ? null : _cursor.getString(_columnIndexOfScheduleIndexId);
                        boolean _tmpIsFinish = _cursor.getInt(_columnIndexOfIsFinish) != 0;
                        boolean _tmpIsForceQuit = _cursor.getInt(_columnIndexOfIsForceQuit) != 0;
                        boolean _tmpIsSynced = _cursor.getInt(_columnIndexOfIsSynced) != 0;
                        boolean _tmpIsGeneratedCard = _cursor.getInt(_columnIndexOfIsGeneratedCard) != 0;
                        _result = new LockHistory(_tmpId, _tmpTitle, _tmpStartTime, _tmpTrueStartTime, _tmpTimeLength, _tmpTrueTimeLength, _tmpLockType, _tmpSimpleLockLength, _tmpTomatoIndexId, _tmpScheduleIndexId, _tmpIsFinish, _tmpIsForceQuit, _tmpIsSynced, _tmpIsGeneratedCard);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the query itself must survive for the
                    // next rerun.
                    _cursor.close();
                }
            }

            // The query is shared by every run of the LiveData, so it is released only when the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getUnsyncedFinished(Continuation<? super List<LockHistory>> continuation) {
        // Returns finished rows not yet marked synced, in ascending id order, so the oldest come
        // first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * From LockHistory where isFinish = 1 and isSynced = 0 order by id", 0);
        // Read-only, so no transaction; the cancellation signal stops the query if the caller is
        // cancelled.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<LockHistory>>() {
            @Override
            public List<LockHistory> call() throws Exception {
                Cursor _cursor = DBUtil.query(LockHistoryDaoImpl.this.database, _statement, false, null);
                try {
                    int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _columnIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _columnIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    int _columnIndexOfTrueStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trueStartTime");
                    int _columnIndexOfTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLength");
                    int _columnIndexOfTrueTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "trueTimeLength");
                    int _columnIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
                    int _columnIndexOfSimpleLockLength = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleLockLength");
                    int _columnIndexOfTomatoIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "tomatoIndexId");
                    int _columnIndexOfScheduleIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleIndexId");
                    int _columnIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
                    int _columnIndexOfIsForceQuit = CursorUtil.getColumnIndexOrThrow(_cursor, "isForceQuit");
                    int _columnIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    int _columnIndexOfIsGeneratedCard = CursorUtil.getColumnIndexOrThrow(_cursor, "isGeneratedCard");
                    // The list is sized from the row count up front; with no matching rows the
                    // caller gets an empty list, never null.
                    List<LockHistory> _result = new ArrayList<>(_cursor.getCount());
                    // moveToNext starts before the first row, so every matching row is visited
                    // exactly once.
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_columnIndexOfId);
                        String _tmpTitle = _cursor.isNull(_columnIndexOfTitle) ? null : _cursor.getString(_columnIndexOfTitle);
                        long _tmpStartTime = _cursor.getLong(_columnIndexOfStartTime);
                        long _tmpTrueStartTime = _cursor.getLong(_columnIndexOfTrueStartTime);
                        long _tmpTimeLength = _cursor.getLong(_columnIndexOfTimeLength);
                        long _tmpTrueTimeLength = _cursor.getLong(_columnIndexOfTrueTimeLength);
                        int _tmpLockType = _cursor.getInt(_columnIndexOfLockType);
                        int _tmpSimpleLockLength = _cursor.getInt(_columnIndexOfSimpleLockLength);
                        String _tmpTomatoIndexId = _cursor.isNull(_columnIndexOfTomatoIndexId) ? null : _cursor.getString(_columnIndexOfTomatoIndexId);
                        String _tmpScheduleIndexId = _cursor.isNull(_columnIndexOfScheduleIndexId) ? null : _cursor.getString(_columnIndexOfScheduleIndexId);
                        boolean _tmpIsFinish = _cursor.getInt(_columnIndexOfIsFinish) != 0;
                        boolean _tmpIsForceQuit = _cursor.getInt(_columnIndexOfIsForceQuit) != 0;
                        boolean _tmpIsSynced;
                        // Same rule as elsewhere: nonzero means true, zero means false.
                        if (_cursor.getInt(_columnIndexOfIsSynced) != 0) {
                            _tmpIsSynced = true;
                        } else {
                            _tmpIsSynced = false;
                        }
                        boolean _tmpIsGeneratedCard;
                        if (_cursor.getInt(_columnIndexOfIsGeneratedCard) != 0) {
                            _tmpIsGeneratedCard = true;
                        } else {
                            _tmpIsGeneratedCard = false;
                        }
                        _result.add(new LockHistory(_tmpId, _tmpTitle, _tmpStartTime, _tmpTrueStartTime, _tmpTimeLength, _tmpTrueTimeLength, _tmpLockType, _tmpSimpleLockLength, _tmpTomatoIndexId, _tmpScheduleIndexId, _tmpIsFinish, _tmpIsForceQuit, _tmpIsSynced, _tmpIsGeneratedCard));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query is single-use, so it is released once the list is built, whether
                    // reading succeeded or threw.
                    _statement.release();
                }
            }
        }, continuation);
    }
}
