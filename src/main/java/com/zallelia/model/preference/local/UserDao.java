package com.zallelia.model.preference.local;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.zallelia.model.preference.UserPreference;

@Dao
public interface UserDao {
    /**
     * Returns null when no user is stored.
     */
    @Query("SELECT * FROM user_preference LIMIT 1")
    UserPreference getUserField();

    /**
     * Returns the number of rows changed, 0 when no row has the user_id.
     */
    @Update
    int updateUser(UserPreference preference);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(UserPreference preference);

    @Query("DELETE FROM user_preference")
    void deleteTasks();
}
