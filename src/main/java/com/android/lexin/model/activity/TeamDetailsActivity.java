/*
 * Shows and edits one group chat's details: its name, portrait and bulletin, the member grid, the
 * user's own nickname in the group, and the pin, do-not-disturb and join-review switches. Opening
 * with a groupId extra requests the group info. That reply fills the header views and then
 * requests the member list. The member reply sorts the members, finds the current user as myBean,
 * sets the role-based controls and fills the grid. Requests go through converter with this
 * activity as the callback, and onSuccess branches on the reply's type. Member-picking actions
 * open ContactActivity, and onActivityResult switches on the result code to apply edits or reload
 * members.
 */
package com.android.lexin.model.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.PicassoImageLoader;
import com.android.RequestModel.ReGroupMemberName;
import com.android.RequestModel.ReqReviseGroup;
import com.android.networklibrary.RetrofitUtil;
import com.android.baseInfo.ContactModel;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupInfo;
import com.android.baseInfo.GroupList;
import com.android.baseInfo.GroupMemberInfo;
import com.android.baseInfo.GroupMemberNameInfo;
import com.android.baseInfo.GroupQuitInfo;
import com.android.baseInfo.QiuNiuInfo;
import com.android.baseInfo.ReviseGroupInfo;
import com.android.evenBusInfo.EventClearConversationHistory;
import com.android.evenBusInfo.EventDeleteConversation;
import com.android.evenBusInfo.EventFinishGroupMessage;
import com.android.evenBusInfo.ExitGroupEvent;
import com.android.lexin.model.Interface.AdapterInterface;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.contact.ContactActivity;
import com.android.lexin.model.adapter.BaseRecyclerAdapter;
import com.android.lexin.model.adapter.recycViewHolder.BaseRecyclerViewHolder;
import com.android.lexin.model.adapter.recycViewHolder.TeamDetailsViewHolder;
import com.android.lexin.model.fragment.ModifyingGroupDataFragment;
import com.android.lexin.model.utils.GroupMemberType;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.SearchType;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.utils.event.MessageEvent;
import com.android.lexin.model.view.BottomMenuDialog;
import com.android.lexin.model.view.SwitchButton;
import com.android.lexin.model.view.common.DialogWithYesOrNoUtils;
import com.android.persistence.DataBaseCache;
import com.android.persistence.dao.GroupsBeanDao;
import com.android.persistence.dao.SetTopBeanDao;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.goubuli.RxDataTool;
import com.torvinor.goubuli.model.Profile;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.vise.log.ViseLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailsActivity extends BaseActivity {
    @BindView(R.id.all_recycler)
    RecyclerView allRecycler;
    @BindView(R.id.profile_toggle1_sw)
    SwitchButton profileToggle;
    @BindView(R.id.header)
    ImageView headerImage;   //群聊头像
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.set_administrator)
    TextView setAdministrator;
    @BindView(R.id.cancel_administrator)
    TextView cancelAdministrator;
    @BindView(R.id.message_sw)
    SwitchButton message; //消息免打扰
    @BindView(R.id.tv_title_name)
    TextView titleName;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.my_name)
    TextView myName;

    //发布群公告
    @BindView(R.id.announcement)
    TextView announcement;
    @BindView(R.id.pull_people)
    SwitchButton pullPeople;
    @BindView(R.id.pull_people_layout)
    RelativeLayout pullPeopleLayout;
    @BindView(R.id.transfer_management)
    TextView transferManagement;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Result code set just before finishing, after the user quits or dissolves the group, so the
     * screen that started this one through start can react.
     */
    public static final int EXIT = 99;

    /**
     * Opens this screen for a result with request code 1. The bundle should carry a long groupId,
     * which initView reads. With CLEAR_TOP, if an instance already sits in the task, the
     * activities above it are cleared instead of stacking a second copy.
     */
    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, TeamDetailsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, 1);
    }


    private BaseRecyclerAdapter<GroupMemberInfo.MembersBean> recyclerAdapter;//群成员adapter
    /**
     * One list reused for every member reply. It is cleared and refilled in sorted order, then
     * handed to groupMemberInfo and passed to the adapter, so the fields keep pointing at the same
     * object across reloads.
     */
    private List<GroupMemberInfo.MembersBean> memberList = new ArrayList<>();
    /**
     * Set inside memberSorting when the user's id is found. Most click cases and the member reply
     * read its role directly, so they depend on a member reply having arrived.
     */
    private GroupMemberInfo.MembersBean myBean;//自己
    private GroupInfo groupInfo;
    /**
     * Holder passed to GroupMemberListActivity. Only its members are set, to memberList, in the
     * member reply.
     */
    private GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
    /**
     * Decides whether the exit button dissolves the group or only leaves it. It becomes true only
     * when the user's own entry has the creator role.
     */
    private boolean isCreator = false;//是否是创建者
    private String creatId;

    private BottomMenuDialog dialog;//修改头像
    public static final int REQ_TAKE_PHOTO = 100;
    public static final int IMAGE_PICKER = 102;
    /**
     * Full address of the last uploaded portrait. It is built in the upload callback and logged
     * once the server accepts the change.
     */
    private String imageUrl = "";
    /**
     * Group id as a decimal string. It is turned back into a long with Long.parseLong for local
     * message storage and events, so it must hold a number.
     */
    private String groupId;
    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadManager uploadManager;
    /**
     * Location of the picked image. It is stored in onActivityResult and read when the storage
     * token reply reaches onSuccess.
     */
    private Uri uri;
    /**
     * Marks that the pending member-name request came from the do-not-disturb switch, because
     * nickname edits get the same GroupMemberNameInfo reply.
     */
    private boolean isDisturb = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_details);
        // Registration lets the two @Subscribe Event methods receive posts.
        EventBus.getDefault().register(this);//注册EventBus
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong returns 0 when the key is missing, so the id becomes "0" rather than
            // staying null.
            groupId = String.valueOf(bundle.getLong("groupId"));

            // Starts the load chain: the GroupInfo reply in turn triggers the member request.
            getGroups(groupId);

        }
        ((View) message.getParent())
                .setVisibility(View.VISIBLE);
        profileToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                Log.e("name", checkState + "------group------");
                // Pin switch: the new state goes through MyAppUtils with "2" and the group id, and
                // setView reads the stored state back through MyAppUtils.isCheck.
                new MyAppUtils().setTopChange(TeamDetailsActivity.this, checkState,"2",groupId);
            }
        });

        this.message.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                // The flag is set before the request so that the reply knows to update the cached
                // do-not-disturb value.
                isDisturb = true;
                ReGroupMemberName reGroupMemberName = new ReGroupMemberName();
                // Only dont_disturb is filled: "1" when switched on, "0" when off.
                reGroupMemberName.dont_disturb = checkState ? "1" : "0";
                converter.groupMemberName(TeamDetailsActivity.this, reGroupMemberName, groupId, TeamDetailsActivity.this);
            }
        });

        pullPeople.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {

                // Join-review switch: sends review "1" when on and "0" when off, with no portrait.
                // Type 1 selects the review toast in the ReviseGroupInfo reply.
                if (checkState) {
                    revise(groupId, null, "1", 1);
                } else {
                    revise(groupId, null, "0", 1);
                }
            }
        });
    }


    /**
     * Fills the header views from groupInfo. It is called only from the GroupInfo reply, so
     * groupInfo is set by then. Glide shows default_group when the portrait fails to load.
     */
    private void setView() {
        name.setText(groupInfo.getName());
        announcement.setText(groupInfo.getBulletin());
        Glide.with(this)
                .load(groupInfo.getPortrait())
                .apply(RequestOptions.errorOf(R.drawable.default_group))
                .into(headerImage);

        announcement.setText(groupInfo.getBulletin());
        // dont_disturb is parsed as an integer, so a non-numeric value throws. Only 1 turns the
        // switch on.
        message.setCheck(Integer.parseInt(groupInfo.getDont_disturb()) == 1);
        profileToggle.setCheck(MyAppUtils.isCheck(this,groupId));
    }


    @OnClick({R.id.announcement_layout, R.id.ibtn_go_back, R.id.tv_all, R.id.btn_exit, R.id.set_administrator,
            R.id.transfer_management, R.id.cancel_administrator, R.id.name_header, R.id.name_layout, R.id.find_records, R.id.clear_records,
            R.id.my_name_layout, R.id.complaint_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.announcement_layout:
                // Only roles "1" and "2" may edit the bulletin. Type 21 pairs with the result code
                // 21 that onActivityResult handles.
                if ("1".equals(myBean.getRole()) || "2".equals(myBean.getRole())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", groupId);
                    bundle.putInt("type", 21);
                    bundle.putString("bulletin", groupInfo.getBulletin());
                    openGroup(bundle, ModifyingGroupDataFragment.class);
                }
                break;

            case R.id.ibtn_go_back:
                finish();
                break;

            case R.id.tv_all://查看所有群成员
                Bundle bundle = new Bundle();

                bundle.putSerializable(GroupMemberType.INFO.getValue(), groupMemberInfo);
                bundle.putSerializable("myBean", myBean);
                // The group level is passed as an int, so getLvl must hold a numeric string.
                bundle.putInt("TLv", Integer.parseInt(groupInfo.getLvl()));

                Intent intent = new Intent(this, GroupMemberListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                break;

            case R.id.btn_exit:
                // isCreator is set in the member reply. Until then it is false, so the button only
                // quits.
                if (isCreator) {
                    deleteGroup(groupId);
                } else {
                    groupQuit(groupId);
                }
                break;

            case R.id.set_administrator://设置管理员

                // Candidates to make admin are all members except the user and those already role
                // "2". Each is copied into a FriendBean. A local contact's non-empty remark
                // replaces the group display name, and the contact supplies the status; without a
                // contact the status is "0".
                List<FriendList.FriendBean> friendBean = new ArrayList<>();
                for (GroupMemberInfo.MembersBean membersBean : memberList) {
                    if (!myBean.getId().equalsIgnoreCase(membersBean.getId())
                            && !"2".equalsIgnoreCase(membersBean.getRole())) {

                        FriendList.FriendBean bean = new FriendList.FriendBean();
                        bean.setId(membersBean.getId());
                        bean.setAccount(membersBean.getAccount());
                        bean.setNickname(membersBean.getNickname());
                        bean.setPortrait(membersBean.getPortrait());
                        bean.setIm_uid(membersBean.getIm_uid());

                        //查看本地通讯录中是否有联系人的信息，若有，则显示联系人的信息。
                        FriendList.FriendBean friendBeans = DataBaseCache.getInstance(mContext).getFriendBeanDao()
                                .getFriendByImUid(membersBean.getIm_uid());
                              if (friendBeans != null) {                             //判断有无联系人信息数据，有，则使用通信录上的用户名和备注名
                                  String  RemarksName = friendBeans.display_name;
                                      if (!RxDataTool.isEmpty(RemarksName)) {
                                          //存在备注
                                          bean.setDisplay_name(RemarksName);
                                      } else {
                                          //不存在备注
                                          bean.setDisplay_name(membersBean.getDisplay_name());
                                      }
                                      bean.setStatus(friendBeans.getStatus());
                              } else {                                     //无，则获取该用户的用户名、无备注名
                                      bean.setDisplay_name(membersBean.getDisplay_name());
                                      bean.setStatus("0");
                              }
                              friendBean.add(bean);
                    }
                }
                // Type 4 goes out under request code 203, and a 203 result code reloads the
                // members.
                startActivitys(4, "群成员", friendBean, groupId);
                break;

            case R.id.transfer_management://转让群主

                // Transfer candidates are everyone except the user, whatever their role, built
                // with the same contact-remark rule as the admin list.
                List<FriendList.FriendBean> tFriendBean = new ArrayList<>();
                for (GroupMemberInfo.MembersBean membersBean : memberList) {
                    if (!myBean.getId().equalsIgnoreCase(membersBean.getId())) {

                        FriendList.FriendBean bean = new FriendList.FriendBean();
                        bean.setId(membersBean.getId());
                        bean.setAccount(membersBean.getAccount());
                        bean.setNickname(membersBean.getNickname());
                        bean.setPortrait(membersBean.getPortrait());
                        bean.setIm_uid(membersBean.getIm_uid());

                        //查看本地通讯录中是否有联系人的信息，若有，则显示联系人的信息。
                        FriendList.FriendBean friendBeans = DataBaseCache.getInstance(mContext).getFriendBeanDao()
                                .getFriendByImUid(membersBean.getIm_uid());
                        if (!RxDataTool.isEmpty(friendBeans)) {
                            String  RemarksName = friendBeans.display_name;
                            if (!RxDataTool.isEmpty(RemarksName)) {
                                //存在备注
                                bean.setDisplay_name(RemarksName);
                            } else {
                                //不存在备注
                                bean.setDisplay_name(membersBean.getDisplay_name());
                            }
                            bean.setStatus(friendBeans.getStatus());
                        } else {                                     //无，则获取该用户的用户名、无备注名
                            bean.setDisplay_name(membersBean.getDisplay_name());
                            bean.setStatus("0");
                        }
                        tFriendBean.add(bean);
                    }
                }
                // Type 3 is the transfer picker.
                startActivitys(3, "群成员", tFriendBean, groupId);
                break;

            case R.id.cancel_administrator://取消管理员

                // Only members with role "2", other than the user, can lose admin. When there are
                // none, a toast is shown instead of opening the picker.
                List<FriendList.FriendBean> cFriendBean = new ArrayList<>();
                for (GroupMemberInfo.MembersBean membersBean : memberList) {
                    if (!myBean.getId().equalsIgnoreCase(membersBean.getId())
                            && "2".equalsIgnoreCase(membersBean.getRole())) {

                        FriendList.FriendBean bean = new FriendList.FriendBean();
                        bean.setId(membersBean.getId());
                        bean.setAccount(membersBean.getAccount());
                        bean.setNickname(membersBean.getNickname());
                        bean.setPortrait(membersBean.getPortrait());
                        bean.setIm_uid(membersBean.getIm_uid());

                        //查看本地通讯录中是否有联系人的信息，若有，则显示联系人的信息。
                        FriendList.FriendBean friendBeans = DataBaseCache.getInstance(mContext).getFriendBeanDao()
                                .getFriendByImUid(membersBean.getIm_uid());
                        if (friendBeans != null) {                             //判断有无联系人信息数据，有，则使用通信录上的用户名和备注名
                            String  RemarksName = friendBeans.display_name;
                            if (!RxDataTool.isEmpty(RemarksName)) {
                                //存在备注
                                bean.setDisplay_name(RemarksName);
                            } else {
                                //不存在备注
                                bean.setDisplay_name(membersBean.getDisplay_name());
                            }
                            bean.setStatus(friendBeans.getStatus());
                        } else {                                     //无，则获取该用户的用户名、无备注名
                            bean.setDisplay_name(membersBean.getDisplay_name());
                            bean.setStatus("0");
                        }
                        cFriendBean.add(bean);
                    }
                }
                if (RxDataTool.isEmpty(cFriendBean)) {
                    ToastUtil.showToast(mContext, "未设置群管理");
                } else {
                    startActivitys(5, "群成员", cFriendBean, groupId);
                }
                break;


            case R.id.find_records://查找聊天记录
                // Opens the search screen scoped to this group through the groupid key and the
                // Group search type.
                Bundle bund = new Bundle();
                bund.putString("groupid", groupId);
                bund.putString("type", SearchType.Group.getValue());
                GroupDetailSearchActivity.start(this, bund);
                break;

            case R.id.clear_records://清空聊天记录
                clearChatData();
                break;
            case R.id.my_name_layout:
                // Guarded because myBean stays null until the member reply. Type 22 pairs with
                // result code 22, which updates myName and the grid entry.
                if (myBean != null) {
                    Bundle args = new Bundle();
                    args.putString("id", groupId);
                    args.putInt("type", 22);
                    args.putString("group_name", myBean.getDisplay_name());
                    openGroup(args, ModifyingGroupDataFragment.class);
                }
                break;
            case R.id.name_header:
                // Every role except "0" may change the portrait. The dialog is built once and
                // kept, and a tap while it is open closes it. Confirm takes a photo (0); the
                // middle option picks from the album (1).
                if (!"0".equals(myBean.getRole())) {
                    if (dialog == null) {
                        dialog = new BottomMenuDialog(this);
                        dialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                                takePhoto(0);
                            }
                        });
                        dialog.setMiddleListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();// 从相册选取
                                takePhoto(1);
                            }
                        });
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                }
                break;
            case R.id.name_layout:
                // Renaming is limited to roles "1" and "2". Type 20 pairs with result code 20,
                // which updates the name view and groupInfo.
                if ("1".equals(myBean.getRole()) || "2".equals(myBean.getRole())) {
                    Bundle args = new Bundle();
                    args.putString("id", groupId);
                    args.putInt("type", 20);
                    args.putString("name", groupInfo.getName());
                    openGroup(args, ModifyingGroupDataFragment.class);
                }
                break;
        }
    }

    /**
     * With i 0 the picker starts with the TAKE extra under REQ_TAKE_PHOTO. With i 1 it opens for
     * an album choice under IMAGE_PICKER. Any other value starts nothing. Either way the result is
     * one image cropped as a rectangle, with an 800 by 800 crop box and a 1000 by 1000 saved
     * output, configured on the instance from getInstance.
     */
    private void takePhoto(int i) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        Intent intent = new Intent(this, ImageGridActivity.class);
        if (i == 0) {
            intent.putExtra("TAKE", true);
            startActivityForResult(intent, REQ_TAKE_PHOTO);
        } else if (i == 1) {
            startActivityForResult(intent, IMAGE_PICKER);
        }
    }


    /**
     * 七牛上传图片
     *
     * @param domain      七牛空间
     * @param imageToken  七牛token
     * @param imagePath 图片uri地址
     */
    public void uploadImage(final String domain, String imageToken, Uri imagePath) {
        // Throws only when domain, token and path are all empty. A single non-empty value lets the
        // upload go ahead.
        if (TextUtils.isEmpty(domain) && TextUtils.isEmpty(imageToken) && TextUtils.isEmpty(imagePath.toString())) {
            throw new RuntimeException("upload parameter is null!");
        }
        // The uri's path is used as a file path, so it must name a local file.
        File imageFile = new File(imagePath.getPath());
        if (uploadManager == null) {
            uploadManager = new UploadManager(RetrofitUtil.getUploadConfiguration());
        }
        // A null key leaves naming to the storage service. The stored key is then read back from
        // the response to build the address.
        uploadManager.put(imageFile, null, imageToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            try {
                                String key2 = (String) res.get("key");
                                imageUrl = "http://" + domain + "/" + key2;
                                groupInfo.setPortrait(imageUrl);
                                revise(groupId, imageUrl, null, 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, null);
    }


    /**
     * The reply arrives in onSuccess as a GroupInfo.
     */
    private void getGroups(String groupId) {
        converter.getGroups(this, groupId, this);
    }

    /**
     * Called with true after the group info arrives and on member-change events, and with false
     * after a 203 result. The reply arrives as a GroupMemberInfo.
     */
    public void initData(String id, boolean compel) {

        converter.setCompel(compel);//设置是否强制刷新
        converter.getGroupMember(this, id, this,true);
    }

    /**
     * Sends only the field being changed, portrait or review, and leaves the other null. Type 0 is
     * the portrait path and type 1 the review switch; the ReviseGroupInfo branch tells them apart
     * by response[0].
     */
    private void revise(String groupId, String portrait, String re, int type) {
        ReqReviseGroup reqReviseGroup = new ReqReviseGroup();
        reqReviseGroup.portrait = portrait;
        reqReviseGroup.review = re;
        converter.reviseGroup(this, reqReviseGroup, groupId, this, type);
    }

    private void groupQuit(String groupId) {//中途退出群
        // The reply arrives as a GroupQuitInfo, which clears local data and closes the screen.
        converter.groupQuit(this, groupId, this);
    }

    private void deleteGroup(String groupId) {//解散群
        // The "delete" tag is what onSuccess matches when a reply comes back with a null object.
        converter.deleteGroup(this, groupId, this, "delete");
    }

    /**
     * 群成员排序
     */
    private synchronized void memberSorting(List<GroupMemberInfo.MembersBean> members, List<GroupMemberInfo.MembersBean> ordered) {
        // Orders members as role "1" first, then role "2", then everyone else, and each group
        // keeps the server's order. For example, roles [0, 2, 1, 0] come out as [1, 2, 0, 0]. Null
        // entries are skipped. Results are appended to ordered, so the caller must clear it first.
        List<GroupMemberInfo.MembersBean> admins = new ArrayList<>();
        List<GroupMemberInfo.MembersBean> others = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            GroupMemberInfo.MembersBean bean = members.get(i);
            if (bean != null) {
                // Side effect: myBean is set here when the current user's id is found. If the user
                // is absent from members, the previous myBean stays.
                if (MyAppUtils.getUserid(this).equals(bean.getId())) {
                    myBean = bean;
                }
                if ("1".equals(bean.getRole())) {
                    ordered.add(bean);
                } else if ("2".equals(bean.getRole())) {
                    admins.add(bean);
                } else {
                    others.add(bean);
                }
            }
        }
        ordered.addAll(admins);
        ordered.addAll(others);
    }


    @Override
    public void onSuccess(Object o, Object... response) {
        super.onSuccess(o);
        // The DAOs are fetched up front because both the quit branch and the dissolve branch
        // remove cached rows.
        DataBaseCache baseCache = DataBaseCache.getInstance(mContext);
        SetTopBeanDao topBeanDao = baseCache.getSetBeanDao();
        GroupsBeanDao groupsBeanDao = baseCache.getGroupsBeanDao();

        if (o instanceof GroupInfo) {
            // The member request waits for this reply because the member branch and the grid's
            // view holders read groupInfo.getLvl.
            groupInfo = (GroupInfo) o;
            if (groupInfo != null) {
                scrollView.setVisibility(View.VISIBLE);
                setView();
                initData(groupId,true);   //获取群成员信息
            }

        } else if (o instanceof GroupMemberInfo) {
            // This local variable shadows the field. The field only receives the sorted list.
            GroupMemberInfo groupMemberInfo = (GroupMemberInfo) o;
            if (groupMemberInfo != null) {

                ViseLog.i("执行请求会掉 " + groupMemberInfo.getMembers().size());

                // Cleared first because memberSorting appends to the list it is given.
                memberList.clear();
                memberSorting(groupMemberInfo.getMembers(), memberList);
                this.groupMemberInfo.setMembers(memberList);
                // True when memberSorting found the user in this reply. Only role "1" gets the
                // transfer and admin rows. It sees the join-review row only at group level 3 or
                // more, where the switch is on only when getReview is 1.
                if (MyAppUtils.getUserid(TeamDetailsActivity.this).equals(myBean.getId())) {
                    myName.setText(myBean.getDisplay_name());
                    if ("1".equals(myBean.getRole())) {
                        transferManagement.setVisibility(View.VISIBLE);//转让群主
                        setAdministrator.setVisibility(View.VISIBLE);//添加管理员
                        cancelAdministrator.setVisibility(View.VISIBLE);//取消管理员
                        if (Integer.valueOf(groupInfo.getLvl()) >= 3) {
                            pullPeopleLayout.setVisibility(View.VISIBLE);
                            if (groupInfo.getReview() == 1) {
                                pullPeople.setCheck(true);
                            } else {
                                pullPeople.setCheck(false);
                            }
                        } else {
                            pullPeopleLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // isCreator changes only when myBean's role equals the CREATOR value; for any
                // other role it keeps its earlier value.
                if (myBean.getRole().equals(GroupMemberType.CREATOR.getValue())) {//如果为群主
                    creatId = myBean.getId();
                    if (MyAppUtils.getUserid(TeamDetailsActivity.this).equals(myBean.getId())) {//如果是自己
                        isCreator = true;
                        btnExit.setText("解散该群");
                    } else {
                        isCreator = false;
                    }
                }

                // The title shows the member count; for example, 12 members gives 聊天信息(12).
                titleName.setText("聊天信息(" + memberList.size() + ")");
                // The adapter and its five-column grid are built on the first reply only; later
                // replies just replace the data.
                if (recyclerAdapter == null) {
                    allRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                    recyclerAdapter = new BaseRecyclerAdapter<GroupMemberInfo.MembersBean>(this, null) {

                        @Override
                        public BaseRecyclerViewHolder baseRecyclerViewHolder(Context context, int viewType) {
                            // Each holder captures the user's role and the group level when it is
                            // created, so both must be numeric strings.
                            TeamDetailsViewHolder viewHolder = new TeamDetailsViewHolder(R.layout.group_detail_grid_item
                                    , context, Integer.valueOf(myBean.getRole()), Integer.parseInt(groupInfo.getLvl()));
                            viewHolder.setAdapterInterface(new AdapterInterface() {
                                @Override
                                public void onItemClick(final Object data, int position) {
                                    String title = "";
                                    List<FriendList.FriendBean> mData = null;
                                    // Position 1 lists the user's friends who are not members,
                                    // matched by id against memberList. For example, friends A, B
                                    // and C with B in the group gives A and C.
                                    if (position == 1) {//邀请好友
                                        title = "邀请好友";
                                        mData = new ArrayList<>();
                                        List<FriendList.FriendBean> rData = DataBaseCache.getInstance(TeamDetailsActivity.this.mContext).getFriendsByLoginUser();
                                        for (FriendList.FriendBean friendBean : rData) {
                                            boolean isMember = false;
                                            for (GroupMemberInfo.MembersBean bean : memberList) {
                                                if (friendBean.getId().equals(bean.getId())) {//如果此好友是群成员
                                                    isMember = true;
                                                    break;
                                                }
                                            }
                                            if (!isMember) {//如果不是，则添加至列表中
                                                mData.add(friendBean);
                                            }
                                        }
                                    } else if (position == 2) {//踢出成员
                                        // Position 2 builds kick candidates. A role "1" user sees
                                        // everyone not role "1"; any other user sees only role "0"
                                        // members. Each entry is converted with the contact-remark
                                        // rule.
                                        title = "踢出成员";
                                        mData = new ArrayList<>();
                                        if ("1".equals(myBean.getRole())) {
                                            for (GroupMemberInfo.MembersBean bean : memberList) {
                                                if (!"1".equals(bean.getRole())) {
                                                    FriendList.FriendBean bean1 = new FriendList.FriendBean();
                                                    bean1.setId(bean.getId());
                                                    bean1.setAccount(bean.getAccount());
                                                    bean1.setNickname(bean.getNickname());
                                                    bean1.setPortrait(bean.getPortrait());
                                                    bean1.setIm_uid(bean.getIm_uid());

                                                    //查看本地通讯录中是否有联系人的信息，若有，则显示联系人的信息。
                                                    FriendList.FriendBean friendBeans = DataBaseCache.getInstance(TeamDetailsActivity.this.mContext).getFriendBeanDao()
                                                            .getFriendByImUid(bean.getIm_uid());
                                                    if (friendBeans != null) {                             //判断有无联系人信息数据，有，则使用通信录上的用户名和备注名
                                                        String  RemarksName = friendBeans.display_name;
                                                        if (!RxDataTool.isEmpty(RemarksName)) {
                                                            //存在备注
                                                            bean1.setDisplay_name(RemarksName);
                                                        } else {
                                                            //不存在备注
                                                            bean1.setDisplay_name(bean.getDisplay_name());
                                                        }
                                                        bean1.setStatus(friendBeans.getStatus());
                                                    } else {                                     //无，则获取该用户的用户名、无备注名
                                                        bean1.setDisplay_name(bean.getDisplay_name());
                                                        bean1.setStatus("0");
                                                    }
                                                    mData.add(bean1);
                                                }
                                            }
                                        } else {
                                            for (GroupMemberInfo.MembersBean bean : memberList) {
                                                if ("0".equals(bean.getRole())) {
                                                    FriendList.FriendBean bean1 = new FriendList.FriendBean();
                                                    bean1.setId(bean.getId());
                                                    bean1.setAccount(bean.getAccount());
                                                    bean1.setNickname(bean.getNickname());
                                                    bean1.setPortrait(bean.getPortrait());
                                                    bean1.setIm_uid(bean.getIm_uid());

                                                    //查看本地通讯录中是否有联系人的信息，若有，则显示联系人的信息。
                                                    FriendList.FriendBean friendBeans = DataBaseCache.getInstance(TeamDetailsActivity.this.mContext).getFriendBeanDao()
                                                            .getFriendByImUid(bean.getIm_uid());
                                                    if (friendBeans != null) {                             //判断有无联系人信息数据，有，则使用通信录上的用户名和备注名
                                                        String  RemarksName = friendBeans.display_name;
                                                        if (!RxDataTool.isEmpty(RemarksName)) {
                                                            //存在备注
                                                            bean1.setDisplay_name(RemarksName);
                                                        } else {
                                                            //不存在备注
                                                            bean1.setDisplay_name(bean.getDisplay_name());
                                                        }
                                                        bean1.setStatus(friendBeans.getStatus());
                                                    } else {                                     //无，则获取该用户的用户名、无备注名
                                                        bean1.setDisplay_name(bean.getDisplay_name());
                                                        bean1.setStatus("0");
                                                    }
                                                    mData.add(bean1);
                                                }
                                            }
                                        }
                                    }
                                    // The position becomes the ContactActivity type. For any other
                                    // position the title is empty and the data null.
                                    startActivitys(position, title, mData, groupId);
                                }
                            });
                            return viewHolder;
                        }
                    };
                    allRecycler.setAdapter(recyclerAdapter);
                    recyclerAdapter.setData(memberList);
                } else {
                    ViseLog.i("刷新adapter  ==" + memberList.size());
                    recyclerAdapter.setData(memberList);
                }
                // Footers are rebuilt on every reply. Role "0" gets only an add footer with limit
                // 34; other roles get add and subtract footers with limit 33. Limit plus footers
                // is therefore 35 either way, seven rows of the five-column grid.
                recyclerAdapter.clearFoot();
                if ("0".equals(myBean.getRole())) {
                    recyclerAdapter.setMaxItem(34);
                    recyclerAdapter.addFoot("add");
                } else {
                    recyclerAdapter.setMaxItem(33);
                    recyclerAdapter.addFoot("add");
                    recyclerAdapter.addFoot("subtract");
                }
            }
        } else if (o instanceof QiuNiuInfo) {
            // Reply to getQiNiuToken. uri was set from the picked image just before the request.
            QiuNiuInfo qiuNiuInfo = (QiuNiuInfo) o;
            // uri was stored from the picker result, and its file is uploaded with the returned
            // domain and token.
            uploadImage(qiuNiuInfo.getDomain(), qiuNiuInfo.getToken(), uri);


        } else if (o instanceof ReviseGroupInfo) {
            // response[0] is read as an Integer. A value of 0 confirms the portrait and reloads
            // the header from groupInfo, which the upload callback already updated. A value of 1
            // confirms the review switch. With no extra value, a generic success toast shows.
            if (response != null && response.length > 0) {
                int r = (Integer) response[0];
                if (r == 0) {
                    ToastUtil.showToast(this, "头像修改成功");
                    Glide.with(mContext)
                            .load(groupInfo.getPortrait())
                            .apply(RequestOptions.errorOf(R.drawable.default_group))
                            .into(headerImage);
                    Log.e("uploadImage", imageUrl);
                } else if (r == 1) {
                    ToastUtil.showToast(this, "入群需审修改成功");
                }
            } else {
                ToastUtil.showToast(this, "修改成功");
            }
        } else if (o instanceof GroupMemberNameInfo) {
            ToastUtil.showToast(this, "修改成功");
            GroupMemberNameInfo groupMemberNameInfo = (GroupMemberNameInfo) o;

            // Only the do-not-disturb request updates the cache; nickname replies only toast. The
            // value is flipped from the cache rather than read from the switch: cached "1" writes
            // "0" into groupInfo and "0" writes "1", and any other value leaves groupInfo as it
            // was.
            if (groupMemberNameInfo != null && isDisturb) {
                isDisturb = false;
                GroupList.GroupsBean groupsBean = DataBaseCache.getInstance(this).getGroupsBeanDao().getGroupsBeanById(groupId);
                if (groupsBean != null) {
                    if (groupsBean.getDont_disturb().equals("1")) {
                        groupInfo.setDont_disturb("0");
                    } else if (groupsBean.getDont_disturb().equals("0")) {
                        groupInfo.setDont_disturb("1");
                    }
                    // groupInfo replaces the cached bean and is written back. The cast succeeds
                    // only when groupInfo's runtime class is a GroupsBean.
                    groupsBean = (GroupList.GroupsBean) groupInfo;
                    DataBaseCache.getInstance(this).getGroupsBeanDao().updateOne(groupsBean);
                }
            }
        } else if (o instanceof GroupQuitInfo) {
            // Removes the cached group row by id and this user's pin entry, returns EXIT, and
            // posts the exit and delete-conversation events (type 2 with the numeric id) so other
            // subscribers learn the group is gone.
            GroupList.GroupsBean groupsBean = new GroupList.GroupsBean();
            groupsBean.setId(groupId);
            groupsBeanDao.deleteOne(groupsBean);
            topBeanDao.deletTopBeanById(groupId, String.valueOf(Profile.getInstance().uid));
            ToastUtil.showToast(this, "退出成功");
            setResult(EXIT);
            EventBus.getDefault().post(new ExitGroupEvent());//退出成功事件
            EventBus.getDefault().post(new EventDeleteConversation(Long.parseLong(groupId), 2));
            finish();
        } else if (o == null && response != null) {
            String type = (String) response[0];
            if ("delete".equals(type)) {
                GroupList.GroupsBean groupsBean = new GroupList.GroupsBean();
                groupsBean.setId(groupId);
                groupsBeanDao.deleteOne(groupsBean);
                topBeanDao.deletTopBeanById(groupId, String.valueOf(Profile.getInstance().uid));
                ToastUtil.showToast(this, "解散成功");
                setResult(EXIT);
                EventBus.getDefault().post(new EventDeleteConversation(Long.parseLong(groupId), 2));
                EventBus.getDefault().post(new ExitGroupEvent());//退出成功事件
                finish();
            }
        }
    }

    /**
     * Wraps the list in a ContactModel and opens ContactActivity with the type, title, data and
     * group id under request code 203.
     */
    private void startActivitys(int type, String title, List<FriendList.FriendBean> friendData, String id) {

        ContactModel model = new ContactModel();
        model.setFriendData(friendData);
        startActivityForResult(new Intent(mContext, ContactActivity.class)
                .putExtra("type", type).putExtra("title", title).putExtra("data", model).putExtra("id", id), 203);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only MEMBERS_CHANGED events act: they reload members from the server, since transfer and admin
        // changes are not written to the member cache.
        switch (messageEvent.getType()) {
            case MessageEvent.MEMBERS_CHANGED:
                initData(groupId,true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode. Codes 20, 21 and 22 carry the edited name,
        // bulletin or own nickname in the data extra, and 203 reloads members without forcing.
        // Only the picker case also checks requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 20:
                if (data != null && data.getExtras() != null) {
                    String returnedData = data.getExtras().getString("data");
                    name.setText(returnedData);
                    groupInfo.setName(returnedData);
                }
                break;
            case 21:
                if (data != null && data.getExtras() != null) {
                    String returnedData = data.getExtras().getString("data");
                    announcement.setText(returnedData);
                    groupInfo.setBulletin(returnedData);
                }
                break;
            case 22:
                if (data != null && data.getExtras() != null) {
                    String returnedData = data.getExtras().getString("data");
                    myName.setText(returnedData);
                    myBean.setDisplay_name(returnedData);
                    // The new nickname is also written into the grid's data, so the user's cell
                    // can show it without a reload.
                    List<GroupMemberInfo.MembersBean> shownMembers = recyclerAdapter.getAllData();
                    for (GroupMemberInfo.MembersBean bean : shownMembers) {
                        if (myBean.getId().equals(bean.getId())) {
                            bean.setDisplay_name(returnedData);
                        }
                    }
                }
                break;

            case 203:
                initData(groupId,false);//请求群成员
                break;
            /**
             * 图片选择成功
             */
            case ImagePicker.RESULT_CODE_ITEMS:
                // Album and camera results both carry the chosen images under extra_result_items.
                // The first path becomes uri and a portrait token is requested, and the token
                // reply starts the upload. A result without data, or with another request code,
                // shows the failure toast.
                if (data != null && requestCode == IMAGE_PICKER) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                    //使用ImagePicker 选取的照片时，需要采用这种方法处理uri
                    uri = Uri.parse(images.get(0).path);

                    converter.getQiNiuToken(this,"portrait",this);
                } else if (data != null && requestCode == REQ_TAKE_PHOTO) {//拍照的处理方法
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                    uri = Uri.parse(images.get(0).path);

                    converter.getQiNiuToken(this,"portrait",this);
                } else {
                    ToastUtil.showToast(this, "照片生成失败");
                }
                break;
        }
    }

    private void clearChatData() {
        // After confirmation, the group's local messages are cleared and an event carries the id
        // to subscribers. The edit and password callbacks do nothing for this dialog.
        DialogWithYesOrNoUtils.getInstance().showDialog(this, "是否要删除聊天记录", new DialogWithYesOrNoUtils.DialogCallBack() {
            @Override
            public void executeEvent() {
                GroupMessageDB.getInstance().clearCoversation(Long.parseLong(groupId));
                EventBus.getDefault().post(new EventClearConversationHistory(Long.parseLong(groupId)));
            }

            @Override
            public void executeEditEvent(String editText) {

            }

            @Override
            public void updatePassword(String old, String New) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventFinishGroupMessage event) {
        // Closes this screen only when the event names the group it shows. groupId must be numeric
        // for the comparison.
        if (event.groupID == Long.parseLong(groupId)) {
            finish();
        }
    }

}
