/*
 * Wraps the remote account, friend, group, blacklist and push-token calls behind one class, and
 * for several reads keeps a local database cache in step with the responses. A write call
 * serializes its request object with Gson into a JSON body, gets an Observable from ApiService and
 * passes it to sendCoverter, which runs it on an IO thread and delivers results through
 * HttpSubscriber on the main thread. The friend, group and group-member reads first look in
 * DataBaseCache and answer from it directly unless the isCompel flag is set or the cached list is
 * empty. Calls that pass an OnHttpResultSuccess hand it to HttpSubscriber, and its saveData bodies
 * rewrite local tables and the in-memory contact and group models. The isCompel flag is instance
 * state shared by all later calls on the same Converter.
 */
package com.android.networklibrary;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.RequestModel.ReCreatGroup;
import com.android.RequestModel.ReFriendStatus;
import com.android.RequestModel.ReGroupAdmins;
import com.android.RequestModel.ReGroupMemberName;
import com.android.RequestModel.ReLogOut;
import com.android.RequestModel.RePullPeople;
import com.android.RequestModel.ReqGroupTransfer;
import com.android.RequestModel.ReqReviseGroup;
import com.android.RequestModel.ReqSetMark;
import com.android.RequestModel.RequestAddFriend;
import com.android.RequestModel.RequestChangePassword;
import com.android.RequestModel.RequestChangeProfile;
import com.android.RequestModel.RequestCodesVerify;
import com.android.RequestModel.RequestRegister;
import com.android.RequestModel.RequestResetPassword;
import com.android.RequestModel.RequestSmsCode;
import com.android.baseInfo.BaseModel;
import com.android.baseInfo.BlackList;
import com.android.baseInfo.ChangePassswordInfo;
import com.android.baseInfo.ChangeProfileInfo;
import com.android.baseInfo.ClientsInfo;
import com.android.baseInfo.CodesVerifyInfo;
import com.android.baseInfo.DeviceToken;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupAdminsInfo;
import com.android.baseInfo.GroupList;
import com.android.baseInfo.GroupMemberInfo;
import com.android.baseInfo.GroupMemberNameInfo;
import com.android.baseInfo.GroupQuitInfo;
import com.android.baseInfo.GroupTransferInfo;
import com.android.baseInfo.LoginInfo;
import com.android.baseInfo.LogoutInfo;
import com.android.baseInfo.NewFriendBean;
import com.android.baseInfo.NewFriendStatus;
import com.android.baseInfo.ProfileInfo;
import com.android.baseInfo.QiuNiuInfo;
import com.android.baseInfo.RegisterInfo;
import com.android.baseInfo.RemarkBean;
import com.android.baseInfo.ResetPasswordInfo;
import com.android.baseInfo.ReviseGroupInfo;
import com.android.baseInfo.SmsCodeInfo;
import com.android.baseInfo.UserInfo;
import com.android.evenBusInfo.EventBlackStateChange;
import com.android.persistence.DataBaseCache;
import com.android.persistence.OnHttpResultSuccess;
import com.android.persistence.dao.FriendBeanDao;
import com.android.persistence.dao.GroupMemberDao;
import com.android.persistence.dao.GroupsBeanDao;
import com.android.persistence.dao.ProfileInfoDao;
import com.torvinor.goubuli.model.Contact;
import com.torvinor.goubuli.model.ContactManager;
import com.torvinor.goubuli.model.GroupDB;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds one ApiService bound to the token given at construction, plus the isCompel flag; public
 * methods either answer from the local cache or start a request and return without waiting for it.
 */
public class Converter {

    /**
     * When true, getFriends, both getGroups overloads and getGroupMember skip the cached rows and
     * go to the network. Nothing in this class resets it, so once set it applies to every later
     * call on this instance until setCompel(false) is called.
     */
    private boolean isCompel = false;

    /**
     * Assigned once in the constructor and used by every request method.
     */
    private ApiService converterService;

    public Converter(String token) {

        // The token goes to RequestEngine.Instantiation, and getServer(ApiService.class) returns
        // the service that all of this instance's requests use.
        converterService = RequestEngine.Instantiation(token).getServer(ApiService.class);
    }

    /**
     * Set this before calling a cache-aware read; it has no effect on methods that always hit the
     * network.
     */
    public void setCompel(boolean isCompel) {
        this.isCompel = isCompel;
    }

