/*
 * Lets the user pick friends from a list sorted by the first letter of each display name, then
 * acts on the pick according to the integer "type" extra. Depending on that extra it starts group
 * creation, adds, removes, transfers to, promotes or demotes group members, or picks one friend as
 * a chat card. init reads the intent, tags each friend with a letter, sorts the list and builds
 * the adapter; the search box and side bar only change what the adapter shows or where the list
 * scrolls. The right button sends the chosen ids through Converter with this activity as callback,
 * and onSuccess reports, broadcasts MEMBERS_CHANGED and closes.
 */
package com.android.lexin.model.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.RequestModel.ReGroupAdmins;
import com.android.RequestModel.RePullPeople;
import com.android.RequestModel.ReqGroupTransfer;
import com.android.baseInfo.ContactModel;
import com.android.baseInfo.FriendList.FriendBean;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.BaseActivity;
import com.android.lexin.model.activity.CreatGroupActivity;
import com.android.lexin.model.adapter.contact.ContactAdapter;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.SearchUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.utils.event.MessageEvent;
import com.android.lexin.model.view.SideBar;
import com.android.lexin.model.view.common.CharacterParser;
import com.android.lexin.model.view.common.PinyinComparator;
import com.android.networklibrary.Converter;
import com.torvinor.bauhinia.db.message.Card;
import com.torvinor.goubuli.RxDataTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 联系人类  创建群选择朋友
 */

