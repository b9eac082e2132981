/*
 * Implements UserDao on a RoomDatabase. The constructor prepares the insert, update and delete
 * statements once, and the methods reuse them. Each write runs inside its own transaction, which
 * is committed only if the statement finishes. getUserField maps the first row of user_preference
 * to a UserPreference, or returns null for an empty table.
 */
package com.zallelia.model.preference.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zallelia.model.preference.UserPreference;

public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserPreference;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserPreference;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTasks;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserPreference = new EntityInsertionAdapter<UserPreference>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insertUser an upsert: a row with the same user_id is replaced instead
        // of failing on the primary key.
        return "INSERT OR REPLACE INTO `user_preference`(`user_id`,`is_login`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPreference value) {
        stmt.bindLong(1, value.getUserId());
        final int _tmp;
        // The boolean is stored as 1 or 0, and getUserField turns any nonzero value back into
        // true.
        _tmp = value.isLogin() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__updateAdapterOfUserPreference = new EntityDeletionOrUpdateAdapter<UserPreference>(__db) {
      @Override
      public String createQuery() {
        // user_id is bound both in SET and in WHERE, so the row is found by the object's own id
        // and its key stays the same. OR ABORT rolls back this statement if it breaks a
        // constraint.
        return "UPDATE OR ABORT `user_preference` SET `user_id` = ?,`is_login` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPreference value) {
        stmt.bindLong(1, value.getUserId());
        final int _tmp;
        _tmp = value.isLogin() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getUserId());
      }
    };
    this.__preparedStmtOfDeleteTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_preference";
        return _query;
      }
    };
  }

  @Override
  public int updateUser(UserPreference preference) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, so updating an id with no stored row returns 0
      // and writes nothing.
      _total +=__updateAdapterOfUserPreference.handle(preference);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUser(UserPreference preference) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserPreference.insert(preference);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTasks() {
    // The shared statement is acquired before the transaction and released in finally, after the
    // transaction ends, so it can be reused even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTasks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTasks.release(_stmt);
    }
  }

  @Override
  public UserPreference getUserField() {
    final String _sql = "SELECT * FROM user_preference LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfIsLogin = _cursor.getColumnIndexOrThrow("is_login");
      final UserPreference _result;
      // LIMIT 1 together with moveToFirst gives the first stored row only. With no rows, the
      // result is null.
      if(_cursor.moveToFirst()) {
        final boolean _tmpIsLogin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
        _tmpIsLogin = _tmp != 0;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        // The constructor takes isLogin first and userId second.
        _result = new UserPreference(_tmpIsLogin,_tmpUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
