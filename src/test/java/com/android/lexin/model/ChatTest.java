/*
 * Robolectric tests of chat. Each test gets a fresh Backend holding two registered friends; the
 * first is logged in and its IM connection is started before the home screen opens. Messages from
 * others come in two ways: arrive() writes straight into the IM SDK's message and conversation
 * databases, while imSend() posts through the backend's IM server so the running client receives
 * them. What the app sends is checked in the local databases, in the list rows, and through
 * received(), which polls the server as another device of the recipient. tearDown unregisters all
 * EventBus subscribers and stops the IM service, the backend and the database, because activities
 * here aren't destroyed.
 */
package com.android.lexin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baseInfo.FriendList;
import com.android.lexin.model.activity.AllContactsActivity;
import com.android.lexin.model.activity.GroupDetailSearchActivity;
import com.android.lexin.model.activity.GroupMessageActivity;
import com.android.lexin.model.activity.HomeActivity;
import com.android.lexin.model.activity.MySelfDetailActivity;
import com.android.lexin.model.activity.PeerConversationActivity;
import com.android.lexin.model.activity.PrivateDetailActivity;
import com.android.lexin.model.activity.SearchInfoActivity;
import com.android.lexin.model.activity.SearchInfoItemActivity;
import com.android.lexin.model.activity.UserDetailActivity;
import com.android.lexin.model.activity.at.AtActivity;
import com.android.lexin.model.activity.contact.ContactActivity;
import com.android.lexin.model.activity.view.CardDialog;
import com.android.lexin.model.activity.view.ForwardDialog;
import com.android.lexin.model.utils.AtUtils;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.view.ConversationView;
import com.android.persistence.DataBaseCache;
import com.android.testsupport.AppDb;
import com.android.testsupport.Backend;
import com.android.testsupport.Screens;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.MessageIterator;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.Card;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Revoke;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.goubuli.model.Conversation;
import com.torvinor.goubuli.model.ConversationDB;
import com.torvinor.im.IMService;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Chats from the home screen: the conversation list, peer and group chat, chat details, cards,
 * forwarding and the history searches. Messages from others arrive as the IM SDK stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Backend backend;
    private Application app;
    /**
     * Account records as the backend returns them at registration. They carry the im_uid, im_token
     * and api_token used below.
     */
    private JsonObject me, bob;
    private long myUid, bobUid;
    /**
     * Kept so that resumeHome can pause and resume the same home activity.
     */
    private ActivityController<HomeActivity> homeCtl;

    @Before
    public void setUp() throws Exception {
        // ButterKnife blocks clicks until its re-enable runs on the main looper: a looper left
        // by an earlier test never runs it
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // enabled is a static field, so null is passed as the target. Setting it true lets this
        // test's first click through.
        enabled.setAccessible(true);
        enabled.set(null, true);
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The tests below find this user and the third friend by the names 用户0002 and 用户0003,
        // matching the last four digits of their numbers.
        me = backend.register("13900000001", "secret1");
        bob = backend.register("13900000002", "secret2");
        backend.befriend(me, bob);
        myUid = me.get("im_uid").getAsLong();
        bobUid = bob.get("im_uid").getAsLong();
        // Puts the first account's login into the app before any screen opens.
        Backend.storeLogin(app, me);
        // the IM connection is up before home opens, so messages can arrive first
        IMService.getInstance().start(app, myUid, me.get("im_token").getAsString());
    }

    @After
    public void tearDown() throws Exception {
        // activities of a test are never destroyed: drop their subscriptions
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        // The keys are copied into a list first, because unregister removes entries from the same
        // map during the loop.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        IMService.getInstance().stop();
        backend.stop();
        AppDb.reset();
    }

    // ---- helpers

    private HomeActivity home() {
        // setup() takes the activity through create, start and resume. The test then waits for the
        // three tabs to exist and idles 100 ms more so that the first lists load.
        homeCtl = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        final CommonTabLayout tabs = homeCtl.get().findViewById(R.id.commonTab);
        assertTrue(Screens.idleUntil(() -> tabs.getTabCount() == 3));
        Screens.idle(100);
        return homeCtl.get();
    }

    private void resumeHome() {
        // A pause and resume makes home reload its lists. This picks up unread counts and settings
        // changed in other activities.
        homeCtl.pause().resume();
        Screens.idle(50);
    }

    /** A message from another user as the IM SDK stores it on arrival (cid = peer or group). */
    private IMessage arrive(long from, long cid, int type, Text text, int unread) {
        IMessage m = new IMessage();
        m.sender = from;
        // Type 2 is stored as a group message addressed to the group. Any other type is stored as
        // a peer message addressed to this user.
        m.receiver = type == 2 ? cid : myUid;
        // IM timestamps are whole seconds, so the millisecond clock is divided by 1000.
        m.timestamp = (int) (System.currentTimeMillis() / 1000);
        m.setContent(text);
        if (type == 2) {
            GroupMessageDB.getInstance().insertMessage(m, cid);
        } else {
            PeerMessageDB.getInstance().insertMessage(m, cid);
        }
        Conversation c = new Conversation();
        c.cid = cid;
        c.type = type;
        c.message = m;
        c.setUnreadCount(unread);
        // The conversation holds the message as its latest one, with the given unread count. The
        // home list row and the tab badge show these.
        ConversationDB.getInstance().addConversation(c);
        return m;
    }

    /** Another device of {@code from} sends through the IM server. */
    private void imSend(JsonObject from, long to, boolean group, String raw) {
        JsonObject body = new JsonObject();
        body.addProperty("receiver", to);
        body.addProperty("group", group);
        body.addProperty("content", raw);
        // raw is the serialized message body, so revokes and @ mentions can be sent this way as
        // well as plain text.
        backend.call("POST", "im/messages", from.get("im_token").getAsString(), body.toString());
    }

    /** Bodies of the first {@code count} messages (notices left out) that another device of {@code user} fetches. */
    private List<MessageContent> received(JsonObject user, int count) {
        List<MessageContent> got = new ArrayList<>();
        assertTrue(Screens.idleUntil(() -> {
            for (JsonElement e : backend.call("GET", "im/messages", user.get("im_token").getAsString(), null).getAsJsonArray("messages")) {
                // Sender 0 marks server notices, which are skipped. Every other message fetched
                // must come from the logged-in user.
                if (e.getAsJsonObject().get("sender").getAsLong() == 0) {
                    continue;
                }
                assertEquals(myUid, e.getAsJsonObject().get("sender").getAsLong());
                got.add(MessageContent.fromRaw(e.getAsJsonObject().get("content").getAsString()));
            }
            // Keeps polling the server until at least count bodies have been collected.
            return got.size() >= count;
        }));
        return got;
    }

    private JsonObject friend(String phone) {
        // Registers a third user with a fixed password and makes them the logged-in user's friend.
        JsonObject user = backend.register(phone, "secret3");
        backend.befriend(me, user);
        return user;
    }

    /** Texts of each row of a list (name, preview, counts...). */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Each row view is built fresh from the adapter, and its texts are joined with | in
            // view order, so a test can match a name and a preview in one string.
            Screens.collect(list.getAdapter().getView(i, null, list), texts);
            out.add(String.join("|", texts));
        }
        return out;
    }

    private static String unread(ListView list, int i) {
        TextView count = list.getAdapter().getView(i, null, list).findViewById(R.id.unReadCount);
        // A badge that isn't visible reads as "", so a cleared count and no count look the same.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static int rowWith(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        // The first matching row wins. When no row contains the text, the failure lists every row.
        throw new AssertionError("no row " + text + " in " + rows);
    }

    private static Activity tapRow(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        // Clicks by position without a row view, which is enough for the list's item listener. It
        // returns the activity the click opens.
        list.performItemClick(null, rowWith(list, text), 0);
        return Screens.next(activity);
    }

    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the activity the click started. Callers that expect none ignore the result.
        return Screens.next(activity);
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        // Send reads the input box itself, so rejecting blank text is left to the chat screen.
        chat.findViewById(R.id.chat_send).performClick();
    }

    private static List<String> messages(Activity chat) {
        ListView list = chat.findViewById(R.id.chat_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads the chat_text view of a fresh row for each message. Every row kind in these
            // chats has that view, or this throws.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.chat_text)).getText().toString());
        }
        return out;
    }

    private static List<IMessage> stored(MessageIterator it) {
        List<IMessage> out = new ArrayList<>();
        // The iterator gives the newest message first, so each one is inserted at the front to get
        // oldest-first order. A null iterator gives an empty list.
        for (IMessage m; it != null && (m = it.next()) != null; ) {
            out.add(0, m);
        }
        return out;
    }

    private static void search(Activity screen, String key) {
        EditText edit = screen.findViewById(R.id.search_edit);
        edit.setText(key);
        // Only the ACTION_DOWN of Enter is sent; the search screens start their query on that key.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString();
    }

    private Activity chatWithBob(HomeActivity home) {
        // The peer's conversation row is found by its display name.
        Activity chat = tapRow(home, R.id.conv_list, "用户0002");
        assertTrue(chat instanceof PeerConversationActivity);
        return chat;
    }

    // ---- job 1: conversation list

    @Test
    public void conversationListShowsRowsUnreadBadgeOpensChatAndFollowsDelete() {
        // The third friend gives a second conversation. It arrives after the first, so it sorts on
        // top.
        long carolUid = friend("13900000003").get("im_uid").getAsLong();
        // Unread counts of 2 and 1 here add up to the tab badge of 3 below.
        arrive(bobUid, bobUid, 1, Text.newText("hello from bob"), 2);
        arrive(carolUid, carolUid, 1, Text.newText("hi from carol"), 1);
        HomeActivity home = home();

        ListView list = home.findViewById(R.id.conv_list);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("用户0003") && rows.get(0).contains("hi from carol"));
        assertTrue(rows.get(1), rows.get(1).contains("用户0002") && rows.get(1).contains("hello from bob"));
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(unread(list, 0), unread(list, 1)));
        // a row reused for a system (type 3) conversation shows no badge of the last one
        ConversationView reused = (ConversationView) list.getAdapter().getView(1, null, list);
        Conversation system = new Conversation();
        system.type = 3;
        system.message = new IMessage();
        system.message.setContent(Text.newText("notice"));
        system.setUnreadCount(4);
        reused.setConversation(system);
        assertEquals(View.GONE, reused.findViewById(R.id.unReadCount).getVisibility());
        CommonTabLayout tabs = home.findViewById(R.id.commonTab);
        assertEquals("3", tabs.getMsgView(0).getText().toString());

        Activity chat = chatWithBob(home);
        // Opening the chat marks the peer's 2 messages read.
        assertEquals(Collections.singletonList("hello from bob"), messages(chat));
        assertNotNull(((ImageButton) chat.findViewById(R.id.ibtn_go_back)).getDrawable());
        chat.findViewById(R.id.ibtn_go_back).performClick();
        assertTrue(chat.isFinishing());
        resumeHome();
        // After reading the chat, only the third friend's 1 unread remains in the badge, and the
        // peer's row shows none.
        assertEquals("1", tabs.getMsgView(0).getText().toString());
        assertEquals("", unread(list, rowWith(list, "用户0002")));

        // delete the friend from the chat's details: the conversation goes
        Activity details = click(chat, R.id.iv_right_btn);
        // The header of the details screen opens the friend's profile, where delete asks for
        // confirmation first.
        Activity profile = click(details, R.id.friend_header);
        assertTrue(profile instanceof UserDetailActivity);
        profile.findViewById(R.id.delet_friend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(profile::isFinishing));
        // The home list drops the conversation without a resume.
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).contains("用户0003"));
    }

    // ---- messages from another user through the IM server

    @Test
    public void peerMessagesArriveInTheListWithUnreadCountAndInTheOpenChat() {
        HomeActivity home = home();
        ListView list = home.findViewById(R.id.conv_list);
        // Sent with the peer's IM token to this user's uid, as a peer message rather than a group
        // message.
        imSend(bob, myUid, false, Text.newText("see you at 7").raw);
        // The running client receives the message and adds a row with 1 unread, without home being
        // resumed.
        assertTrue(Screens.idleUntil(() -> rows(list).size() == 1 && "1".equals(unread(list, 0))));
        assertTrue(rows(list).get(0), rows(list).get(0).contains("用户0002") && rows(list).get(0).contains("see you at 7"));
        assertEquals("1", ((CommonTabLayout) home.findViewById(R.id.commonTab)).getMsgView(0).getText().toString());
        // The SDK stores the message as incoming from the peer.
        IMessage stored = stored(PeerMessageDB.getInstance().newMessageIterator(bobUid)).get(0);
        assertEquals(bobUid, stored.sender);
        assertFalse(stored.isOutgoing);

        Activity chat = chatWithBob(home);
        imSend(bob, myUid, false, Text.newText("where are you?").raw);
        assertTrue(Screens.idleUntil(() -> messages(chat).size() == 2));
        assertEquals("where are you?", messages(chat).get(1));
        // A message that arrives while its chat is open counts as read at once, so the
        // conversation's unread count stays 0.
        assertEquals(0, ConversationDB.getInstance().getConversations().get(0).getUnreadCount());
    }

    @Test
    public void revokeReplacesTheMessageOnBothSides() {
        arrive(bobUid, bobUid, 1, Text.newText("hi"), 0);
        Activity chat = chatWithBob(home());
        send(chat, "wrong chat");
        ListView list = chat.findViewById(R.id.chat_list);
        // Long press on position 1, the message just sent, since position 0 is the arrived "hi".
        // Item 1 of the menu that opens revokes it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Arrays.asList("hi", "您撤回了一条消息"), messages(chat));
        assertTrue(stored(PeerMessageDB.getInstance().newMessageIterator(bobUid)).get(1).content instanceof Revoke);
        // The peer's device receives the text and then a Revoke that names the text's uuid.
        List<MessageContent> got = received(bob, 2);
        assertEquals(got.get(0).uuid, ((Revoke) got.get(1)).revokeId);

        Text secret = Text.newText("not for you");
        imSend(bob, myUid, false, secret.raw);
        assertTrue(Screens.idleUntil(() -> messages(chat).contains("not for you")));
        // A Revoke naming the earlier message's uuid makes the open chat replace that message with
        // a notice naming the sender.
        imSend(bob, myUid, false, new Revoke(secret.uuid).raw);
        assertTrue(Screens.idleUntil(() -> messages(chat).get(2).equals("用户0002撤回了一条消息")));
        assertTrue(stored(PeerMessageDB.getInstance().newMessageIterator(bobUid)).get(2).content instanceof Revoke);
    }

    // ---- job 2: peer chat

    @Test
    public void peerChatFromContactsSendsTextsInOrderAndOpensDetailsAndMyProfile() {
        HomeActivity home = home();
        ((CommonTabLayout) home.findViewById(R.id.commonTab)).setCurrentTab(1);
        Screens.idle(100);
        final ListView contacts = home.findViewById(R.id.listview);
        assertTrue(Screens.idleUntil(() -> rows(contacts).toString().contains("用户0002")));
        Activity profile = tapRow(home, R.id.listview, "用户0002");
        // The send-message button on the friend's profile opens the peer chat.
        Activity chat = click(profile, R.id.send_msg);
        assertTrue(chat instanceof PeerConversationActivity);
        assertEquals("用户0002", title(chat));

        // Three spaces send nothing.
        send(chat, "   ");
        assertEquals(0, messages(chat).size());
        send(chat, "first");
        send(chat, "second");
        assertEquals(Arrays.asList("first", "second"), messages(chat));
        // The input box is emptied after a send.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
        List<IMessage> stored = stored(PeerMessageDB.getInstance().newMessageIterator(bobUid));
        assertEquals(2, stored.size());
        assertEquals("second", ((Text) stored.get(1).content).text);
        assertEquals(myUid, stored.get(1).sender);
        // The conversation's latest message follows the newest send.
        Conversation conv = ConversationDB.getInstance().getConversations().get(0);
        assertEquals(bobUid, conv.cid);
        assertEquals("second", ((Text) conv.message.content).text);
        List<MessageContent> got = received(bob, 2);
        assertEquals(Arrays.asList("first", "second"), Arrays.asList(((Text) got.get(0)).text, ((Text) got.get(1)).text));

        assertTrue(click(chat, R.id.iv_right_btn) instanceof PrivateDetailActivity);

        // my own avatar on my message opens my profile; a long press copies the account
        ListView list = chat.findViewById(R.id.chat_list);
        // Row 0 is this user's first message, so the tapped avatar is on the right side.
        list.getAdapter().getView(0, null, list).findViewById(R.id.chat_avatar_right).performClick();
        Activity mine = Screens.next(chat);
        assertTrue(mine instanceof MySelfDetailActivity);
        final TextView account = mine.findViewById(R.id.contact_phone);
        assertTrue(Screens.idleUntil(() -> account.getText().toString().contains("号:")));
        // Keeps the text after the first colon, which is the account number shown after 号:.
        String number = account.getText().toString().substring(account.getText().toString().indexOf(':') + 1);
        account.performLongClick();
        // Item 0 of the long-press menu copies the number to the clipboard.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(number, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // with the IM connection down a typed message is kept as failed
        IMService.getInstance().stop();
        // Clearing im.url before the restart is what leaves the connection down. The third message
        // is stored at index 2 and flagged failed.
        System.clearProperty("im.url");
        IMService.getInstance().start(app, myUid, me.get("im_token").getAsString());
        send(chat, "third");
        assertTrue(stored(PeerMessageDB.getInstance().newMessageIterator(bobUid)).get(2).isFailure());
    }

    // ---- job 3: group chat with @

    @Test
    public void groupChatShowsAtMarkerAndSendsTextWithChosenMember() {
        // The group API takes member profile ids rather than IM uids, so the peer's id is read
        // from the profile endpoint.
        String bobId = backend.call("GET", "profile", bob.get("api_token").getAsString(), null).get("id").getAsString();
        long gid = backend.call("POST", "groups", me.get("api_token").getAsString(),
                "{\"name\":\"Team\",\"member_ids\":[\"" + bobId + "\"]}").get("id").getAsLong();
        HomeActivity home = home();
        // A group message that @-mentions this user by uid and name, sent by the other member
        // through the IM server.
        imSend(bob, gid, true, Text.newText("look here", Collections.singletonList(myUid), Collections.singletonList("用户0001")).raw);

        ListView list = home.findViewById(R.id.conv_list);
        assertTrue(Screens.idleUntil(() -> rows(list).size() == 1));
        // The row marks the mention with [有人@我].
        assertTrue(rows(list).get(0), rows(list).get(0).contains("Team") && rows(list).get(0).contains("[有人@我]"));
        Activity chat = tapRow(home, R.id.conv_list, "Team");
        assertTrue(chat instanceof GroupMessageActivity);
        assertEquals(myUid, chat.getIntent().getLongExtra("current_uid", 0));
        assertEquals("Team", title(chat));
        // Opening the group clears its stored @ flag.
        assertFalse(AtUtils.getInstance().hasAt(app, String.valueOf(gid)));

        EditText input = chat.findViewById(R.id.chat_input);
        // Typing @ into the input starts AtActivity for a result, carrying the group id.
        input.getText().append("@");
        Intent atIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(gid, atIntent.getLongExtra("group_id", -1));
        Activity at = Screens.start(atIntent);
        assertTrue(at instanceof AtActivity);
        final ListView members = at.findViewById(R.id.list_view);
        // Two members are listed: this user, who made the group, and the added member.
        assertTrue(Screens.idleUntil(() -> members.getAdapter().getCount() == 2));
        ((EditText) at.findViewById(R.id.edt_search)).setText("0002");
        // The search box filters members as they are typed; 0002 leaves one.
        assertEquals(1, members.getAdapter().getCount());
        members.performItemClick(null, 0, 0);
        assertTrue(at.isFinishing());
        // The member screen's result code and data are passed to the chat as its activity result.
        // The chat then inserts the mention followed by a space.
        shadowOf(chat).receiveResult(atIntent, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        assertEquals("@用户0002 ", input.getText().toString());

        input.getText().append("welcome");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals(Arrays.asList("look here", "@用户0002 welcome"), messages(chat));
        IMessage stored = stored(GroupMessageDB.getInstance().newMessageIterator(gid)).get(1);
        assertEquals(myUid, stored.sender);
        Text sent = (Text) stored.content;
        // The sent text carries the chosen member's uid and name as its @ lists.
        assertEquals(Collections.singletonList(bobUid), sent.at);
        assertEquals(Collections.singletonList("用户0002"), sent.atNames);
        assertEquals("@用户0002 welcome", ((Text) received(bob, 1).get(0)).text);
    }

    // ---- job 4: chat details

    @Test
    public void chatDetailsPinMuteClearAndStartGroup() {
        long carolUid = friend("13900000003").get("im_uid").getAsLong();
        // The peer's message arrives first, so the third friend's newer conversation sorts on top
        // until the peer's is pinned.
        arrive(bobUid, bobUid, 1, Text.newText("old news"), 0);
        arrive(carolUid, carolUid, 1, Text.newText("newer"), 0);
        HomeActivity home = home();
        ListView list = home.findViewById(R.id.conv_list);
        assertTrue(rows(list).get(0).contains("用户0003"));
        Activity chat = chatWithBob(home);
        Activity details = click(chat, R.id.iv_right_btn);
        assertTrue(details instanceof PrivateDetailActivity);

        details.findViewById(R.id.sw_freind_top).performClick();
        // The pin switch is stored under the peer's uid and read back by MyAppUtils.isCheck.
        assertTrue(MyAppUtils.isCheck(app, String.valueOf(bobUid)));
        details.findViewById(R.id.sw_friend_notfaction).performClick();
        assertTrue(Screens.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        // Do-not-disturb goes through the server; after the success toast, the cached friend's
        // dont_disturb reads "1".
        assertEquals("1", DataBaseCache.getInstance(app).getFriendBeanDao().getFriendByImUid(String.valueOf(bobUid)).getDont_disturb());
        resumeHome();
        // After a resume, the pinned conversation is on top despite its older message, and it
        // shows the muted icon.
        assertTrue(rows(list).get(0).contains("用户0002"));
        View bobRow = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.silent).getVisibility());

        details.findViewById(R.id.clean_friend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(50);
        // Confirming the clear empties the stored messages, the open chat's list and the
        // conversation's preview.
        assertEquals(0, stored(PeerMessageDB.getInstance().newMessageIterator(bobUid)).size());
        assertEquals(0, messages(chat).size());
        assertFalse(rows(list).get(0).contains("old news"));

        Activity pick = click(details, R.id.add_group);
        assertTrue(pick instanceof ContactActivity);
        // Starting a group opens ContactActivity with type 0, and both friends are listed.
        assertEquals(0, pick.getIntent().getIntExtra("type", -1));
        assertEquals(2, ((ListView) pick.findViewById(R.id.dis_friendlistview)).getAdapter().getCount());
    }

    @Test
    public void chatDetailsOfAnUncachedFriendOrOfNoneStayUp() {
        // Details opened with only an id and a uid, for a friend not in the local cache; the mute
        // setting still reports success.
        FriendList.FriendBean info = new FriendList.FriendBean();
        info.setId(backend.call("GET", "profile", bob.get("api_token").getAsString(), null).get("id").getAsString());
        info.setIm_uid(String.valueOf(bobUid));
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        Activity details = Screens.start(new Intent(app, PrivateDetailActivity.class).putExtras(bundle));
        details.findViewById(R.id.sw_friend_notfaction).performClick();
        assertTrue(Screens.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        Screens.idle(50);

        // without a friend there is no conversation to search or clear
        Activity none = Screens.start(new Intent(app, PrivateDetailActivity.class));
        none.findViewById(R.id.ac_ll_search_messages).performClick();
        Screens.idle(50);
        none.findViewById(R.id.clean_friend).performClick();
        // Neither tap opens a screen or shows the confirm dialog.
        assertNull(shadowOf(none).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    // ---- job 5: share a contact card

    @Test
    public void shareContactCardIsConfirmedSentAndShown() {
        friend("13900000003");
        arrive(bobUid, bobUid, 1, Text.newText("send me carol"), 0);
        Activity chat = chatWithBob(home());

        Activity pick = click(chat, R.id.chat_card);
        assertTrue(pick instanceof ContactActivity);
        // Type 6 makes ContactActivity a picker for a card to share.
        assertEquals(6, pick.getIntent().getIntExtra("type", -1));
        ListView friends = pick.findViewById(R.id.dis_friendlistview);
        friends.performItemClick(null, rowWith(friends, "用户0003"), 0);
        // Picking a friend closes the picker and shows a CardDialog with the friend's name.
        assertTrue(pick.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CardDialog && dialog.isShowing());
        assertEquals("[个人名片] 用户0003", ((TextView) dialog.findViewById(R.id.tv_card)).getText().toString());

        dialog.findViewById(R.id.tv_send).performClick();
        // Send closes the dialog and adds a Card message whose username is the chosen friend's
        // name.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("send me carol", "[名片] 用户0003"), messages(chat));
        IMessage card = stored(PeerMessageDB.getInstance().newMessageIterator(bobUid)).get(1);
        assertTrue(card.content instanceof Card);
        assertEquals("用户0003", ((Card) card.content).username);
    }

    // ---- job 6: forward a message

    @Test
    public void forwardMessageToThisChatIsSentStoredAndShown() {
        arrive(bobUid, bobUid, 1, Text.newText("worth repeating"), 0);
        Activity chat = chatWithBob(home());

        ListView list = chat.findViewById(R.id.chat_list);
        // A long press on the only message opens the forward screen straight away, with the chat
        // peer's uid as myId.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Activity forward = Screens.next(chat);
        assertTrue(forward instanceof AllContactsActivity);
        assertEquals(String.valueOf(bobUid), forward.getIntent().getStringExtra("myId"));
        assertTrue(Screens.idleUntil(() -> Screens.texts(forward).contains("用户0002")));
        // Finds the contact's text view, then climbs to its nearest clickable ancestor, which is
        // the row.
        View row = find(forward.getWindow().getDecorView(), "用户0002");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // a row reused for a title reports no contact
        RecyclerView recycler = forward.findViewById(R.id.recycler);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // The holder is bound to position 1 first, which gives it a contact, then rebound to the
        // title at position 0. Its click must show no ForwardDialog.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(reused, 1);
        adapter.bindViewHolder(reused, 0);
        reused.itemView.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ForwardDialog);
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForwardDialog);
        assertEquals("转发给：用户0002", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Send forwards into this chat: the copy is sent by this user and becomes the
        // conversation's latest message.
        dialog.findViewById(R.id.tv_send).performClick();

        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("worth repeating", "worth repeating"), messages(chat));
        List<IMessage> stored = stored(PeerMessageDB.getInstance().newMessageIterator(bobUid));
        assertEquals(2, stored.size());
        assertEquals(myUid, stored.get(1).sender);
        assertEquals(myUid, ConversationDB.getInstance().getConversations().get(0).message.sender);

        // with the IM connection down the copy is kept as failed
        IMService.getInstance().stop();
        System.clearProperty("im.url");
        IMService.getInstance().start(app, myUid, me.get("im_token").getAsString());
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        // With the connection down, forwarding toasts failure and stores the copy flagged failed
        // and unacknowledged.
        assertEquals("转发失败", ShadowToast.getTextOfLatestToast());
        IMessage failed = stored(PeerMessageDB.getInstance().newMessageIterator(bobUid)).get(2);
        assertTrue(failed.isFailure() && !failed.isAck());
    }

    private static View find(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given text. It returns
        // null if there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition also serves as the ViewGroup check, so views without children skip
        // the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- job 7: search chat history

    @Test
    public void searchHistoryOpensTheChatAtTheHit() {
        long carolUid = friend("13900000003").get("im_uid").getAsLong();
        // Two of the peer's three messages and the third friend's one message contain apple, so
        // the search shows 2 conversations, with 2 records for the peer.
        IMessage pie = arrive(bobUid, bobUid, 1, Text.newText("apple pie"), 0);
        arrive(bobUid, bobUid, 1, Text.newText("nothing"), 0);
        IMessage tart = arrive(bobUid, bobUid, 1, Text.newText("apple tart"), 0);
        arrive(carolUid, carolUid, 1, Text.newText("apple juice"), 0);
        HomeActivity home = home();

        Activity search = click(home, R.id.conv_search);
        assertTrue(search instanceof SearchInfoActivity);
        // An empty key is rejected with a toast before any search runs.
        search(search, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        search(search, "apple");
        final ListView hits = search.findViewById(R.id.list);
        assertTrue(Screens.idleUntil(() -> hits.getAdapter().getCount() == 2));
        assertTrue(rows(hits).get(rowWith(hits, "用户0002")).contains("2相关聊天记录"));

        Activity item = tapRow(search, R.id.list, "用户0002");
        assertTrue(item instanceof SearchInfoItemActivity);
        Activity chat = tapRow(item, R.id.mlist, "apple pie");
        assertTrue(chat instanceof PeerConversationActivity);
        // The chat opens at the hit, carrying its local message id.
        assertEquals(pie.msgLocalID, chat.getIntent().getIntExtra("message_id", 0));

        // inside one chat: its details search this chat only
        Activity inChat = click(click(chat, R.id.iv_right_btn), R.id.ac_ll_search_messages);
        // The search from the chat's details looks only in this chat, so tart finds one message.
        assertTrue(inChat instanceof GroupDetailSearchActivity);
        search(inChat, "tart");
        final ListView own = inChat.findViewById(R.id.list);
        assertTrue(Screens.idleUntil(() -> own.getAdapter().getCount() == 1));
        // a new search while the hit is shown: the list moves before the worker answers
        own.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        own.layout(0, 0, 1080, 1920);
        search(inChat, "apple");
        own.layout(0, 100, 1080, 2020);
        assertTrue(Screens.idleUntil(() -> own.getAdapter().getCount() == 2));
        Activity again = tapRow(inChat, R.id.list, "apple tart");
        assertEquals(tart.msgLocalID, again.getIntent().getIntExtra("message_id", 0));
        Screens.idle(50);
        ListView shown = again.findViewById(R.id.chat_list);
        // Position 2, the apple tart message, lies within the visible range of the chat list.
        assertTrue(shown.getFirstVisiblePosition() <= 2 && shown.getLastVisiblePosition() >= 2);
    }
}
