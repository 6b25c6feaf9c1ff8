/*
 * Lists the blocked contacts. initView requests the black list through the converter, and
 * onSuccess marks each returned entry as blacked in DataBaseCache, toggles the empty hint and
 * fills the list with name and portrait rows. Tapping a row opens UserDetailActivity with the
 * contact marked as a friend. While its view exists the fragment is an EventBus subscriber: a
 * black-state change event either removes the contact from the adapter or adds it back from the
 * cache, so the list follows changes made on other screens.
 */
package com.android.lexin.model.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.baseInfo.BlackList;
import com.android.baseInfo.FriendList;
import com.android.evenBusInfo.EventBlackStateChange;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.UserDetailActivity;
import com.android.lexin.model.adapter.CommonAdapter;
import com.android.lexin.model.adapter.CommonViewHolder;
import com.android.lexin.model.utils.GroupMemberType;
import com.android.lexin.model.view.NestedListView;
import com.android.persistence.DataBaseCache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：黑名单
 */
public class BlackListFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.group_listview)
    NestedListView groupListview;
    @BindView(R.id.show_no_group)
    TextView showNoGroup;
    Unbinder unbinder;
    /**
     * Created in onSuccess. It stays null until the first black list arrives, which is why onEvent
     * checks it.
     */
    CommonAdapter<FriendList.FriendBean> adapter;
    /**
     * Holds the last response and is indexed by row position in onItemClick.
     */
    private List<FriendList.FriendBean> mFriendList;

    @Override
    protected View setContentView() {

        return LayoutInflater.from(getContext()).inflate(R.layout.fr_group_list, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // super.initView must come first because it creates converter, which initData uses.
        super.initView();
        tvTitleName.setText(getContext().getString(R.string.black_list));
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            // Pairs with the registration in initData. The isRegistered check skips the call when
            // no registration took place.
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.ibtn_go_back)
    public void onViewClicked() {
        finish();
    }

    public void initData() {
        //注册订阅者->接受通知
        EventBus.getDefault().register(this);
        // The reply comes back through onSuccess with a BlackList, or through onError, which the
        // base class shows as a toast.
        converter.blackLists(getActivity(), this);
    }

    @Override
    public void onSuccess(Object o, Object... objects) {
        super.onSuccess(o);
        if (o instanceof BlackList) {
            // Each response replaces both the list and the adapter instead of updating the old
            // ones.
            mFriendList = ((BlackList) o).getBlackLists();
            for (FriendList.FriendBean friendBean : mFriendList) {
                // Every returned id is flagged as blacked in the local cache. Ids that are missing
                // from the response are not cleared here.
                DataBaseCache.getInstance(getActivity()).updateBlack(friendBean.getId(), true);
            }
            // With an empty response the hint becomes visible, and the adapter is still set with
            // no rows.
            showNoGroup.setVisibility(mFriendList.isEmpty() ? View.VISIBLE : View.GONE);
            adapter = new CommonAdapter<FriendList.FriendBean>(getContext(), mFriendList,
                    R.layout.friend_item) {

                @Override
                public void convert(CommonViewHolder helper, FriendList.FriendBean item) {
                    helper.setText(R.id.tv_title, item.getDisplay_name());
                    helper.setImageByUrl(R.id.frienduri, item.getPortrait());
                }
            };
            groupListview.setAdapter(adapter);
            groupListview.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null until the first response arrives. No header view is added to this list, so the row
        // position is used directly as the index.
        if (mFriendList != null) {
            Bundle bundle = new Bundle();
            FriendList.FriendBean friendBean = mFriendList.get(position);
            bundle.putSerializable("friend", friendBean);
            bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.FRIEND.getValue());
            UserDetailActivity.start(getContext(), bundle);
        }
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBlackStateChange event) {
        if (adapter != null) {
            // false means the contact has left the black list. The first adapter entry whose id
            // equals the event's u_id as a string is removed; for example, u_id 42 matches an
            // entry with id "42".
            if (!event.isBlackState()) {
                for (FriendList.FriendBean friendBean : adapter.getDatas()) {
                    if (friendBean.getId().equals("" + event.getU_id())) {
                        adapter.remove(friendBean);
                        // Stops iterating right after the removal, so the loop never continues
                        // over the changed list.
                        break;
                    }
                }
            } else {
                // true means the contact has just been blacked. Its entry is read from the cache
                // by that id and appended to the adapter.
                FriendList.FriendBean friendBean = DataBaseCache.getInstance(getContext()).getFriendByLoginUserAndId("" + event.getU_id());
                adapter.addData(friendBean);
            }


        }
    }


}
