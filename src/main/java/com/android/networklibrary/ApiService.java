/*
 * Retrofit interface declaring the app's REST endpoints: accounts and login, profile, friends and
 * friend requests, groups and their members and admins, SMS codes, Qiniu tokens, device tokens,
 * the black list and exception reports. Each method returns an RxJava 1 Observable that performs
 * the request when subscribed, so callers usually pair it with HttpSubscriber. Request bodies are
 * mostly raw okhttp RequestBody values, which leaves JSON encoding and content type to the caller.
 * The device-token calls take a DeviceToken object instead, so they need a Retrofit converter that
 * can serialize it.
 */
package com.android.networklibrary;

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

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * describe 直接获取数据
 */
public interface ApiService {
    /**
     * Interface fields are implicitly public static final. The paths below have no leading slash,
     * so Retrofit resolves them relative to its base URL and keeps a trailing "v1/" segment if
     * that base ends with one.
     */
    String apiUrl = "https://api.app.example/v1/";

    //登录网络接口
    @POST("auth/login")
    Observable<LoginInfo> login(@Body RequestBody body);

    /**
     * Takes no parameters and returns the profile as ProfileInfo. The same path with PUT is
     * changeProfileInfo, which returns a different response type.
     */
    @GET("profile")
    Observable<ProfileInfo> profile();

    //修改个人资料
    @PUT("profile")
    Observable<ChangeProfileInfo> changeProfileInfo(@Body RequestBody body);

    /**
     * 搜索好友接口
     *
     * @param keywords
     * @return
     */
    @GET("users/search")
    Observable<UserInfo> search(@Query("keywords") String keywords);

    //添加好友接口
    @POST("friends")
    Observable<BaseModel> addFriend(@Body RequestBody body);

    //获取好友详情
    @GET("friends/{friend}")
    Observable<FriendList.FriendBean> getUserDetail(@Path("friend") String friendId);

    //修改备注的接口
    @PUT("friends/{friend}")
    Observable<RemarkBean> modifyUserDisplay(@Body RequestBody userJson, @Path("friend") String friendId);


    //删除好友接口
    @DELETE("friends/{friend}")
    Observable<String> deletFriends(@Path("friend") String friendId);

    //获取新的好友请求列表
    @GET("new_friends")
    Observable<NewFriendBean> getNewFriends();

    //更新好友请求状态
    @PATCH("new_friends/{new_friend}")
    Observable<NewFriendStatus> updateFriendsStatus(@Body RequestBody body, @Path("new_friend") String newFriendId);

    //删除好友请求
    @DELETE("new_friends/{new_friend}")
    Observable<String> deleteNewFriends(@Path("new_friend") String newFriendId);

    /**
     * Posts the caller-built body unchanged. Any required fields and their encoding are decided
     * where the RequestBody is created.
     */
    @POST("auth/register")
    Observable<RegisterInfo> register(@Body RequestBody body);

    /**
     * Overloaded with the one-argument getGroups below, and Java picks between them by arity. This
     * no-argument form returns the whole GroupList.
     */
    @GET("groups")
    Observable<GroupList> getGroups();

    /**
     * Fetches a single group by guid and returns only its GroupsBean, not the GroupList wrapper.
     */
    @GET("groups/{group}")
    Observable<GroupList.GroupsBean> getGroups(@Path("group") String guid);

    /**
     * The String result type only works if the Retrofit instance has a converter that can produce
     * String. The same applies to the other Observable<String> deletes.
     */
    @DELETE("groups/{group}")
    Observable<String> deleteGroup(@Path("group") String guid);


    //创建群组
    @POST("groups")
    Observable<GroupList.GroupsBean> creatGroup(@Body RequestBody body);

    //拉人入群
    @POST("groups/{group}/members")
    Observable<GroupMemberInfo> pullPeople(@Body RequestBody body, @Path("group") String guid);

    //踢人
    @HTTP(method = "DELETE", path = "groups/{group}/members", hasBody = true)
    Observable<GroupMemberInfo> kickingPeople(@Body RequestBody body, @Path("group") String guid);

    //修改群组
    @PUT("groups/{group}")
    Observable<ReviseGroupInfo> reviseGroup(@Body RequestBody body, @Path("group") String guid);

    //获取群成员
    @GET("groups/{group}/members")
    Observable<GroupMemberInfo> getGroupMember(@Path("group") String guid);

    /**
     * Mixes a path and a query parameter, so getGroupMemberByImUid("g1", "u9") requests
     * groups/g1/members/find?im_uid=u9. Retrofit leaves out a query parameter whose value is null.
     */
    @GET("groups/{group}/members/find")
    Observable<GroupMemberInfo.MembersBean> getGroupMemberByImUid(
            @Path("group") String guid,
            @Query("im_uid") String uid);

    //获取好友列表
    @GET("friends")
    Observable<FriendList> getfriends();

    //获取验证码
    @POST("sms_codes/send")
    Observable<SmsCodeInfo> smsCodes(@Body RequestBody body);

    //忘记密码
    @POST("auth/password/reset")
    Observable<ResetPasswordInfo> resetPassword(@Body RequestBody body);

    //修改密码
    @POST("change_password")
    Observable<ChangePassswordInfo> changePassword(@Body RequestBody body);

    //获取七牛token
    @GET("qiniu/token")
    Observable<QiuNiuInfo> getQiNiuToken(@Query("token_type") String tokenType);

    //群组设置成管理员
    @POST("groups/{group}/admins")
    Observable<GroupAdminsInfo> groupAdmins(@Body RequestBody body, @Path("group") String guid);

    //取消群组管理员
    @HTTP(method = "DELETE", path = "groups/{group}/admins", hasBody = true)
    Observable<GroupAdminsInfo> cancelGroupAdmins(@Body RequestBody body, @Path("group") String guid);

    //转移群组
    @POST("groups/{group}/transfer")
    Observable<GroupTransferInfo> groupTransfer(@Body RequestBody body, @Path("group") String guid);

    //退出群组
    @POST("groups/{group}/quit")
    Observable<GroupQuitInfo> groupQuit(@Path("group") String guid);

    //修改群成员姓名
    @PUT("groups/{group}/members")
    Observable<GroupMemberNameInfo> groupMemberName(@Body RequestBody body, @Path("group") String guid);

    //退出登录
    @POST("auth/logout")
    Observable<LogoutInfo> logout(@Body RequestBody body);

    //绑定 device token
    @POST("device_token/bind")
    Observable<Void> bindDeviceToken(@Body DeviceToken deviceToken);

    //解绑 device token
    @POST("device_token/unbind")
    Observable<Void> unbindDeviceToken(@Body DeviceToken deviceToken);

    //获取客户端信息
    @GET("clients")
    Observable<ClientsInfo> clients();

    //黑名单列表
    @GET("black_lists")
    Observable<BlackList> blackLists();

    //添加黑名单
    @POST("black_lists")
    Observable<Void> addBlack(@Body RequestBody body);

    //查询黑名单
    @GET("black_lists/{id}")
    Observable<Void> getBlack(@Path("id") String id);

    //删除黑名单
    @DELETE("black_lists/{id}")
    Observable<Void> removeBlack(@Path("id") String id);

    //异常接口
    @POST("exception_stacks")
    Observable<Object> requestException(@Body RequestBody requestBody);

    //验证验证码
    @POST("sms_codes/verify")
    Observable<CodesVerifyInfo> codesVerify(@Body RequestBody body);
}
