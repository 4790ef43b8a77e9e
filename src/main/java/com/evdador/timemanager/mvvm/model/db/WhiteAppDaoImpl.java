/*
 * Stores, changes and reads WhiteApp rows in the SQLite table WhiteApp through Room. Writes go
 * through four helpers built once in the constructor: an insertion adapter, a deletion adapter, an
 * update adapter and a shared clear statement. Each write runs inside its own transaction as a
 * suspending call through CoroutinesRoom.execute. Reads acquire a RoomSQLiteQuery, bind its
 * arguments, run it and map each cursor row to a WhiteApp by looking up columns by name.
 * Suspending reads release the query when done, the two blocking reads run on the caller's thread,
 * and the three LiveData reads keep their query alive and rerun it whenever the invalidation
 * tracker reports a change to WhiteApp.
 */
package com.evdador.timemanager.mvvm.model.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.evdador.timemanager.WhiteAppDao;
import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Implements WhiteAppDao on top of a single RoomDatabase. Every method takes its connection,
 * transactions and invalidation tracking from that database, so all of them see the same data and
 * share the same locking.
 */
public final class WhiteAppDaoImpl implements WhiteAppDao {
    /**
     * The one database every adapter, statement and query in this class is bound to. It is also
     * the object whose beginTransaction/endTransaction pair wraps each write.
     */
    private final RoomDatabase database;

    /**
     * Shared by insert and insertList. Both therefore use the same INSERT OR ABORT text and the
     * same id handling, so a change to the column list here affects both.
     */
    private final EntityInsertionAdapter<WhiteApp> insertionAdapter;

    /**
     * Shared by delete and deleteList. It keys rows only by id, so two WhiteApp objects with the
     * same id delete the same row.
     */
    private final EntityDeletionOrUpdateAdapter<WhiteApp> deletionAdapter;

    /**
     * Used only by update. Its statement rewrites every column of the row whose id matches the
     * entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<WhiteApp> updateAdapter;

    /**
     * A single reusable DELETE statement for deleteAll. It must be taken with acquire and handed
     * back with release around each use, so the next call can get it again.
     */
    private final SharedSQLiteStatement clearStatement;

