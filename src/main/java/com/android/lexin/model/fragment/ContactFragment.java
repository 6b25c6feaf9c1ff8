/*
 * Runs the contacts tab inside HomeActivity. It shows a list with header entries for new friends,
 * group chats and the black list, a footer with the contact count, and a letter side bar for
 * jumping through the list. On each onResume, if a token is stored, it requests the friend list
 * through the converter. onSuccess toggles the empty hint and the side bar, then passes the result
 * to updateFriendList, which refills beanList, computes each sort letter and creates or refreshes
 * the FriendListAdapter. Header taps open other screens in GroupActivity, and EventBus events
 * either show the new-friend badge or reload the list.
 */
package com.android.lexin.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.baseInfo.BlackList;
import com.android.baseInfo.FriendList;
import com.android.evenBusInfo.EvenNewFriendsRes;
import com.android.evenBusInfo.EventNewFriends;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.ContactSearchActivity;
import com.android.lexin.model.activity.HomeActivity;
import com.android.lexin.model.activity.SearchActivity;
import com.android.lexin.model.activity.UserDetailActivity;
import com.android.lexin.model.adapter.FriendListAdapter;
import com.android.lexin.model.utils.GroupMemberType;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.view.SearchView;
import com.android.lexin.model.view.SideBar;
import com.android.lexin.model.view.common.CharacterParser;
import com.android.lexin.model.view.common.PinyinComparator;
import com.android.persistence.DataBaseCache;
import com.torvinor.goubuli.RxDataTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.group_dialog)
    TextView groupDialog;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.tv_title_name)
    TextView tv_head_title;
    @BindView(R.id.right_tv_head)
    TextView tv_head_right;
    @BindView(R.id.sv_what)
    SearchView searchView;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.show_no_friend)
    TextView showNoFriend;
    /**
     * Created on the first friend list after each view creation and reset to null in
     * onDestroyView. The side bar listener reads it.
     */
    private FriendListAdapter friendListAdapter;
    // 汉字转换成拼音的类
    private CharacterParser mCharacterParser;
    private PinyinComparator mPinyinComparator;
    private HomeActivity homeActivity;
    /**
     * One list object reused across updates: each update clears and refills it rather than
     * replacing it.
     */
    private List<FriendList.FriendBean> beanList = new ArrayList<>();
    private TextView tv_unRead;
    private TextView tv_number;
    Unbinder unbinder;
    private View mHeadView;

    @Override
    protected View setContentView() {

        return LayoutInflater.from(getActivity()).inflate(R.layout.activity_address, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The cast requires HomeActivity as the host. homeActivity is used for the badge and to
        // start the search screens.
        homeActivity = (HomeActivity) getActivity();
        unbinder = ButterKnife.bind(this, view);
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = PinyinComparator.getInstance();
        // init needs the bound views, so it runs after ButterKnife.bind.
        init();
        //注册订阅者->接受通知
        EventBus.getDefault().register(this);

        return view;
    }


    public void init() {
        tv_head_right.setOnClickListener(this);
        tv_head_title.setText("通讯录");
        searchView.setOnClickListener(this);
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        // This header becomes list row 0. That is why item clicks subtract one from the position
        // and side bar jumps add getHeaderViewsCount.
        mHeadView = mLayoutInflater.inflate(R.layout.item_contact_list_header, null);
        RelativeLayout newFriendsLayout = (RelativeLayout) mHeadView.findViewById(R.id.re_newfriends);
        RelativeLayout groupLayout = (RelativeLayout) mHeadView.findViewById(R.id.re_chatroom);
        tv_unRead = (TextView) mHeadView.findViewById(R.id.tv_unread);
        groupLayout.setOnClickListener(this);
        newFriendsLayout.setOnClickListener(this);
        View mFootView = mLayoutInflater.inflate(R.layout.activity_address_footer, null);

        tv_number = (TextView) mFootView.findViewById(R.id.tv_address_number);
        mHeadView.findViewById(R.id.re_black_list).setOnClickListener(this);
        listview.addHeaderView(mHeadView);
        // Header and footer are added here, before updateFriendList sets any adapter.
        listview.addFooterView(mFootView);
        sidrbar.setTextView(groupDialog);
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                groupDialog.setText(s);
                // getPositionForSection takes the letter's char and returns -1 when there is no
                // match. If it returns 5, the list selects row 5 + 1 header = 6.
                int position = friendListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview.setSelection(position + listview.getHeaderViewsCount());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from the detail, search
        // or group screens.
        initData();
    }

    public void initData() {
        // Without a stored token no request is sent, and the list keeps its previous content.
        if (!TextUtils.isEmpty(MyAppUtils.getToken(getContext()))) {
            converter.getFriends(getContext(), this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A new view gets a new list view, which needs its own adapter.
        friendListAdapter = null;
        //注销订阅者
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void onSuccess(Object o, Object... objects) {
        super.onSuccess(o);
        if (o instanceof FriendList) {
            FriendList bean = null;
            if (o != null) {
                bean = (FriendList) o;
                // A missing friends list and an empty one both show the no-friend hint and hide
                // the side bar.
                if (bean.getFriends() != null) {
                    // A list that is present but empty shows the no-friends message.
                    if (bean.getFriends().size() > 0) {
                        sidrbar.setVisibility(View.VISIBLE);
                        showNoFriend.setVisibility(View.GONE);
                    } else {
                        showNoFriend.setVisibility(View.VISIBLE);
                        sidrbar.setVisibility(View.GONE);
                    }
                } else {
                    showNoFriend.setVisibility(View.VISIBLE);
                    sidrbar.setVisibility(View.GONE);
                }
            } else {
                showNoFriend.setVisibility(View.VISIBLE);
                sidrbar.setVisibility(View.GONE);
            }
            // Called even when there are no friends, so beanList is cleared and the count reads
            // zero.
            updateFriendList(bean);
        } else if (o instanceof BlackList) {
            // Each black-list entry is flagged as blacked with the logged-in user's IM id, saved
            // to the cache and removed from beanList. Whether the removal finds a match depends on
            // how FriendBean defines equals.
            for (FriendList.FriendBean friendBean : ((BlackList) o).getBlackLists()) {
                friendBean.setBlack(true);
                friendBean.setLogin_user_imid(MyAppUtils.getImID(getContext()));
                DataBaseCache.getInstance(getContext()).updateBlack(friendBean.getId(), true);
                beanList.remove(friendBean);
                friendListAdapter.notifyDataSetChanged();
            }
        }
    }

    /***
     * 更新好友列表
     *
     * @param friendList
     */
    public void updateFriendList(FriendList friendList) {
        // Clearing and refilling keeps the same list object that was passed to the adapter.
        beanList.clear();
        if (friendList.getFriends() != null) {
            beanList.addAll(friendList.getFriends());
        }
        // %1s formats the count as a string, so 12 friends give "12位联系人".
        tv_number.setText(String.format("%1s位联系人", beanList.size()));
        // 为排序设置首字母
        handleFriendDataForSort(beanList);
        // The adapter is created once per view and afterwards fed the same list.
        if (friendListAdapter == null) {
            friendListAdapter
                    = new FriendListAdapter(getActivity(), beanList);
            listview.setAdapter(friendListAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // An empty list is skipped, and a position outside beanList throws and is
                    // caught. Tapping the header gives index -1 and tapping the footer gives
                    // beanList.size(); both land in the catch.
                    if (!RxDataTool.isEmpty(beanList)) {
                        try {
                            // 列表带有头部视图，位置需减一
                            FriendList.FriendBean friendBean = beanList.get(position - 1);
                            // Status "10" opens the detail screen as FRIEND. Any other status,
                            // including null, uses ONE_FRIEND.
                            if ("10".equals(friendBean.getStatus())) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("friend", friendBean);
                                bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.FRIEND.getValue());
                                UserDetailActivity.start(getContext(), bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("friend", friendBean);
                                bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.ONE_FRIEND.getValue());
                                UserDetailActivity.start(getContext(), bundle);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            });
        } else {
            friendListAdapter.updateListView(beanList);
        }
        // Sorts beanList in place, using the letters set by handleFriendDataForSort.
        Collections.sort(beanList, mPinyinComparator);// 根据a-z进行排序

    }

    /**
     * Picks the name to spell: the display name, else the nickname, else the account, and stores
     * its spelling with the first char upper-cased through setLetters. display_name and nickname
     * must be non-null, because isEmpty is called on them directly.
     */
    private void handleFriendDataForSort(List<FriendList.FriendBean> friends) {
        String lettere;
        if (friends != null) {
            for (FriendList.FriendBean friend : friends) {
                if (friend.getDisplay_name().isEmpty()) {
                    if (friend.getNickname().isEmpty()) {
                        lettere = replaceFirstCharacterWithUppercase(mCharacterParser.getSpelling(friend.getAccount()));
                    } else {
                        lettere = replaceFirstCharacterWithUppercase(mCharacterParser.getSpelling(friend.getNickname()));
                    }

                } else {
                    lettere = replaceFirstCharacterWithUppercase(mCharacterParser.getSpelling(friend.getDisplay_name()));
                }
                friend.setLetters(lettere);
            }
        }
    }

    /**
     * Returns the spelling with its first char upper-cased when it starts with an ASCII letter,
     * otherwise "#". For example, "zhang" becomes "Zhang", while "8ball" and "" become "#".
     * replaceFirst reads its first argument as a regex, which here is a single ASCII letter that
     * matches itself.
     */
    private String replaceFirstCharacterWithUppercase(String spelling) {
        String lettere;

        if (!TextUtils.isEmpty(spelling)) {
            if (startsWithLetter(spelling)) {
                // 提取 第一个字符
                char first = spelling.charAt(0);
                if ((first >= 'a') && (first <= 'z')) {
                    // Lower- and upper-case ASCII letters are 32 apart, so 'a' (97) becomes 'A'
                    // (65).
                    first -= 32;// 对应的 大写
                }
                lettere = spelling.replaceFirst(String.valueOf(spelling.charAt(0)), String.valueOf(first));
            } else {
                lettere = "#";
            }
        } else {
            lettere = "#";
        }
        return lettere;
    }

    public boolean startsWithLetter(String str) {
        int ch = str.charAt(0);
        // 65–90 are 'A'–'Z' and 97–122 are 'a'–'z'. The caller has already checked that the string
        // is not empty before charAt(0).
        return (ch >= 65 && ch <= 90) || (ch >= 97 && ch <= 122);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.re_newfriends://新朋友
                // Opening new friends clears the unread badge on both the header row and
                // HomeActivity.
                tv_unRead.setVisibility(View.GONE);
                homeActivity.showMags(false);
                // openGroup starts GroupActivity for the chosen fragment class, so each of these
                // screens runs in its own activity.
                openGroup(NewFriendListFragment.class);
                break;
            case R.id.re_black_list://黑名单
                openGroup(BlackListFragment.class);
                break;
            case R.id.re_chatroom:
                openGroup(GroupFragment.class);
                break;
            case R.id.right_tv_head:
                startActivity(new Intent(homeActivity, SearchActivity.class));
                break;
            case R.id.sv_what:
                startActivity(new Intent(homeActivity, ContactSearchActivity.class));
                break;
            default:
                break;

        }

    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventNewFriends messageEvent) {
        // An EventNewFriends event shows the badge again; the event's content is not read.
        tv_unRead.setVisibility(View.VISIBLE);
        homeActivity.showMags(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventR(EvenNewFriendsRes friendsRes) {
        // An EvenNewFriendsRes event reloads the friend list, with the same token check as
        // onResume.
        initData();
    }
}
