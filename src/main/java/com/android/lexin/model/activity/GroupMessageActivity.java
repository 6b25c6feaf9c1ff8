/*
 * Turns the shared chat screen into a group chat. It fills in the conversation fields from the
 * Intent before the parent's onCreate runs, falling back to the cached group when the name or
 * avatar is missing. Typing '@' opens a member picker, and each pick is remembered as a uid and
 * name and inserted into the text. newText keeps only the picks whose "@name" is still in the
 * message and builds the Text with them.
 */
package com.android.lexin.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.android.baseInfo.GroupList;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.at.AtActivity;
import com.android.lexin.model.utils.AtUtils;
import com.android.persistence.DataBaseCache;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * Group chat ("group_id" long, "group_name", optional "group_portrait", "message_id" int). My uid
 * is taken from Token, or from "current_uid" before the IM login.
 */
public class GroupMessageActivity extends MessageActivity {
    private static final int REQUEST_DETAILS = 1;
    private static final int REQUEST_AT = 2;

    protected long groupID;
    /**
     * These are parallel lists: index i in atUids and in atNames describe the same pick, so they
     * are always added to and cleared together.
     */
    private final List<Long> atUids = new ArrayList<>();
    private final List<String> atNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        Intent intent = getIntent();
        // groupID is 0 when the extra is missing.
        groupID = intent.getLongExtra("group_id", 0);
        // All conversation fields are set before super.onCreate, so they are already in place when
        // the parent's onCreate runs.
        convType = 2;
        conversationID = groupID;
        convName = intent.getStringExtra("group_name");
        convAvatar = intent.getStringExtra("group_portrait");
        messageID = intent.getIntExtra("message_id", 0);
        GroupList.GroupsBean group = DataBaseCache.getInstance(this).getGroupsBeanDao().getGroupsBeanById(String.valueOf(groupID));
        if (group != null) {
            // Intent values come first, and the cached group only fills a name or avatar that is
            // null or empty.
            convName = TextUtils.isEmpty(convName) ? group.getName() : convName;
            convAvatar = TextUtils.isEmpty(convAvatar) ? group.getPortrait() : convAvatar;
        }
        super.onCreate(savedInstanceState);
        AtUtils.getInstance().deleteAllAt(this, String.valueOf(groupID));

        ImageView details = findViewById(R.id.iv_right_btn);
        details.setImageResource(R.drawable.ic_information_personal);
        details.setVisibility(View.VISIBLE);
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("groupId", groupID);
                TeamDetailsActivity.start(GroupMessageActivity.this, bundle);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires only when exactly one character was typed and that character is '@'.
                // Pasting text that contains '@', or deleting, does not open the picker.
                if (count == 1 && s.charAt(start) == '@') {
                    startActivityForResult(new Intent(GroupMessageActivity.this, AtActivity.class)
                            .putExtra("group_id", groupID), REQUEST_AT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Adds the members still named in the text as "@name" to the Text's at lists. */
    @Override
    protected MessageContent newText(String text) {
        // Example: with picks (7, "Ann") and (9, "Bo") and the text "hi @Ann", only 7 and "Ann"
        // pass, because "@Bo" was erased. A uid picked twice is kept once.
        List<Long> at = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < atUids.size(); i++) {
            if (text.contains("@" + atNames.get(i)) && !at.contains(atUids.get(i))) {
                at.add(atUids.get(i));
                names.add(atNames.get(i));
            }
        }
        // The picks are cleared on every send, so a mention never carries over to the next
        // message.
        atUids.clear();
        atNames.clear();
        return Text.newText(text, at, names);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen's EXIT result closes this chat as well.
        if (requestCode == REQUEST_DETAILS && resultCode == TeamDetailsActivity.EXIT) {
            finish();
        } else if (requestCode == REQUEST_AT && resultCode == Activity.RESULT_OK && data != null) {
            String name = data.getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                // The uid falls back to 0 if the picker sent none.
                atUids.add(data.getLongExtra("uid", 0));
                atNames.add(name);
                // getSelectionStart is -1 when there is no cursor, and then the name goes at the
                // end. Example: after typing "hi @", the cursor is at 4 and the name goes right
                // after the '@'.
                int cursor = input.getSelectionStart() < 0 ? input.length() : input.getSelectionStart();
                // The '@' is already in the text from typing, and the trailing space ends the
                // mention.
                input.getText().insert(cursor, name + " ");
            }
        }
    }
}