    /**
     * Returns a fresh instance on every call, so isCompel starts as false and a flag set on an
     * earlier instance is not carried over.
     */
    public static Converter getInitialization(String token) {
        return new Converter(token);
    }

    /*
     * 用户名密码登录
     */
    public void login(Object obj
            , final Context context
            , HttpResult result) {
        // Gson turns the request object's fields into JSON, which becomes an application/json
        // body; the same three steps are repeated in the other write methods.
        Gson gson = new Gson();
        String strEntity = gson.toJson(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<LoginInfo> observable = converterService.login(body);
        // The fourth argument is the isShowDialog flag passed through to HttpSubscriber; no
        // OnHttpResultSuccess is given, so nothing is written to the local cache.
        sendCoverter(observable, context, result, true);
    }

    /*
     * 获取短信验证码
     */
    public void smsCodes(RequestSmsCode obj
            , final Context context
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<SmsCodeInfo> observable = converterService.smsCodes(body);
        sendCoverter(observable, context, result, true);
    }

    /*
     * 凭借短信验证码和电话号码获取临时凭证
     */
    public void codesVerify(RequestCodesVerify obj
            , final Context context
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<CodesVerifyInfo> observable = converterService.codesVerify(body);
        sendCoverter(observable, context, result, true);
    }

    /*
     * 注册
     */
    public void register(RequestRegister obj
            , final Context context
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<RegisterInfo> observable = converterService.register(body);
        sendCoverter(observable, context, result, true);
    }

    /*
     * 重制密码
     */
    public void resetPassword(RequestResetPassword obj
            , final Context context
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<ResetPasswordInfo> observable = converterService.resetPassword(body);
        sendCoverter(observable, context, result, true);
    }

    /*
     * 退出登录
     */
    public void logout(Context context
            , ReLogOut logOut
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(logOut);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<LogoutInfo> observable = converterService.logout(body);
        sendCoverter(observable, context, result, true);
    }

    /*
     * 获取所有好友
     */
    public void getFriends(Context context
            , HttpResult<FriendList> result) {
        // The cache is read for the logged-in user's friends; the network is used only if that
        // list is null or empty, or if isCompel is true.
        final DataBaseCache instance = DataBaseCache.getInstance(context);
        final FriendBeanDao friendBeanDao = instance.getFriendBeanDao();
        final FriendList friendList = new FriendList();
        List<FriendList.FriendBean> friendBeanList = instance.getFriendsByLoginUser();
        friendList.setFriends(friendBeanList);
        // With zero cached rows the condition fails and the request is sent, so an empty friend
        // list always triggers a network fetch.
        if (friendList.getFriends() != null && friendList.getFriends().size() > 0 && !isCompel) {
            // The cache branch calls onSuccess on the caller's thread before this method returns,
            // and no request is sent.
            result.onSuccess(friendList);
        } else {
            // isShowDialog is false here, unlike most write calls.
            sendCoverter(converterService.getfriends(), context, result, false, new OnHttpResultSuccess<FriendList>() {
                @Override
                public void saveData(FriendList friendBeans) {
                    // Deletes only the rows read when the call started (captured in friendList),
                    // then inserts the response list; when isCompel forced the fetch over an empty
                    // cache this delete gets an empty list.
                    friendBeanDao.delete(friendList.getFriends());
                    LoginInfo loginInfo = instance.getLoginInfoDao().getLoginInfo();
                    // If no login info is stored, no contacts are added and the beans keep no
                    // owner id, but they are still inserted below.
                    if (loginInfo != null) {
                        List<Contact> contacts = new ArrayList<>();
                        for (FriendList.FriendBean friendBean : friendBeans.getFriends()) {
                            // The contact copy is made before the owner im_uid is set on the bean,
                            // so the copy is taken from the bean as received.
                            contacts.add(friendBean.copyToUserContact());
                            friendBean.setLogin_user_imid(loginInfo.getIm_uid());
                        }
                        // All contacts are added in one batch after the loop rather than one at a
                        // time.
                        ContactManager.getInstance().batchAddContacts(contacts);
                    }
                    friendBeanDao.insert(friendBeans.getFriends());
                }
            });
        }
    }

    /**
     * 获取发起请求用户信息
     */
    public void profile(final Context context
            , HttpResult<ProfileInfo> result) {
        // Always requests the profile, with no cache read, and saveData stores the returned
        // profile with insertOne.
        final ProfileInfoDao profileInfoDao = DataBaseCache.getInstance(context).getProfileInfoDao();
        Observable<ProfileInfo> observable = converterService.profile();
        sendCoverter(observable, context, result, false, new OnHttpResultSuccess<ProfileInfo>() {
            @Override
            public void saveData(ProfileInfo profileInfo) {
                profileInfoDao.insertOne(profileInfo);
            }
        });
    }

    /*
     * 修改密码
     */
    public void changePassword(RequestChangePassword obj
            , final Context context
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<ChangePassswordInfo> observable = converterService.changePassword(body);
        sendCoverter(observable, context, result, true);
    }

    /*
     * 修改资料
     */
    public void changeProfile(RequestChangeProfile obj
            , final Context context
            , HttpResult result, Object... objects) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<ChangeProfileInfo> observable = converterService.changeProfileInfo(body);
        // Any extra objects from the caller are forwarded unchanged to HttpSubscriber.
        sendCoverter(observable, context, result, true, objects);
    }

