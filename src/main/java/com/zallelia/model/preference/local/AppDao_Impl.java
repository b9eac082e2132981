/*
 * Room-generated implementation of the app preference DAO. The constructor builds an insert
 * adapter, an update adapter and a shared delete statement against one database. Each write runs
 * inside a transaction that commits only if the statement finishes without throwing. Each read
 * binds its arguments into a pooled query, maps cursor rows to AppPreference objects, and closes
 * the cursor and releases the query in a finally block.
 */
package com.zallelia.model.preference.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zallelia.model.preference.AppPreference;

import java.util.ArrayList;
import java.util.List;

public class AppDao_Impl implements AppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAppPreference;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAppPreference;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConfig;

  public AppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds positionally: 1 is towa, 2 is login_username, 3 is associateId, with null fields bound
    // as SQL NULL.
    this.__insertionAdapterOfAppPreference = new EntityInsertionAdapter<AppPreference>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_preference`(`towa`,`login_username`,`associateId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPreference value) {
        if (value.getIdName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdName());
        }
        if (value.getLoginUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginUserName());
        }
        if (value.getAssociateId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAssociateId());
        }
      }
    };
    this.__updateAdapterOfAppPreference = new EntityDeletionOrUpdateAdapter<AppPreference>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure stop this statement and throw.
        return "UPDATE OR ABORT `app_preference` SET `towa` = ?,`login_username` = ?,`associateId` = ? WHERE `towa` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPreference value) {
        if (value.getIdName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdName());
        }
        if (value.getLoginUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginUserName());
        }
        if (value.getAssociateId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAssociateId());
        }
        // Position 4 fills the WHERE clause with the same key as position 1, so an update rewrites
        // a row in place and cannot move it to another key.
        if (value.getIdName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdName());
        }
      }
    };
    // A shared statement lets repeated deleteConfig calls reuse one compiled statement; each
    // acquire must be matched by a release.
    this.__preparedStmtOfDeleteConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_preference";
        return _query;
      }
    };
  }

  @Override
  public void insertConfig(AppPreference preference) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppPreference.insert(preference);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateConfig(AppPreference preference) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the affected row count; with one entity, the total is that count, 0 or 1
      // since towa is the primary key.
      _total += __updateAdapterOfAppPreference.handle(preference);
      __db.setTransactionSuccessful();
      // The finally block still runs, committing the transaction before the count reaches the
      // caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConfig() {
    // The statement is acquired outside the transaction and released only after endTransaction,
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConfig.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConfig.release(_stmt);
    }
  }

  @Override
  public List<AppPreference> getconfigs() {
    final String _sql = "SELECT * FROM app_preference";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks the column.
      final int _cursorIndexOfIdName = _cursor.getColumnIndexOrThrow("towa");
      final int _cursorIndexOfLoginUserName = _cursor.getColumnIndexOrThrow("login_username");
      final int _cursorIndexOfAssociateId = _cursor.getColumnIndexOrThrow("associateId");
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<AppPreference> _result = new ArrayList<AppPreference>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppPreference _item;
        final String _tmpLoginUserName;
        _tmpLoginUserName = _cursor.getString(_cursorIndexOfLoginUserName);
        final String _tmpAssociateId;
        _tmpAssociateId = _cursor.getString(_cursorIndexOfAssociateId);
        // The constructor sets the two nullable fields; the stored key then replaces the default
        // "towa" through setIdName.
        _item = new AppPreference(_tmpLoginUserName,_tmpAssociateId);
        final String _tmpIdName;
        _tmpIdName = _cursor.getString(_cursorIndexOfIdName);
        _item.setIdName(_tmpIdName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppPreference getConfigById(String towa) {
    final String _sql = "SELECT * FROM app_preference WHERE towa = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and in SQL "towa = NULL" matches no row, so the method returns
    // null.
    if (towa == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, towa);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdName = _cursor.getColumnIndexOrThrow("towa");
      final int _cursorIndexOfLoginUserName = _cursor.getColumnIndexOrThrow("login_username");
      final int _cursorIndexOfAssociateId = _cursor.getColumnIndexOrThrow("associateId");
      final AppPreference _result;
      // Only the first row is read, which is the only possible match since towa is the primary
      // key; no row gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpLoginUserName;
        _tmpLoginUserName = _cursor.getString(_cursorIndexOfLoginUserName);
        final String _tmpAssociateId;
        _tmpAssociateId = _cursor.getString(_cursorIndexOfAssociateId);
        _result = new AppPreference(_tmpLoginUserName,_tmpAssociateId);
        final String _tmpIdName;
        _tmpIdName = _cursor.getString(_cursorIndexOfIdName);
        _result.setIdName(_tmpIdName);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
