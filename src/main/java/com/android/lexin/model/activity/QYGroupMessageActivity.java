package com.android.lexin.model.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The group chat as opened from the group list, group creation and the searches; same screen as
 * GroupMessageActivity.
 */
public class QYGroupMessageActivity extends GroupMessageActivity {

    public static void start(Context context, long groupId, String groupName, String portrait) {
        Intent intent = new Intent(context, QYGroupMessageActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("group_portrait", portrait);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