    /*
     * 手机号结果查询
     */
    public void search(Context context
            , final String key
            , HttpResult result) {
        // The key is passed to ApiService.search as given, with no validation or trimming.
        Observable<UserInfo> observable = converterService.search(key);
        sendCoverter(observable, context, result, true);
    }

    /*
     * 添加新朋友
     */
    public void addFriends(final Context context
            , RequestAddFriend friend
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(friend);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<BaseModel> observable = converterService.addFriend(body);
        sendCoverter(observable, context, result, true);
    }

    /*
      * 获取新朋友请求列表
      */
    public void getNewFriends(Context context
            , HttpResult result) {
        Observable<NewFriendBean> observable = converterService.getNewFriends();
        sendCoverter(observable, context, result, true);
    }

    /*
     * 获取七牛列表
     */
    public void getQiNiuToken(final Context context
            , String tokenType
            , HttpResult result) {
        // tokenType is forwarded as-is to the token endpoint.
        Observable<QiuNiuInfo> observable = converterService.getQiNiuToken(tokenType);
        sendCoverter(observable, context, result, true);
    }

    /*
      * 获取用户所在群 无参
      */
    public void getGroups(final Context context
            , HttpResult<GroupList> result) {
        // Same cache rule as getFriends: cached groups are returned directly when the list is
        // non-empty and isCompel is false.
        final DataBaseCache instance = DataBaseCache.getInstance(context);
        final GroupsBeanDao groupInfoDao = instance.getGroupsBeanDao();
        final GroupList groups = new GroupList();
        groups.setGroups(groupInfoDao.getAllGroupsBeans());
        if (groups.getGroups() != null && groups.getGroups().size() > 0 && !isCompel) {
            result.onSuccess(groups);
        } else {
            Observable<GroupList> observable = converterService.getGroups();
            // The response is delivered with isShowDialog true, unlike the friend list fetch.
            sendCoverter(observable, context, result, true, new OnHttpResultSuccess<GroupList>() {
                @Override
                public void saveData(GroupList groupList) {
                    // The login im_uid is read once, before the loop, and stamped on every
                    // returned group so the rows belong to the current user.
                    String im_uid = instance.getLoginInfoDao().getLoginInfo().getIm_uid();
                    for (GroupList.GroupsBean groupsBean : groupList.getGroups()) {
                        com.torvinor.goubuli.model.Group group = groupsBean.copyToUserGroup();
                        // Each returned group is copied into the in-memory GroupDB before the
                        // local table is rewritten.
                        GroupDB.getInstance().addGroup(group);
                        groupsBean.setLogin_user_imid(im_uid);
                    }
                    // Removes the groups that were cached when the call started, then inserts the
                    // fresh list; rows added by other calls in between are not part of this
                    // delete.
                    groupInfoDao.delete(groups.getGroups());
                    groupInfoDao.insert(groupList.getGroups());
                }
            });
        }
    }

    /*
    * 接受、拒绝新朋友请求
    */
    public void updateNewFriendsStatus(Context context
            , ReFriendStatus reFriendStatus
            , String newFriendId
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(reFriendStatus);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        // newFriendId identifies the request in the call, and the accept or reject status travels
        // in the JSON body.
        Observable<NewFriendStatus> observable = converterService.updateFriendsStatus(body, newFriendId);
        sendCoverter(observable, context, result, true);
    }

