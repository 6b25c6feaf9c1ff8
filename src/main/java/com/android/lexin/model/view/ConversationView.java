/*
 * Renders one conversation row and keeps it in sync with the bound Conversation. setConversation
 * fills the name, level badge, secret marker, time, mute icon, preview text, avatar and unread
 * badge. It also registers the view as a property listener, so later 'detail', 'name', 'avatar'
 * and 'unreadCount' changes update only the matching child view. The preview line is written first
 * by atShowMessage and then possibly overwritten by setUnreadCount. What it shows depends on the
 * mute flag, the unread count, whether an @ is recorded for the conversation's cid, and the sender
 * name found in the local cache.
 */
package com.android.lexin.model.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupList;
import com.android.baseInfo.GroupMemberInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.AtUtils;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.persistence.DataBaseCache;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.bauhinia.tools.TimeUtil;
import com.torvinor.goubuli.model.Conversation;
import com.squareup.picasso.Picasso;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationView extends FrameLayout implements PropertyChangeListener {


    protected Context context;
    protected LayoutInflater inflater;
    /**
     * The conversation this view listens to. Each setConversation replaces it and removes the
     * listener from the old one.
     */
    private Conversation conversation = null;

    /**
     * The preview TextView, cached by setConversation. setUnreadCount writes to it, so
     * setConversation must run before that method is reached through a property change.
     */
    private TextView textView;

    /**
     * Dispatches on the property name. Unknown names are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals("detail")) {
            TextView  tv = (TextView) findViewById(R.id.content);

            // When no @ is recorded, the preview here is the bare detail without the sender prefix
            // that atShowMessage would add. When an @ is recorded, it carries a red tag rendered
            // from HTML.
            if (!AtUtils.getInstance().hasAt(context,""+c.cid)) {
                tv.setText(conversation.getDetail());

            } else {
                String s = "<font color='#FF0000'>[有人@我]</font>"+getDisplayName(c)+c.getDetail();
                tv.setText(Html.fromHtml(s));
            }
        } else if (event.getPropertyName().equals("name")) {
            TextView tv = (TextView) findViewById(R.id.name);
            tv.setText(conversation.getName());
        }
        else if (event.getPropertyName().equals("avatar")) {
            // Picks the placeholder by type. Type 4 is not listed but falls to the default, which
            // is the same drawable setConversation uses for it.
            int placeHolder = R.drawable.avatar_contact;
            if (conversation.type == 1) {
                placeHolder = R.drawable.avatar_contact;
            } else if (conversation.type == 3) {
                placeHolder = R.drawable.app_icon;
            } else if (conversation.type == 2) {
                placeHolder = R.drawable.avatar_group;
            }

            // An empty avatar becomes null, which Picasso treats as no request and shows only the
            // placeholder.
            String url = null;
            if (!TextUtils.isEmpty(conversation.getAvatar())) {
                url = conversation.getAvatar();
            }
            ImageView iv = (ImageView) findViewById(R.id.header);
            Picasso.with(context).load(url).placeholder(placeHolder).into(iv);

        } else if (event.getPropertyName().equals("unreadCount")) {
            // This can also rewrite the preview line, not just the badge.
            setUnreadCount();
        }
    }

    /**
     * A second reference to the bound conversation, assigned alongside conversation. The methods
     * use the two interchangeably.
     */
    private Conversation c;

    /**
     * The name colors from the inflated layout. They are restored for rows other than type 4,
     * undoing the secret color left on a recycled row.
     */
    private ColorStateList defaultColor;


    /**
     * Inflates the row layout into this frame. Child views are looked up by id when needed; only
     * the preview view is kept in a field.
     */
    public ConversationView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.conversation_message, this);
        TextView  tv = (TextView) findViewById(R.id.name);
        defaultColor = tv.getTextColors();
    }

    /**
     * c must be non-null. Moving the listener means a recycled view stops reacting to the
     * conversation it showed before.
     */
    public void setConversation(Conversation c) {
        if (conversation != null) {
            conversation.removePropertyChangeListener(this);
        }
        conversation = c;
        conversation.addPropertyChangeListener(this);

        this.c = c;

        TextView tv;
        tv = (TextView) findViewById(R.id.name);
        tv.setText(c.getName());

        TextView name = tv;

        // Clears any level badge from a previous binding before a new one may be set below.
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        LinearLayout mLrContent = (LinearLayout) findViewById(R.id.cov_item_content);
        if (c.isSetTop()) {
            mLrContent.setBackgroundColor(getResources().getColor(R.color.cov_set_top_color));
        } else {
            mLrContent.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // For type 2 the cid is looked up in the cached group list. A missing row leaves the badge
        // cleared, and an empty level counts as 0. A level of '3' selects ic_lv3; a value outside
        // 0 to 8 matches no case and leaves no badge.
        if (conversation.type == 2) {
            DataBaseCache cache = DataBaseCache.getInstance(getContext());
            GroupList.GroupsBean groupsBeanById = cache.getGroupsBeanDao().getGroupsBeanById(String.valueOf(conversation.cid));
            if (groupsBeanById != null) {
                int lv = 0;
                if (!TextUtils.isEmpty(groupsBeanById.getLvl())) {
                    lv = Integer.valueOf(groupsBeanById.getLvl());
                }
                switch (lv) {
                    case 0:
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.ic_lv0, 0);
                        break;
                    case 1:
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.ic_lv1, 0);
                        break;
                    case 2:
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.ic_lv2, 0);
                        break;
                    case 3:
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.ic_lv3, 0);
                        break;
                    case 4:
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.ic_lv4, 0);
                        break;
                    case 5:
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.ic_lv5, 0);
                        break;
                    case 6:
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.ic_lv6, 0);
                        break;
                    case 7:
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.ic_lv7, 0);
                        break;
                    case 8:
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.ic_lv8, 0);
                        break;
                }

            }
        }

        // The preview view is cached here because atShowMessage and setUnreadCount, both called
        // later in this method, write to the field.
        tv = (TextView) findViewById(R.id.content);
        textView = tv;
        ImageView silent = (ImageView) findViewById(R.id.silent);

        int placeHolder = R.drawable.avatar_contact;
        if (conversation.type == 1) {
            placeHolder = R.drawable.avatar_contact;
        } else if (conversation.type == 3) {
            placeHolder = R.drawable.app_icon;
        } else if (conversation.type == 2) {
            placeHolder = R.drawable.avatar_group;
        } else if (conversation.type == 4) {
            placeHolder = R.drawable.avatar_contact;
        }
        // Type 4 shows the secret marker and tints the name. Other types hide the marker and
        // restore the default colors, so state from an earlier binding does not stay.
        if (conversation.type == 4) {
            findViewById(R.id.secret).setVisibility(VISIBLE);
            name.setTextColor(ContextCompat.getColor(context, R.color.secret));
        }else{
            findViewById(R.id.secret).setVisibility(GONE);
            name.setTextColor(defaultColor);
        }

        String url = null;
        if (!TextUtils.isEmpty(c.getAvatar())) {
            url = c.getAvatar();
        }

        // c.message must be non-null here. The silent icon is made INVISIBLE rather than GONE, so
        // the layout keeps its space.
        if (c.message.isDontDisturb()) {
            silent.setVisibility(VISIBLE);
        } else {
            silent.setVisibility(INVISIBLE);
        }

        TextView tvTime = (TextView) findViewById(R.id.show_times);
        // Time text is written only for a non-zero timestamp, and cleared otherwise.
        if (c.message.timestamp != 0) {
            tvTime.setText(TimeUtil.formatTimeBase(c.message.timestamp));
        } else {
            tvTime.setText("");
        }

        ImageView iv = (ImageView) findViewById(R.id.header);

        // Writes the initial preview. setUnreadCount, called at the end, may overwrite it for
        // muted or fully read rows.
        atShowMessage(c);

        Picasso.with(context).load(url).placeholder(placeHolder).into(iv);
        setUnreadCount();
    }


    /**
     * Shows a badge only for types 1 and 2 with a positive count. Muted rows get the red dot;
     * others get the number capped at '99+', so 150 shows '99+'. Then it rewrites the preview from
     * the current count, which is why the unreadCount property change routes here.
     */
    private void setUnreadCount() {
        TextView tv = (TextView) findViewById(R.id.unReadCount);
        TextView re = (TextView) findViewById(R.id.slient_red);
        int count = conversation.getUnreadCount();
        if (count > 0 && (conversation.type == 1 || conversation.type == 2)) {
            if (conversation.type == 2){
                if (conversation.message.isDontDisturb()) {
                    re.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                } else {
                    re.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(count > 99 ? "99+" : String.valueOf(count));
                }
            }else if (conversation.type == 1){
                if (conversation.message.isDontDisturb()) {
                    re.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                } else {
                    re.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(count > 99 ? "99+" : String.valueOf(count));
                }
            }
        } else {
            tv.setVisibility(View.GONE);
            re.setVisibility(View.GONE);
        }

        // For type 2, a muted row with unread messages and no @ gets a count prefix, such as '[3条]
        // ' followed by the sender prefix and detail. A muted row with nothing unread has its
        // recorded @ marks deleted and shows sender prefix plus detail.
        if (c.type == 2){
            if (c.message.isDontDisturb()) {
                if (c.getUnreadCount()>0){
                    // An @ of this user, an @ of everyone, or a recorded @ leaves the red-tagged
                    // preview from atShowMessage in place.
                    if (!atPerson(c) && !atAll(c) && !AtUtils.getInstance().hasAt(context,""+c.cid)){
                        textView.setText("["+c.getUnreadCount()+"条] "+getDisplayName(c)+c.getDetail());
                    }
                }else{
                    AtUtils.getInstance().deleteAllAt(context,""+c.cid);
                    textView.setText(getDisplayName(c)+c.getDetail());
                }
            }else{
                // An unmuted row with unread messages keeps whatever preview was already written.
                // Once everything is read, the recorded @ marks are deleted and the plain prefixed
                // preview returns.
                if (c.getUnreadCount() == 0) {
                    AtUtils.getInstance().deleteAllAt(context,""+c.cid);
                    if (TextUtils.isEmpty(getDisplayName(c))){
                        textView.setText(getDisplayName(c)+c.getDetail());
                    }else{
                        textView.setText(getDisplayName(c)+c.getDetail());
                    }
                }
            }

        } else{
            // Types other than 2 never use the sender name. A muted row with unread messages and
            // no recorded @ gets a count prefix; every other case shows the plain detail.
            if (c.message.isDontDisturb()) {
                if (c.getUnreadCount()>0){
                    if ( !AtUtils.getInstance().hasAt(context,""+c.cid)){
                        textView.setText("["+c.getUnreadCount()+"条]  : "+c.getDetail());
                    }
                }else{
                    textView.setText(c.getDetail());
                }
            }else{
                textView.setText(c.getDetail());
            }
        }

        // TruncateAt.valueOf("END") resolves to TruncateAt.END. With single-line mode, long
        // previews end in an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        textView.setSingleLine(true);

    }



    /**
     * Returns the sender's name followed by ' : ', or an empty string in three cases: there is no
     * message or content, the message is unknown or a group notification, or no name is found. A
     * friend display name takes priority over the group member record, which is looked up with the
     * conversation cid as the group id.
     */
    public String getDisplayName(Conversation c){
        String displayName = "";
        if (c!=null&&c.message!=null&&c.message.content!=null){

            if (c.message.content.getType() == MessageContent.MessageType.MESSAGE_UNKNOWN ||
                    c.message.content.getType() == MessageContent.MessageType.MESSAGE_GROUP_NOTIFICATION){
                displayName = "";
            }else{
                //本地库文件
                FriendList.FriendBean friendByImUid = DataBaseCache.getInstance(context).getFriendBeanDao().getFriendByImUid(""+c.message.sender);
                if (friendByImUid!=null&& !TextUtils.isEmpty(friendByImUid.getDisplayName())){
                    displayName = friendByImUid.getDisplay_name();
                }else{
                    GroupMemberInfo.MembersBean groupMemberByImUId = DataBaseCache.getInstance(context).getGroupMemberDao().getGroupMemberByImUId("" + c.cid, "" + c.message.sender);
                    if (groupMemberByImUId!=null){
                        displayName = groupMemberByImUId.getDisplay_name();
                    }else{
                        displayName = "";
                    }
                }
                // The separator is only added to a non-empty name, so callers can always prepend
                // the result.
                displayName = TextUtils.isEmpty(displayName)?"":displayName+" : ";
            }
        }else{
            displayName = "";
        }
        return displayName;
    }


    /**
     * Does nothing when the conversation has no message. Otherwise it shows the sender prefix plus
     * detail, or, when an @ is recorded for this cid, puts a red HTML tag in front of them.
     */
    private void atShowMessage(Conversation c){
        if (c.message!=null){
            if ( !AtUtils.getInstance().hasAt(context,""+c.cid)){
                if (TextUtils.isEmpty(getDisplayName(c))){
                    textView.setText(c.getDetail());
                }else{
                    textView.setText(getDisplayName(c)+c.getDetail());
                }
            }else{
                String s = "<font color='#FF0000'>[有人@我]</font>"+getDisplayName(c)+c.getDetail();
                textView.setText(Html.fromHtml(s));
            }
        }
    }

    /**
     * True when the last message is a Text with atNames set and its at list contains the current
     * user's im id. That id must parse as a long.
     */
    public boolean atPerson(Conversation conversation) {
        boolean atP = false;
        if (conversation.message != null && conversation.message.content != null) {
            if (conversation.message.content instanceof Text && ((Text) conversation.message.content).atNames != null) {
                List<Long> ds = ((Text) conversation.message.content).at;
                if (ds!=null && (ds.contains(Long.parseLong(MyAppUtils.getImID(context))))){
                    atP = true;
                }

            }
        }
        return atP;
    }

    /**
     * Reads the at_all flag from the content's raw JSON. A missing key, empty raw text or
     * malformed JSON all give false; the malformed case first prints the stack trace.
     */
    public boolean atAll(Conversation conversation) {
        boolean atAll = false;
        if (conversation.message != null && conversation.message.content != null) {
            String raw = conversation.message.content.raw;
            if (!TextUtils.isEmpty(raw)) {
                try {
                    JSONObject jsonObject = new JSONObject(raw);
                    boolean at_all = jsonObject.optBoolean("at_all");
                    if (at_all) {
                        atAll = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return atAll;
    }
}
