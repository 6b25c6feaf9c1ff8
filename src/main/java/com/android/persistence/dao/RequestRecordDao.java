/*
 * Declares Room operations on the RequestRecord table: list and single inserts that replace
 * conflicting rows, a list delete matched by each record's key, a read of all rows, and a lookup
 * of one record by name.
 */
package com.android.persistence.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.android.baseInfo.RequestRecord;

import java.util.List;

@Dao
public interface RequestRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RequestRecord> requestRecords);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(RequestRecord requestRecord);

    @Delete
    void delete(List<RequestRecord> requestRecords);

    @Query("SELECT * FROM RequestRecord")
    List<RequestRecord> getAllRequestRecords();

    @Query("SELECT * FROM RequestRecord where name = :name")
    RequestRecord getRequestRecordByName(String name);

}
