/*
 * Implements the app's Room database over two tables, app_preference and user_preference.
 * createOpenHelper hands Room a delegate that creates, drops and checks these tables, and writes
 * the identity hash into room_master_table. onOpen stores the opened database and starts the
 * invalidation tracker, which watches both tables. clearAllTables empties both tables in one
 * transaction and then compacts the file. appDao and userDao build their DAO on the first call and
 * return that same instance on later calls.
 */
package com.zallelia.model.preference.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Callback;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.RoomOpenHelper.Delegate;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.util.TableInfo.Column;
import android.arch.persistence.room.util.TableInfo.ForeignKey;
import android.arch.persistence.room.util.TableInfo.Index;

import java.lang.IllegalStateException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Written once, under the lock in appDao(); volatile so a thread that reads it outside the lock
   * sees the finished object. _userDao follows the same rule.
   */
  private volatile AppDao _appDao;

  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. RoomOpenHelper compares the first hash string with the one
    // stored in room_master_table when the database opens. It must stay identical to the string
    // that createAllTables inserts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // towa is the only NOT NULL column and the whole primary key, and login_username and
        // associateId may be null. Any change here must also be made in validateMigration, or
        // opening after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_preference` (`towa` TEXT NOT NULL, `login_username` TEXT, `associateId` TEXT, PRIMARY KEY(`towa`))");
        // is_login holds a boolean as INTEGER. UserDao_Impl writes 1 or 0 and reads any nonzero
        // value as true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_preference` (`user_id` INTEGER NOT NULL, `is_login` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps the master table at a single row, so recreating
        // the tables overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a45f1a683ff377df61d35db833e124ee\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped; room_master_table stays and is rewritten by the next
        // createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `app_preference`");
        _db.execSQL("DROP TABLE IF EXISTS `user_preference`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the database builder, so the null
        // check skips the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker is initialised and before the
        // callbacks run, so both already see an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each column's expected type, NOT NULL flag and primary-key position are built here,
        // where 1 means the first key column and 0 means the column is not in the key. The result
        // is compared with what TableInfo.read finds on disk, and any difference throws with both
        // descriptions.
        final HashMap<String, TableInfo.Column> _columnsAppPreference = new HashMap<String, TableInfo.Column>(3);
        _columnsAppPreference.put("towa", new TableInfo.Column("towa", "TEXT", true, 1));
        _columnsAppPreference.put("login_username", new TableInfo.Column("login_username", "TEXT", false, 0));
        _columnsAppPreference.put("associateId", new TableInfo.Column("associateId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppPreference = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppPreference = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppPreference = new TableInfo("app_preference", _columnsAppPreference, _foreignKeysAppPreference, _indicesAppPreference);
        final TableInfo _existingAppPreference = TableInfo.read(_db, "app_preference");
        if (! _infoAppPreference.equals(_existingAppPreference)) {
          throw new IllegalStateException("Migration didn't properly handle app_preference(com.zallelia.model.preference.AppPreference).\n"
                  + " Expected:\n" + _infoAppPreference + "\n"
                  + " Found:\n" + _existingAppPreference);
        }
        final HashMap<String, TableInfo.Column> _columnsUserPreference = new HashMap<String, TableInfo.Column>(2);
        _columnsUserPreference.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
        _columnsUserPreference.put("is_login", new TableInfo.Column("is_login", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPreference = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPreference = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPreference = new TableInfo("user_preference", _columnsUserPreference, _foreignKeysUserPreference, _indicesUserPreference);
        final TableInfo _existingUserPreference = TableInfo.read(_db, "user_preference");
        if (! _infoUserPreference.equals(_existingUserPreference)) {
          throw new IllegalStateException("Migration didn't properly handle user_preference(com.zallelia.model.preference.UserPreference).\n"
                  + " Expected:\n" + _infoUserPreference + "\n"
                  + " Found:\n" + _existingUserPreference);
        }
      }
    }, "a45f1a683ff377df61d35db833e124ee", "2e9fe5d55431b26623f164708f6eb146");
    // The helper opens the database file under the name from the builder configuration, and the
    // callback built above runs on create, open and version change.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite helper implementation backs this
    // database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only changes to the tables listed here notify observers, so every entity table must appear
    // in this list.
    return new InvalidationTracker(this, "app_preference","user_preference");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_preference`");
      _db.execSQL("DELETE FROM `user_preference`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended. VACUUM cannot run inside a
      // transaction, so it is skipped when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppDao appDao() {
    // Double-checked locking: the fast path reads the volatile field without locking, and the lock
    // only guards the first construction so that two threads cannot create two DAOs.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
