/*
 * Shows the favorites screen: it binds a title bar, an XListView and empty-state views from
 * activity_my_collect, sets the title text and closes the host activity when back is pressed.
 */
package com.android.lexin.model.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lexin.model.R;
import com.android.lexin.model.view.XListView;

/**
 * 类描述：我的收藏
 */
public class CollectFragment extends BaseFragment {

    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.listView)
    XListView listView;
    @BindView(R.id.emptyBg1)
    ImageView emptyBg1;
    @BindView(R.id.message_list_empty_hint)
    TextView messageListEmptyHint;
    @BindView(R.id.emptyBg)
    RelativeLayout emptyBg;


    Unbinder unbinder;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_my_collect, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fragment again to keep its own Unbinder, which onDestroyView releases. The
        // base class has already bound the same view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // Keeps the base setup so that converter exists, then writes the fixed title.
        super.initView();
        tvTitleName.setText("收藏");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @OnClick(R.id.ibtn_go_back)
    public void onViewClicked() {
        // Closes the whole host activity instead of popping a back stack entry.
        finish();
    }
}
