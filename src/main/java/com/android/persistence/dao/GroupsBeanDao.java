/*
 * Declares the Room data-access operations for GroupList.GroupsBean rows. Inserts replace
 * conflicting rows, while deletes and updates are matched by the entity's primary key. Reads
 * return all groups, one group by id, or the groups of one login user, optionally filtered by a
 * name pattern.
 */
package com.android.persistence.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.android.baseInfo.GroupList;

import java.util.List;

@Dao
public interface GroupsBeanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<GroupList.GroupsBean> groupsBeans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(GroupList.GroupsBean groupsBean);

    @Delete
    void delete(List<GroupList.GroupsBean> groupsBeans);

    @Delete
    void deleteOne(GroupList.GroupsBean groupsBean);

    @Update
    void updateOne(GroupList.GroupsBean groupsBean);

    @Query("SELECT * FROM GroupsBean")
    List<GroupList.GroupsBean> getAllGroupsBeans();

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM GroupsBean where id = :id")
    GroupList.GroupsBean getGroupsBeanById(String id);

    @Query("SELECT * FROM GroupsBean where login_user_imid = :loginUserId")
    List<GroupList.GroupsBean> getGroupsBeanByLoginUser(String loginUserId);

    /**
     * name is used as a LIKE pattern as given, so callers include any % wildcards themselves.
     */
    @Query("SELECT * FROM GroupsBean where login_user_imid = :loginUserId and name like :name")
    List<GroupList.GroupsBean> getGroupsBeanByLoginUserLike(String loginUserId, String name);
}
