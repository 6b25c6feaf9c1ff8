/*
 * Declares the read, upsert and delete queries for SetTopBean rows, most of them scoped by
 * login_id. SetTopBeanDao_Impl implements it.
 */
package com.android.persistence.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.android.baseInfo.SetTopBean;

import java.util.List;

/**
 * describe: 置顶数据库操作接口
 */
@Dao
public interface SetTopBeanDao {

    /**
     * Newest timeStamp comes first. Rows with a null timeStamp sort last, because SQLite treats
     * NULL as smaller than any value.
     */
    @Query("SELECT * FROM SetTopBean  WHERE login_id =:loginId  order by timeStamp desc")
    List<SetTopBean> getAllTopBean(String loginId);

    @Query("SELECT * FROM SetTopBean WHERE cid = :id AND login_id =:loginId")
    SetTopBean getTopBeanById(String id, String loginId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(SetTopBean setTopBean);

    @Query("DELETE FROM SetTopBean WHERE cid = :im_uid AND login_id =:loginId")
    void deletTopBeanById(String im_uid, String loginId);

    /**
     * No login_id filter here, so the cid's rows go for every login.
     */
    @Query("DELETE FROM SetTopBean WHERE cid = :im_uid")
    void deletTop(String im_uid);
}
