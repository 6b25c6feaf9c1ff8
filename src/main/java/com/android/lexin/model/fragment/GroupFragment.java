/*
 * Shows the user's group chats as a list. initView sets the title and asks the shared converter
 * for the groups, and the answer arrives in onSuccess. onSuccess caches the groups in the local
 * database, fills the list, copies each group into GroupDB and posts a sync event. Tapping a row
 * opens that group's message screen. mListBean is the state shared between the result callback and
 * the click handler, which reads rows from it by position. ButterKnife bindings are made in
 * onCreateView and released in onDestroyView.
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

import com.android.baseInfo.GroupInfo;
import com.android.baseInfo.GroupList;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.QYGroupMessageActivity;
import com.android.lexin.model.adapter.GroupListAdapter;
import com.android.lexin.model.view.NestedListView;
import com.android.persistence.DataBaseCache;
import com.torvinor.goubuli.model.Group;
import com.torvinor.goubuli.model.GroupDB;
import com.torvinor.goubuli.tools.event.BusProvider;
import com.torvinor.goubuli.tools.event.SyncCompleteEvent;

/**
 * desc 群组列表
 */

public class GroupFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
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
    private GroupList mListBean;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fr_group_list, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler against the root view returned by
        // the superclass.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText("群聊");
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and listeners so nothing is reached through them after the
        // view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.ibtn_go_back)
    public void onViewClicked() {
        finish();
    }

    public void initData() {
        // Passes the fragment itself as the callback, so the group list comes back through
        // onSuccess.
        converter.getGroups(getActivity(), this);
    }

    @Override
    public void onSuccess(Object obj, Object... msg) {
        // Only obj is forwarded to the superclass; the msg varargs are dropped.
        super.onSuccess(obj);
        if (obj instanceof GroupList) {
            mListBean = (GroupList) obj;
            if (mListBean != null) {
                // Writes the groups to the database cache before the screen is updated.
                DataBaseCache.getInstance(getActivity()).getGroupsBeanDao().insert(mListBean.getGroups());
                // An empty list shows the "no group" label, and a non-empty one hides it.
                showNoGroup.setVisibility(mListBean.getGroups().isEmpty() ? View.VISIBLE : View.GONE);
                GroupListAdapter groupListAdapter = new GroupListAdapter(getContext(), mListBean.getGroups());
                groupListview.setAdapter(groupListAdapter);
                // The click listener indexes mListBean by position, so the adapter must keep the
                // rows in getGroups() order.
                groupListview.setOnItemClickListener(this);
                for (GroupList.GroupsBean groupsBean : mListBean.getGroups()) {
                    Group group = new Group();
                    // Ids must be decimal text, for example "1024" becomes 1024L; anything else
                    // throws NumberFormatException and stops the loop partway.
                    group.groupID = Long.parseLong(groupsBean.getId());
                    group.avatarURL = groupsBean.getPortrait();
                    // Each copied group is written as active, with notifications on.
                    group.disbanded = false;
                    group.doNotDisturb = false;
                    group.topic = groupsBean.getName();
                    GroupDB.getInstance().addGroup(group);
                    // Posted inside the loop, so there is one event per group and none for an
                    // empty list.
                    BusProvider.getInstance().post(new SyncCompleteEvent(null));
                }
            } else {
                showNoGroup.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListBean != null) {
            // The position comes from the adapter built on the same list, so it is within range.
            GroupInfo groupInfo = mListBean.getGroups().get(position);
            // The id is parsed again here and follows the same decimal rule.
            QYGroupMessageActivity.start(getActivity(), Long.parseLong(groupInfo.getId()), groupInfo.getName(), groupInfo.getPortrait());
        }
    }

}
