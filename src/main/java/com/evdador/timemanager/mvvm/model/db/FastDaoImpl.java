/*
 * Stores, changes and reads rows of the Fast table through Room, turning each row into a Fast
 * built from seven numeric columns. The constructor builds the insert, delete and update adapters
 * and the shared delete-all statement once, all over the same RoomDatabase that every method uses.
 * The suspending writes hand a callable to CoroutinesRoom.execute with the transaction flag set.
 * The one-shot reads pass a cancellation signal and release their query in finally. observeAll
 * instead returns LiveData that re-runs its query whenever the Fast table changes, and
 * insertBlocking does the same insert as insert but on the calling thread.
 */
package com.evdador.timemanager.mvvm.model.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.evdador.timemanager.FastDao;
import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Room data access for the Fast table. Each write runs between beginTransaction() and
 * endTransaction(), and setTransactionSuccessful() is reached
 * only after the write succeeded.
 */
public final class FastDaoImpl implements FastDao {
  /**
   * Database handle shared by all adapters and queries; its beginTransaction,
   * setTransactionSuccessful and endTransaction calls bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by both insert and insertBlocking, so both follow the same conflict rule
   * and the same id handling.
   */
  private final EntityInsertionAdapter<Fast> __insertionAdapterOfFast;

  private final EntityDeletionOrUpdateAdapter<Fast> __deletionAdapterOfFast;

  private final EntityDeletionOrUpdateAdapter<Fast> __updateAdapterOfFast;

  /**
   * Statement reused across deleteAll calls; each call acquires it and must release it afterwards
   * so the next call can use it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FastDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFast = new EntityInsertionAdapter<Fast>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL and any other id as given, e.g. id 0 binds NULL
        // and id 7 binds 7. OR REPLACE means a row that clashes on a key or unique constraint is
        // removed before the new row goes in, instead of the insert failing.
        return "INSERT OR REPLACE INTO `Fast` (`id`,`length`,`trend`,`syncState`,`syncTime`,`uuid`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Fast entity) {
        // Binding positions follow the column list in createQuery(). Reordering one without the other stores
        // values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLength());
        statement.bindLong(3, entity.getTrend());
        statement.bindLong(4, entity.getSyncState());
        statement.bindLong(5, entity.getSyncTime());
        statement.bindLong(6, entity.getUuid());
        statement.bindLong(7, entity.getVersion());
      }
    };
    this.__deletionAdapterOfFast = new EntityDeletionOrUpdateAdapter<Fast>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Fast` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Fast entity) {
        // Only the id is bound, so the other fields of the passed Fast do not affect which row is
        // deleted; a Fast whose id matches no row deletes nothing.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfFast = new EntityDeletionOrUpdateAdapter<Fast>(__db) {
      @Override
      public String createQuery() {
        // The id appears in both SET and WHERE, so the row found by its id is rewritten in full.
        // OR ABORT makes a constraint conflict fail the statement rather than replace another row.
        return "UPDATE OR ABORT `Fast` SET `id` = ?,`length` = ?,`trend` = ?,`syncState` = ?,`syncTime` = ?,`uuid` = ?,`version` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Fast entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLength());
        statement.bindLong(3, entity.getTrend());
        statement.bindLong(4, entity.getSyncState());
        statement.bindLong(5, entity.getSyncTime());
        statement.bindLong(6, entity.getUuid());
        statement.bindLong(7, entity.getVersion());
        // Position 8 fills the WHERE id and uses the same getId() as position 1, so an update can
        // never move a row to a different id.
        statement.bindLong(8, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from Fast";
      }
    };
  }

  /**
   * Every column maps to a long or an int, so no type converters are needed and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // true runs the callable inside a transaction; the suspending call resumes with Unit once the
    // callable returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction begins and released in finally after endTransaction, so
        // the shared statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The statement has no WHERE clause, so every row is removed whatever its syncState.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // If the delete threw, setTransactionSuccessful was skipped, so ending the transaction
          // here rolls it back.
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Fast fast, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the id and runs the delete; no row count reaches the caller, so deleting
          // a missing row is silent.
          __deletionAdapterOfFast.handle(fast);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<Fast>> observeAll() {
    // Rows with a negative syncState are left out of this stream, unlike getAll; e.g. a row with
    // syncState -1 appears in getAll but not here. Results ascend by trend.
    final String _sql = "select * From Fast where syncState>=0 order by trend";
    // Acquired once for the life of the LiveData because the callable re-runs on every change, so
    // it is released only in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the Fast table means any insert, update or delete made through this class
    // re-triggers the callable; false runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Fast"}, false, new Callable<List<Fast>>() {
      @Override
      public List<Fast> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are found by name on each run, so the mapping does not depend on the
          // column order of select *; a missing column throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          // getCount sizes the list up front; an empty table gives an empty list, never null.
          final List<Fast> _result = new ArrayList<Fast>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Fast _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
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
            // Argument order follows the Fast constructor: id, length, trend, syncState, syncTime,
            // uuid, version; swapping two ints would compile and silently mix fields.
            _item = new Fast(_tmpId,_tmpLength,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs when the callable is garbage collected, handing back the statement acquired above,
        // since the query may run many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final Fast fast, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The returned value is the row id SQLite reports for this insert, which the caller gets
          // as the suspending result.
          final Long _result = __insertionAdapterOfFast.insertAndReturnId(fast);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final Fast fast, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A Fast whose id is not in the table updates no rows and raises no error.
          __updateAdapterOfFast.handle(fast);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLatest(final Continuation<? super Fast> continuation) {
    // Highest trend first, limited to one row; when several rows share the top trend, SQL leaves
    // which of them comes back unspecified.
    final String _sql = "select * from Fast order by trend desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Fast>() {
      @Override
      public Fast call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final Fast _result;
          // moveToFirst returns false on an empty table, so the result is null rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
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
            _result = new Fast(_tmpId,_tmpLength,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally because this statement serves a single call, unlike the one held
          // by observeAll.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<Fast>> continuation) {
    // No syncState filter, so rows that observeAll hides are included here.
    final String _sql = "select * From Fast order by trend";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Fast>>() {
      @Override
      public List<Fast> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final List<Fast> _result = new ArrayList<Fast>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Fast _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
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
            _item = new Fast(_tmpId,_tmpLength,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion);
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

  @Override
  public Object getBySyncState(final int state, final Continuation<? super List<Fast>> continuation) {
    final String _sql = "select * From Fast Where syncState = ? order by trend";
    // The second argument is the count of ? placeholders in the SQL, which must match the bindings
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the callable is built so the captured statement already carries the state, e.g.
    // state 2 yields only rows with syncState = 2, sorted by trend.
    _statement.bindLong(_argIndex, state);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Fast>>() {
      @Override
      public List<Fast> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final List<Fast> _result = new ArrayList<Fast>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Fast _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpLength;
            _tmpLength = _cursor.getInt(_cursorIndexOfLength);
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
            _item = new Fast(_tmpId,_tmpLength,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion);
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

  @Override
  public long insertBlocking(final Fast fast) {
    // Unlike insert, this hands no callable to CoroutinesRoom.execute. The work finishes within this call and the id
    // comes back as a primitive long.
    __db.assertNotSuspendingTransaction();
    // Throws if a suspending transaction is active, since this blocking transaction would run
    // outside it.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFast.insertAndReturnId(fast);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