    /*
     * 新建群
     */
    public void creatGroup(final Context context
            , ReCreatGroup reCreatGroup
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(reCreatGroup);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<GroupList.GroupsBean> observable = converterService.creatGroup(body);
        // The raw OnHttpResultSuccess hands saveData an Object, which is cast to GroupsBean
        // because creatGroup emits that type.
        sendCoverter(observable, context, result, true, new OnHttpResultSuccess() {
            @Override
            public void saveData(Object o) {
                GroupList.GroupsBean bean = (GroupList.GroupsBean) o;
                final DataBaseCache instance = DataBaseCache.getInstance(context);
                final GroupsBeanDao groupInfoDao = instance.getGroupsBeanDao();
                // The new group is stamped with the current login im_uid before it is inserted, so
                // it appears among that user's groups.
                String uid = instance.getLoginInfoDao().getLoginInfo().getIm_uid();
                bean.setLogin_user_imid(uid);
                groupInfoDao.insertOne(bean);
            }
        });
    }

    /*
     * 获取群成员
     */
    public void getGroupMember(final Context context
            , final String groupid
            , HttpResult result
            , boolean isShowDialog) {
        final DataBaseCache instance = DataBaseCache.getInstance(context);
        final GroupMemberDao groupMemberDao = instance.getGroupMemberDao();
        List<GroupMemberInfo.MembersBean> members = groupMemberDao.getGroupMembersByGroupId(groupid);
        // Unlike getFriends, the test is written for the network case: isCompel, a null list or an
        // empty list all fetch, and otherwise the cached members are returned.
        if (isCompel || members == null || members.size() <= 0) {
            Observable<GroupMemberInfo> observable = converterService.getGroupMember(groupid);
            sendCoverter(observable, context, result, isShowDialog, new OnHttpResultSuccess<GroupMemberInfo>() {
                @Override
                public void saveData(GroupMemberInfo groupMemberInfo) {
                    List<GroupMemberInfo.MembersBean> membersBeans = groupMemberInfo.getMembers();
                    // The group row from the local cache supplies the name and portrait copied
                    // onto each member; if the group is not cached, members are stored without
                    // them.
                    GroupList.GroupsBean groupsBean = DataBaseCache.getInstance(context).getGroupsBeanDao().getGroupsBeanById(groupid);
                    // groupid must be a decimal number, for example "1001" becomes 1001L; a
                    // non-numeric id throws NumberFormatException inside saveData, and each
                    // member's im_uid is parsed the same way.
                    boolean isremoveGroup = GroupDB.getInstance().removeGroup(Long.parseLong(groupid));
                    // If removeGroup returns false, nothing is written at all: no GroupDB members
                    // and no local rows.
                    if (isremoveGroup) {
                        for (GroupMemberInfo.MembersBean membersBean : membersBeans) {
                            GroupDB.getInstance().addGroupMember(Long.parseLong(groupid), Long.parseLong(membersBean.getIm_uid())
                                    , membersBean.getDisplay_name());
                            membersBean.setGroupId(groupid);
                            if (groupsBean != null) {
                                membersBean.setGroupName(groupsBean.getName());
                                membersBean.setGroupPortrait(groupsBean.getPortrait());
                            }
                        }
                        // All cached members of the group are deleted before the new list is
                        // inserted, so members who have left do not remain in the table.
                        groupMemberDao.deleteMember(groupid);
                        groupMemberDao.insert(membersBeans);
                    }
                }
            });
        } else {
            // The cache branch wraps the rows in a new GroupMemberInfo with only its members set
            // and calls onSuccess synchronously.
            GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
            groupMemberInfo.setMembers(members);
            result.onSuccess(groupMemberInfo);
        }
    }

