/*
 * Room entity for the app_preference table, holding a login username and an associate id under a
 * string primary key.
 */
package com.zallelia.model.preference;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

@Entity(tableName = "app_preference")
public final class AppPreference {
    /**
     * Every instance starts with the key "towa", so objects built by the constructor all address
     * the same row unless setIdName changes it.
     */
    @PrimaryKey @NonNull @ColumnInfo(name = "towa")
    private String idName = "towa";

    @Nullable
    @ColumnInfo(name = "login_username")
    private String loginUserName;
    @Nullable
    @ColumnInfo(name = "associateId")
    private String associateId;

    /**
     * The key is not a constructor argument; Room's generated reads build the object first, then
     * call setIdName with the stored key.
     */
    public AppPreference(@Nullable String loginUserName,@Nullable String associateId) {
        this.loginUserName = loginUserName;
        this.associateId = associateId;
    }

    public void setLoginUserName(@Nullable String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setAssociateId(@Nullable String associateId) {
        this.associateId = associateId;
    }

    @NonNull
    public String getIdName() {
        return idName;
    }

    public void setIdName(@NonNull String idName) {
        this.idName = idName;
    }

    @Nullable
    public String getLoginUserName() {
        return loginUserName;
    }

    @Nullable
    public String getAssociateId() {
        return associateId;
    }
}
