/*
 * Searches users by keyword, triggered by the search button or the keyboard's search action. The
 * query goes to converter.search with this activity as the callback. onSuccess replaces the shown
 * users and toggles the empty label. Tapping a row opens UserDetailActivity with the user and a
 * path value chosen from the user's status.
 */
package com.android.lexin.model.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.UserInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.adapter.CommonAdapter;
import com.android.lexin.model.adapter.CommonViewHolder;
import com.android.lexin.model.utils.GroupMemberType;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.ClearableEditTextWithIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找用户：按关键字搜索，点击打开用户资料（已是好友或非好友）
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    ClearableEditTextWithIcon etSearch;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lv_search_result)
    ListView lvSearchResult;

    /**
     * The adapter holds this same list. onSuccess refills it in place, so the adapter's reference
     * stays valid.
     */
    private final List<FriendList.FriendBean> users = new ArrayList<>();
    private CommonAdapter<FriendList.FriendBean> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Each row shows the portrait, the nickname, and the account prefixed with the app name
        // and 号：.
        adapter = new CommonAdapter<FriendList.FriendBean>(this, users, R.layout.item_search_user) {
            @Override
            public void convert(CommonViewHolder helper, FriendList.FriendBean item) {
                helper.setImageByUrl(R.id.img_avatar, item.getPortrait())
                        .setText(R.id.tv_nickname, item.getNickname())
                        .setText(R.id.tv_account, getString(R.string.app_name) + "号：" + item.getAccount());
            }
        };
        lvSearchResult.setAdapter(adapter);
    }

    @OnClick({R.id.ibtn_go_back, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
            case R.id.btn_search:
                search();
                break;
        }
    }

    @OnEditorAction(R.id.et_search)
    boolean onEditorAction(int actionId, KeyEvent event) {
        // Only the search action is handled. Returning false for any other action leaves it to the
        // editor.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    private void search() {
        // The input is trimmed, so whitespace-only input counts as empty and gets the prompt
        // toast.
        String keywords = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            ToastUtil.showToast(this, "请输入搜索内容");
            return;
        }
        // Results come back through onSuccess on this activity.
        converter.search(this, keywords, this);
    }

    @OnItemClick(R.id.lv_search_result)
    void onItemClick(int position) {
        // The position indexes users directly, because the adapter shows that list.
        FriendList.FriendBean friendBean = users.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friend", friendBean);
        // 状态 "10" 表示已是好友
        bundle.putString(GroupMemberType.PATH.getValue(), "10".equals(friendBean.getStatus())
                ? GroupMemberType.FRIEND.getValue() : GroupMemberType.ONE_FRIEND.getValue());
        UserDetailActivity.start(this, bundle);
    }

    @Override
    public void onSuccess(Object data, Object... args) {
        // Results of any other type are ignored.
        if (data instanceof UserInfo) {
            users.clear();
            List<FriendList.FriendBean> found = ((UserInfo) data).getUsers();
            // A null user list is treated as no results, so the empty label is shown.
            if (found != null) {
                users.addAll(found);
            }
            adapter.notifyDataSetChanged();
            tvEmpty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