    /*
     * 根据im_id获取群成员
     */
    public void getGroupMemberByImUid(final Context context
            , final String groupid,
              final String imUid
            , HttpResult result) {
        final DataBaseCache instance = DataBaseCache.getInstance(context);
        final GroupMemberDao groupMemberDao = instance.getGroupMemberDao();
        // Always goes to the network. The returned member gets groupid set before insertOne so the
        // row is tied to this group.
        Observable<GroupMemberInfo.MembersBean> observable = converterService.getGroupMemberByImUid(groupid,imUid);
        sendCoverter(observable, context, result, false, new OnHttpResultSuccess<GroupMemberInfo.MembersBean>() {
            @Override
            public void saveData(GroupMemberInfo.MembersBean  membersBean) {
                membersBean.setGroupId(groupid);
                groupMemberDao.insertOne(membersBean);
            }
        });

    }
    /*
     * 群拉人
     */
    public void pullPeople(Context context
            , final String groupid
            , RePullPeople list
            , final List<FriendList.FriendBean> friendBean
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(list);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<GroupMemberInfo> observable = converterService.pullPeople(body, groupid);

        // The response object is ignored; the rows stored come from the friend beans passed in by
        // the caller, and a null friendBean list stores nothing.
        sendCoverter(observable, context, result, true, new OnHttpResultSuccess() {
            @Override
            public void saveData(Object o) {
                if (friendBean != null) {
                    DataBaseCache cache = DataBaseCache.getInstance(context);
                    for (int i = 0; i < friendBean.size(); i++) {
                        FriendList.FriendBean friend = friendBean.get(i);
                        // The DAO is fetched again on each iteration from the same cache instance.
                        GroupMemberDao groupMemberDao = cache.getGroupMemberDao();

                        GroupMemberInfo.MembersBean membersBean = new GroupMemberInfo.MembersBean();
                        membersBean.setGroupId(groupid);
                        membersBean.setNickname(friend.getNickname());
                        membersBean.setAccount(friend.getAccount());
                        membersBean.setPortrait(friend.getPortrait());
                        membersBean.setId(friend.getId());
                        // Every pulled member is stored with role "0" regardless of the friend's
                        // data.
                        membersBean.setRole("0");
                        groupMemberDao.insertOne(membersBean);
                    }
                }
            }
        });
    }

    /*
     * 踢人
     */
    public void kickingPeople(Context context
            , final String groupid
            , final RePullPeople list
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(list);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<GroupMemberInfo> observable = converterService.kickingPeople(body, groupid);
        // The response is ignored and the local delete is driven by the ids that were sent.
        sendCoverter(observable, context, result, true, new OnHttpResultSuccess() {
            @Override
            public void saveData(Object o) {

                // Deletes one (groupid, memberId) row for each id in the request's member_ids
                // list.
                for (String memberId : list.member_ids) {
                    DataBaseCache cache = DataBaseCache.getInstance(context);
                    GroupMemberDao groupMemberDao = cache.getGroupMemberDao();
                    groupMemberDao.deleteMembers(groupid, memberId);
                }
            }
        });
    }

    /*
   * 删除好友关系
   */
    public void deletFriend(final Context context
            , final String friendid
            , HttpResult result) {
        // The cache is obtained before the request starts, so saveData uses this instance.
        final DataBaseCache cache = DataBaseCache.getInstance(context);
        Observable<String> observable = converterService.deletFriends(friendid);
        sendCoverter(observable, context, result, true, new OnHttpResultSuccess() {
            @Override
            public void saveData(Object o) {
                // The login user's row for this friend is deleted when the response arrives.
                cache.deleteOneByLoginUserAndId(friendid);
            }
        });
    }

    /*
    * 修改好友备注
    */
    public void modifyFriendsRemarks(final Context context
            , final ReqSetMark reqSetMark
            , final String friendid
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(reqSetMark);
        // The cache instance is captured here for use in saveData.
        final DataBaseCache instance = DataBaseCache.getInstance(context);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<RemarkBean> observable = converterService.modifyUserDisplay(body, friendid);
        sendCoverter(observable, context, result, true, new OnHttpResultSuccess<RemarkBean>() {
            @Override
            public void saveData(RemarkBean remarkBean) {
                FriendBeanDao friendBeanDao = instance.getFriendBeanDao();
                // The friend row is looked up for the logged-in user at response time.
                FriendList.FriendBean friend = instance.getFriendByLoginUserAndId(friendid);
                // Only one field is updated: if dont_disturb is null or empty the display name is
                // copied, otherwise only dont_disturb is. A request carrying both a new display
                // name and a non-empty dont_disturb therefore changes only dont_disturb locally.
                if (TextUtils.isEmpty(reqSetMark.getDont_disturb())) {
                    friend.setDisplay_name(reqSetMark.getDisplay_name());
                } else {
                    friend.setDont_disturb(reqSetMark.getDont_disturb());
                }
                friendBeanDao.updateOne(friend);
            }
        });
    }

