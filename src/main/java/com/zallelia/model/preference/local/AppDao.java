/*
 * Room DAO declaring the reads and writes on the app_preference table; the database generates its
 * implementation.
 */
package com.zallelia.model.preference.local;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.zallelia.model.preference.AppPreference;

import java.util.List;

@Dao
public interface AppDao {
    /**
     * With REPLACE, inserting an object whose towa key already exists overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConfig(AppPreference preference);
    /**
     * Returns the number of rows changed, which is 0 when no row has the object's key.
     */
    @Update
    int updateConfig(AppPreference preference);
    @Query("DELETE FROM app_preference")
    void deleteConfig();
    @Query("SELECT * FROM app_preference")
    List<AppPreference> getconfigs();

    @Query("SELECT * FROM app_preference WHERE towa = :towa")
    AppPreference getConfigById(String towa);
}
