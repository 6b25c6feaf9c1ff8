/*
 * Room database that caches FriendBean, ProfileInfo, RequestRecord, GroupsBean, LoginInfo,
 * MembersBean, SetTopBean and AtBean rows, opened once per process as a lazily created singleton.
 * Callers obtain it through getInstance and then use either the DAO getters or the helper methods
 * below. Each helper first reads the stored login record and then limits its friend or group query
 * to that login's IM id.
 */
package com.android.persistence;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.android.baseInfo.AtBean;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupList;
import com.android.baseInfo.GroupMemberInfo;
import com.android.baseInfo.LoginInfo;
import com.android.baseInfo.ProfileInfo;
import com.android.baseInfo.RequestRecord;
import com.android.baseInfo.SetTopBean;
import com.android.persistence.dao.AtBeanDao;
import com.android.persistence.dao.FriendBeanDao;
import com.android.persistence.dao.GroupMemberDao;
import com.android.persistence.dao.GroupsBeanDao;
import com.android.persistence.dao.LoginInfoDao;
import com.android.persistence.dao.ProfileInfoDao;
import com.android.persistence.dao.RequestRecordDao;
import com.android.persistence.dao.SetTopBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Changing the entity list or any entity's fields needs the version raised. Because the builder
 * uses destructive fallback, a version change with no migration drops and recreates every table
 * instead of failing.
 */
@Database(entities = {FriendList.FriendBean.class, ProfileInfo.class, RequestRecord.class,
    GroupList.GroupsBean.class, LoginInfo.class, GroupMemberInfo.MembersBean.class, SetTopBean.class,
    AtBean.class}, version = 25, exportSchema = false)
public abstract class DataBaseCache extends RoomDatabase {

  public abstract FriendBeanDao getFriendBeanDao();

  public abstract ProfileInfoDao getProfileInfoDao();

  public abstract RequestRecordDao getRequestRecordDao();

  public abstract GroupsBeanDao getGroupsBeanDao();

  public abstract LoginInfoDao getLoginInfoDao();

  public abstract GroupMemberDao getGroupMemberDao();

  public abstract SetTopBeanDao getSetBeanDao();

  public abstract AtBeanDao getAtBeanDao();

  // File name of the on-disk SQLite database; changing it opens a new, empty database instead of
  // the existing one.
  private static final String DB_NAME = "QingYanDatabase.db";

  // Single shared instance, assigned only inside the synchronized getInstance.
  private static volatile DataBaseCache instance;

  // Synchronized, so two threads calling at once cannot each build a database. The first caller's
  // context is used, and contexts passed on later calls are ignored.
  public static synchronized DataBaseCache getInstance(Context context) {
    if (instance == null) {
      instance = create(context);
    }
    return instance;
  }

  private static DataBaseCache create(final Context context) {
    // Destructive fallback means a schema change without a migration wipes all cached data.
    // Main-thread queries are allowed, so the helper methods below may run synchronously on the UI
    // thread.
    return Room.databaseBuilder(context, DataBaseCache.class, DB_NAME)
        .fallbackToDestructiveMigration().allowMainThreadQueries()
        .build();
  }

  /**
   * 获得当前登录人的Im群
   */
  public List<GroupList.GroupsBean> getGroupsByLoginUser() {
    // When no login is stored, the empty list is returned without querying.
    LoginInfo loginInfo = getLoginInfoDao().getLoginInfo();
    List<GroupList.GroupsBean> groupsBeans = new ArrayList<>();
    if (loginInfo != null) {
      groupsBeans = getGroupsBeanDao().getGroupsBeanByLoginUser(loginInfo.getIm_uid());
    }
    return groupsBeans;
  }

  /**
   * 获得当前登录人的好友FriendBean
   */
  public FriendList.FriendBean getFriendByLoginUserAndId(String id) {
    LoginInfo loginInfo = getLoginInfoDao().getLoginInfo();
    // Unlike the list helpers, this method and the two lookups below read the login without a null
    // check, so a stored login record is a precondition. Each returns null when no friend matches.
    return getFriendBeanDao().getFriendByLoginUserAndId(loginInfo.getIm_uid(), id);
  }

  public FriendList.FriendBean getFriendByLoginUserAndImUid(String imUid) {
    LoginInfo loginInfo = getLoginInfoDao().getLoginInfo();
    return getFriendBeanDao().getFriendByLoginUserAndImUid(loginInfo.getIm_uid(), imUid);
  }

  public FriendList.FriendBean getFriendByLoginUserAndAccount(String account) {
    LoginInfo loginInfo = getLoginInfoDao().getLoginInfo();
    return getFriendBeanDao().getFriendByLoginUserAndAccount(loginInfo.getIm_uid(), account);
  }

  /**
   * 获得当前登录人的好友
   */
  public List<FriendList.FriendBean> getFriendsByLoginUser() {
    LoginInfo loginInfo = getLoginInfoDao().getLoginInfo();
    List<FriendList.FriendBean> friendBeans = new ArrayList<>();
    if (loginInfo != null) {
      friendBeans = getFriendBeanDao().getFriendByLoginUser(loginInfo.getIm_uid());
    }
    return friendBeans;
  }

  /**
   * 获得当前登录人的Im群(模糊查询)
   */
  public List<GroupList.GroupsBean> getGroupsByLoginUserLike(String like) {
    LoginInfo loginInfo = getLoginInfoDao().getLoginInfo();
    List<GroupList.GroupsBean> groupsBeans = new ArrayList<>();
    if (loginInfo != null) {
      // The term is wrapped in wildcards, so "li" becomes "%li%" and matches any value containing
      // li.
      groupsBeans = getGroupsBeanDao().getGroupsBeanByLoginUserLike(loginInfo.getIm_uid(),
          "%" + like + "%");
    }
    return groupsBeans;
  }

  /**
   * 获得当前登录人的好友(模糊查询)
   */
  public List<FriendList.FriendBean> getFriendsByLoginUserLike(String like) {
    LoginInfo loginInfo = getLoginInfoDao().getLoginInfo();
    List<FriendList.FriendBean> friendBeans = new ArrayList<>();
    if (loginInfo != null) {
      // The same wrapped pattern is bound twice, so a friend matches when either its display name
      // or its nickname contains the term.
      friendBeans = getFriendBeanDao().getFriendByLoginUserLike(loginInfo.getIm_uid(),
          "%" + like + "%", "%" + like + "%");
    }
    return friendBeans;
  }

  /**
   * 按照当前登录人的imId和账号id来删除好友
   */
  public void deleteOneByLoginUserAndId(String id) {
    LoginInfo loginInfo = getLoginInfoDao().getLoginInfo();
    if (loginInfo != null) {
      // Arguments follow the DAO's order, friend id first and login IM id second; nothing is
      // deleted when no login is stored.
      getFriendBeanDao().deleteOneByLoginUserAndId(id, loginInfo.getIm_uid());
    }
  }

  /**
   * 修改用户黑名单
   */
  public void updateBlack(String user_id, boolean isBlack) {
    LoginInfo loginInfo = getLoginInfoDao().getLoginInfo();
    if (loginInfo != null) {
      FriendBeanDao friendBeanDao = getFriendBeanDao();
      // Read-modify-write: the friend is loaded, its flag is set, and it is written back by
      // primary key through updateOne. A missing login or friend leaves the table unchanged.
      FriendList.FriendBean friend = friendBeanDao.getFriendByLoginUserAndId(
          loginInfo.getIm_uid(), user_id);
      if (friend != null) {
        friend.setBlack(isBlack);
        friendBeanDao.updateOne(friend);
      }
    }
  }
}
