/*
 * Room entity for the locally stored login state, keyed by user id, with a login flag that can be
 * changed.
 */
package com.zallelia.model.preference;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 本地保存的登录状态，表里只有一行（DataQuery.replaceNewUser 先清空再插入）。
 */
@Entity(tableName = "user_preference")
public final class UserPreference {
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    private long userId;

    @ColumnInfo(name = "is_login")
    private boolean isLogin;

    public UserPreference(boolean isLogin, long userId) {
        this.isLogin = isLogin;
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Only the flag can change; userId is the primary key and is set once in the constructor.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }
}