    /**
     * Builds the three adapters and the clear statement once per DAO instance. Each helper pairs a
     * fixed SQL text with a bind method that copies WhiteApp getters into numbered placeholders.
     * The placeholder positions in createQuery and bind must stay in the same order; adding a
     * column means updating both, plus every read mapping below.
     */
    public WhiteAppDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<WhiteApp>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 leaves the
                // key for SQLite to assign when id is the integer primary key. Any other id is
                // inserted as given. OR ABORT makes a constraint conflict, such as a duplicate id,
                // throw instead of silently replacing or skipping the row.
                return "INSERT OR ABORT INTO `WhiteApp` (`id`,`tomatoIndexId`,`scheduleIndexId`,`pkg`,`mainActivity`,`maxLen`,`trend`,`syncState`,`syncTime`,`uuid`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WhiteApp entity) {
                // Position 1 feeds the nullif above. For example, an entity with id 0 inserts NULL
                // and gets a fresh key back, while id 7 is inserted as 7 and fails if row 7
                // already exists.
                statement.bindLong(1, entity.getId());
                // Android's bindString rejects a null value, so each nullable String column is
                // bound as SQL NULL explicitly. The same null-or-string pattern repeats for
                // positions 3 to 5.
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
                if (entity.getPkg() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPkg());
                }
                if (entity.getMainActivity() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getMainActivity());
                }
                // The remaining six columns are primitive getters and cannot be null. The int
                // fields (maxLen, trend, syncState, version) are widened to long, since bindLong
                // is the only integer binder.
                statement.bindLong(6, entity.getMaxLen());
                statement.bindLong(7, entity.getTrend());
                statement.bindLong(8, entity.getSyncState());
                statement.bindLong(9, entity.getSyncTime());
                statement.bindLong(10, entity.getUuid());
                statement.bindLong(11, entity.getVersion());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WhiteApp>(database) {
            @Override
            public String createQuery() {
                // Only the key matters for deletion. If no row has this id, the statement changes
                // nothing and raises no error.
                return "DELETE FROM `WhiteApp` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WhiteApp entity) {
                // Reads just getId; the other fields of the entity play no part in which row is
                // removed.
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<WhiteApp>(database) {
            @Override
            public String createQuery() {
                // The SET list repeats id and the WHERE clause matches on id. OR ABORT makes a
                // constraint violation caused by the new values throw rather than being ignored.
                return "UPDATE OR ABORT `WhiteApp` SET `id` = ?,`tomatoIndexId` = ?,`scheduleIndexId` = ?,`pkg` = ?,`mainActivity` = ?,`maxLen` = ?,`trend` = ?,`syncState` = ?,`syncTime` = ?,`uuid` = ?,`version` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WhiteApp entity) {
                // Position 1 is the new id and position 12 is the WHERE key. Both come from the
                // same getId, so an update can never move a row to a different id.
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
                if (entity.getPkg() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPkg());
                }
                if (entity.getMainActivity() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getMainActivity());
                }
                statement.bindLong(6, entity.getMaxLen());
                statement.bindLong(7, entity.getTrend());
                statement.bindLong(8, entity.getSyncState());
                statement.bindLong(9, entity.getSyncTime());
                statement.bindLong(10, entity.getUuid());
                statement.bindLong(11, entity.getVersion());
                // Binds the twelfth placeholder, the WHERE key. For example, an entity with id 5
                // rewrites row 5, and if no row 5 exists nothing changes.
                statement.bindLong(12, entity.getId());
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it empties the whole table, including rows whose
                // syncState is negative.
                return "delete from WhiteApp";
            }
        };
    }

    /**
     * Suspending insert of one entity that resolves to the row id SQLite assigned or used. The
     * true flag tells CoroutinesRoom.execute that the callable opens a transaction, so it runs on
     * Room's transaction executor rather than the query one. A conflict under OR ABORT surfaces as
     * an exception to the awaiting coroutine.
     */
    @Override
    public Object insert(WhiteApp whiteApp, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // The order begin, write, mark successful, end is required. If insertAndReturnId
                // throws, setTransactionSuccessful is skipped and endTransaction in the finally
                // block rolls the insert back.
                database.beginTransaction();
                try {
                    long l = insertionAdapter.insertAndReturnId(whiteApp);
                    // Must come after the write and before endTransaction; without it
                    // endTransaction would roll back even a successful insert.
                    database.setTransactionSuccessful();
                    return l;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspending full-row update keyed by the entity's id. handle returns the number of changed
     * rows, but that count is dropped here, so callers cannot tell an update that matched no row
     * from one that did.
     */
    @Override
    public Object update(WhiteApp whiteApp, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Runs the UPDATE once inside the transaction opened above. An exception here
                    // skips the success mark, so the update is rolled back.
                    updateAdapter.handle(whiteApp);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspending delete of the row whose id equals whiteApp's id. A missing row is not an error
     * and simply leaves the table unchanged.
     */
    @Override
    public Object delete(WhiteApp whiteApp, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // One DELETE inside the surrounding transaction. It is rolled back if it
                    // throws before the success mark.
                    deletionAdapter.handle(whiteApp);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes every entity's row inside one transaction. If any delete throws, none of the list's
     * deletions are kept; an empty list opens and commits a transaction that changes nothing.
     */
    @Override
    public Object deleteList(List<WhiteApp> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handleMultiple runs the prepared DELETE once per element in list order,
                    // reusing the single bound statement.
                    deletionAdapter.handleMultiple(list);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts all entities in one transaction and resolves to their row ids in the same order as
     * the input list. A conflict on any element aborts the whole batch, so rows inserted earlier
     * in the same call are rolled back too.
     */
    @Override
    public Object insertList(List<WhiteApp> list, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                database.beginTransaction();
                List<Long> res;
                try {
                    // With nullif in the insert text, elements with id 0 each get a fresh key. For
                    // example, inserting [id 0, id 0] into a table whose largest key is 4
                    // typically yields [5, 6].
                    res = insertionAdapter.insertAndReturnIdsList(list);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The return sits after the finally block. res is only reached when the try
                // completed, so an insert failure propagates as an exception instead of returning
                // a partial list.
                return res;
            }
        }, continuation);
    }

    /**
     * Suspending removal of every WhiteApp row in one transaction, through the shared clear
     * statement.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released only after
                // endTransaction. This keeps the shared statement checked out for the whole write
                // and always returns it, even when executeUpdateDelete throws.
                SupportSQLiteStatement stmt = clearStatement.acquire();
                database.beginTransaction();
                try {
                    // Returns the number of deleted rows, which is discarded, so an already empty
                    // table completes the same way as a full one.
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Hands the statement back to the shared holder; later deleteAll calls depend
                    // on this release to reuse it.
                    clearStatement.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * Suspending read of rows whose tomatoIndexId and scheduleIndexId are both the empty string
     * and whose syncState is zero or more, in ascending trend order. Rows with NULL in either id
     * column do not match, because = '' is never true for NULL in SQL.
     */
    @Override
    public Object getUnassigned(Continuation<? super List<WhiteApp>> continuation) {
        final String sql = "select * From WhiteApp Where tomatoIndexId = '' and scheduleIndexId = '' and syncState>=0 order by trend";
        // Acquires the query object with zero arguments because the SQL contains only literals; it
        // is returned to Room in the finally block below.
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 0);
        // CoroutinesRoom.execute ties this signal to the calling coroutine, so cancelling the
        // coroutine can cancel the pending read.
        CancellationSignal signal = androidx.room.util.DBUtil.createCancellationSignal();
        // The false flag marks a plain read with no transaction of its own, so it runs on Room's
        // query executor instead of the transaction one.
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<WhiteApp>>() {
            @Override
            public List<WhiteApp> call() throws Exception {
                // Runs the query on the shared database without copying the cursor; the cursor
                // stays open until the finally block closes it.
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
                try {
                    // Column positions are looked up by name once, before the loop. The call
                    // throws if the result lacks a column, which happens when the query no longer
                    // selects every mapped column. The same lookup is repeated in every read
                    // below.
                    int cid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cTomatoIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tomatoIndexId");
                    int cScheduleIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "scheduleIndexId");
                    int cPkg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int cMainActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mainActivity");
                    int cMaxLen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "maxLen");
                    int cTrend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "trend");
                    int cSyncState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                    int cSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncTime");
                    int cUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int cVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    // Pre-sizes the list from the row count. An empty result still yields an empty
                    // list rather than null.
                    List<WhiteApp> list = new ArrayList<>(cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits each row exactly
                    // once in the ORDER BY order.
                    while (cursor.moveToNext()) {
                        long tmpId = cursor.getLong(cid);
                        String tmpTomatoIndexId;
                        // The four text columns may hold NULL, so each is checked with isNull and
                        // stored as a Java null instead of being read with getString.
                        if (cursor.isNull(cTomatoIndexId)) {
                            tmpTomatoIndexId = null;
                        } else {
                            tmpTomatoIndexId = cursor.getString(cTomatoIndexId);
                        }
                        String tmpScheduleIndexId;
                        if (cursor.isNull(cScheduleIndexId)) {
                            tmpScheduleIndexId = null;
                        } else {
                            tmpScheduleIndexId = cursor.getString(cScheduleIndexId);
                        }
                        String tmpPkg;
                        if (cursor.isNull(cPkg)) {
                            tmpPkg = null;
                        } else {
                            tmpPkg = cursor.getString(cPkg);
                        }
                        String tmpMainActivity;
                        if (cursor.isNull(cMainActivity)) {
                            tmpMainActivity = null;
                        } else {
                            tmpMainActivity = cursor.getString(cMainActivity);
                        }
                        // The six numeric columns are read straight into primitives, matching the
                        // primitive constructor parameters of WhiteApp.
                        int tmpMaxLen = cursor.getInt(cMaxLen);
                        int tmpTrend = cursor.getInt(cTrend);
                        int tmpSyncState = cursor.getInt(cSyncState);
                        long tmpSyncTime = cursor.getLong(cSyncTime);
                        long tmpUuid = cursor.getLong(cUuid);
                        int tmpVersion = cursor.getInt(cVersion);
                        // Argument order follows the bind order of the insertion adapter: id, the
                        // two index ids, pkg, mainActivity, then the numeric columns. Swapping two
                        // same-typed arguments here would compile but corrupt the mapped objects.
                        list.add(new WhiteApp(tmpId, tmpTomatoIndexId, tmpScheduleIndexId, tmpPkg, tmpMainActivity, tmpMaxLen, tmpTrend, tmpSyncState, tmpSyncTime, tmpUuid, tmpVersion));
                    }
                    return list;
                } finally {
                    // Closes the cursor before releasing the query. After release the
                    // RoomSQLiteQuery must not be touched, which is why each call acquires its
                    // own.
                    cursor.close();
                    roomSql.release();
                }
            }
        }, continuation);
    }

    /**
     * Suspending lookup of the single row matching both index ids with the highest trend, or null
     * when none matches. Passing null for either id binds SQL NULL; because = NULL never matches,
     * the result is then always null.
     */
    @Override
    public Object getByTomatoAndSchedule(String tomatoIndexId, String scheduleIndexId, Continuation<? super WhiteApp> continuation) {
        // ORDER BY trend DESC with LIMIT 1 picks the largest trend. For example, among matches
        // with trends 2, 9 and 5, the row with 9 is returned.
        final String sql = "select * from WhiteApp Where tomatoIndexId = ? and scheduleIndexId = ?  order by trend desc limit 1";
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 2);
        // Arguments are bound at call time on the calling thread, before the callable is queued,
        // so the SQL is fully prepared when it runs.
        if (tomatoIndexId == null) {
            roomSql.bindNull(1);
        } else {
            roomSql.bindString(1, tomatoIndexId);
        }
        if (scheduleIndexId == null) {
            roomSql.bindNull(2);
        } else {
            roomSql.bindString(2, scheduleIndexId);
        }
        CancellationSignal signal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<WhiteApp>() {
            @Override
            public WhiteApp call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
                try {
                    int cid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cTomatoIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tomatoIndexId");
                    int cScheduleIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "scheduleIndexId");
                    int cPkg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int cMainActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mainActivity");
                    int cMaxLen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "maxLen");
                    int cTrend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "trend");
                    int cSyncState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                    int cSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncTime");
                    int cUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int cVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    // Stays null when the cursor is empty; that null is what the coroutine
                    // receives for "no match".
                    WhiteApp _result = null;
                    // moveToFirst fails on an empty result and skips the mapping; otherwise only
                    // the first row, the one LIMIT 1 kept, is mapped.
                    if (cursor.moveToFirst()) {
                        long tmpId = cursor.getLong(cid);
                        String tmpTomatoIndexId;
                        if (cursor.isNull(cTomatoIndexId)) {
                            tmpTomatoIndexId = null;
                        } else {
                            tmpTomatoIndexId = cursor.getString(cTomatoIndexId);
                        }
                        String tmpScheduleIndexId;
                        if (cursor.isNull(cScheduleIndexId)) {
                            tmpScheduleIndexId = null;
                        } else {
                            tmpScheduleIndexId = cursor.getString(cScheduleIndexId);
                        }
                        String tmpPkg;
                        if (cursor.isNull(cPkg)) {
                            tmpPkg = null;
                        } else {
                            tmpPkg = cursor.getString(cPkg);
                        }
                        String tmpMainActivity;
                        if (cursor.isNull(cMainActivity)) {
                            tmpMainActivity = null;
                        } else {
                            tmpMainActivity = cursor.getString(cMainActivity);
                        }
                        int tmpMaxLen = cursor.getInt(cMaxLen);
                        int tmpTrend = cursor.getInt(cTrend);
                        int tmpSyncState = cursor.getInt(cSyncState);
                        long tmpSyncTime = cursor.getLong(cSyncTime);
                        long tmpUuid = cursor.getLong(cUuid);
                        int tmpVersion = cursor.getInt(cVersion);
                        _result = new WhiteApp(tmpId, tmpTomatoIndexId, tmpScheduleIndexId, tmpPkg, tmpMainActivity, tmpMaxLen, tmpTrend, tmpSyncState, tmpSyncTime, tmpUuid, tmpVersion);
                    }
                    // Either the mapped row or null; no exception is thrown for a missing match.
                    return _result;
                } finally {
                    cursor.close();
                    roomSql.release();
                }
            }
        }, continuation);
    }

    /**
     * Blocking read, not suspending, of rows with this tomatoIndexId and a syncState of zero or
     * more, in ascending trend order. It runs wholly on the caller's thread, so the caller chooses
     * the thread; a null id binds SQL NULL and returns an empty list.
     */
    @Override
    public List<WhiteApp> getByTomatoIndexId(String tomatoIndexId) {
        final String sql = "select * From WhiteApp Where tomatoIndexId = ? and syncState>=0 order by trend";
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 1);
        if (tomatoIndexId == null) {
            roomSql.bindNull(1);
        } else {
            roomSql.bindString(1, tomatoIndexId);
        }
        // Room check that fails if this blocking call is made from within a suspending
        // transaction, where running it on the caller's thread could block that transaction.
        database.assertNotSuspendingTransaction();
        // No CoroutinesRoom wrapper is used, so the cursor is opened directly here.
        Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
        try {
            int cid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int cTomatoIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tomatoIndexId");
            int cScheduleIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "scheduleIndexId");
            int cPkg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
            int cMainActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mainActivity");
            int cMaxLen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "maxLen");
            int cTrend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "trend");
            int cSyncState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
            int cSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncTime");
            int cUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int cVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
            // Same per-row mapping as the suspending reads; an empty result gives an empty list.
            List<WhiteApp> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long tmpId = cursor.getLong(cid);
                String tmpTomatoIndexId;
                if (cursor.isNull(cTomatoIndexId)) {
                    tmpTomatoIndexId = null;
                } else {
                    tmpTomatoIndexId = cursor.getString(cTomatoIndexId);
                }
                String tmpScheduleIndexId;
                if (cursor.isNull(cScheduleIndexId)) {
                    tmpScheduleIndexId = null;
                } else {
                    tmpScheduleIndexId = cursor.getString(cScheduleIndexId);
                }
                String tmpPkg;
                if (cursor.isNull(cPkg)) {
                    tmpPkg = null;
                } else {
                    tmpPkg = cursor.getString(cPkg);
                }
                String tmpMainActivity;
                if (cursor.isNull(cMainActivity)) {
                    tmpMainActivity = null;
                } else {
                    tmpMainActivity = cursor.getString(cMainActivity);
                }
                int tmpMaxLen = cursor.getInt(cMaxLen);
                int tmpTrend = cursor.getInt(cTrend);
                int tmpSyncState = cursor.getInt(cSyncState);
                long tmpSyncTime = cursor.getLong(cSyncTime);
                long tmpUuid = cursor.getLong(cUuid);
                int tmpVersion = cursor.getInt(cVersion);
                list.add(new WhiteApp(tmpId, tmpTomatoIndexId, tmpScheduleIndexId, tmpPkg, tmpMainActivity, tmpMaxLen, tmpTrend, tmpSyncState, tmpSyncTime, tmpUuid, tmpVersion));
            }
            // The finally block still runs after this return, so the cursor is closed and the
            // query released before the caller sees the list.
            return list;
        } finally {
            cursor.close();
            roomSql.release();
        }
    }

    /**
     * Suspending read of every row whose syncState equals state exactly, in ascending trend order.
     * Unlike the other filtered reads, it has no syncState >= 0 condition, so a negative state
     * such as -1 does find matching rows.
     */
    @Override
    public Object getBySyncState(int state, Continuation<? super List<WhiteApp>> continuation) {
        final String sql = "select * From WhiteApp Where syncState = ? order by trend";
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 1);
        // The int argument is widened to long, since bindLong is the only integer binder on the
        // query.
        roomSql.bindLong(1, state);
        CancellationSignal signal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<WhiteApp>>() {
            @Override
            public List<WhiteApp> call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
                try {
                    int cid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cTomatoIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tomatoIndexId");
                    int cScheduleIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "scheduleIndexId");
                    int cPkg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int cMainActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mainActivity");
                    int cMaxLen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "maxLen");
                    int cTrend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "trend");
                    int cSyncState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                    int cSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncTime");
                    int cUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int cVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    // Pre-sized list for the matches; zero matches yields an empty list.
                    List<WhiteApp> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long tmpId = cursor.getLong(cid);
                        String tmpTomatoIndexId;
                        if (cursor.isNull(cTomatoIndexId)) {
                            tmpTomatoIndexId = null;
                        } else {
                            tmpTomatoIndexId = cursor.getString(cTomatoIndexId);
                        }
                        String tmpScheduleIndexId;
                        if (cursor.isNull(cScheduleIndexId)) {
                            tmpScheduleIndexId = null;
                        } else {
                            tmpScheduleIndexId = cursor.getString(cScheduleIndexId);
                        }
                        String tmpPkg;
                        if (cursor.isNull(cPkg)) {
                            tmpPkg = null;
                        } else {
                            tmpPkg = cursor.getString(cPkg);
                        }
                        String tmpMainActivity;
                        if (cursor.isNull(cMainActivity)) {
                            tmpMainActivity = null;
                        } else {
                            tmpMainActivity = cursor.getString(cMainActivity);
                        }
                        int tmpMaxLen = cursor.getInt(cMaxLen);
                        int tmpTrend = cursor.getInt(cTrend);
                        int tmpSyncState = cursor.getInt(cSyncState);
                        long tmpSyncTime = cursor.getLong(cSyncTime);
                        long tmpUuid = cursor.getLong(cUuid);
                        int tmpVersion = cursor.getInt(cVersion);
                        list.add(new WhiteApp(tmpId, tmpTomatoIndexId, tmpScheduleIndexId, tmpPkg, tmpMainActivity, tmpMaxLen, tmpTrend, tmpSyncState, tmpSyncTime, tmpUuid, tmpVersion));
                    }
                    // The query is released in the finally block, so every call acquires its own.
                    return list;
                } finally {
                    cursor.close();
                    roomSql.release();
                }
            }
        }, continuation);
    }

    /**
     * Blocking counterpart of observeByScheduleIndexId: rows with this scheduleIndexId and
     * syncState zero or more, ascending trend, read on the caller's thread. A null id binds SQL
     * NULL and matches nothing.
     */
    @Override
    public List<WhiteApp> getByScheduleIndexId(String scheduleIndexId) {
        final String sql = "select * From WhiteApp Where scheduleIndexId = ? and syncState>=0 order by trend";
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 1);
        if (scheduleIndexId == null) {
            roomSql.bindNull(1);
        } else {
            roomSql.bindString(1, scheduleIndexId);
        }
        // Same guard as in getByTomatoIndexId: the call must not run inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
        try {
            int cid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int cTomatoIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tomatoIndexId");
            int cScheduleIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "scheduleIndexId");
            int cPkg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
            int cMainActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mainActivity");
            int cMaxLen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "maxLen");
            int cTrend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "trend");
            int cSyncState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
            int cSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncTime");
            int cUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int cVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
            // Mapping is identical to the other list reads; an empty result gives an empty list.
            List<WhiteApp> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long tmpId = cursor.getLong(cid);
                String tmpTomatoIndexId;
                if (cursor.isNull(cTomatoIndexId)) {
                    tmpTomatoIndexId = null;
                } else {
                    tmpTomatoIndexId = cursor.getString(cTomatoIndexId);
                }
                String tmpScheduleIndexId;
                if (cursor.isNull(cScheduleIndexId)) {
                    tmpScheduleIndexId = null;
                } else {
                    tmpScheduleIndexId = cursor.getString(cScheduleIndexId);
                }
                String tmpPkg;
                if (cursor.isNull(cPkg)) {
                    tmpPkg = null;
                } else {
                    tmpPkg = cursor.getString(cPkg);
                }
                String tmpMainActivity;
                if (cursor.isNull(cMainActivity)) {
                    tmpMainActivity = null;
                } else {
                    tmpMainActivity = cursor.getString(cMainActivity);
                }
                int tmpMaxLen = cursor.getInt(cMaxLen);
                int tmpTrend = cursor.getInt(cTrend);
                int tmpSyncState = cursor.getInt(cSyncState);
                long tmpSyncTime = cursor.getLong(cSyncTime);
                long tmpUuid = cursor.getLong(cUuid);
                int tmpVersion = cursor.getInt(cVersion);
                list.add(new WhiteApp(tmpId, tmpTomatoIndexId, tmpScheduleIndexId, tmpPkg, tmpMainActivity, tmpMaxLen, tmpTrend, tmpSyncState, tmpSyncTime, tmpUuid, tmpVersion));
            }
            return list;
        } finally {
            cursor.close();
            // Releases the query after the cursor is closed, even when mapping throws.
            roomSql.release();
        }
    }

    /**
     * Suspending check for a row with exactly these four values. SELECT EXISTS always yields one
     * row holding 0 or 1, so the result is in practice false or true. A null for any argument
     * binds SQL NULL, which never matches with =, so the answer is then false.
     */
    @Override
    public Object existsByKey(String tomatoIndexId, String scheduleIndexId, String pkg, String mainActivity, Continuation<? super Boolean> continuation) {
        // LIMIT 1 inside EXISTS stops the scan at the first match. For example, three matching
        // rows still produce a single 1.
        final String sql = "SELECT EXISTS(select 1 from WhiteApp Where tomatoIndexId = ? and scheduleIndexId = ? and pkg=? and mainActivity=? limit 1)";
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 4);
        if (tomatoIndexId == null) {
            roomSql.bindNull(1);
        } else {
            roomSql.bindString(1, tomatoIndexId);
        }
        if (scheduleIndexId == null) {
            roomSql.bindNull(2);
        } else {
            roomSql.bindString(2, scheduleIndexId);
        }
        if (pkg == null) {
            roomSql.bindNull(3);
        } else {
            roomSql.bindString(3, pkg);
        }
        if (mainActivity == null) {
            roomSql.bindNull(4);
        } else {
            roomSql.bindString(4, mainActivity);
        }
        CancellationSignal signal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
                try {
                    // Stays null only if the cursor has no row or column 0 is NULL; neither
                    // happens with EXISTS, so the coroutine receives a non-null Boolean.
                    Boolean _result = null;
                    // Reads column 0 by position because the EXISTS expression has no name to look
                    // up.
                    if (cursor.moveToFirst()) {
                        Integer tmp;
                        if (cursor.isNull(0)) {
                            tmp = null;
                        } else {
                            tmp = cursor.getInt(0);
                        }
                        // Maps the SQL integer to a Boolean: 0 becomes false and any other value,
                        // here 1, becomes true.
                        if (tmp != null) {
                            _result = (tmp != 0);
                        }
                    }
                    return _result;
                } finally {
                    cursor.close();
                    roomSql.release();
                }
            }
        }, continuation);
    }

    /**
     * Live view of rows with this tomatoIndexId and syncState zero or more, in ascending trend
     * order. Nothing runs until the LiveData is observed. After that, the callable reruns each
     * time the invalidation tracker reports a write to WhiteApp, and each run posts a fresh list.
     */
    @Override
    public LiveData<List<WhiteApp>> observeByTomatoIndexId(String tomatoIndexId) {
        final String sql = "select * From WhiteApp Where tomatoIndexId = ? and syncState>=0 order by trend";
        // Bound once when the LiveData is created; every refresh reuses these bindings, so
        // changing the id means calling this method again.
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 1);
        if (tomatoIndexId == null) {
            roomSql.bindNull(1);
        } else {
            roomSql.bindString(1, tomatoIndexId);
        }
        // The table list names WhiteApp, which is the table the tracker watches for changes. The
        // false flag means each refresh runs without opening a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"WhiteApp"}, false, new Callable<List<WhiteApp>>() {
            @Override
            public List<WhiteApp> call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
                try {
                    int cid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cTomatoIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tomatoIndexId");
                    int cScheduleIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "scheduleIndexId");
                    int cPkg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int cMainActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mainActivity");
                    int cMaxLen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "maxLen");
                    int cTrend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "trend");
                    int cSyncState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                    int cSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncTime");
                    int cUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int cVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    // Each refresh builds a new list, so earlier values held by observers are not
                    // changed.
                    List<WhiteApp> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long tmpId = cursor.getLong(cid);
                        String tmpTomatoIndexId;
                        if (cursor.isNull(cTomatoIndexId)) {
                            tmpTomatoIndexId = null;
                        } else {
                            tmpTomatoIndexId = cursor.getString(cTomatoIndexId);
                        }
                        String tmpScheduleIndexId;
                        if (cursor.isNull(cScheduleIndexId)) {
                            tmpScheduleIndexId = null;
                        } else {
                            tmpScheduleIndexId = cursor.getString(cScheduleIndexId);
                        }
                        String tmpPkg;
                        if (cursor.isNull(cPkg)) {
                            tmpPkg = null;
                        } else {
                            tmpPkg = cursor.getString(cPkg);
                        }
                        String tmpMainActivity;
                        if (cursor.isNull(cMainActivity)) {
                            tmpMainActivity = null;
                        } else {
                            tmpMainActivity = cursor.getString(cMainActivity);
                        }
                        int tmpMaxLen = cursor.getInt(cMaxLen);
                        int tmpTrend = cursor.getInt(cTrend);
                        int tmpSyncState = cursor.getInt(cSyncState);
                        long tmpSyncTime = cursor.getLong(cSyncTime);
                        long tmpUuid = cursor.getLong(cUuid);
                        int tmpVersion = cursor.getInt(cVersion);
                        list.add(new WhiteApp(tmpId, tmpTomatoIndexId, tmpScheduleIndexId, tmpPkg, tmpMainActivity, tmpMaxLen, tmpTrend, tmpSyncState, tmpSyncTime, tmpUuid, tmpVersion));
                    }
                    return list;
                } finally {
                    // Closes only the cursor. Unlike the suspending reads, the query is not
                    // released here, because the next refresh runs it again.
                    cursor.close();
                }
            }

            // The query is reused on every refresh, so it is only released once the callable is collected.
            @Override
            protected void finalize() {
                roomSql.release();
            }
        });
    }

    /**
     * Live view of rows with this scheduleIndexId and syncState zero or more, in ascending trend
     * order. It refreshes whenever WhiteApp changes while observed, exactly like
     * observeByTomatoIndexId.
     */
    @Override
    public LiveData<List<WhiteApp>> observeByScheduleIndexId(String scheduleIndexId) {
        final String sql = "select * From WhiteApp Where scheduleIndexId = ? and syncState>=0 order by trend";
        // The argument is bound once and kept for the life of the returned LiveData.
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 1);
        if (scheduleIndexId == null) {
            roomSql.bindNull(1);
        } else {
            roomSql.bindString(1, scheduleIndexId);
        }
        // Watches only the WhiteApp table, so writes to other tables do not trigger a refresh.
        return database.getInvalidationTracker().createLiveData(new String[]{"WhiteApp"}, false, new Callable<List<WhiteApp>>() {
            @Override
            public List<WhiteApp> call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
                try {
                    int cid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cTomatoIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tomatoIndexId");
                    int cScheduleIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "scheduleIndexId");
                    int cPkg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int cMainActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mainActivity");
                    int cMaxLen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "maxLen");
                    int cTrend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "trend");
                    int cSyncState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                    int cSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncTime");
                    int cUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int cVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    List<WhiteApp> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long tmpId = cursor.getLong(cid);
                        String tmpTomatoIndexId;
                        if (cursor.isNull(cTomatoIndexId)) {
                            tmpTomatoIndexId = null;
                        } else {
                            tmpTomatoIndexId = cursor.getString(cTomatoIndexId);
                        }
                        String tmpScheduleIndexId;
                        if (cursor.isNull(cScheduleIndexId)) {
                            tmpScheduleIndexId = null;
                        } else {
                            tmpScheduleIndexId = cursor.getString(cScheduleIndexId);
                        }
                        String tmpPkg;
                        if (cursor.isNull(cPkg)) {
                            tmpPkg = null;
                        } else {
                            tmpPkg = cursor.getString(cPkg);
                        }
                        String tmpMainActivity;
                        if (cursor.isNull(cMainActivity)) {
                            tmpMainActivity = null;
                        } else {
                            tmpMainActivity = cursor.getString(cMainActivity);
                        }
                        int tmpMaxLen = cursor.getInt(cMaxLen);
                        int tmpTrend = cursor.getInt(cTrend);
                        int tmpSyncState = cursor.getInt(cSyncState);
                        long tmpSyncTime = cursor.getLong(cSyncTime);
                        long tmpUuid = cursor.getLong(cUuid);
                        int tmpVersion = cursor.getInt(cVersion);
                        list.add(new WhiteApp(tmpId, tmpTomatoIndexId, tmpScheduleIndexId, tmpPkg, tmpMainActivity, tmpMaxLen, tmpTrend, tmpSyncState, tmpSyncTime, tmpUuid, tmpVersion));
                    }
                    return list;
                } finally {
                    // The cursor is closed after each refresh while the query object stays
                    // acquired for later ones.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                roomSql.release();
            }
        });
    }

    /**
     * Live view of the same rows getUnassigned returns: both index ids equal to the empty string
     * and syncState zero or more, in ascending trend order. There are no arguments, so the SQL
     * never changes between refreshes.
     */
    @Override
    public LiveData<List<WhiteApp>> observeUnassigned() {
        final String sql = "select * From WhiteApp Where tomatoIndexId = '' and scheduleIndexId = '' and syncState>=0 order by trend";
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 0);
        // Each write to WhiteApp, including ones made through this DAO's insert, update and delete
        // methods, schedules a rerun while the LiveData has active observers.
        return database.getInvalidationTracker().createLiveData(new String[]{"WhiteApp"}, false, new Callable<List<WhiteApp>>() {
            @Override
            public List<WhiteApp> call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
                try {
                    int cid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cTomatoIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tomatoIndexId");
                    int cScheduleIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "scheduleIndexId");
                    int cPkg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int cMainActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mainActivity");
                    int cMaxLen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "maxLen");
                    int cTrend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "trend");
                    int cSyncState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                    int cSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncTime");
                    int cUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int cVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    List<WhiteApp> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long tmpId = cursor.getLong(cid);
                        String tmpTomatoIndexId;
                        if (cursor.isNull(cTomatoIndexId)) {
                            tmpTomatoIndexId = null;
                        } else {
                            tmpTomatoIndexId = cursor.getString(cTomatoIndexId);
                        }
                        String tmpScheduleIndexId;
                        if (cursor.isNull(cScheduleIndexId)) {
                            tmpScheduleIndexId = null;
                        } else {
                            tmpScheduleIndexId = cursor.getString(cScheduleIndexId);
                        }
                        String tmpPkg;
                        if (cursor.isNull(cPkg)) {
                            tmpPkg = null;
                        } else {
                            tmpPkg = cursor.getString(cPkg);
                        }
                        String tmpMainActivity;
                        if (cursor.isNull(cMainActivity)) {
                            tmpMainActivity = null;
                        } else {
                            tmpMainActivity = cursor.getString(cMainActivity);
                        }
                        int tmpMaxLen = cursor.getInt(cMaxLen);
                        int tmpTrend = cursor.getInt(cTrend);
                        int tmpSyncState = cursor.getInt(cSyncState);
                        long tmpSyncTime = cursor.getLong(cSyncTime);
                        long tmpUuid = cursor.getLong(cUuid);
                        int tmpVersion = cursor.getInt(cVersion);
                        list.add(new WhiteApp(tmpId, tmpTomatoIndexId, tmpScheduleIndexId, tmpPkg, tmpMainActivity, tmpMaxLen, tmpTrend, tmpSyncState, tmpSyncTime, tmpUuid, tmpVersion));
                    }
                    return list;
                } finally {
                    // As in the other observers, only the cursor is closed here; the query object
                    // is kept for the next refresh.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                roomSql.release();
            }
        });
    }

    /**
     * Suspending read of the whole table in ascending trend order, with no syncState filter, so
     * rows with negative syncState are included.
     */
    @Override
    public Object getAll(Continuation<? super List<WhiteApp>> continuation) {
        final String sql = "select * From WhiteApp order by trend";
        // No arguments to bind; the query is still acquired per call and released in the finally
        // block.
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 0);
        CancellationSignal signal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<WhiteApp>>() {
            @Override
            public List<WhiteApp> call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
                try {
                    int cid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cTomatoIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tomatoIndexId");
                    int cScheduleIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "scheduleIndexId");
                    int cPkg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int cMainActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mainActivity");
                    int cMaxLen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "maxLen");
                    int cTrend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "trend");
                    int cSyncState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                    int cSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncTime");
                    int cUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int cVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    // Every row in the table is mapped; an empty table gives an empty list.
                    List<WhiteApp> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long tmpId = cursor.getLong(cid);
                        String tmpTomatoIndexId;
                        if (cursor.isNull(cTomatoIndexId)) {
                            tmpTomatoIndexId = null;
                        } else {
                            tmpTomatoIndexId = cursor.getString(cTomatoIndexId);
                        }
                        String tmpScheduleIndexId;
                        if (cursor.isNull(cScheduleIndexId)) {
                            tmpScheduleIndexId = null;
                        } else {
                            tmpScheduleIndexId = cursor.getString(cScheduleIndexId);
                        }
                        String tmpPkg;
                        if (cursor.isNull(cPkg)) {
                            tmpPkg = null;
                        } else {
                            tmpPkg = cursor.getString(cPkg);
                        }
                        String tmpMainActivity;
                        if (cursor.isNull(cMainActivity)) {
                            tmpMainActivity = null;
                        } else {
                            tmpMainActivity = cursor.getString(cMainActivity);
                        }
                        int tmpMaxLen = cursor.getInt(cMaxLen);
                        int tmpTrend = cursor.getInt(cTrend);
                        int tmpSyncState = cursor.getInt(cSyncState);
                        long tmpSyncTime = cursor.getLong(cSyncTime);
                        long tmpUuid = cursor.getLong(cUuid);
                        int tmpVersion = cursor.getInt(cVersion);
                        list.add(new WhiteApp(tmpId, tmpTomatoIndexId, tmpScheduleIndexId, tmpPkg, tmpMainActivity, tmpMaxLen, tmpTrend, tmpSyncState, tmpSyncTime, tmpUuid, tmpVersion));
                    }
                    return list;
                } finally {
                    cursor.close();
                    roomSql.release();
                }
            }
        }, continuation);
    }

    /**
     * Suspending read of the one row with syncState equal to 100 and the largest syncTime, or null
     * if no row has that state. When several rows share the largest syncTime, the query does not
     * fix which one is returned.
     */
    @Override
    public Object getLatestSynced(Continuation<? super WhiteApp> continuation) {
        // ORDER BY syncTime DESC with LIMIT 1 picks the latest. For example, among matching rows
        // with syncTime 10, 40 and 25, the row with 40 is returned.
        final String sql = "select * from WhiteApp where syncState = 100 order by syncTime desc limit 1";
        RoomSQLiteQuery roomSql = RoomSQLiteQuery.acquire(sql, 0);
        CancellationSignal signal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<WhiteApp>() {
            @Override
            public WhiteApp call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(database, roomSql, false, null);
                try {
                    int cid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cTomatoIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tomatoIndexId");
                    int cScheduleIndexId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "scheduleIndexId");
                    int cPkg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int cMainActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mainActivity");
                    int cMaxLen = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "maxLen");
                    int cTrend = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "trend");
                    int cSyncState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncState");
                    int cSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "syncTime");
                    int cUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int cVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    // Stays null when no row has syncState 100; the coroutine then receives null.
                    WhiteApp _result = null;
                    // Only the single row kept by LIMIT 1 is mapped.
                    if (cursor.moveToFirst()) {
                        long tmpId = cursor.getLong(cid);
                        String tmpTomatoIndexId;
                        if (cursor.isNull(cTomatoIndexId)) {
                            tmpTomatoIndexId = null;
                        } else {
                            tmpTomatoIndexId = cursor.getString(cTomatoIndexId);
                        }
                        String tmpScheduleIndexId;
                        if (cursor.isNull(cScheduleIndexId)) {
                            tmpScheduleIndexId = null;
                        } else {
                            tmpScheduleIndexId = cursor.getString(cScheduleIndexId);
                        }
                        String tmpPkg;
                        if (cursor.isNull(cPkg)) {
                            tmpPkg = null;
                        } else {
                            tmpPkg = cursor.getString(cPkg);
                        }
                        String tmpMainActivity;
                        if (cursor.isNull(cMainActivity)) {
                            tmpMainActivity = null;
                        } else {
                            tmpMainActivity = cursor.getString(cMainActivity);
                        }
                        int tmpMaxLen = cursor.getInt(cMaxLen);
                        int tmpTrend = cursor.getInt(cTrend);
                        int tmpSyncState = cursor.getInt(cSyncState);
                        long tmpSyncTime = cursor.getLong(cSyncTime);
                        long tmpUuid = cursor.getLong(cUuid);
                        int tmpVersion = cursor.getInt(cVersion);
                        _result = new WhiteApp(tmpId, tmpTomatoIndexId, tmpScheduleIndexId, tmpPkg, tmpMainActivity, tmpMaxLen, tmpTrend, tmpSyncState, tmpSyncTime, tmpUuid, tmpVersion);
                    }
                    return _result;
                } finally {
                    cursor.close();
                    roomSql.release();
                }
            }
        }, continuation);
    }

    // This DAO uses no type converters.
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList is immutable, so callers must not try to add to the returned list.
        return Collections.emptyList();
    }
}
