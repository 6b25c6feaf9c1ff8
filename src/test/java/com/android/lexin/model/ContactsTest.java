/*
 * Robolectric tests that drive the Contacts tab of HomeActivity and the screens it opens against a
 * Backend started fresh for each test. Each test registers users on the backend, links them as
 * friends, requests, groups or blocks, then logs in as the user "me" and clicks through real
 * views. It asserts on view texts, toasts, started intents, backend state read back over its API,
 * and the app's local stores. The field home is set only by contacts() or openFriendProfile, so
 * any helper passing home must run after one of them. Shared row text is flattened by rows and
 * texts into "|"-joined strings.
 */
package com.android.lexin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baseInfo.FriendList;
import com.android.lexin.model.activity.ApplayFriendsInfoActivity;
import com.android.lexin.model.activity.ContactSearchActivity;
import com.android.lexin.model.activity.HomeActivity;
import com.android.lexin.model.activity.PeerConversationActivity;
import com.android.lexin.model.activity.QYGroupMessageActivity;
import com.android.lexin.model.activity.SearchActivity;
import com.android.lexin.model.activity.SetRemarkActivity;
import com.android.lexin.model.activity.UserDetailActivity;
import com.android.lexin.model.fragment.ContactFragment;
import com.android.lexin.model.utils.CheckUser;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.SearchUtils;
import com.android.persistence.DataBaseCache;
import com.android.testsupport.AppDb;
import com.android.testsupport.Backend;
import com.android.testsupport.Screens;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.goubuli.model.Conversation;
import com.torvinor.goubuli.model.ConversationDB;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Contacts and friends, from the home screen's Contacts tab, against the back end's stand-in:
 * contact list, new friends, groups, blacklist, user search, local search, profile, remark.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Created anew in setUp for each test and stopped in tearDown.
     */
    private Backend backend;
    private Application app;
    /**
     * The logged-in user; its JSON holds the registration answer plus the "id" that user() adds.
     */
    private JsonObject me;
    /**
     * Assigned by contacts(); null until then.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        // Started before any user is made, since user() and every test call it.
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Every test logs in as this user; the other users differ only in the last digit of the
        // phone.
        me = user("13900000000", "我自己");
    }

    @After
    public void tearDown() {
        // The IMService comes from getInstance, so it is stopped here to keep a running instance
        // from carrying into the next test; AppDb.reset then clears data the app stored.
        IMService.getInstance().stop();
        backend.stop();
        AppDb.reset();
    }

    // ---- helpers ----

    private JsonObject user(String phone, String nickname) {
        // Registers with a fixed password; the answer carries api_token and, for later use,
        // im_uid.
        JsonObject u = backend.register(phone, "secret1");
        backend.call("PUT", "profile", token(u), "{\"nickname\":\"" + nickname + "\"}");
        // The registration answer has no "id" in this code's use, so it is read from the profile
        // and added, which is what id() relies on.
        u.addProperty("id", backend.call("GET", "profile", token(u), null).get("id").getAsString());
        return u;
    }

    private static String token(JsonObject u) {
        return u.get("api_token").getAsString();
    }

    private static String id(JsonObject u) {
        return u.get("id").getAsString();
    }

    /** Logs in as me, opens home and its Contacts tab; returns the contact fragment. */
    private ContactFragment contacts() {
        // Stores the login before the activity starts, so HomeActivity opens logged in as me.
        Backend.storeLogin(app, me);
        home = (HomeActivity) Screens.start(new Intent(app, HomeActivity.class));
        final CommonTabLayout tabs = home.findViewById(R.id.commonTab);
        // Switching tabs before all three exist would fail, so this waits for them first.
        assertTrue(Screens.idleUntil(() -> tabs.getTabCount() == 3));
        tabs.setCurrentTab(1);
        Screens.idle(100);
        // Tab 1 is the one holding ContactFragment, which fragment() then finds.
        assertEquals(1, tabs.getCurrentTab());
        return fragment(home, ContactFragment.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Returns the first fragment of the wanted type; the unchecked cast is guarded by
        // isInstance.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        // Fails the test rather than returning null when no such fragment is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Intent started(Activity from) {
        // A one-slot array lets the lambda store the intent, since a captured local must be
        // effectively final.
        final Intent[] next = new Intent[1];
        // Polls until the activity has started something; each call consumes one started intent.
        Screens.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue(from.getClass().getSimpleName() + " started nothing", next[0] != null);
        return next[0];
    }

    /** Clicks a view after the looper has run (ButterKnife ignores a click until the last one is done). */
    private static void click(Activity activity, int id) {
        // Runs pending looper work first so the click is not dropped.
        Screens.idle(0);
        activity.findViewById(id).performClick();
    }

    /** Texts of each row the list shows (headers and footers included). */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A list without an adapter yields an empty result instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // getView with a null convertView builds a fresh row, e.g. a header letter and name
            // give "A|Alice".
            out.add(String.join("|", texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden views and all their children add nothing, so GONE text never shows up in row
        // strings.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews are skipped, so a row never gains a blank "|" part.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private List<String> friendIdsOf(JsonObject u) {
        List<String> out = new ArrayList<>();
        // Reads the server's friend list for u, not the app's, to check what the backend stored.
        for (JsonElement f : backend.call("GET", "friends", token(u), null).getAsJsonArray("friends")) {
            out.add(f.getAsJsonObject().get("id").getAsString());
        }
        return out;
    }

    /** Befriends me with 张三 and opens his profile from the contact list. */
    private Activity openFriendProfile(JsonObject friend) {
        // Befriends me with the given friend before the tab opens, so the list loads with that
        // friend.
        backend.befriend(me, friend);
        ContactFragment contacts = contacts();
        ListView list = contacts.getView().findViewById(R.id.listview);
        // Three rows are the list's first row, the one friend, and the count row; position 1 is
        // the friend.
        Screens.idleUntil(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 0);
        Activity profile = Screens.start(started(home));
        // The profile loads its data after starting, so this waits for the nickname line.
        Screens.idleUntil(() -> Screens.texts(profile).contains("昵称：张三"));
        return profile;
    }

    // ---- jobs ----

    @Test
    public void contactListSortsFriendsByPinyinWithCountSideBarAndProfile() {
        JsonObject zhang = user("13900000001", "张三");
        JsonObject li = user("13900000002", "李四");
        JsonObject alice = user("13900000003", "Alice");
        backend.befriend(me, zhang);
        backend.befriend(me, li);
        // Alice sends the friendship the other way round, yet still counts as my contact below.
        backend.befriend(alice, me);

        ContactFragment contacts = contacts();
        View view = contacts.getView();
        ListView list = view.findViewById(R.id.listview);
        // Five rows: a first row, three friends, and the count row "3位联系人" at index 4.
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 5));
        List<String> rows = rows(list);
        // Friends sort by pinyin initial, so Alice (A), 李四 (L) and 张三 (Z) come in that order.
        assertEquals("A|Alice", rows.get(1));
        assertEquals("L|李四", rows.get(2));
        assertEquals("Z|张三", rows.get(3));
        assertEquals("3位联系人", rows.get(4));

        View sideBar = view.findViewById(R.id.sidrbar);
        assertEquals(View.VISIBLE, sideBar.getVisibility());
        // Touches the side bar at 25.5/27 of its height; for a 270-pixel bar that is y = 255,
        // which the test expects to pick "Z".
        float y = sideBar.getHeight() * 25.5f / 27;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        TextView bubble = view.findViewById(R.id.group_dialog);
        assertEquals("Z", bubble.getText().toString());
        assertEquals(View.VISIBLE, bubble.getVisibility());
        Screens.idle(100);
        // The touch scrolls the list to the Z row, which is at index 3 as asserted above.
        assertEquals(3, list.getSelectedItemPosition());

        // the fragment's view made again shows the list again
        home.getSupportFragmentManager().beginTransaction().detach(contacts).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(contacts).commitNow();
        ListView again = contacts.getView().findViewById(R.id.listview);
        assertTrue(Screens.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 5));

        // Position 3 is the Z row, so this opens 张三's profile.
        list.performItemClick(null, 3, 0);
        Intent next = started(home);
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity profile = Screens.start(next);
        assertTrue(Screens.idleUntil(() -> Screens.texts(profile).contains("昵称：张三")));
        // "发送消息" shows here because 张三 is a friend; a stranger's profile shows "添加通讯录" instead.
        assertTrue(Screens.texts(profile).contains("发送消息"));
    }

    @Test
    public void newFriendRequestShowsDotAndAcceptingOpensChatWithGreeting() {
        JsonObject zhang = user("13900000001", "张三");
        ContactFragment contacts = contacts();
        CommonTabLayout tabs = home.findViewById(R.id.commonTab);
        View unread = contacts.getView().findViewById(R.id.tv_unread);
        // With no request yet, the red dot on the new-friends row is hidden.
        assertEquals(View.GONE, unread.getVisibility());

        // 张三 sends me a friend request with a message; the app learns of it while running, shown
        // by the dot appearing.
        backend.call("POST", "friends", token(zhang), "{\"message\":\"我是张三\",\"friend_id\":\"" + id(me) + "\"}");
        assertTrue(Screens.idleUntil(() -> unread.getVisibility() == View.VISIBLE));
        // The request also shows a badge on tab 1 of the home tab bar.
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());

        contacts.getView().findViewById(R.id.re_newfriends).performClick();
        // Opening new friends hides both marks at once, before any looper run.
        assertEquals(View.GONE, unread.getVisibility());
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
        Activity group = Screens.next(home);
        ListView requests = group.findViewById(R.id.shiplistview);
        assertTrue(Screens.idleUntil(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 1));
        // The row joins the button text, the sender's nickname and the request message.
        assertEquals("同意|张三|我是张三", rows(requests).get(0));

        // Clicking ship_state on a fresh row accepts the request; the adapter's handler does not
        // need the row in the list.
        requests.getAdapter().getView(0, null, requests).findViewById(R.id.ship_state).performClick();
        Intent chat = started(group);
        assertEquals(PeerConversationActivity.class.getName(), chat.getComponent().getClassName());
        long zhangIm = zhang.get("im_uid").getAsLong();
        assertEquals(zhangIm, chat.getLongExtra("peer_uid", 0));
        assertTrue(friendIdsOf(me).contains(id(zhang)));
        // Accepting writes a greeting as the first peer message for 张三's IM uid.
        assertTrue(PeerMessageDB.getInstance().newMessageIterator(zhangIm).next().content.getRaw().contains("已成为好友,开始聊天吧"));
        // The accepted friend's conversation is first in the conversation list.
        assertEquals(zhangIm, ConversationDB.getInstance().getConversations().get(0).cid);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The same row now shows the accepted state.
        assertTrue(rows(requests).get(0).startsWith("已同意"));

        ListView list = contacts.getView().findViewById(R.id.listview);
        // The contact list in the home tab refreshes to one friend between its first row and count
        // row.
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 3));
        assertEquals("Z|张三", rows(list).get(1));
    }

    @Test
    public void longPressDeletesFriendRequestAfterConfirming() {
        JsonObject zhang = user("13900000001", "张三");
        JsonObject li = user("13900000002", "李四");
        backend.call("POST", "friends", token(zhang), "{\"message\":\"a\",\"friend_id\":\"" + id(me) + "\"}");
        backend.call("POST", "friends", token(li), "{\"message\":\"b\",\"friend_id\":\"" + id(me) + "\"}");
        contacts().getView().findViewById(R.id.re_newfriends).performClick();
        Activity group = Screens.next(home);
        ListView requests = group.findViewById(R.id.shiplistview);
        assertTrue(Screens.idleUntil(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 2));

        // Calls the long-press listener directly with a null view at position 0; yes() then
        // confirms the dialog.
        requests.getOnItemLongClickListener().onItemLongClick(requests, null, 0, 0);
        yes();
        assertTrue(Screens.idleUntil(() -> requests.getAdapter().getCount() == 1));
        // The remaining request is 张三's, so row 0 held 李四's later request.
        assertTrue(rows(requests).get(0).contains("张三"));
        // Checks the deletion also reached the server, not just the list.
        JsonArray left = backend.call("GET", "new_friends", token(me), null).getAsJsonArray("new_friends");
        assertEquals(1, left.size());
    }

    @Test
    public void groupListShowsMyGroupsAndOpensGroupChat() {
        JsonObject zhang = user("13900000001", "张三");
        backend.befriend(me, zhang);
        // The group is made by me with 张三 as member; its id string is parsed below to match the
        // long group_id extra.
        String gid = backend.call("POST", "groups", token(me), "{\"name\":\"周末群\",\"portrait\":\"\",\"member_ids\":[\"" + id(zhang) + "\"]}")
                .get("id").getAsString();

        contacts().getView().findViewById(R.id.re_chatroom).performClick();
        Activity group = Screens.next(home);
        ListView groups = group.findViewById(R.id.group_listview);
        assertTrue(Screens.idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1));
        assertEquals("周末群", rows(groups).get(0));
        // With one group, the empty-groups view stays hidden.
        assertEquals(View.GONE, group.findViewById(R.id.show_no_group).getVisibility());

        groups.performItemClick(null, 0, 0);
        Intent chat = started(group);
        assertEquals(QYGroupMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Long.parseLong(gid), chat.getLongExtra("group_id", 0));
        assertEquals("周末群", chat.getStringExtra("group_name"));
    }

    @Test
    public void blacklistShowsBlockedFriendsAndDropsOneUnblockedInItsProfile() {
        JsonObject zhang = user("13900000001", "张三");
        backend.befriend(me, zhang);
        // A remark is set before blocking, so the blacklist row is expected to show "小张" rather
        // than the nickname.
        backend.call("PUT", "friends/" + id(zhang), token(me), "{\"display_name\":\"小张\"}");
        backend.call("POST", "black_lists", token(me), "{\"user_id\":\"" + id(zhang) + "\"}");

        contacts().getView().findViewById(R.id.re_black_list).performClick();
        Activity group = Screens.next(home);
        ListView black = group.findViewById(R.id.group_listview);
        assertTrue(Screens.idleUntil(() -> black.getAdapter() != null && black.getAdapter().getCount() == 1));
        assertEquals("小张", rows(black).get(0));

        black.performItemClick(null, 0, 0);
        Activity profile = Screens.start(started(group));
        // The profile still shows the nickname next to "昵称：".
        assertTrue(Screens.idleUntil(() -> Screens.texts(profile).contains("昵称：张三")));
        // On a blocked friend sbtn_black unblocks, and the blacklist screen behind drops its row
        // without being reopened.
        click(profile, R.id.sbtn_black);
        assertTrue(Screens.idleUntil(() -> black.getAdapter().getCount() == 0));
        assertEquals("移除黑名单成功", ShadowToast.getTextOfLatestToast());
        // The backend names this array "blackLists", in camel case.
        assertEquals(0, backend.call("GET", "black_lists", token(me), null).getAsJsonArray("blackLists").size());
    }

    @Test
    public void searchFindsAUserAndSendsAFriendRequestFromTheProfile() {
        JsonObject zhang = user("13900000001", "张三");
        // 李四 adds me, so a search for 李四 finds a friend while 张三 stays a stranger.
        backend.befriend(user("13900000002", "李四"), me);
        ContactFragment contacts = contacts();
        contacts.getView().findViewById(R.id.right_tv_head).performClick();
        Activity search = Screens.start(started(home));
        assertTrue(search instanceof SearchActivity);

        // Searching with an empty field only shows a toast and sends no query.
        click(search, R.id.btn_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ListView results = search.findViewById(R.id.lv_search_result);
        ((EditText) search.findViewById(R.id.et_search)).setText("李四");
        click(search, R.id.btn_search);
        assertTrue(Screens.idleUntil(() -> results.getAdapter().getCount() == 1));
        results.performItemClick(null, 0, 0);
        Activity friend = Screens.start(started(search));
        // A friend's profile offers chat and delete.
        assertTrue(Screens.idleUntil(() -> Screens.texts(friend).containsAll(Arrays.asList("昵称：李四", "发送消息", "删除好友"))));

        ((EditText) search.findViewById(R.id.et_search)).setText("张三");
        click(search, R.id.btn_search);
        // Old results stay until the new answer arrives, so this waits for the first row to be
        // 张三's before counting.
        assertTrue(Screens.idleUntil(() -> rows(results).get(0).startsWith("张三|")));
        assertEquals(1, results.getAdapter().getCount());

        results.performItemClick(null, 0, 0);
        Activity profile = Screens.start(started(search));
        assertTrue(Screens.texts(profile).contains("昵称：张三"));
        // For a stranger the profile offers "添加通讯录", and send_msg opens the request form instead
        // of a chat.
        assertTrue(Screens.texts(profile).contains("添加通讯录"));
        click(profile, R.id.send_msg);
        Activity apply = Screens.start(started(profile));
        assertTrue(apply instanceof ApplayFriendsInfoActivity);
        ((EditText) apply.findViewById(R.id.applay_msg)).setText("你好，我是我自己");
        click(apply, R.id.tv_right_btn);
        // Sending the request finishes the form screen.
        assertTrue(Screens.idleUntil(apply::isFinishing));
        assertEquals("消息发送成功", ShadowToast.getTextOfLatestToast());
        // The request is stored on 张三's side, with my message and my id as sender.
        JsonObject request = backend.call("GET", "new_friends", token(zhang), null).getAsJsonArray("new_friends").get(0).getAsJsonObject();
        assertEquals("你好，我是我自己", request.get("message").getAsString());
        assertEquals(id(me), request.getAsJsonObject("user").get("id").getAsString());
    }

    @Test
    public void localSearchFindsFriendsAndGroupsUnderTheirHeaders() {
        JsonObject zhang = user("13900000001", "张三");
        backend.befriend(me, zhang);
        String gid = backend.call("POST", "groups", token(me), "{\"name\":\"张家群\",\"portrait\":\"\",\"member_ids\":[\"" + id(zhang) + "\"]}")
                .get("id").getAsString();
        ContactFragment contacts = contacts();
        contacts.getView().findViewById(R.id.sv_what).performClick();
        Activity search = Screens.start(started(home));
        assertTrue(search instanceof ContactSearchActivity);

        ((EditText) search.findViewById(R.id.et_search)).setText("张");
        StickyListHeadersListView list = search.findViewById(R.id.lv_contact_search);
        StickyListHeadersAdapter adapter = list.getAdapter();
        // The counts are read without idling, so local search filters at once on the text change.
        assertEquals(2, adapter.getCount());
        // Friends fall under the "联系人" header and groups under "聊天".
        assertEquals("联系人", texts(adapter.getHeaderView(0, null, list)).get(0));
        assertEquals("聊天", texts(adapter.getHeaderView(1, null, list)).get(0));
        assertEquals("张三", texts(adapter.getView(0, null, list)).get(0));
        assertEquals("张家群", texts(adapter.getView(1, null, list)).get(0));

        // Clicking the group row opens its group chat with the group id as extra.
        adapter.getView(1, null, list).performClick();
        Intent chat = started(search);
        assertEquals(QYGroupMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Long.parseLong(gid), chat.getLongExtra("group_id", 0));
        adapter.getView(0, null, list).performClick();
        assertEquals(UserDetailActivity.class.getName(), started(search).getComponent().getClassName());
        // Opening a friend's profile from local search also finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void friendProfileChatsCopiesTheAccountAndBlocks() {
        JsonObject zhang = user("13900000001", "张三");
        Activity profile = openFriendProfile(zhang);

        TextView phone = profile.findViewById(R.id.contact_phone);
        // A long press on the phone view opens a platform AlertDialog list, unlike the support
        // dialog yes() expects.
        phone.performLongClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 copies 张三's account, as read from his profile, to the clipboard.
        menu.getListView().performItemClick(null, 0, 0);
        String account = backend.call("GET", "profile", token(zhang), null).get("account").getAsString();
        assertEquals(account, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        click(profile, R.id.send_msg);
        Intent chat = started(profile);
        assertEquals(PeerConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(zhang.get("im_uid").getAsLong(), chat.getLongExtra("peer_uid", 0));

        // The same button that unblocks in the blacklist test blocks a friend who is not blocked.
        click(profile, R.id.sbtn_black);
        assertTrue(Screens.idleUntil(() -> "添加黑名单成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, backend.call("GET", "black_lists", token(me), null).getAsJsonArray("blackLists").size());
        // Blocking also sets the flag on the locally cached friend.
        assertTrue(DataBaseCache.getInstance(app).getFriendByLoginUserAndId(id(zhang)).isBlack());
    }

    @Test
    public void remarkSetOnTheProfileIsStoredAndShown() {
        JsonObject zhang = user("13900000001", "张三");
        Activity profile = openFriendProfile(zhang);

        click(profile, R.id.ac_ll_note_name);
        // The remark screen is started for a result, so it is read from the result queue, not
        // getNextStartedActivity.
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(SetRemarkActivity.class.getName(), intent.getComponent().getClassName());
        Activity remark = Screens.start(intent);
        ((EditText) remark.findViewById(R.id.remark_msg)).setText("老张");
        click(remark, R.id.tv_right_btn);
        assertTrue(Screens.idleUntil(remark::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        // The result is handed back by hand, since the two screens run on their own and nothing
        // else delivers it.
        shadowOf(profile).receiveResult(intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());

        // The remark replaces the name in both the note field and the title.
        assertEquals("老张", ((TextView) profile.findViewById(R.id.note_name)).getText().toString());
        assertEquals("老张", ((TextView) profile.findViewById(R.id.contact_top)).getText().toString());
        // The remark is saved on the server as display_name and in the local cache.
        assertEquals("老张", backend.call("GET", "friends/" + id(zhang), token(me), null).get("display_name").getAsString());
        assertEquals("老张", DataBaseCache.getInstance(app).getFriendByLoginUserAndId(id(zhang)).getDisplay_name());
    }

    @Test
    public void deletingAFriendAfterConfirmingDropsFriendAndConversation() {
        JsonObject zhang = user("13900000001", "张三");
        Activity profile = openFriendProfile(zhang);
        String im = zhang.get("im_uid").getAsString();
        // Records an entry under 张三's IM uid that getTopBean returns, so deletion can be seen to
        // clear it.
        new MyAppUtils().setTopChange(app, true, "1", im);
        Conversation conversation = new Conversation();
        // A peer conversation (type 1) keyed by the IM uid, with an empty message, gives deletion
        // a conversation to drop.
        conversation.cid = Long.parseLong(im);
        conversation.type = 1;
        conversation.message = new IMessage();
        ConversationDB.getInstance().addConversation(conversation);

        click(profile, R.id.delet_friend);
        yes();
        // Confirming the delete finishes the profile screen.
        assertTrue(Screens.idleUntil(profile::isFinishing));
        assertFalse(friendIdsOf(me).contains(id(zhang)));
        // Deleting removes the friend from the server, the local cache, the top entries and the
        // conversation list.
        assertNull(DataBaseCache.getInstance(app).getFriendByLoginUserAndId(id(zhang)));
        assertTrue(MyAppUtils.getTopBean(app).isEmpty());
        assertTrue(ConversationDB.getInstance().getConversations().isEmpty());
    }

    @Test
    public void checkUserAnswersEachCallOnceAlsoAfterAFailedRequest() {
        JsonObject zhang = user("13900000001", "张三");
        backend.befriend(me, zhang);
        Backend.storeLogin(app, me);
        String account = backend.call("GET", "profile", token(zhang), null).get("account").getAsString();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        List<Boolean> answers = new ArrayList<>();

        // With no active network the first check answers false without reaching the backend.
        shadowOf(cm).setActiveNetworkInfo(null);
        CheckUser.getInstance().isFriends(app, account, answers::add);
        // The network is restored before the second call, which finds 张三 as a friend and answers
        // true.
        shadowOf(cm).setActiveNetworkInfo(online);
        CheckUser.getInstance().isFriends(app, account, answers::add);
        assertTrue(Screens.idleUntil(() -> answers.size() >= 2));
        // "u0" matches no friend, so this third check answers false.
        CheckUser.getInstance().isFriends(app, "u0", answers::add);
        assertTrue(Screens.idleUntil(() -> answers.size() >= 3));
        // Exactly three answers in call order show each call answered once, including the one made
        // while offline.
        assertEquals(Arrays.asList(false, true, false), answers);
    }

    @Test
    public void pickerSearchPassesOverAFriendWithoutRemark() {
        // The JSON gives no remark, so the search has to match on the nickname.
        FriendList.FriendBean bob = new Gson().fromJson("{\"id\":\"1\",\"account\":\"u100001\",\"nickname\":\"Bob\"}", FriendList.FriendBean.class);
        List<FriendList.FriendBean> friends = Arrays.asList(bob);
        // A match returns the same FriendBean instance, not a copy.
        assertSame(bob, SearchUtils.Search(friends, "Bob").get(0));
        // A name matching no friend gives an empty list, not null.
        assertTrue(SearchUtils.Search(friends, "Carol").isEmpty());
    }
}
