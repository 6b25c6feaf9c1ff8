/*
 * Shows a group's members and, depending on the integer "type" extra, either lets the user browse
 * them or pick members for an owner transfer or for setting or cancelling administrators. initView
 * reads the extras, filters the members into beanList for the chosen mode and hands that list to
 * GroupMemberAllAdapter. Tapping a row opens UserDetailActivity with a bundle that depends on
 * whether the member is the current user and whether they are in the local friend table. The
 * confirm button calls sure(), which builds a request from the selection and sends it through the
 * inherited converter. onSuccess then closes the screen with result code 203.
 */
package com.android.lexin.model.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.RequestModel.ReGroupAdmins;
import com.android.RequestModel.ReqGroupTransfer;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupAdminsInfo;
import com.android.baseInfo.GroupMemberInfo;
import com.android.baseInfo.GroupTransferInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.adapter.GroupMemberAllAdapter;
import com.android.lexin.model.utils.GroupMemberType;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.persistence.DataBaseCache;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.total_listview)
    ListView totalListview;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    @BindView(R.id.tv_right_btn)
    TextView rightBtn;
    /**
     * Full member list from the extras; when that extra is missing it stays null, and neither
     * beanList nor the adapter is created.
     */
    private GroupMemberInfo groupMemberInfo;
    /**
     * Mode from the "type" extra, 0 when absent; it picks the filter in initView, whether the
     * confirm button shows and which request sure() sends.
     */
    private int type;
    private GroupMemberAllAdapter allAdapter;
    public static final int MANAGEMENT = 20;//群主转让
    public static final int ADMINISTRATOR = 21;//设置管理员
    public static final int CANCELADMINISTRATOR = 22;//取消管理员

    /**
     * Group id from the extras, passed as the target of every request sure() sends.
     */
    private String groupId;
    /**
     * Read from the "TLv" extra, default 0; at 8 or more, onItemClick also checks the current
     * user's role before opening a member.
     */
    private int lvl;
    /**
     * The filtered members on screen. The adapter gets this same list, so a row position indexes
     * it directly and sure() reads the check flags from its items.
     */
    private List<GroupMemberInfo.MembersBean> beanList;
    /**
     * The current user's own member entry from the "myBean" extra; the filters for modes 20 to 22
     * and the lvl check in onItemClick compare against it, so it must be present in those cases.
     */
    private GroupMemberInfo.MembersBean myBen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base class's creation steps run.
        setContentView(R.layout.fragment_group_member_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText("群成员");
        totalListview.setOnItemClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is read, so the list has no adapter and the confirm button stays
        // hidden.
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            type = bundle.getInt("type", 0);// 传过来的是什么类型，在确定按钮里需要参考
            groupMemberInfo = (GroupMemberInfo) bundle.getSerializable(GroupMemberType.INFO.getValue());
            myBen = (GroupMemberInfo.MembersBean) bundle.getSerializable("myBean");
            lvl = bundle.getInt("TLv", 0);
            if (groupMemberInfo != null) {
                beanList = new ArrayList<>();
                // Each typed mode leaves the current user out. Transfer lists every other member,
                // setting administrators lists the others whose role is not "2", and cancelling
                // lists only those whose role is "2"; any other type lists everyone, the user
                // included.
                switch (type) {
                    case MANAGEMENT:
                        for (int i = 0; i < groupMemberInfo.getMembers().size(); i++) {
                            if (!myBen.getId().equals(groupMemberInfo.getMembers().get(i).getId())) {
                                beanList.add(groupMemberInfo.getMembers().get(i));
                            }
                        }
                        break;
                    case ADMINISTRATOR:
                        for (int i = 0; i < groupMemberInfo.getMembers().size(); i++) {
                            if (!myBen.getId().equals(groupMemberInfo.getMembers().get(i).getId()) && !"2".equals(groupMemberInfo.getMembers().get(i).getRole())) {
                                beanList.add(groupMemberInfo.getMembers().get(i));
                            }
                        }
                        break;
                    case CANCELADMINISTRATOR:
                        for (int i = 0; i < groupMemberInfo.getMembers().size(); i++) {
                            if (!myBen.getId().equals(groupMemberInfo.getMembers().get(i).getId()) && "2".equals(groupMemberInfo.getMembers().get(i).getRole())) {
                                beanList.add(groupMemberInfo.getMembers().get(i));
                            }
                        }
                        break;
                    default:
                        for (int i = 0; i < groupMemberInfo.getMembers().size(); i++) {
                            beanList.add(groupMemberInfo.getMembers().get(i));
                        }
                        break;
                }
                allAdapter = new GroupMemberAllAdapter(this, beanList, type);
                totalListview.setAdapter(allAdapter);
            }

            // Only a nonzero type shows the confirm button, so type 0 gives a browse-only list.
            if (type != 0) {
                rightBtn.setText("确定");
                rightBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.ibtn_go_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
            case R.id.tv_right_btn:
                sure();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When lvl is at least 8 and the current user's role parses to 0 or less, tapping another
        // member whose role is "0" does nothing; every other tap ends the same way as the else
        // branch. The role must be a numeric string here, or Integer.valueOf throws.
        if (lvl >= 8 && Integer.valueOf(myBen.getRole()) <= 0) {
            GroupMemberInfo.MembersBean bean = beanList.get(position);
            if ("0".equals(bean.getRole()) && !MyAppUtils.getUserid(this).equals(bean.getId())) {
                return;
            } else {
                // The friend table is searched by the member's IM uid; a null result means the
                // member is not a stored friend.
                FriendList.FriendBean friendBean = DataBaseCache.getInstance(this).getFriendBeanDao().getFriendByImUid(bean.getIm_uid());
                // Tapping yourself opens the detail page with the OWN path. It uses the stored
                // friend record when there is one, otherwise a FriendBean copied from the member's
                // fields.
                if (MyAppUtils.getUserid(this).equals(bean.getId())) {
                    Bundle bundle = new Bundle();
                    if (friendBean == null) {
                        FriendList.FriendBean beans = new FriendList.FriendBean();
                        beans.setIm_uid(bean.getIm_uid());
                        beans.setDisplay_name(bean.getDisplay_name());
                        beans.setGender(bean.getGender());
                        beans.setPortrait(bean.getPortrait());
                        beans.setId(bean.getId());
                        beans.setAccount(bean.getAccount());
                        beans.setNickname(bean.getNickname());
                        beans.setMark(bean.getMark());
                        beans.setLocation(bean.getLocation());
                        bundle.putSerializable("friend", beans);
                        bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.OWN.getValue());
                    } else {
                        bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.OWN.getValue());
                        bundle.putSerializable("friend", friendBean);
                    }
                    UserDetailActivity.start(this, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    // A non-friend gets a FriendBean built from the member, plus the group id, the
                    // IM uid, type "not_in_group" and the NO_FRIEND path. A stored friend with
                    // status "10" gets the FRIEND path, and any other status gets ONE_FRIEND.
                    if (friendBean == null) {
                        FriendList.FriendBean beans = new FriendList.FriendBean();
                        beans.setIm_uid(bean.getIm_uid());
                        beans.setDisplay_name(bean.getDisplay_name());
                        beans.setGender(bean.getGender());
                        beans.setPortrait(bean.getPortrait());
                        beans.setId(bean.getId());
                        beans.setAccount(bean.getAccount());
                        beans.setNickname(bean.getNickname());
                        beans.setMark(bean.getMark());
                        beans.setLocation(bean.getLocation());
                        bundle.putSerializable("friend", beans);
                        bundle.putString("groupID", bean.getGroupId());
                        bundle.putString("type", "not_in_group");
                        bundle.putString("imId", bean.getIm_uid());
                        bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.NO_FRIEND.getValue());
                    } else if ("10".equals(friendBean.getStatus())) {
                        bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.FRIEND.getValue());
                        bundle.putSerializable("friend", friendBean);
                    } else {
                        bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.ONE_FRIEND.getValue());
                        bundle.putSerializable("friend", friendBean);
                    }
                    UserDetailActivity.start(this, bundle);
                }
            }
        } else {
            // Same routing as the branch above, without the role "0" early return.
            GroupMemberInfo.MembersBean bean = beanList.get(position);
            FriendList.FriendBean friendBean = DataBaseCache.getInstance(this).getFriendBeanDao().getFriendByImUid(bean.getIm_uid());

            if (MyAppUtils.getUserid(this).equals(bean.getId())) {
                Bundle bundle = new Bundle();
                if (friendBean == null) {
                    FriendList.FriendBean beans = new FriendList.FriendBean();
                    beans.setIm_uid(bean.getIm_uid());
                    beans.setDisplay_name(bean.getDisplay_name());
                    beans.setGender(bean.getGender());
                    beans.setPortrait(bean.getPortrait());
                    beans.setId(bean.getId());
                    beans.setAccount(bean.getAccount());
                    beans.setNickname(bean.getNickname());
                    beans.setMark(bean.getMark());
                    beans.setLocation(bean.getLocation());
                    bundle.putSerializable("friend", beans);
                    bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.OWN.getValue());
                } else {
                    bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.OWN.getValue());
                    bundle.putSerializable("friend", friendBean);
                }
                UserDetailActivity.start(this, bundle);
            } else {
                Bundle bundle = new Bundle();
                if (friendBean == null) {
                    FriendList.FriendBean beans = new FriendList.FriendBean();
                    beans.setIm_uid(bean.getIm_uid());
                    beans.setDisplay_name(bean.getDisplay_name());
                    beans.setGender(bean.getGender());
                    beans.setPortrait(bean.getPortrait());
                    beans.setId(bean.getId());
                    beans.setAccount(bean.getAccount());
                    beans.setNickname(bean.getNickname());
                    beans.setMark(bean.getMark());
                    beans.setLocation(bean.getLocation());
                    bundle.putSerializable("friend", beans);
                    bundle.putString("type", "not_in_group");
                    bundle.putString("groupID", bean.getGroupId());
                    bundle.putString("imId", bean.getIm_uid());

                    bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.NO_FRIEND.getValue());
                } else if ("10".equals(friendBean.getStatus())) {
                    bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.FRIEND.getValue());
                    bundle.putSerializable("friend", friendBean);
                } else {
                    bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.ONE_FRIEND.getValue());
                    bundle.putSerializable("friend", friendBean);
                }
                UserDetailActivity.start(this, bundle);
            }
        }
    }

    private void sure() {
        switch (type) {
            case MANAGEMENT://群主转让
                // A transfer needs a member picked in the adapter; if getThePrevious gives null,
                // no request is sent.
                if (allAdapter != null && allAdapter.getThePrevious() != null) {
                    ReqGroupTransfer reqGroupTransfer = new ReqGroupTransfer();
                    reqGroupTransfer.member_id = allAdapter.getThePrevious().getId();
                    converter.groupTransfer(this, reqGroupTransfer, groupId, this);
                }
                break;
            case ADMINISTRATOR://设置管理员
                // Collects the ids of the checked items in list order. The request is sent even
                // when nothing is checked, with an empty id list.
                if (beanList != null) {
                    ReGroupAdmins reGroupAdmins = new ReGroupAdmins();
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < beanList.size(); i++) {
                        if (beanList.get(i).isCheck()) {
                            ids.add(beanList.get(i).getId());
                        }
                    }
                    reGroupAdmins.member_ids = ids;
                    // The trailing 0 here and 1 in the cancel call differ; onSuccess recognises a
                    // finished cancel only by a first extra argument equal to 1.
                    converter.groupAdmins(this, reGroupAdmins, groupId, this, 0);
                }
                break;
            case CANCELADMINISTRATOR://取消管理员
                if (beanList != null) {
                    ReGroupAdmins reGroupAdmins = new ReGroupAdmins();
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < beanList.size(); i++) {
                        if (beanList.get(i).isCheck()) {
                            ids.add(beanList.get(i).getId());
                        }
                    }
                    reGroupAdmins.member_ids = ids;
                    converter.cancelGroupAdmins(this, reGroupAdmins, groupId, this, 1);
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object o, Object... objects) {
        // Checks run in order: a transfer result, then an admin-setting result, then a first extra
        // argument of 1 for a cancel. Each shows a toast, sets result code 203 and finishes; any
        // other result leaves the screen open.
        if (o instanceof GroupTransferInfo) {
            setResult(203);
            ToastUtil.showToast(this, "转让成功");
            finish();
        } else if (o instanceof GroupAdminsInfo) {
            setResult(203);

            ToastUtil.showToast(this, "管理员已设置成功");
            finish();
        } else if (objects != null && objects.length > 0 && (Integer) objects[0] == 1) {
            setResult(203);

            ToastUtil.showToast(this, "管理员取消成功");
            finish();
        }
    }
}
