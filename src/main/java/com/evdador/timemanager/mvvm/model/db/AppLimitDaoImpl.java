/*
 * Implements the AppLimit data-access interface on a Room database. The constructor builds
 * reusable insert, delete, update and delete-all statements, and each suspending write runs one of
 * them inside its own transaction through CoroutinesRoom.execute. The reads run SQL queries and
 * map each cursor row, column by column, into an AppLimit. getBySyncState, getAllOrderByTrend and
 * getTopByTrend run once per call on a coroutine, while getAll returns LiveData that reruns its
 * query whenever the AppLimit table changes. All adapters and statements share the one
 * RoomDatabase passed in, so writes made through them to AppLimit refresh getAll observers through
 * that database's invalidation tracker.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.evdador.timemanager.AppLimit;
import com.evdador.timemanager.AppLimitDao;
import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class AppLimitDaoImpl implements AppLimitDao {
  /**
   * Every adapter, statement and query in this class runs against this database, and all of them
   * share its transactions and invalidation tracker.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<AppLimit> insertAdapter;

  /**
   * Matches rows on id alone, so the entity's other fields are ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter<AppLimit> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<AppLimit> updateAdapter;

  /**
   * Compiled once and shared between calls, so each use must acquire it and later release it, as
   * deleteAll does in its finally block.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public AppLimitDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<AppLimit>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in place of an id of 0, so 0 itself is never written as an id.
        // Any other id is written as given, and OR REPLACE then overwrites a row that conflicts
        // with it instead of failing.
        return "INSERT OR REPLACE INTO `AppLimit` (`id`,`appPkg`,`ifAllDay`,`startTime`,`endTime`,`limitLength`,`trend`,`syncState`,`syncTime`,`uuid`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppLimit entity) {
        // Parameter positions 1 to 11 follow the column list in createQuery in order, and position
        // 1 passes through nullif.
        stmt.bindLong(1, entity.getId());
        // bindString does not accept null, so a null package name takes the bindNull branch and is
        // stored as SQL NULL.
        if (entity.getAppPkg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getAppPkg());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0, which matches the !=
        // 0 test used when rows are read back.
        _tmp = entity.getIfAllDay() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getLimitLength());
        stmt.bindLong(7, entity.getTrend());
        stmt.bindLong(8, entity.getSyncState());
        stmt.bindLong(9, entity.getSyncTime());
        stmt.bindLong(10, entity.getUuid());
        stmt.bindLong(11, entity.getVersion());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AppLimit>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AppLimit` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppLimit entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppLimit>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and the exception skips
        // setTransactionSuccessful in update, so the change is rolled back. An entity whose id
        // matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `AppLimit` SET `id` = ?,`appPkg` = ?,`ifAllDay` = ?,`startTime` = ?,`endTime` = ?,`limitLength` = ?,`trend` = ?,`syncState` = ?,`syncTime` = ?,`uuid` = ?,`version` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppLimit entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getAppPkg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getAppPkg());
        }
        final int _tmp;
        _tmp = entity.getIfAllDay() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getLimitLength());
        stmt.bindLong(7, entity.getTrend());
        stmt.bindLong(8, entity.getSyncState());
        stmt.bindLong(9, entity.getSyncTime());
        stmt.bindLong(10, entity.getUuid());
        stmt.bindLong(11, entity.getVersion());
        // The twelfth parameter is the WHERE key and repeats the id bound in the SET clause, so an
        // update never moves a row to a different id.
        stmt.bindLong(12, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every AppLimit row.
        return "delete from AppLimit";
      }
    };
  }

  @Override
  public Object insert(final AppLimit appLimit, final Continuation<? super Unit> continuation) {
    // The true flag marks the work as transactional, so Room runs it on its transaction
    // dispatcher. The returned Object is the suspending result that the Kotlin caller awaits.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and the endTransaction call in
        // finally rolls the insert back.
        database.beginTransaction();
        try {
          insertAdapter.insert(appLimit);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final AppLimit appLimit, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The count of changed rows that handle returns is discarded, so callers cannot tell
          // whether any row matched.
          updateAdapter.handle(appLimit);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final AppLimit appLimit, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // A row that no longer exists is deleted silently, with no exception and no report.
          deleteAdapter.handle(appLimit);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and is released in finally only
        // after the transaction ends, so the shared statement is returned even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<AppLimit>> getAll() {
    // Rows come back in ascending id order.
    final String _sql = "SELECT * FROM AppLimit  ORDER BY id";
    // The second argument is the number of bound parameters, and this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the AppLimit table and reruns call() after each change to it. The false
    // flag means the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"AppLimit"}, false, new Callable<List<AppLimit>>() {
      @Override
      public List<AppLimit> call() throws Exception {
        // Passes a null cancellation signal, so a LiveData refresh cannot be cancelled once it
        // starts.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, not once per row. A missing
          // column throws here instead of letting the loop read the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "appPkg");
          final int _cursorIndexOfIfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "ifAllDay");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfLimitLength = CursorUtil.getColumnIndexOrThrow(_cursor, "limitLength");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          // getCount is used to presize the list. An empty table gives an empty list, never null.
          final List<AppLimit> _result = new ArrayList<AppLimit>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppLimit _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAppPkg;
            // Only appPkg is checked for NULL. The remaining columns are read as primitives, so a
            // NULL in one of them comes back as 0.
            if (_cursor.isNull(_cursorIndexOfAppPkg)) {
              _tmpAppPkg = null;
            } else {
              _tmpAppPkg = _cursor.getString(_cursorIndexOfAppPkg);
            }
            final boolean _tmpIfAllDay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfAllDay);
            // Any non-zero value reads as true: for example 1 or 2 give true and 0 gives false.
            _tmpIfAllDay = _tmp != 0;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpLimitLength;
            _tmpLimitLength = _cursor.getLong(_cursorIndexOfLimitLength);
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
            // Arguments are positional, so their order must match the AppLimit constructor
            // exactly.
            _item = new AppLimit(_tmpId,_tmpAppPkg,_tmpIfAllDay,_tmpStartTime,_tmpEndTime,_tmpLimitLength,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion);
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
  public Object getBySyncState(final int state, final Continuation<? super List<AppLimit>> continuation) {
    // Returns the rows whose syncState equals state, in ascending trend order. A state that no row
    // has gives an empty list.
    final String _sql = "select * From AppLimit Where syncState = ? order by trend";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Room numbers parameters from 1, and the single placeholder means state is bound at index 1.
    _statement.bindLong(_argIndex, state);
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a plain read that runs outside any transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<AppLimit>>() {
      @Override
      public List<AppLimit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "appPkg");
          final int _cursorIndexOfIfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "ifAllDay");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfLimitLength = CursorUtil.getColumnIndexOrThrow(_cursor, "limitLength");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final List<AppLimit> _result = new ArrayList<AppLimit>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppLimit _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAppPkg;
            if (_cursor.isNull(_cursorIndexOfAppPkg)) {
              _tmpAppPkg = null;
            } else {
              _tmpAppPkg = _cursor.getString(_cursorIndexOfAppPkg);
            }
            final boolean _tmpIfAllDay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfAllDay);
            _tmpIfAllDay = _tmp != 0;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpLimitLength;
            _tmpLimitLength = _cursor.getLong(_cursorIndexOfLimitLength);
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
            _item = new AppLimit(_tmpId,_tmpAppPkg,_tmpIfAllDay,_tmpStartTime,_tmpEndTime,_tmpLimitLength,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is used only once here, so it is released as soon as the cursor closes.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllOrderByTrend(final Continuation<? super List<AppLimit>> continuation) {
    // Returns every row, ordered by ascending trend.
    final String _sql = "select * From AppLimit order by trend";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<AppLimit>>() {
      @Override
      public List<AppLimit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "appPkg");
          final int _cursorIndexOfIfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "ifAllDay");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfLimitLength = CursorUtil.getColumnIndexOrThrow(_cursor, "limitLength");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final List<AppLimit> _result = new ArrayList<AppLimit>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppLimit _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAppPkg;
            if (_cursor.isNull(_cursorIndexOfAppPkg)) {
              _tmpAppPkg = null;
            } else {
              _tmpAppPkg = _cursor.getString(_cursorIndexOfAppPkg);
            }
            final boolean _tmpIfAllDay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfAllDay);
            _tmpIfAllDay = _tmp != 0;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpLimitLength;
            _tmpLimitLength = _cursor.getLong(_cursorIndexOfLimitLength);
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
            _item = new AppLimit(_tmpId,_tmpAppPkg,_tmpIfAllDay,_tmpStartTime,_tmpEndTime,_tmpLimitLength,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion);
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
  public Object getTopByTrend(final Continuation<? super AppLimit> continuation) {
    // DESC LIMIT 1 keeps only the row with the largest trend. When several rows tie, SQLite does
    // not define which of them comes back.
    final String _sql = "select * from AppLimit order by trend desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<AppLimit>() {
      @Override
      public AppLimit call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "appPkg");
          final int _cursorIndexOfIfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "ifAllDay");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfLimitLength = CursorUtil.getColumnIndexOrThrow(_cursor, "limitLength");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final AppLimit _result;
          // moveToFirst returns false on an empty table, so the result is null and the Kotlin
          // caller receives a nullable AppLimit.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpAppPkg;
            if (_cursor.isNull(_cursorIndexOfAppPkg)) {
              _tmpAppPkg = null;
            } else {
              _tmpAppPkg = _cursor.getString(_cursorIndexOfAppPkg);
            }
            final boolean _tmpIfAllDay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIfAllDay);
            _tmpIfAllDay = _tmp != 0;
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpLimitLength;
            _tmpLimitLength = _cursor.getLong(_cursorIndexOfLimitLength);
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
            _result = new AppLimit(_tmpId,_tmpAppPkg,_tmpIfAllDay,_tmpStartTime,_tmpEndTime,_tmpLimitLength,_tmpTrend,_tmpSyncState,_tmpSyncTime,_tmpUuid,_tmpVersion);
          } else {
            _result = null;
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
   * Returns an empty list because every column maps directly to a primitive or a String, and the
   * boolean is converted inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
