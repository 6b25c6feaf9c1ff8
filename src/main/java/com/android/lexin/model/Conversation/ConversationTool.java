/*
 * Singleton that opens chat screens when a conversation is tapped. onPeerClick packs the peer's
 * ID, name and avatar, the signed-in user's IM ID, the secret flag, the group type and a
 * Conversation model into an Intent for the one-to-one chat activity. onGroupClick packs the group
 * ID and name with the same user ID for the group chat activity. Both start the activity from the
 * Context they are given.
 */
package com.android.lexin.model.Conversation;

import android.content.Context;
import android.content.Intent;

import com.android.lexin.model.activity.GroupMessageActivity;
import com.android.lexin.model.activity.PeerConversationActivity;
import com.android.lexin.model.utils.MyAppUtils;
import com.torvinor.goubuli.model.Conversation;

/**
 *@功能描述 : 会话处理（点击对话窗口，实现响应的跳转处理）
 *
 */

public class ConversationTool {

    //双重锁
    private volatile static ConversationTool instance = null;

    private ConversationTool() {

    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and volatile keeps other threads from seeing a partly built instance.
     */
    public static ConversationTool getInstance() {
        if (instance == null) {
            synchronized (ConversationTool.class) {
                if (instance == null) {
                    instance = new ConversationTool();
                }
            }
        }
        return instance;
    }

    /**
     * 单聊页面跳转
     *
     * @param context 上下文
     * @param peer_uid 用户ID
     * @param peer_name 用户名
     * @param peer_avatar 用户头像
     */
    public void onPeerClick(Context context, String peer_uid, String peer_name, String peer_avatar, boolean secret, int groupType) {
        Conversation conv = new Conversation();
        conv.setAvatar(peer_avatar);
        conv.setName(peer_name);

        Intent intent = new Intent(context, PeerConversationActivity.class);
        // peer_uid and the stored IM ID must parse as decimal longs, or parseLong throws
        // NumberFormatException and no activity starts.
        intent.putExtra("peer_uid", Long.parseLong(peer_uid));
        intent.putExtra("peer_name", peer_name);
        intent.putExtra("peer_avatar", peer_avatar);
        intent.putExtra("current_uid", Long.parseLong(MyAppUtils.getImID(context)));
        intent.putExtra("secret", secret);
        intent.putExtra("state", groupType);
        intent.putExtra("mode", conv);

        context.startActivity(intent);
    }


    /**
     * 群聊跳转
     *
     * @param context 上下文
     * @param gid 群聊ID
     * @param peer_name 群名称
     */
    public void onGroupClick(Context context, long gid, String peer_name) {
        Intent intent = new Intent(context, GroupMessageActivity.class);
        intent.putExtra("group_id", gid);
        intent.putExtra("group_name", peer_name);
        intent.putExtra("current_uid", Long.parseLong(MyAppUtils.getImID(context)));
        context.startActivity(intent);

    }
}
