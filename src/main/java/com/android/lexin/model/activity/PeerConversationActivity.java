/*
 * Shows a one-to-one chat on top of PeerMessageActivity. After the parent's onCreate, it wires up
 * the title bar and uses the cached friend matching peerUID for the title. getUser gives the
 * parent a name and avatar for each message uid. The signed-in user's own uid uses the stored user
 * picture, and other uids use the cached friend row. The right button passes the cached friend
 * under the key info to PrivateDetailActivity, which reads that key back.
 */
package com.android.lexin.model.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.ProfileInfo;
import com.android.lexin.model.GBLApplication;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.persistence.DataBaseCache;

import org.whispersystems.libsignal.state.SignalProtocolStore;

public class PeerConversationActivity extends PeerMessageActivity implements View.OnClickListener {
    private TextView mTitle;
    private ImageButton iback;
    private ImageView mRbtn;
    private FriendList.FriendBean userinfo;

    private String title;
    private int state;

    public static SignalProtocolStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = findViewById(R.id.tv_title_name);
        iback = findViewById(R.id.ibtn_go_back);
        mRbtn = findViewById(R.id.iv_right_btn);
        mRbtn.setImageResource(R.drawable.ic_information_personal);
        mRbtn.setVisibility(View.VISIBLE);
        iback.setOnClickListener(this);
        mRbtn.setOnClickListener(this);
        // peerUID comes from the parent class. If no friend is cached for it, the title stays
        // empty and the details button does nothing.
        userinfo = DataBaseCache.getInstance(this).getFriendBeanDao().getFriendByImUid(String.valueOf(peerUID));
        if (userinfo!=null){
            mTitle.setText(userinfo.getDisplay_name());
        }
    }

    @Override
    protected MessageActivity.User getUser(long uid) {
        MessageActivity.User u = new MessageActivity.User();
        u.uid = uid;

        // The own id is parsed as a long, so a non-numeric stored id throws NumberFormatException.
        // The own entry gets an avatar but no name.
        String imID = MyAppUtils.getImID(this);
        if (Long.parseLong(imID) == uid) {
            ProfileInfo user = DataBaseCache.getInstance(this).getProfileInfoDao().getProfileById("" + imID);
            if (user != null) {
                u.avatarURL = MyAppUtils.getUserPic(this);
            }
            u.avatarURL = MyAppUtils.getUserPic(this);
        } else {
            FriendList.FriendBean user = DataBaseCache.getInstance(this).getFriendBeanDao().getFriendByImUid("" + uid);
            if (user != null) {
                // An empty portrait leaves avatarURL unset, so the parent's default avatar
                // handling applies.
                if (!user.getPortrait().isEmpty()) {
                    u.avatarURL = user.getPortrait();
                }
                u.name = user.getDisplay_name();
            }
        }

        return u;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                // The soft keyboard is hidden before finishing, so it does not stay open over the
                // previous screen.
                GBLApplication.getApplication().action.hintKbTwo(this);
                finish();
                break;
            case R.id.iv_right_btn:
                if (userinfo != null) {
                    Bundle b=new Bundle();
                    b.putSerializable("info",userinfo);
                    PrivateDetailActivity.start(this, b);
                }
                break;
        }
    }
}
