/*
 * Shows the "about" screen: a title and a version label made from the app name and
 * MyAppUtils.getVersionName, with the back button closing the host activity. BaseFragment inflates
 * the layout through setContentView and calls initView from onActivityCreated, so the views are
 * already bound when the text is written.
 */
package com.android.lexin.model.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lexin.model.R;
import com.android.lexin.model.utils.MyAppUtils;

/**
 * 类描述：关于
 */
public class AboutFragment extends BaseFragment {


    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_version_update)
    RelativeLayout rlVersionUpdate;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    Unbinder unbinder;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.about_layout, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by the base class is bound again here so that this class keeps its own
        // Unbinder, which onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(getContext().getString(R.string.my_about));
        // The label is the app name with the result of MyAppUtils.getVersionName appended
        // directly, with no separator.
        tvVersion.setText(getContext().getString(R.string.app_name) + MyAppUtils.getVersionName(getContext()));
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
