/*
 * Room DAO for the FriendBean table. Bulk and single inserts replace rows that have the same
 * primary key, while updates and deletes match rows by primary key. Queries filtered on
 * login_user_imid return only the friends cached for one signed-in IM id.
 */
package com.android.persistence.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.android.baseInfo.FriendList.FriendBean;

import java.util.List;

@Dao
public interface FriendBeanDao {

  /**
   * REPLACE removes any existing row with the same primary key before inserting. Saving a fetched
   * friend list again therefore refreshes it instead of raising a conflict error.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(List<FriendBean> friendList);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertOne(FriendBean friendBean);

  /**
   * Update and delete locate rows by the entity's primary key; an entity whose key has no row
   * changes nothing.
   */
  @Update
  void update(List<FriendBean> friendBeanList);
  @Update
  void updateOne(FriendBean friendBean);

  @Delete
  void delete(List<FriendBean> friendBeanList);
  @Delete
  void deleteOne(FriendBean friendBean);

  /**
   * 删除一个好友
   */
  @Query("delete from FriendBean where id=:id and login_user_imid=:imid")
  void deleteOneByLoginUserAndId(String id, String imid);

  /**
   * This query is not limited to one login, so friends cached for any login user can match. The
   * caller must include the wildcards in like.
   */
  @Query("SELECT * FROM friendbean where nickname like :like")
  List<FriendBean> getFriendsLike(String like);

  @Query("SELECT * FROM friendbean")
  List<FriendBean> getAllFriends();

  /**
   * This lookup and the next one ignore the login user and return null when no row matches. When
   * several logins cached the same friend, the query does not fix which row comes back.
   */
  @Query("SELECT * FROM friendbean where id = :id")
  FriendBean getFriendById(String id);

  @Query("SELECT * FROM friendbean where im_uid= :im_uid")
  FriendBean getFriendByImUid(String im_uid);

  /**
   * 获得当前登录人的好友
   *
   * @param loginUserId 当前登陆人ImId
   */
  @Query("SELECT * FROM friendbean where login_user_imid = :loginUserId")
  List<FriendBean> getFriendByLoginUser(String loginUserId);

  /**
   * 获得当前登录人的好友
   *
   * @param loginUserId 当前登陆人ImId
   */
  @Query("SELECT * FROM friendbean where login_user_imid = :loginUserId and account = :account")
  FriendBean getFriendByLoginUserAndAccount(String loginUserId, String account);

  /**
   * 查询当前登录人想要的好友,根据FriendBean.id
   *
   * @param loginUserId 当前登陆人ImId
   */
  @Query("SELECT * FROM friendbean where login_user_imid = :loginUserId and id = :id")
  FriendBean getFriendByLoginUserAndId(String loginUserId, String id);

  /**
   * 查询当前登录人想要的好友,根据FriendBean.im_uid
   *
   * @param loginUserId 当前登陆人ImId
   */
  @Query("SELECT * FROM friendbean where login_user_imid = :loginUserId and im_uid = :im_uid")
  FriendBean getFriendByLoginUserAndImUid(String loginUserId, String im_uid);

  /**
   * 模糊查询好友名字(按照当前登录人,ImId判断)
   */
  @Query("SELECT * FROM friendbean where login_user_imid = :loginUserId and (display_name like :display_name or nickname like :nickname)")
  List<FriendBean> getFriendByLoginUserLike(String loginUserId,String display_name,String nickname);
}