    /**
     * Sends the same modifyUserDisplay request as modifyFriendsRemarks but writes nothing to the
     * local friend table.
     */
    public void myFriendNodisturb(final Context context
            , final ReqSetMark reqSetMark
            , final String friendid
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(reqSetMark);
        DataBaseCache.getInstance(context);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<RemarkBean> observable = converterService.modifyUserDisplay(body, friendid);
        sendCoverter(observable, context, result, true, result);

    }

    /*
       * 根据id获取群详情
       */
    public void getGroups(Context context
            , String groupId
            , HttpResult result) {
        final DataBaseCache instance = DataBaseCache.getInstance(context);
        final GroupsBeanDao groupInfoDao = instance.getGroupsBeanDao();
        GroupList.GroupsBean bean = groupInfoDao.getGroupsBeanById(groupId);
        // Fetches when the group is not cached or isCompel is set; otherwise the cached bean is
        // passed to onSuccess, and only when result is non-null.
        if (bean == null || isCompel) {
            Observable<GroupList.GroupsBean> observable = converterService.getGroups(groupId);
            sendCoverter(observable, context, result, true, new OnHttpResultSuccess() {
                @Override
                public void saveData(Object o) {
                    GroupList.GroupsBean groupsBean = (GroupList.GroupsBean) o;
                    // Re-reads the row by id when the response arrives, so the choice between
                    // insert and update reflects the table at that moment and not at call time.
                    final GroupList.GroupsBean bean = groupInfoDao.getGroupsBeanById(groupId);
                    if (bean == null) {
                        // Both branches stamp the current login im_uid before writing, so the row
                        // stays owned by the logged-in user.
                        groupsBean.setLogin_user_imid(instance.getLoginInfoDao().getLoginInfo().getIm_uid());
                        groupInfoDao.insertOne(groupsBean);
                    } else {
                        groupsBean.setLogin_user_imid(instance.getLoginInfoDao().getLoginInfo().getIm_uid());
                        groupInfoDao.updateOne(groupsBean);
                    }
                }
            });
        } else if (result != null) {
            result.onSuccess(bean);
        }
    }

