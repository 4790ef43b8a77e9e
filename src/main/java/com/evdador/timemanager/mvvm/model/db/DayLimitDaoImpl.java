/*
 * Implements the DayLimit data-access interface on Room. insert, update and deleteAll run as
 * transactional suspending writes through CoroutinesRoom.execute, and getDayLimit exposes one
 * DayLimit row as LiveData that re-queries whenever the DayLimit table changes. The insert, update
 * and delete-all statements are built once in the constructor against the shared RoomDatabase and
 * reused on every call. No single-row delete is offered.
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
import com.evdador.timemanager.DayLimit;
import com.evdador.timemanager.DayLimitDao;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DayLimitDaoImpl implements DayLimitDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DayLimit> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<DayLimit> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public DayLimitDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DayLimit>(database) {
      @Override
      public String createQuery() {
        // nullif stores NULL for an id of 0, and OR REPLACE overwrites a row whose key conflicts
        // instead of failing.
        return "INSERT OR REPLACE INTO `DayLimit` (`id`,`allDayLimit`,`isIncludeWhite`,`isDenyChange`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DayLimit entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAllDayLimit());
        final int _tmp;
        // Both flags are stored as 1 for true and 0 for false, matching the != 0 tests in
        // getDayLimit.
        _tmp = entity.isIncludeWhite() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isDenyChange() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DayLimit>(database) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint violation into an exception, which rolls the transaction
        // back. An id that matches no row changes nothing.
        return "UPDATE OR ABORT `DayLimit` SET `id` = ?,`allDayLimit` = ?,`isIncludeWhite` = ?,`isDenyChange` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DayLimit entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAllDayLimit());
        final int _tmp;
        _tmp = entity.isIncludeWhite() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isDenyChange() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // The fifth parameter is the WHERE key and reuses the same id, so an update never changes
        // a row's id.
        stmt.bindLong(5, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        return "delete from DayLimit";
      }
    };
  }

  @Override
  public Object insert(final DayLimit dayLimit, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // A throw from the insert skips setTransactionSuccessful, and endTransaction then rolls
        // the insert back.
        database.beginTransaction();
        try {
          insertAdapter.insert(dayLimit);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DayLimit dayLimit, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          updateAdapter.handle(dayLimit);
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
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it is returned even if the delete fails.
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
  public LiveData<DayLimit> getDayLimit() {
    // LIMIT 1 has no ORDER BY, so when the table holds several rows SQLite does not define which
    // one is returned.
    final String _sql = "SELECT * FROM DayLimit limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"DayLimit"}, false, new Callable<DayLimit>() {
      @Override
      public DayLimit call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAllDayLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "allDayLimit");
          final int _cursorIndexOfIsIncludeWhite = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncludeWhite");
          final int _cursorIndexOfIsDenyChange = CursorUtil.getColumnIndexOrThrow(_cursor, "isDenyChange");
          final DayLimit _result;
          // An empty table gives a null value to the LiveData observers.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpAllDayLimit;
            _tmpAllDayLimit = _cursor.getLong(_cursorIndexOfAllDayLimit);
            final boolean _tmpIsIncludeWhite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsIncludeWhite);
            // Any non-zero stored value reads as true.
            _tmpIsIncludeWhite = _tmp != 0;
            final boolean _tmpIsDenyChange;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDenyChange);
            _tmpIsDenyChange = _tmp_1 != 0;
            _result = new DayLimit(_tmpId,_tmpAllDayLimit,_tmpIsIncludeWhite,_tmpIsDenyChange);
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

  /**
   * Returns an empty list because the columns map directly to longs, and the booleans are
   * converted inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