public class ContactActivity extends BaseActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    @BindView(R.id.dis_dialog)
    TextView disDialog;
    @BindView(R.id.dis_friendlistview)
    ListView listView;
    @BindView(R.id.dis_sidrbar)
    SideBar sideBar;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.edt_search)
    EditText searchEditText;
    private CharacterParser mCharacterParser;
    private ContactAdapter adapter;
    private List<FriendBean> friendData;
    private PinyinComparator mPinyinComparator;
    /**
     * Group id from the "id" extra; every member request sent from the right button targets this
     * group.
     */
    private String groupId;
    /**
     * Mode from the "type" extra; with the default -1 no right-button branch, onSuccess toast or
     * card path matches.
     */
    private int type=-1;
    private Converter converter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_start_disc);
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        try {
            groupId = getIntent().getStringExtra("id");
            ContactModel model = (ContactModel) getIntent().getSerializableExtra("data");
            // A missing model or friend list becomes an empty list, so the sort and the adapter
            // below get an empty list instead of null.
            if (model==null||model.getFriendData()==null){
                friendData=new ArrayList<>();
            }else {
                friendData = model.getFriendData();
            }
            type=getIntent().getIntExtra("type",-1);
            setTitleText(this.getIntent().getStringExtra("title"));
            RxDataTool.closeKeybord(searchEditText,mContext);
            searchEditText.setOnEditorActionListener(this);
            searchEditText.addTextChangedListener(searchTextWatcher);
            listView.setOnItemClickListener(this);
            mCharacterParser = CharacterParser.getInstance();
            mPinyinComparator = PinyinComparator.getInstance();
            converter = Converter.getInitialization(MyAppUtils.getToken(mContext));
            // The listener reads adapter only when the side bar is touched, so it can be
            // registered before adapter is assigned further down.
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    // 该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // On -1 no friend matched the touched letter, and the list is left where it
                    // is.
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            });
            sideBar.setTextView(disDialog);
            // Each friend gets its index letter before the sort runs, and the sorted order is what
            // the adapter and the side bar positions work on.
            handleFriendDataForSort();
            Collections.sort(friendData, mPinyinComparator);
            /**
             * 通过提升类型判断
             */
            if (type==6){
                // Card-pick mode shows checkboxes and hides avatars; every other mode passes the
                // right button to the adapter instead.
                adapter = new ContactAdapter(mContext,friendData);
                adapter.setCheckBox(true);
                adapter.setAvatar(false);
            }else {
                adapter = new ContactAdapter(mContext, friendData,tvRightBtn);
            }

            listView.setAdapter(adapter);
        }catch (Exception e){
            e.getMessage();
        }

    }
    //关闭软件盘
    @Override
    protected void onDestroy() {
             // The keyboard is closed while the search field still exists, before the base class
             // tears the activity down.
             RxDataTool.closeKeybord(searchEditText,mContext);
        super.onDestroy();
    }

    @Override
    public void onSuccess(Object o, Object... objects){
        // This is the callback passed to each Converter request from the right button, so type
        // picks which confirmation to show.
        switch (type){
            case 1:
                ToastUtil.showToast(mContext,"拉人成功");
                break;
            case 2:
                ToastUtil.showToast(mContext,"踢人成功");
                break;
            case 3:
                ToastUtil.showToast(mContext,"转让成功");
                break;
            case 4:
                ToastUtil.showToast(mContext,"设置成功");
                break;
            case 5:
                ToastUtil.showToast(mContext,"取消成功");
                break;
            default:
                break;
        }
        // Every mode posts MEMBERS_CHANGED and closes, even a type with no toast.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MEMBERS_CHANGED));
        finish();
    }

    @OnClick({R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_right_btn:
            switch (type){
                // Create-group mode sends the checked friends to CreatGroupActivity and closes
                // this screen, with no network request.
                case 0:   //创建群
                Intent intent=new Intent(mContext,CreatGroupActivity.class);
                intent.putExtra("info",(Serializable) adapter.getCheckedonItemData());
                startActivity(intent);
                finish();
                break;
                case 1:   //拉人
                    RePullPeople rePullPeople =new RePullPeople();
                    rePullPeople.member_ids=adapter.getCheckedonItemDataid();
                    // Adding members also passes the checked friend objects along with their ids;
                    // the result arrives at onSuccess.
                    converter.pullPeople(mContext,groupId, rePullPeople,adapter.getCheckedonItemData(),this);
                    break;
                case 2://踢人
                    RePullPeople pullPeople =new RePullPeople();
                    pullPeople.member_ids=adapter.getCheckedonItemDataid();
                    converter.kickingPeople(mContext,groupId, pullPeople,this);
                    break;
                case 3://转让群
                    ReqGroupTransfer admin=new ReqGroupTransfer();
                    // Transfer sends a single member id from getItemDataid rather than the
                    // checked-id list.
                    admin.member_id=adapter.getItemDataid();
                    converter.groupTransfer(this,admin,groupId,this);
                    break;
                case 4://设置管理员
                ReGroupAdmins groupAdmins=new ReGroupAdmins();
                groupAdmins.member_ids=adapter.getCheckedonItemDataid();
                converter.groupAdmins(this,groupAdmins,groupId,this);
                break;
                // Mode 5 revokes admin rights from the checked members, using the same request
                // shape as mode 4.
                case 5:
                 ReGroupAdmins reGroupAdmins=new ReGroupAdmins();
                 reGroupAdmins.member_ids=adapter.getCheckedonItemDataid();
                 converter.cancelGroupAdmins(this, reGroupAdmins, groupId,this);
                break;
                default:
                break;
            }
            break;
            default:
        }
    }

    /**
     * Sets each friend's letters from the pinyin spelling of the display name via
     * replaceFirstCharacterWithUppercase; an empty list is left alone.
     */
    private void handleFriendDataForSort() {
        if (!RxDataTool.isEmpty(friendData)){
            for (FriendBean friend : friendData) {
                String letters = replaceFirstCharacterWithUppercase(mCharacterParser.getSpelling(friend.getDisplay_name()));
                friend.setLetters(letters);
            }
        }
    }
    /**
     * Turns a spelling into its index key: an empty spelling, or one whose first char is not an
     * ASCII letter, becomes "#"; otherwise the first letter is uppercased and the rest kept, e.g.
     * "zhang" gives "Zhang", "Li" stays "Li", "3d" gives "#".
     */
    private String replaceFirstCharacterWithUppercase(String spelling) {
        String s;
        if (TextUtils.isEmpty(spelling)) {
            s = "#";
        }
        else {
         if (test(spelling)){
             char first = spelling.charAt(0);
             if (first >= 'a' && first <= 'z') {
                 // ASCII lowercase and uppercase letters are 32 apart, so 'z' (122) becomes 'Z'
                 // (90).
                 first -= 32;
             }
             // replaceFirst takes a regex, but the first char is a letter here, so it matches
             // literally and its first occurrence is index 0.
             s = spelling.replaceFirst(String.valueOf(spelling.charAt(0)), String.valueOf(first));
         }else {
             s = "#";
         }
        }
        return s;
    }
    /**
     * True only when the first char is an ASCII letter, since 65–90 is 'A'–'Z' and 97–122 is
     * 'a'–'z'; an empty string would throw, which its caller rules out first.
     */
    public boolean test(String s){
        boolean a;
        char c = s.charAt(0);
        int i = (int) c;
        if( (i>=65 && i<=90) || (i>=97 && i <=122) ){
            a=true;
        }else{
            a=false;
        }
        return a;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen also closes when CreatGroupActivity returns its FINISH result code.
        if (resultCode==CreatGroupActivity.FINISH){
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId==EditorInfo.IME_ACTION_SEARCH){
            SearchKey();
        }
        // Returning false leaves the editor action to the default handling.
        return false;
    }
    /**
     * Runs on the keyboard's search key: empty input is ignored, otherwise the keyboard is closed
     * and the list filtered.
     */
    private void SearchKey(){
        String result= RxDataTool.getEdtext(searchEditText);
        if (!RxDataTool.isEmpty(result)){
            RxDataTool.closeKeybord(searchEditText,mContext);
            revueSearch(result);

        }
    }
    /**
     * Filters only what the adapter shows, without reassigning friendData: empty text restores the
     * full list, other text shows what SearchUtils.Search returns. With no friends nothing
     * happens.
     */
    private void revueSearch(String s) {
        if (!RxDataTool.isEmpty(friendData)) {
            if (RxDataTool.isEmpty(s)) {// 如果输入框为空，则恢复原来状态
                adapter.updateListView(friendData);
            } else {
                adapter.updateListView(SearchUtils.Search(friendData,s));
            }
        }
    }
    /**
     * 文本框监听
     */
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filtering runs after each edit, so clearing the box restores the full list without
            // pressing search.
            revueSearch(s.toString());

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FriendBean bean=adapter.getItem(position);
        if (!RxDataTool.isEmpty(bean)){
            //修正聊天名片
           if (type==6){
                  // Card mode turns the tapped friend into a Card, broadcasts it as CARD_PICKED
                  // and closes.
                  Card card=Card.newCard(bean.getNickname(),bean.getAccount(),bean.getPortrait(),bean.getId());
               EventBus.getDefault().post(new MessageEvent(MessageEvent.CARD_PICKED,card));
               finish();
           }else {
               // The row's ViewHolder comes from the tapped view's tag, and its checkbox is
               // toggled first so the adapter calls below see the new state.
               ContactAdapter.ViewHolder holder= (ContactAdapter.ViewHolder) view.getTag();
               holder.checkBox.toggle();//将CheckBox的选中状况记录下来
               if (type==3){
                   // Transfer mode passes only the id to checkPosition; other modes pass the id
                   // together with the checkbox's new checked state.
                   adapter.checkPosition(adapter.getItem(position).getId());
               }else {
                   adapter.checkBox(adapter.getItem(position).getId(),holder.checkBox.isChecked());
               }

               // The checked count is handed to setTextAlpha after every tap.
               adapter.setTextAlpha(adapter.getCheckedonItemData().size());
           }
        }
    }
}