    /*
     * 修改群
     */
    public void reviseGroup(Context context
            , final ReqReviseGroup reviseGroup
            , final String groupId
            , HttpResult result
            , Object... objects) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(reviseGroup);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<ReviseGroupInfo> observable = converterService.reviseGroup(body, groupId);
        // The local group row is updated from the request that was sent, not from the response;
        // objects are forwarded to HttpSubscriber after the callback.
        sendCoverter(observable, context, result, true, new OnHttpResultSuccess() {
            @Override
            public void saveData(Object o) {
                final DataBaseCache cache = DataBaseCache.getInstance(context);
                final GroupsBeanDao groupsBeanDao = cache.getGroupsBeanDao();
                GroupList.GroupsBean bean = groupsBeanDao.getGroupsBeanById(groupId);
                // Only the first non-empty field, checked in the order portrait, bulletin, name,
                // is applied locally; a request with both bulletin and name updates only the
                // bulletin in the cache.
                if (!TextUtils.isEmpty(reviseGroup.portrait)) {
                    bean.setPortrait(reviseGroup.portrait);
                } else if (!TextUtils.isEmpty(reviseGroup.bulletin)) {
                    bean.setBulletin(reviseGroup.bulletin);
                } else if (!TextUtils.isEmpty(reviseGroup.name)) {
                    bean.setName(reviseGroup.name);
                }
                groupsBeanDao.updateOne(bean);
            }
        }, objects);
    }

    /*
     *群主转让
     */
    public void groupTransfer(Context context
            , ReqGroupTransfer reqGroupTransfer
            , String groupId
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(reqGroupTransfer);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        // Neither ownership transfer, admin changes nor member names update the local cache in
        // this class.
        Observable<GroupTransferInfo> observable = converterService.groupTransfer(body, groupId);
        sendCoverter(observable, context, result, true);
    }

    /*
     * 设置管理员
     */
    public void groupAdmins(Context context
            , ReGroupAdmins reGroupAdmins
            , String groupId
            , HttpResult result
            , Object... objects) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(reGroupAdmins);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<GroupAdminsInfo> observable = converterService.groupAdmins(body, groupId);
        // Extra objects from the caller pass through to HttpSubscriber unchanged.
        sendCoverter(observable, context, result, true, objects);
    }

    /*
     * 取消管理员
     */
    public void cancelGroupAdmins(Context context
            , ReGroupAdmins reGroupAdmins
            , String groupId
            , HttpResult result
            , Object... objects) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(reGroupAdmins);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<GroupAdminsInfo> observable = converterService.cancelGroupAdmins(body, groupId);
        // Same pass-through of objects as groupAdmins, against the cancel endpoint.
        sendCoverter(observable, context, result, true, objects);
    }

    /*
     *组内备注名称
     */
    public void groupMemberName(Context context
            , ReGroupMemberName reGroupMemberName
            , String groupId
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(reGroupMemberName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<GroupMemberNameInfo> observable = converterService.groupMemberName(body, groupId);
        // The request result goes only to the HttpResult; no local rows are changed.
        sendCoverter(observable, context, result, true);
    }

    /*
    * 退群
    */
    public void groupQuit(final Context context
            , String groupId
            , HttpResult result) {
        Observable<GroupQuitInfo> observable = converterService.groupQuit(groupId);
        // The local group row is removed right after the request is started, without waiting for
        // its response; if no row is cached the delete is skipped.
        sendCoverter(observable, context, result, true);
        final DataBaseCache instance = DataBaseCache.getInstance(context);
        final GroupsBeanDao groupInfoDao = instance.getGroupsBeanDao();
        final GroupList.GroupsBean bean = groupInfoDao.getGroupsBeanById(groupId);
        if (bean != null) {
            groupInfoDao.deleteOne(bean);
        }
    }

    /*
    * 解散群
    */
    public void deleteGroup(Context context
            , String groupId
            , HttpResult result
            , String type) {
        Observable<String> observable = converterService.deleteGroup(groupId);
        // type is passed to HttpSubscriber as an extra object, and the local group row is then
        // removed the same way as in groupQuit.
        sendCoverter(observable, context, result, true, type);
        final DataBaseCache instance = DataBaseCache.getInstance(context);
        final GroupsBeanDao groupInfoDao = instance.getGroupsBeanDao();
        final GroupList.GroupsBean bean = groupInfoDao.getGroupsBeanById(groupId);
        if (bean != null) {
            groupInfoDao.deleteOne(bean);
        }
    }

    /*
    * 删除新朋友记录
    */
    public void deletNewFriends(Context context
            , String newFriendID
            , HttpResult result) {
        Observable<String> observable = converterService.deleteNewFriends(newFriendID);
        // Only the server record is deleted; nothing local is touched here.
        sendCoverter(observable, context, result, true);
    }

    /*
     * 个人详情
     */
    public void getUserDetail(Context context
            , final String friendid
            , HttpResult result) {
        final DataBaseCache baseCache = DataBaseCache.getInstance(context);
        final FriendBeanDao dao = baseCache.getFriendBeanDao();
        // Always fetched from the network, and isShowDialog is false.
        Observable<FriendList.FriendBean> observable = converterService.getUserDetail(friendid);
        sendCoverter(observable, context, result, false, new OnHttpResultSuccess() {
            @Override
            public void saveData(Object o) {
                FriendList.FriendBean friendBean = (FriendList.FriendBean) o;
                // The returned bean is stamped with the login im_uid, then inserted or updated
                // depending on whether a row for this login user and friendid already exists.
                friendBean.setLogin_user_imid(baseCache.getLoginInfoDao().getLoginInfo().getIm_uid());
                FriendList.FriendBean friend = dao.getFriendByLoginUserAndId(baseCache.getLoginInfoDao().getLoginInfo().getIm_uid(), friendid);
                if (friend == null) {
                    dao.insertOne(friendBean);
                } else {
                    dao.updateOne(friendBean);
                }
            }
        });
    }

    /**
     * 绑定device_token
     *
     * @param pushTokenType 推送令牌类型
     * @param deviceToken   设备deviceToken
     */
    public void bindDeviceToken(Context context
            , final int pushTokenType
            , final String deviceToken
            , final HttpResult result) {
        // The DeviceToken object is passed straight to the service instead of being turned into
        // JSON here, so its encoding depends on ApiService.
        Observable<Void> observable = converterService.bindDeviceToken(new DeviceToken(pushTokenType, deviceToken));
        sendCoverter(observable, context, result, false);
    }

    /**
     * 解绑device_token
     *
     * @param pushTokenType 推送令牌类型
     * @param deviceToken   设备deviceToken
     */
    public void unbindDeviceToken(Context context
            , final int pushTokenType
            , final String deviceToken
            , final HttpResult result) {
        // Mirrors bindDeviceToken with the unbind endpoint and no dialog.
        Observable<Void> observable = converterService.unbindDeviceToken(new DeviceToken(pushTokenType, deviceToken));
        sendCoverter(observable, context, result, false);
    }

    /**
     * 客户端列表
     */
    public void clients(Context context, HttpResult result) {
        // The client list is not cached; each call goes to the network.
        Observable<ClientsInfo> observable = converterService.clients();
        sendCoverter(observable, context, result, false);
    }

    /**
     * 黑名单列表
     */
    public void blackLists(Context context, final HttpResult result) {
        // The blacklist is fetched every time, and local black flags are changed only by addBlack
        // and removeBlack.
        Observable<BlackList> observable = converterService.blackLists();
        sendCoverter(observable, context, result, false);
    }

    /**
     * 添加黑名单
     */
    public void addBlack(final Context context, final String user_id, HttpResult result) {
        Gson gson = new Gson();
        Map<String, String> friend = new HashMap<>();
        friend.put("user_id", user_id);
        // Builds a one-key body, for example user_id "42" serializes to {"user_id":"42"}.
        String strEntity = gson.toJson(friend);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        Observable<Void> observable = converterService.addBlack(body);

        sendCoverter(observable, context, result, false, new OnHttpResultSuccess() {
            @Override
            public void saveData(Object o) {
                // The order is local flag, then toast, then event. user_id must parse as a long
                // for the event, so a non-numeric id throws only after the local update and the
                // toast.
                DataBaseCache.getInstance(context).updateBlack(user_id, true);
                Toast.makeText(context, "添加黑名单成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new EventBlackStateChange(Long.parseLong(user_id), true));
            }
        });
    }

    /**
     * 移除黑名单
     */
    public void removeBlack(final Context context, final String user_id, HttpResult result) {
        // Here user_id goes in the call itself with no body, unlike addBlack.
        Observable<Void> observable = converterService.removeBlack(user_id);
        sendCoverter(observable, context, result, false, new OnHttpResultSuccess() {
            @Override
            public void saveData(Object o) {
                DataBaseCache.getInstance(context).updateBlack(user_id, false);
                Toast.makeText(context, "移除黑名单成功", Toast.LENGTH_SHORT).show();
                // Subscribers listening for EventBlackStateChange receive the parsed id with false
                // to mark the user as removed from the blacklist.
                EventBus.getDefault().post(new EventBlackStateChange(Long.parseLong(user_id), false));
            }
        });
    }

    /*
     * 接口异常上传
     */
    public void requestException(Object obj
            , final Context context
            , HttpResult result) {
        Gson gson = new Gson();
        String strEntity = gson.toJson(obj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), strEntity);
        // A raw Observable is used because the response type of requestException is not fixed
        // here.
        Observable observable = converterService.requestException(body);
        sendCoverter(observable, context, result, false);
    }


    /**
     * subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) makes
     * HttpSubscriber receive results on the main thread. The returned Subscription is discarded,
     * so callers cannot cancel a request started through this method.
     */
    private void sendCoverter(Observable observable
            , final Context context
            , HttpResult result
            , boolean isShowDialog
            , Object... objects) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(context, result, isShowDialog, objects));
    }


    /**
     * Java picks this overload when the fifth argument is an OnHttpResultSuccess, and any trailing
     * arguments become objects. Threading is the same as the other overload; the callback is
     * handed to HttpSubscriber's constructor.
     */
    private void sendCoverter(Observable observable
            , final Context context
            , HttpResult result
            , boolean isShowDialog
            , OnHttpResultSuccess httpResultSuccess
            , Object... objects) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(httpResultSuccess, context, result, isShowDialog, objects));
    }
}
