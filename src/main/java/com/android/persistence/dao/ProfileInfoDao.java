/*
 * Declares the Room operations on the ProfileInfo table: list and single inserts that replace
 * conflicting rows, deletes and updates matched by id, and reads of every row, one row by id or
 * one row by account. ProfileInfoDao_Impl in the same package carries out each declaration.
 */
package com.android.persistence.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.android.baseInfo.ProfileInfo;

import java.util.List;

@Dao
public interface ProfileInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ProfileInfo> profileInfos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(ProfileInfo profileInfo);

    @Delete
    void delete(List<ProfileInfo> profileInfos);

    @Delete
    void deleteOne(ProfileInfo profileInfo);

    @Update
    void update(List<ProfileInfo> profileInfos);

    @Update
    void updateOne(ProfileInfo profileInfo);

    @Query("SELECT * FROM ProfileInfo")
    List<ProfileInfo> getProfileInfo();

    @Query("SELECT * FROM ProfileInfo where id = :id")
    ProfileInfo getProfileById(String id);

    @Query("SELECT * FROM ProfileInfo where account = :account")
    ProfileInfo getProfileByAccount(String account);
}
