/*
 * Declares the LoginInfo data access methods: a replace-on-conflict insert, a single-row delete,
 * and a lookup of the newest login.
 */
package com.android.persistence.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.android.baseInfo.LoginInfo;

/**
 * 登陆信息表
 */
@Dao
public interface LoginInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertOne(LoginInfo loginInfo);

    @Delete
    void deleteOne(LoginInfo loginInfo);

    /**
     * Sorting by loginTime in descending order and keeping one row returns the most recent login.
     */
    @Query("SELECT * FROM LoginInfo order by loginTime desc limit 1")
    LoginInfo getLoginInfo();
}
