/*
 * Room DAO for AtBean rows selected by im_id and cid. It offers a replace-on-conflict insert, a
 * delete of one row or of all matching rows, and a lookup.
 */
package com.android.persistence.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.android.baseInfo.AtBean;

import java.util.List;

@Dao
public interface AtBeanDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertOne(AtBean atBean);

  @Query("DELETE FROM AtBean WHERE im_id =:im_id and cid = :cid and uuid =:uuid")
  int deleteAtBean(String im_id, String cid, String uuid);

  /**
   * Removes every row for the im_id and cid pair and returns how many were deleted.
   */
  @Query("DELETE FROM AtBean WHERE im_id =:im_id and cid = :cid ")
  int deletAllAt(String im_id, String cid);

  @Query("SELECT * FROM AtBean WHERE im_id = :im_id AND cid = :cid")
  List<AtBean> getAtBeanById(String im_id, String cid);
}
