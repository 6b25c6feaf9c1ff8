/*
 * Binds one tile of a group member grid, showing an avatar, a name and a role badge, or, through
 * initFoot, an add or remove tile. The role and lvl passed in decide whether tapping other plain
 * members opens their profile. A tap looks the member up in the local friend cache and opens
 * UserDetailActivity. Its bundle carries a path marking the member as the user, a friend, a
 * pending friend or a stranger. The add and remove tiles report taps through adapterInterface with
 * request codes 1 and 2.
 */
package com.android.lexin.model.adapter.recycViewHolder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupMemberInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.UserDetailActivity;
import com.android.lexin.model.utils.GroupMemberType;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.android.persistence.DataBaseCache;
import com.torvinor.goubuli.util.Log;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TeamDetailsViewHolder extends BaseRecyclerViewHolder<GroupMemberInfo.MembersBean> {
    private SelectableRoundedImageView iv_avatar;
    private TextView tv_username;
    private ImageView lvlIcon;
    private ImageView badge_delete ;
    /**
     * Role and lvl come from the constructor and stay fixed for the holder's life; initData
     * compares them on every bind.
     */
    private int role = 0;
    private int lvl;

    public TeamDetailsViewHolder(int layoutId, Context context,int role,int lvl) {
        super(layoutId, context);
        this.role = role;
        this.lvl = lvl;
        // Views are looked up once here and reused across binds.
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        tv_username = itemView.findViewById(R.id.tv_username);
        badge_delete = itemView.findViewById(R.id.badge_delete);
        lvlIcon = itemView.findViewById(R.id.group_member_level);
    }
    @Override
    public void initData(final GroupMemberInfo.MembersBean membersBean) {
        Log.i("ahuang","initData");
        // Each bind first makes the avatar visible and loads the portrait, falling back to the
        // default avatar.
        iv_avatar.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(membersBean.getPortrait())
                .apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(iv_avatar);
        // This cached friend is read once per bind and only feeds the displayed name; the click
        // handlers read the cache again when tapped.
        final FriendList.FriendBean bean = DataBaseCache.getInstance(getContext()).getFriendBeanDao().getFriendByImUid(membersBean.getIm_uid());
        // With lvl 8 or higher and role 0 or below, taps on other plain members are switched off.
        // For example, lvl 8 and role 0 with a member whose role is "0" and who is not the user
        // gives no listener. With lvl 7, the else branch runs and every avatar is tappable.
        if (lvl >= 8 && role <= 0) {
            // Self is recognised here by user id, while the click handlers compare IM ids instead.
            if ("0".equals(membersBean.getRole()) && !MyAppUtils.getUserid(getContext()).equals(membersBean.getId())){

                // Clearing the listener matters because a recycled holder may still carry one from
                // an earlier member.
                iv_avatar.setOnClickListener(null);

            }else {
                iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cache is read at tap time, so a friendship that changed after the
                        // bind is reflected.
                        FriendList.FriendBean cachedFriend = DataBaseCache.getInstance(getContext()).getFriendBeanDao().getFriendByImUid(membersBean.getIm_uid());
                        if (MyAppUtils.getImID(getContext()).equals(membersBean.getIm_uid())){
                            //用户是自己的情况
                            Bundle bundle = new Bundle();
                            // With no cached entry, a FriendBean is filled from the member record,
                            // so the detail screen gets the same fields either way.
                            if (cachedFriend == null) {
                                FriendList.FriendBean bean = new FriendList.FriendBean();
                                bean.setIm_uid(membersBean.getIm_uid());
                                bean.setDisplay_name(membersBean.getDisplay_name());
                                bean.setGender(membersBean.getGender());
                                bean.setPortrait(membersBean.getPortrait());
                                bean.setId(membersBean.getId());
                                bean.setAccount(membersBean.getAccount());
                                bean.setNickname(membersBean.getNickname());
                                bean.setMark(membersBean.getMark());
                                bean.setLocation(membersBean.getLocation());
                                bundle.putSerializable("friend", bean);
                                bundle.putString(GroupMemberType.PATH.getValue(),GroupMemberType.OWN.getValue());
                            }else {
                                bundle.putString(GroupMemberType.PATH.getValue(),GroupMemberType.OWN.getValue());
                                bundle.putSerializable("friend", cachedFriend);
                            }
                            // Both self paths mark the bundle OWN; only the friend object differs.
                            UserDetailActivity.start(getContext(), bundle);
                        }else {
                            //用户是别人的情况下
                            Bundle bundle = new Bundle();
                            if (cachedFriend == null){
                                FriendList.FriendBean bean = new FriendList.FriendBean();
                                bean.setIm_uid(membersBean.getIm_uid());
                                bean.setDisplay_name(membersBean.getDisplay_name());
                                bean.setGender(membersBean.getGender());
                                bean.setPortrait(membersBean.getPortrait());
                                bean.setId(membersBean.getId());
                                bean.setAccount(membersBean.getAccount());
                                bean.setNickname(membersBean.getNickname());
                                bean.setMark(membersBean.getMark());
                                bean.setLocation(membersBean.getLocation());
                                // A stranger also gets its IM id, the group id and the
                                // not_in_group type, which the other paths do not set.
                                bundle.putString("imId",membersBean.getIm_uid());
                                bundle.putString("type","not_in_group");
                                bundle.putString("groupID",membersBean.getGroupId());
                                bundle.putSerializable("friend", bean);
                                bundle.putString(GroupMemberType.PATH.getValue(),GroupMemberType.NO_FRIEND.getValue());
                            }else if ("10".equals(cachedFriend.getStatus())) {
                                // As below: status "10" is a friend, any other status a pending one.
                                bundle.putString(GroupMemberType.PATH.getValue(),GroupMemberType.FRIEND.getValue());
                                bundle.putSerializable("friend", cachedFriend);
                            }else {
                                bundle.putString(GroupMemberType.PATH.getValue(),GroupMemberType.ONE_FRIEND.getValue());
                                bundle.putSerializable("friend", cachedFriend);
                            }
                            // Every non-self member opens the same screen; only the bundle differs
                            // by path.
                            UserDetailActivity.start(getContext(), bundle);
                        }
                    }
                });
            }
        } else {
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lookup and path choice as the handler above, here attached for every
                    // member, including plain ones.
                    FriendList.FriendBean cachedFriend = DataBaseCache.getInstance(getContext()).getFriendBeanDao().getFriendByImUid(membersBean.getIm_uid());
                    if (MyAppUtils.getImID(getContext()).equals(membersBean.getIm_uid())){
                        //判断对象是否是自己
                        Bundle bundle = new Bundle();
                        if (cachedFriend == null) {
                            FriendList.FriendBean bean = new FriendList.FriendBean();
                            bean.setIm_uid(membersBean.getIm_uid());
                            bean.setDisplay_name(membersBean.getDisplay_name());
                            bean.setGender(membersBean.getGender());
                            bean.setPortrait(membersBean.getPortrait());
                            bean.setId(membersBean.getId());
                            bean.setAccount(membersBean.getAccount());
                            bean.setNickname(membersBean.getNickname());
                            bean.setMark(membersBean.getMark());
                            bean.setLocation(membersBean.getLocation());
                            bundle.putSerializable("friend", bean);
                            bundle.putString(GroupMemberType.PATH.getValue(),GroupMemberType.OWN.getValue());
                        }else {
                            bundle.putString(GroupMemberType.PATH.getValue(),GroupMemberType.OWN.getValue());
                            bundle.putSerializable("friend", cachedFriend);
                        }
                        UserDetailActivity.start(getContext(), bundle);
                    }else{
                        //判断对方是好友及待验证好友
                        Bundle bundle = new Bundle();
                        if (cachedFriend == null){
                            FriendList.FriendBean bean = new FriendList.FriendBean();
                            bean.setIm_uid(membersBean.getIm_uid());
                            bean.setDisplay_name(membersBean.getDisplay_name());
                            bean.setGender(membersBean.getGender());
                            bean.setPortrait(membersBean.getPortrait());
                            bean.setId(membersBean.getId());
                            bean.setAccount(membersBean.getAccount());
                            bean.setNickname(membersBean.getNickname());
                            bean.setMark(membersBean.getMark());
                            bean.setLocation(membersBean.getLocation());
                            bundle.putSerializable("friend", bean);
                            bundle.putString("type", "not_in_group");
                            bundle.putString("groupID",membersBean.getGroupId());
                            bundle.putString("imId",membersBean.getIm_uid());
                            bundle.putString(GroupMemberType.PATH.getValue(),GroupMemberType.NO_FRIEND.getValue());
                        } else if ("10".equals(cachedFriend.getStatus())) {
                            bundle.putString(GroupMemberType.PATH.getValue(),GroupMemberType.FRIEND.getValue());
                            bundle.putSerializable("friend", cachedFriend);
                        }else {
                            bundle.putString(GroupMemberType.PATH.getValue(),GroupMemberType.ONE_FRIEND.getValue());
                            bundle.putSerializable("friend", cachedFriend);
                        }
                        UserDetailActivity.start(getContext(), bundle);
                    }

                }
            });
        }
        // The name is chosen in order: "我" for the user's own entry, then the cached friend's
        // display name, then the member's own display name, else blank. For example, a friend with
        // a display name set shows that name rather than the group one.
        if (membersBean.getId().equals(MyAppUtils.getUserid(getContext()))) {
            tv_username.setText("我");
        } else if (bean != null && !TextUtils.isEmpty(bean.display_name)) {
            tv_username.setText(bean.getDisplay_name());
        } else if (!TextUtils.isEmpty(membersBean.getDisplay_name())){
            tv_username.setText(membersBean.getDisplay_name());
        } else {
            // Setting an empty string clears a name left over from a recycled tile.
            tv_username.setText("");
        }

        // Roles other than "0", "1" and "2" leave the icon as it was. It is shown again, as the
        // add/remove tiles hide it.
        lvlIcon.setVisibility(View.VISIBLE);
        // Role is compared as a string, so a null role throws here.
        if ( membersBean.getRole().equals("0")) {
            //普通用户不显示角色
            lvlIcon.setImageDrawable(null);
        } else if ( membersBean.getRole().equals("1")) {
            //群主
            lvlIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_group_owner));
        }else if ( membersBean.getRole().equals("2")) {
            //管理员
            lvlIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_group_administrator));
        }
    }

    @Override
    public void initHeader(Object o) {
        // Only logs; a header draws nothing.
        Log.i("ahuang","initHeader");
    }

    @Override
    public void initFoot(Object o) {
        Log.i("ahuang","initFoot");
        // The footer kind comes from the object's string form, "subtract" or "add"; any other
        // value leaves the tile unchanged.
        String type = o.toString();
        if ("subtract".equals(type)){

            // The name and badge are cleared so the tile shows only the action icon.
            tv_username.setText("");
            lvlIcon.setVisibility(View.GONE);
            // The delete icon replaces the avatar; the next initData on this holder loads a
            // portrait again and sets a new listener.
            iv_avatar.setImageResource(R.drawable.chat_delete);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No member is attached; request code 2 tells the callback this is the remove
                    // tile.
                    adapterInterface(null,2);
                }
            });

        }else if ("add".equals(type)){

            iv_avatar.setVisibility(View.VISIBLE);
            tv_username.setText("");
            lvlIcon.setVisibility(View.GONE);
            iv_avatar.setImageResource(R.drawable.chat_add);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 1 marks the add tile, again with no member attached.
                    adapterInterface(null,1);

                }
            });
        }
    }
}
