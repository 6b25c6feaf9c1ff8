/*
 * One edit screen for three kinds of group text, chosen by the "type" argument: the group name,
 * the group bulletin, or the user's own nickname in the group. initView shows the matching editor
 * filled with the current text. The save button calls revise, which sends reviseGroup or
 * groupMemberName for the group id. onSuccess hands the new text back to the host activity, using
 * type as the result code, and closes the screen. type and id are set once from the arguments and
 * read by all three methods.
 */
package com.android.lexin.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.RequestModel.ReGroupMemberName;
import com.android.RequestModel.ReqReviseGroup;
import com.android.baseInfo.GroupMemberNameInfo;
import com.android.baseInfo.ReviseGroupInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.text.MyBulletinTextWatcher;
import com.android.lexin.model.view.text.MyTextWatcher;
import com.torvinor.goubuli.RxDataTool;

/**
 * desc 修改群公告等
 */

public class ModifyingGroupDataFragment extends BaseFragment {

    /**
     * These values also serve as activity result codes in onSuccess.
     */
    public final static int EXTRA_NAME = 20;
    public final static int EXTRA_BULLETIN = 21;
    public final static int EXTRA_GROUP_NAME = 22;

    @BindView(R.id.tv_title_name)
    TextView titleName;
    @BindView(R.id.discussion_name)
    EditText discussionName;
    @BindView(R.id.tv_right_btn)
    TextView RightBtn;

    @BindView(R.id.rl_signature)
    View VAnnouncement;
    @BindView(R.id.team_announce_title1)
    EditText teamAnnounceTitle;
    @BindView(R.id.tv_suggest_number)
    TextView suggestNumber;

    /**
     * -1 means there were no arguments; no case matches it, so no editor is shown and revise sends
     * nothing.
     */
    private int type = -1;
    private String id;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_modifying_group_data, null);
    }

    @Override
    public void initView() {
        super.initView();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "type" reads as 0, which also matches no case.
            type = bundle.getInt("type");
            id = bundle.getString("id");
            // The save button appears only when arguments were given.
            RightBtn.setText("保存");
            RightBtn.setVisibility(View.VISIBLE);
        }

        titleName.setText("修改");
        // This watcher is attached whatever the type, even when the name editor stays hidden.
        discussionName.addTextChangedListener(new MyTextWatcher(getActivity(), discussionName));

        switch (type) {
            case ModifyingGroupDataFragment.EXTRA_NAME:
                discussionName.setVisibility(View.VISIBLE);
                // "name" must be present, because its length is read to put the cursor at the end.
                String name = bundle.getString("name");
                discussionName.setText(name);
                discussionName.setSelection(name.length());
                break;
            case ModifyingGroupDataFragment.EXTRA_BULLETIN:
                VAnnouncement.setVisibility(View.VISIBLE);
                // Attached before setText, so the prefilled bulletin also passes through the
                // watcher with its limit of 100.
                teamAnnounceTitle.addTextChangedListener(new MyBulletinTextWatcher(getActivity(), teamAnnounceTitle, suggestNumber, 100));
                String bulletin = bundle.getString("bulletin");
                teamAnnounceTitle.setText(bulletin);
                teamAnnounceTitle.setSelection(bulletin.length());
                break;
            case ModifyingGroupDataFragment.EXTRA_GROUP_NAME:
                discussionName.setVisibility(View.VISIBLE);
                // "group_name" must be present for the same cursor reason.
                String group_name = bundle.getString("group_name");
                discussionName.setText(group_name);
                discussionName.setSelection(group_name.length());
                break;
        }
    }

    @OnClick({R.id.ibtn_go_back, R.id.tv_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
            case R.id.tv_right_btn:
                revise();
                break;
        }
    }

    private void revise() {
        ReqReviseGroup res = new ReqReviseGroup();
        switch (type) {
            case ModifyingGroupDataFragment.EXTRA_NAME:
                String name = RxDataTool.getEdtext(discussionName);
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(getContext(), "请输入群名称");
                    return;
                }
                res.name = name;
                // The reply arrives in onSuccess as a ReviseGroupInfo.
                converter.reviseGroup(getContext(), res, id, this);
                break;
            case ModifyingGroupDataFragment.EXTRA_BULLETIN:
                String bulletin = RxDataTool.getEdtext(teamAnnounceTitle);
                if (TextUtils.isEmpty(bulletin)) {
                    ToastUtil.showToast(getContext(), "请输入群公告");
                    return;
                }
                res.bulletin = bulletin;
                converter.reviseGroup(getContext(), res, id, this);
                break;
            case ModifyingGroupDataFragment.EXTRA_GROUP_NAME:
                String groupName = RxDataTool.getEdtext(discussionName);
                if (TextUtils.isEmpty(groupName)) {
                    // Unlike the other two types, an empty nickname is allowed and sent as "".
                    groupName = "";
                }
                ReGroupMemberName group = new ReGroupMemberName();
                group.nickname = groupName;
                // The reply arrives as a GroupMemberNameInfo and is handled in the second branch
                // of onSuccess.
                converter.groupMemberName(getContext(), group, id, this);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj, Object... msg) {
        if (obj instanceof ReviseGroupInfo) {
            ToastUtil.showToast(getContext(), "修改成功");
            Intent intent = new Intent();
            switch (type) {
                case ModifyingGroupDataFragment.EXTRA_NAME:
                    // Reads the editor again; it still holds the text that was sent because the
                    // screen has not changed.
                    intent.putExtra("data", RxDataTool.getEdtext(discussionName));
                    break;
                case ModifyingGroupDataFragment.EXTRA_BULLETIN:
                    intent.putExtra("data", RxDataTool.getEdtext(teamAnnounceTitle));
                    break;
                // Adds no extra here; nickname replies are handled in the GroupMemberNameInfo
                // branch.
                case ModifyingGroupDataFragment.EXTRA_GROUP_NAME:
                    break;
            }
            // Using type as the result code tells the caller which field changed.
            getActivity().setResult(type, intent);
            finish();

        } else if (obj instanceof GroupMemberNameInfo) {
            ToastUtil.showToast(getContext(), "修改成功");
            Intent intent = new Intent();
            intent.putExtra("data", RxDataTool.getEdtext(discussionName));
            getActivity().setResult(type, intent);
            finish();
        }
    }
}
