/*
 * Dagger module for the local preference store. It supplies one DataQuery, one Room AppDatabase
 * named by DB_NAME, and the UserDao taken from that same database, each scoped @Singleton.
 */
package com.zallelia.model.preference.module;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.zallelia.model.api.DB;
import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.local.AppDatabase;
import com.zallelia.model.preference.local.UserDao;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * 本地数据库：Room 的 AppDatabase（DB.DB_NAME）、它的 UserDao，以及读写登录状态的 DataQuery。
 */
@Module
public abstract class DBTransactionModule {

    @Provides
    @Singleton
    static DataQuery provideDataQuery() {
        return new DataQuery();
    }

    @Provides
    @Singleton
    static AppDatabase provideDb(Application application) {
        // The application context is used so that the database does not hold a reference to any
        // Activity.
        return Room.databaseBuilder(application, AppDatabase.class, DB.Companion.getDB_NAME()).build();
    }

    @Provides
    @Singleton
    static UserDao provideUserDao(AppDatabase appDatabase) {
        // The DAO comes from the injected database rather than a new one, so it shares that
        // database's connection and transactions.
        return appDatabase.userDao();
    }
}
