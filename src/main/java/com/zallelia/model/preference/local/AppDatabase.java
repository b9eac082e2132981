/*
 * Room database, version 1, over the app and user preference tables, exposing one DAO for each
 * through abstract methods that Room implements.
 */
package com.zallelia.model.preference.local;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.zallelia.model.preference.AppPreference;
import com.zallelia.model.preference.UserPreference;

@Database(entities = {AppPreference.class, UserPreference.class},version = 1,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AppDao appDao();
    public abstract UserDao userDao();
}
