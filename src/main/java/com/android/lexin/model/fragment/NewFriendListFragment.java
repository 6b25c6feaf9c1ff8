/*
 * Shows the user's new-friend list and lets a long press delete an entry. The base class builds
 * the root view, and the fragment binds its fields to it with ButterKnife. initView asks the
 * shared converter for the list. Only a successful NewFriendBean reply creates the adapter and
 * registers this fragment as the long-press listener. A long press opens a yes/no dialog, and
 * confirming sends a delete request for that entry's id; the entry leaves the adapter only after
 * the server reports success.
 */
package com.android.lexin.model.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.baseInfo.NewFriendBean;
import com.android.lexin.model.R;
import com.android.lexin.model.adapter.NewFriendListAdapter;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.common.DialogWithYesOrNoUtils;
import com.android.networklibrary.HttpResult;
import com.torvinor.goubuli.RxDataTool;

public class NewFriendListFragment extends BaseFragment implements AdapterView.OnItemLongClickListener{

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.shiplistview)
    ListView shiplistview;
    @BindView(R.id.isData)
    TextView isData;
    private NewFriendListAdapter adapter;
    Unbinder unbinder;


    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_new_friendlist, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the root the base class returns, so the @BindView fields are set only
        // after this call and before initView touches them.
        View root = super.onCreateView(inflater,container,savedInstanceState);
        // Kept so onDestroyView can release the bindings made here.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText("新的朋友");
        // The list request starts right after the title is set, and the reply comes back through
        // onSuccess because this fragment is passed as the callback.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone, so later callbacks do not
        // write into detached views.
        unbinder.unbind();
    }

    public void initData(){
        converter.getNewFriends(getContext(), this);
    }

    @Override
    public void onSuccess(Object result, Object... args) {
        super.onSuccess(result);
        if (result instanceof NewFriendBean){
            NewFriendBean bean = (NewFriendBean) result;
            // On an empty bean nothing is set, so the list keeps no adapter and long presses are
            // not handled.
            if (!RxDataTool.isEmpty(bean)){
                adapter = new NewFriendListAdapter(getActivity(), bean.getNew_friends());
                shiplistview.setAdapter(adapter);
                // The listener is registered only after the adapter is assigned, so adapter is
                // non-null whenever deletNewFriends runs from a long press.
                shiplistview.setOnItemLongClickListener(this);
            }
        }
    }

    @OnClick(R.id.ibtn_go_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        deletNewFriends(position);
        return false;
    }

    //删除新朋友
    public void deletNewFriends(final int position) {
        //获取当前位置所对应的实体类
        final NewFriendBean.NewFriendsBean friendBean = adapter.getItem(position);
        if (!RxDataTool.isEmpty(friendBean)){
            DialogWithYesOrNoUtils.getInstance().showDialog(getActivity(), "是否要删除？", new DialogWithYesOrNoUtils.DialogCallBack() {
                @Override
                public void executeEvent() {
                    // The bean captured at long-press time supplies the id here, and the same
                    // object, not the position, is passed to remove on success.
                    converter.deletNewFriends(getActivity(), friendBean.getId(), new HttpResult<String>() {
                        @Override
                        public void onSuccess(String message, Object... args) {
                            //删除
                            adapter.remove(friendBean);
                        }

                        @Override
                        public void onError(String message, Object... args) {
                            // The server's message is shown as is and the entry stays in the list.
                            ToastUtil.showToast(getContext(), message);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                }

                // Left empty; this dialog only uses the plain confirm path of DialogCallBack.
                @Override
                public void executeEditEvent(String editText) {

                }

                @Override
                public void updatePassword(String oldPassword, String newPassword) {

                }
            });
        }
    }
}
