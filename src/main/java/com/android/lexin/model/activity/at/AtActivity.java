/*
 * Lets the user pick one group member to mention and returns that member to the caller. init reads
 * the "group_id" extra and requests the member list through converter.getGroupMember. The result
 * arrives in onSuccess, which fills the shared beanList, gives each member an index string built
 * from the pinyin of its display name, sorts the list and hooks the SideBar for jumping to a
 * letter. Typing or pressing search filters beanList through SearchUtils, and tapping a row
 * finishes with RESULT_OK carrying "uid" and "name".
 */
package com.android.lexin.model.activity.at;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseInfo.GroupMemberInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.BaseActivity;
import com.android.lexin.model.adapter.at.AtAdapter;
import com.android.lexin.model.utils.SearchUtils;
import com.android.lexin.model.view.SideBar;
import com.android.lexin.model.view.common.CharacterParser;
import com.android.lexin.model.view.common.PinyinAtComparator;
import com.torvinor.goubuli.RxDataTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AtActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.edt_search)
    EditText searchEditText;
    @BindView(R.id.dis_sidrbar)
    SideBar sideBar;
    @BindView(R.id.dis_dialog)
    TextView disDialog;
    private List<GroupMemberInfo.MembersBean> beanList;
    private CharacterParser mCharacterParser;
    private PinyinAtComparator mPinyinComparator;
    private long groupID=-1;
    AtAdapter atAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_at);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        try {
            setTitleText("选择@的人");
            groupID=getIntent().getLongExtra("group_id",-1);
            // -1 is the default passed to getLongExtra, so a missing extra closes the screen
            // without loading anything.
            if (groupID==-1){
                finish();
            }else {
                RxDataTool.closeKeybord(searchEditText, mContext);
                searchEditText.setOnEditorActionListener(this);
                searchEditText.addTextChangedListener(searchTextWatcher);
                mCharacterParser = CharacterParser.getInstance();
                mPinyinComparator = PinyinAtComparator.getInstance();
                beanList = new ArrayList<>();
                atAdapter = new AtAdapter(mContext, beanList);
                listView.setOnItemClickListener(this);
                listView.setAdapter(atAdapter);
                listView.setOnItemClickListener(this);
                // The loaded members come back in onSuccess, which is where the list, sorting and
                // SideBar are set up.
                converter.getGroupMember(this, groupID + "", this, true);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit re-filters, so clearing the box shows the full list again through
            // revueSearch.
            revueSearch(s.toString());
        }

    };

    /**
     * Sets each member's letters to the capitalised pinyin spelling of its display name, or "#"
     * when that spelling is empty or does not start with an ASCII letter.
     */
    private void handleFriendDataForSort() {
        if (!RxDataTool.isEmpty(beanList)) {
            for (GroupMemberInfo.MembersBean bean : beanList) {
                String py = mCharacterParser.getSpelling(bean.getDisplay_name());
                String firstLetter = replaceFirstCharacterWithUppercase(py);
                bean.setLetters(firstLetter);
            }
        }
    }

    private String replaceFirstCharacterWithUppercase(String str) {
        String result;
        if (!TextUtils.isEmpty(str)) {
            // The letter check comes first because replaceFirst treats its first argument as a
            // regex; with an ASCII letter the pattern matches only that literal character.
            if (test(str)) {
                char firstChar = str.charAt(0);
                if (firstChar >= 'a' && firstChar <= 'z') {
                    // ASCII lower- and upper-case letters are 32 apart, so 'z' (122) becomes 'Z'
                    // (90); upper-case input is left unchanged.
                    firstChar -= 32;
                }
                // Only the first character changes: "zhangsan" becomes "Zhangsan", not just "Z".
                result= str.replaceFirst(String.valueOf(str.charAt(0)), String.valueOf(firstChar));
            } else {
                result="#";
            }
        } else {
            result= "#";
        }
        return result;
    }

    /**
     * True only when the first char falls in 65–90 ('A'–'Z') or 97–122 ('a'–'z'); digits, symbols
     * and CJK characters give false. Callers must pass a non-empty string.
     */
    public boolean test(String str) {
        char c = str.charAt(0);
        int i = (int) c;
        if ((i >= 65 && i <= 90) || (i >= 97 && i <= 122)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSuccess(Object object, final Object... requestCode) {
        if (object != null) {
            if (object instanceof GroupMemberInfo) {
                GroupMemberInfo memberInfo = (GroupMemberInfo) object;
                if (!RxDataTool.isEmpty(memberInfo)) {
                    // addAll appends, so a second successful response would add its members again
                    // next to the first ones.
                    beanList.addAll(memberInfo.getMembers());
                }
                // The SideBar only starts jumping once members have arrived, because the listener
                // is attached here.
                sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // A position of -1 means no row matches the touched letter, and the list
                        // is left where it is.
                        int position = atAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            listView.setSelection(position);
                        }
                    }
                });
                sideBar.setTextView(disDialog);
                // Letters are set before the sort and before the adapter refresh, so both see the
                // values computed here.
                handleFriendDataForSort();
                Collections.sort(beanList, mPinyinComparator);
                atAdapter.updateListView(beanList);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's current items may be a search result, so the position is looked up in the
        // adapter rather than in beanList.
        GroupMemberInfo.MembersBean resultBean = (GroupMemberInfo.MembersBean) atAdapter.getItem(position);
        Intent intent = new Intent();
        // im_uid must be a numeric string; Long.parseLong throws otherwise.
        intent.putExtra("uid", Long.parseLong(resultBean.getIm_uid()));
        // The nickname is used whenever the display name is null or empty.
        intent.putExtra("name", TextUtils.isEmpty(resultBean.getDisplay_name()) ? resultBean.getNickname() : resultBean.getDisplay_name());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchKey();
        }
        // Returning false lets the editor's default handling of the action continue.
        return false;
    }

    /**
     * An empty search key does nothing and keeps the keyboard open.
     */
    private void SearchKey() {
        String key = RxDataTool.getEdtext(searchEditText);
        if (!RxDataTool.isEmpty(key)) {
            RxDataTool.closeKeybord(searchEditText, mContext);
            revueSearch(key);
        }
    }

    private void revueSearch(String key) {
        // Before the member list loads, searches are ignored; an empty key restores the full
        // sorted list.
        if (!RxDataTool.isEmpty(beanList)) {
            if (RxDataTool.isEmpty(key)) {
                atAdapter.updateListView(beanList);
            } else {
                atAdapter.updateListView(SearchUtils.Search(beanList, key));
            }
        }
    }
}
