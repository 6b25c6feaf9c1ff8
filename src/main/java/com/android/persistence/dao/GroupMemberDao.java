/*
 * Room DAO for cached group members, each selected by groupId. It lists and counts members,
 * inserts with replace on conflict, looks up one member by im_uid, and deletes either one member
 * or all members of a group.
 */
package com.android.persistence.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.android.baseInfo.GroupMemberInfo.MembersBean;

import java.util.List;

@Dao
public interface GroupMemberDao {

  @Query("SELECT * FROM MembersBean where groupId= :groupId")
  public List<MembersBean> getGroupMembersByGroupId(String groupId);

  /**
   * Counts without loading any rows; an unknown group gives 0.
   */
  @Query("SELECT count(*) from MembersBean where groupId= :groupId")
  public int getCount(String groupId);


  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(List<MembersBean> members);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertOne(MembersBean member);

  @Query("SELECT * FROM MembersBean where groupId= :groupId and im_uid=:imUid")
  MembersBean getGroupMemberByImUId(String groupId, String imUid);

  @Query("Delete FROM MembersBean where groupId= :groupId and id=:id")
  int deleteMembers(String groupId, String id);

  @Query("Delete FROM MembersBean where groupId= :groupId")
  int deleteMember(String groupId);

  /**
   * Not limited to one group. The single pattern is matched against both display_name and
   * nickname, and the caller supplies any wildcards.
   */
  @Query("SELECT * FROM MembersBean where display_name like :displayName or  nickname like :displayName")
  List<MembersBean> getGroupMemberByNickName(String displayName);
}
