/*
 * Filters the local friend and group cache as the user types. Each text change rebuilds the list
 * from two database queries and hands it to a sticky-header adapter, with no network call.
 */
package com.android.lexin.model.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.lexin.model.R;
import com.android.lexin.model.adapter.ContactSeachAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 本地搜索好友和群组；点击行由 ContactSeachAdapter 打开资料或群聊
 */
public class ContactSearchActivity extends BaseActivity {

    @BindView(R.id.lv_contact_search)
    StickyListHeadersListView lvContactSearch;

    private ContactSeachAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so BaseActivity's binding finds lvContactSearch
        // before initView uses it.
        setContentView(R.layout.activity_contact_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Calling super keeps converter set up here as on every other screen.
        super.initView();
        adapter = new ContactSeachAdapter(this);
        lvContactSearch.setAdapter(adapter);
    }

    @OnClick(R.id.ibtn_go_back)
    public void onViewClicked(View view) {
        finish();
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchTextChanged(Editable text) {
        // Trimming means input of only spaces counts as empty.
        String keywords = text.toString().trim();
        // 好友在前、群组在后，每类只出现一个头部
        List<Object> data = new ArrayList<>();
        // Empty keywords leave the list empty, so clearing the box removes earlier results instead
        // of listing everything.
        if (!TextUtils.isEmpty(keywords)) {
            data.addAll(dataBaseCache.getFriendsByLoginUserLike(keywords));
            data.addAll(dataBaseCache.getGroupsByLoginUserLike(keywords));
        }
        // The whole list is replaced and redrawn on every change, including the change that
        // empties it.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }
}
