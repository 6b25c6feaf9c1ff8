/*
 * Drives the app's group screens end to end under Robolectric, against a local back end started
 * fresh for each test. setUp registers three users and befriends the owner with the other two.
 * home() stores the owner's login and waits for the home sync, and each test starts from there.
 * details() then walks from the group chat to the details screen, and the helpers tap grid tiles,
 * tick picker rows or run for-result screens. Every outcome is checked in three places: on screen,
 * through the back end's REST calls made with the owner's token, and in the local caches. tearDown
 * stops IM, the server, the bus subscribers and the app database, so no test sees another's state.
 */
package com.android.lexin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baseInfo.GroupMemberInfo;
import com.android.lexin.model.activity.CreatGroupActivity;
import com.android.lexin.model.activity.GroupMemberListActivity;
import com.android.lexin.model.activity.HomeActivity;
import com.android.lexin.model.activity.QYGroupMessageActivity;
import com.android.lexin.model.activity.TeamDetailsActivity;
import com.android.lexin.model.activity.UserDetailActivity;
import com.android.lexin.model.activity.contact.ContactActivity;
import com.android.lexin.model.fragment.ConversationFragment;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.persistence.DataBaseCache;
import com.android.testsupport.AppDb;
import com.android.testsupport.Backend;
import com.android.testsupport.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.goubuli.model.GroupDB;
import com.torvinor.im.IMService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Groups (issue 10): create from the "+" menu, details, all members, invite/remove, owner's
 * admin actions, rename/bulletin/my nickname, avatar/review/mute/pin, clear history, leave/dissolve.
 * The owner is logged in; Bob and Carol are the owner's friends, set up on the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * Fresh per test from Backend.start(); every REST helper below goes through it.
     */
    private Backend backend;
    private Application app;
    /**
     * Registration responses; their api_token is what token() reads for each call.
     */
    private JsonObject owner, bob, carol;
    /**
     * Server-side profile ids, fetched once in setUp so group requests can list members by id.
     */
    private String ownerId, bobId, carolId;

    @Before
    public void setUp() {
        // The back end must be up before user() registers anyone.
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        owner = user("13900000001", "Olga");
        bob = user("13900000002", "Bob");
        carol = user("13900000003", "Carol");
        ownerId = id(owner);
        bobId = id(bob);
        carolId = id(carol);
        // Exactly two friendships are made, and home() relies on that count when it waits for the
        // friend sync.
        backend.befriend(owner, bob);
        backend.befriend(owner, carol);
    }

    @After
    public void tearDown() throws Exception {
        // IM goes down before the server it talks to.
        IMService.getInstance().stop();
        backend.stop();
        // EventBus has no public way to list subscribers, so its private subscriber map is read by
        // reflection.
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        // The keys are copied first because unregister removes entries from that same map while
        // the loop runs. Screens left registered by this test would otherwise still receive events
        // posted in later tests.
        for (Object s : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(s);
        }
        // Runs last, after everything that could still write to the app database has stopped.
        AppDb.reset();
    }

    private JsonObject user(String phone, String nickname) {
        // Every user gets the same password; only the phone number tells them apart.
        JsonObject u = backend.register(phone, "secret1");
        backend.call("PUT", "profile", token(u), "{\"nickname\":\"" + nickname + "\"}");
        return u;
    }

    private static String token(JsonObject u) {
        return u.get("api_token").getAsString();
    }

    private String id(JsonObject u) {
        // The id is read from the profile endpoint, not from the registration response.
        return backend.call("GET", "profile", token(u), null).get("id").getAsString();
    }

    private String newGroup(JsonObject creator, String name, String... memberIds) {
        // Builds the body of a JSON array of quoted ids. For ids 7 and 9 it gives "7","9", and
        // with no ids it gives an empty string, so the body holds an empty member_ids array.
        String ids = memberIds.length == 0 ? "" : "\"" + String.join("\",\"", memberIds) + "\"";
        return backend.call("POST", "groups", token(creator), "{\"name\":\"" + name + "\",\"member_ids\":[" + ids + "]}")
                .get("id").getAsString();
    }

    private JsonObject serverGroup(String gid) {
        return backend.call("GET", "groups/" + gid, token(owner), null);
    }

    private String role(String gid, String memberId) {
        // Reads the member list as the owner and returns that member's role string, or null once
        // the member is gone. The tests treat "1" as owner, "2" as admin and "0" as plain member.
        for (JsonElement m : backend.call("GET", "groups/" + gid + "/members", token(owner), null).getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(memberId)) {
                return m.getAsJsonObject().get("role").getAsString();
            }
        }
        return null;
    }

    private DataBaseCache db() {
        // Each call fetches the app's shared cache instance, so reads see whatever the screens
        // wrote.
        return DataBaseCache.getInstance(app);
    }

    /** The owner opens the app: home syncs friends and groups, the Me tab stores the user id. */
    private HomeActivity home() {
        // The owner's group count is taken from the server before home starts, so the wait below
        // knows when the local group sync is complete.
        int groups = backend.call("GET", "groups", token(owner), null).getAsJsonArray("groups").size();
        Backend.storeLogin(app, owner);
        HomeActivity home = (HomeActivity) Screens.start(new Intent(app, HomeActivity.class));
        // Waits on three separate async results: two friends cached, a stored user id, and the
        // local group table matching the server count. Without this, a test could read an empty
        // cache.
        assertTrue(Screens.idleUntil(() -> db().getFriendsByLoginUser().size() == 2
                && !MyAppUtils.getUserid(app).isEmpty() && db().getGroupsBeanDao().getAllGroupsBeans().size() == groups));
        return home;
    }

    /**
     * The chat opened most recently by details(); the leave/dissolve test checks that it finishes
     * when its group goes away.
     */
    private Activity chat;

    /** The group chat, opened as the group list does, and its details button. */
    private TeamDetailsActivity details(Activity from, String gid) {
        // A null title and a null extra are passed, as the group list does, so the chat has to
        // find its title itself.
        QYGroupMessageActivity.start(from, Long.parseLong(gid), null, null);
        chat = Screens.next(from);
        chat.findViewById(R.id.iv_right_btn).performClick();
        TeamDetailsActivity details = (TeamDetailsActivity) Screens.next(chat);
        RecyclerView grid = details.findViewById(R.id.all_recycler);
        // Members load asynchronously. Until the grid has items, tapGrid's positions would not
        // exist.
        assertTrue(Screens.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0));
        return details;
    }

    private static void layout(View v) {
        // An unattached RecyclerView has no view holders until it is measured and laid out. A
        // 1080-pixel width and up to 4000 pixels of height is enough to bind every cell these
        // groups produce.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** Taps grid cell position (members first, then the add and remove tiles). */
    private static void tapGrid(TeamDetailsActivity details, int position) {
        RecyclerView grid = details.findViewById(R.id.all_recycler);
        layout(grid);
        // The click goes to the avatar inside the cell, not to the cell itself. With two members,
        // position 2 is the add tile; with three, position 3 is add and 4 is remove.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_avatar).performClick();
    }

    /** Members that the details' grid marks as owner or admin; the count follows the members' reload. */
    private static int marked(TeamDetailsActivity details) {
        RecyclerView grid = details.findViewById(R.id.all_recycler);
        layout(grid);
        int n = 0;
        // Only children that are bound after layout are counted. A cell is marked when its level
        // icon is visible and has a drawable, so after an admin is set the owner and that admin
        // give 2.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView icon = grid.getChildAt(i).findViewById(R.id.group_member_level);
            if (icon != null && icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null) {
                n++;
            }
        }
        return n;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** In the contact picker: ticks the rows whose name is given, then confirms. */
    private static void pick(ContactActivity picker, String... names) {
        ListView list = picker.findViewById(R.id.dis_friendlistview);
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // A fresh row is inflated for each index just to read its nickname. The click is
                // then made with that row.
                View row = list.getAdapter().getView(i, null, list);
                if (name.equals(((TextView) row.findViewById(R.id.tv_nickname)).getText().toString())) {
                    // Every row with a matching nickname is clicked, so a name shared by two rows
                    // ticks both.
                    list.performItemClick(row, i, i);
                }
            }
        }
        picker.findViewById(R.id.tv_right_btn).performClick();
    }

    private static void waitToast(String text) {
        // Matches only the latest toast, so an earlier toast with the same text can satisfy it;
        // the failure message names the expected text.
        assertTrue(text, Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Runs the screen opened for result from 'from' (GroupActivity, image picker) and hands its result back. */
    private static Activity forResult(Activity from, java.util.function.Consumer<Activity> use) {
        // The for-result start is the one whose intent is replayed below, so the result can be
        // matched to its request.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity(); // the same start, also listed among plain starts
        // The recorded intent is started by hand because Robolectric records the start but never
        // runs the target screen.
        Activity screen = Screens.start(started.intent);
        use.accept(screen);
        // The screen must finish itself after the callback; the latest toast is added to the
        // failure message to show why it did not.
        assertTrue(screen + " " + ShadowToast.getTextOfLatestToast(), Screens.idleUntil(screen::isFinishing));
        // Feeds the finished screen's result code and intent into the caller's onActivityResult,
        // as a device would.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    private void putPicture() throws Exception {
        // The picture goes into the public pictures folder so the image picker's scan can find it.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // A solid colour is enough to make a real JPEG file the picker lists and the upload sends.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "face.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Without this permission the picker would list no images, and pickFirstImage's check
        // would fail.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void pickFirstImage(Activity picker) {
        // Fails at once if the picker found nothing, rather than letting pick(0) fail less
        // clearly.
        assertFalse(((ImageGridActivity) picker).getImages().isEmpty());
        ((ImageGridActivity) picker).pick(0);
    }

    @Test
    public void createGroupFromPlusMenuWithAvatarOpensItsChat() throws Exception {
        putPicture();
        HomeActivity home = home();
        Fragment conversations = null;
        // Finds the conversation fragment among home's fragments; its title bar holds the "+"
        // button.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationFragment) conversations = f;
        }
        conversations.getView().findViewById(R.id.iv_right_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.re_creatgroup).performClick();
        ContactActivity picker = (ContactActivity) Screens.next(home);

        EditText search = picker.findViewById(R.id.edt_search);
        // Filtering on a part of one friend's nickname leaves one row, and clearing the search
        // brings both back.
        search.setText("Car");
        ListView list = picker.findViewById(R.id.dis_friendlistview);
        assertEquals(1, list.getAdapter().getCount());
        search.setText("");
        assertEquals(2, list.getAdapter().getCount());
        pick(picker, "Bob", "Carol");
        CreatGroupActivity create = (CreatGroupActivity) Screens.next(picker);

        create.findViewById(R.id.img_Group_portrait).performClick();
        // Picks the album option from the source dialog by its label text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取");
        forResult(create, GroupsTest::pickFirstImage);
        // The uploaded avatar URL is held only in a private field, read by reflection. It is
        // filled after the upload returns, so the test waits for it.
        java.lang.reflect.Field url = CreatGroupActivity.class.getDeclaredField("imageUrl");
        url.setAccessible(true);
        assertTrue(Screens.idleUntil(() -> !((String) url.get(create)).isEmpty()));

        ((EditText) create.findViewById(R.id.create_groupname)).setText("Hikers");
        create.findViewById(R.id.create_ok).performClick();
        // Confirming opens the new group's chat; the group id is read back from that chat's intent
        // extra.
        Activity chat = Screens.next(create);

        assertTrue(chat + "", chat instanceof QYGroupMessageActivity);
        long gid = chat.getIntent().getLongExtra("group_id", 0);
        assertEquals("Hikers", text(chat, R.id.tv_title_name));
        assertTrue(create.isFinishing());
        JsonObject server = serverGroup(String.valueOf(gid));
        assertEquals("Hikers", server.get("name").getAsString());
        // The server's portrait must equal the URL the screen uploaded, which shows the upload
        // result was sent with the create request.
        assertEquals(url.get(create), server.get("portrait").getAsString());
        // Three members: the creator plus the two picked friends.
        assertEquals(3, backend.call("GET", "groups/" + gid + "/members", token(owner), null).getAsJsonArray("members").size());
        assertEquals("Hikers", db().getGroupsBeanDao().getGroupsBeanById(String.valueOf(gid)).getName());
        // The group must also reach the IM layer's own group store, under its topic.
        assertEquals("Hikers", GroupDB.getInstance().loadGroup(gid).topic);
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void creatingAGroupWithoutANameIsRefused() {
        home();
        // The picker step is skipped by passing the cached friends directly as the info extra.
        CreatGroupActivity create = (CreatGroupActivity) Screens.start(new Intent(app, CreatGroupActivity.class)
                .putExtra("info", new ArrayList<>(db().getFriendsByLoginUser())));
        ((EditText) create.findViewById(R.id.create_groupname)).setText("   ");
        create.findViewById(R.id.create_ok).performClick();

        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to finish before checking that no screen opened and the
        // server has no group.
        Screens.idle(300);
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals(0, backend.call("GET", "groups", token(owner), null).getAsJsonArray("groups").size());
    }

    @Test
    public void detailsShowTheGroupAndAllMembersOpenProfiles() {
        String gid = newGroup(owner, "Team", bobId, carolId);
        // Bulletin and the owner's group nickname are set on the server before the app opens, so
        // details must load them.
        backend.call("PUT", "groups/" + gid, token(owner), "{\"bulletin\":\"Meet at 9\"}");
        backend.call("PUT", "groups/" + gid + "/members", token(owner), "{\"nickname\":\"Boss\"}");
        TeamDetailsActivity details = details(home(), gid);

        // The title's count is the member count, 3.
        assertEquals("聊天信息(3)", text(details, R.id.tv_title_name));
        assertEquals("Team", text(details, R.id.name));
        assertEquals("Meet at 9", text(details, R.id.announcement));
        assertEquals("Boss", text(details, R.id.my_name));
        // The owner sees the dissolve label on the exit button; a plain member sees a different
        // one, as the leave test checks.
        assertEquals("解散该群", text(details, R.id.btn_exit));
        assertEquals(View.VISIBLE, details.findViewById(R.id.transfer_management).getVisibility());
        // Five grid items: three members followed by the add and remove tiles.
        assertEquals(5, ((RecyclerView) details.findViewById(R.id.all_recycler)).getAdapter().getItemCount());

        details.findViewById(R.id.tv_all).performClick();
        GroupMemberListActivity all = (GroupMemberListActivity) Screens.next(details);
        ListView list = all.findViewById(R.id.total_listview);
        assertEquals(3, list.getAdapter().getCount());
        // a member without a group nickname shows the user's nickname
        assertEquals("Bob", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.share_name)).getText().toString());
        // Row 0 is the logged-in user, whose profile opens on the "own" path; a friend's row opens
        // on the "friend" path with that friend's record.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity mine = Screens.next(all);
        assertTrue(mine instanceof UserDetailActivity);
        assertEquals("own", mine.getIntent().getStringExtra("path"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity profile = Screens.next(all);
        assertEquals("friend", profile.getIntent().getStringExtra("path"));
        assertEquals(bobId, ((com.android.baseInfo.FriendList.FriendBean) profile.getIntent().getSerializableExtra("friend")).getId());

        // transfer: one member is chosen; a row reused for another member, and unchecking, follow the members
        Activity transfer = Screens.start(new Intent(all.getIntent()).putExtra("type", GroupMemberListActivity.MANAGEMENT).putExtra("groupId", gid));
        ListView members = transfer.findViewById(R.id.total_listview);
        View row = members.getAdapter().getView(0, null, members);
        CheckBox box = row.findViewById(R.id.check_box);
        box.performClick();
        // Rebinds the same row view to item 1, as a scrolling list would. The next click on the
        // same check box must change item 1, not item 0.
        members.getAdapter().getView(1, row, members);
        box.performClick();
        // Ticking item 1 cleared item 0, so only one member can be chosen at a time.
        assertFalse(((GroupMemberInfo.MembersBean) members.getAdapter().getItem(0)).isCheck());
        assertTrue(((GroupMemberInfo.MembersBean) members.getAdapter().getItem(1)).isCheck());
        // Unticking and ticking again leaves item 1 chosen, so the checked state follows the click
        // each time.
        box.performClick();
        box.performClick();
        assertTrue(((GroupMemberInfo.MembersBean) members.getAdapter().getItem(1)).isCheck());
        transfer.findViewById(R.id.tv_right_btn).performClick();
        waitToast("转让成功");
        // The member chosen at item 1 now holds the owner role "1" on the server.
        assertEquals("1", role(gid, carolId));
    }

    @Test
    public void memberWithoutAFriendRecordIsLookedUpInTheGroup() {
        // This user is added to the group but is never befriended, so no friend record exists for
        // them.
        JsonObject dave = user("13900000004", "Dave");
        String gid = newGroup(owner, "Team", bobId, id(dave));
        Backend.storeLogin(app, owner);
        Bundle bundle = new Bundle();
        bundle.putString("path", "no_friends");
        bundle.putString("type", "not_in_group");
        bundle.putString("groupID", gid);
        // Only the IM uid and group id identify the user here, so the profile has to find the
        // nickname through the group.
        bundle.putString("imId", dave.get("im_uid").getAsString());
        Activity profile = Screens.start(new Intent(app, UserDetailActivity.class).putExtras(bundle));
        assertTrue(Screens.idleUntil(() -> "昵称：Dave".equals(text(profile, R.id.contact_below))));
    }

    @Test
    public void inviteAFriendThenRemoveAMember() {
        String gid = newGroup(owner, "Team", bobId);
        TeamDetailsActivity details = details(home(), gid);
        assertEquals("聊天信息(2)", text(details, R.id.tv_title_name));

        // Position 2 is the add tile while the group has two members.
        tapGrid(details, 2);
        ContactActivity invite = (ContactActivity) Screens.next(details);
        // The invite picker lists only the friend not already in the group.
        assertEquals(1, ((ListView) invite.findViewById(R.id.dis_friendlistview)).getAdapter().getCount());
        pick(invite, "Carol");
        waitToast("拉人成功");
        assertTrue(invite.isFinishing());
        // An invited member joins with the plain role "0".
        assertEquals("0", role(gid, carolId));
        assertTrue(Screens.idleUntil(() -> "聊天信息(3)".equals(text(details, R.id.tv_title_name))));

        // With three members, position 3 is the add tile and 4 is the remove tile.
        tapGrid(details, 4);
        ContactActivity remove = (ContactActivity) Screens.next(details);
        pick(remove, "Bob");
        waitToast("踢人成功");
        // A removed member no longer appears in the member list, so role() returns null.
        assertNull(role(gid, bobId));
        assertTrue(Screens.idleUntil(() -> "聊天信息(2)".equals(text(details, R.id.tv_title_name))));
    }

    @Test
    public void ownerSetsAndCancelsAnAdminThenTransfersTheGroup() {
        String gid = newGroup(owner, "Team", bobId, carolId);
        TeamDetailsActivity details = details(home(), gid);

        details.findViewById(R.id.set_administrator).performClick();
        pick((ContactActivity) Screens.next(details), "Bob");
        waitToast("设置成功");
        // Role "2" marks an admin on the server.
        assertEquals("2", role(gid, bobId));
        // Two marked cells: the owner and the new admin. The grid only shows this after it reloads
        // the members.
        assertTrue(Screens.idleUntil(() -> marked(details) == 2));

        details.findViewById(R.id.cancel_administrator).performClick();
        ContactActivity cancel = (ContactActivity) Screens.next(details);
        // The cancel picker lists only current admins, which is one here.
        assertEquals(1, ((ListView) cancel.findViewById(R.id.dis_friendlistview)).getAdapter().getCount());
        pick(cancel, "Bob");
        waitToast("取消成功");
        assertEquals("0", role(gid, bobId));
        assertTrue(Screens.idleUntil(() -> marked(details) == 1));

        details.findViewById(R.id.transfer_management).performClick();
        ContactActivity transfer = (ContactActivity) Screens.next(details);
        pick(transfer, "Carol");
        waitToast("转让成功");
        assertEquals("1", role(gid, carolId));
        // Transferring moves the owner role "1" to the picked member and leaves the former owner
        // as a plain member "0".
        assertEquals("0", role(gid, ownerId));
    }

    @Test
    public void renameBulletinAndMyNicknameShowOnTheDetails() {
        String gid = newGroup(owner, "Team", bobId);
        TeamDetailsActivity details = details(home(), gid);

        details.findViewById(R.id.name_layout).performClick();
        // Renaming runs as a for-result screen; details shows the new name only after the result
        // comes back.
        forResult(details, screen -> {
            EditText name = screen.findViewById(R.id.discussion_name);
            assertEquals("Team", name.getText().toString());
            name.setText("");
            screen.findViewById(R.id.tv_right_btn).performClick();
            // An empty name is refused with a toast and the screen stays open.
            assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
            // A short pause lets the refusal settle before the valid name is sent.
            Screens.idle(50);
            name.setText("Climbers");
            screen.findViewById(R.id.tv_right_btn).performClick();
        });
        assertEquals("Climbers", text(details, R.id.name));
        assertEquals("Climbers", serverGroup(gid).get("name").getAsString());
        assertEquals("Climbers", db().getGroupsBeanDao().getGroupsBeanById(gid).getName());

        details.findViewById(R.id.announcement_layout).performClick();
        forResult(details, screen -> {
            EditText bulletin = screen.findViewById(R.id.team_announce_title1);
            // Typing 120 characters shows the input limit: only 100 are kept, and the counter
            // reads 100/100.
            bulletin.setText(new String(new char[120]).replace('\0', 'a'));
            assertEquals(100, bulletin.length());
            assertEquals("100/100", text(screen, R.id.tv_suggest_number));
            bulletin.setText("Bring water");
            screen.findViewById(R.id.tv_right_btn).performClick();
        });
        assertEquals("Bring water", text(details, R.id.announcement));
        assertEquals("Bring water", serverGroup(gid).get("bulletin").getAsString());

        details.findViewById(R.id.my_name_layout).performClick();
        forResult(details, screen -> {
            ((EditText) screen.findViewById(R.id.discussion_name)).setText("Olgi");
            screen.findViewById(R.id.tv_right_btn).performClick();
        });
        assertEquals("Olgi", text(details, R.id.my_name));
        JsonArray members = backend.call("GET", "groups/" + gid + "/members", token(owner), null).getAsJsonArray("members");
        // The first entry in the server's member list is taken as the owner's row here.
        assertEquals("Olgi", members.get(0).getAsJsonObject().get("display_name").getAsString());
    }

    @Test
    public void avatarJoinApprovalMuteAndPin() throws Exception {
        putPicture();
        String gid = newGroup(owner, "Team", bobId);
        TeamDetailsActivity details = details(home(), gid);

        details.findViewById(R.id.name_header).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取");
        forResult(details, GroupsTest::pickFirstImage);
        waitToast("头像修改成功");
        String portrait = serverGroup(gid).get("portrait").getAsString();
        // The server stores the uploaded avatar as an http URL, and the local group row must hold
        // the same value.
        assertTrue(portrait.startsWith("http://"));
        assertEquals(portrait, db().getGroupsBeanDao().getGroupsBeanById(gid).getPortrait());

        // The review switch is shown to this owner.
        assertEquals(View.VISIBLE, details.findViewById(R.id.pull_people_layout).getVisibility());
        details.findViewById(R.id.pull_people).performClick();
        waitToast("入群需审修改成功");
        assertEquals(1, serverGroup(gid).get("review").getAsInt());
        details.findViewById(R.id.pull_people).performClick();
        // The second click turns review back off; no toast is awaited, so the server is polled
        // instead.
        assertTrue(Screens.idleUntil(() -> serverGroup(gid).get("review").getAsInt() == 0));

        // Clears earlier toasts so that waitToast can only match the toast from the mute click.
        ShadowToast.reset();
        details.findViewById(R.id.message_sw).performClick();
        waitToast("修改成功");
        assertEquals("1", serverGroup(gid).get("dont_disturb").getAsString());
        // The mute flag must reach both the server and the local group row as "1".
        assertEquals("1", db().getGroupsBeanDao().getGroupsBeanById(gid).getDont_disturb());

        details.findViewById(R.id.profile_toggle1_sw).performClick();
        // Pinning is stored only on the device, through MyAppUtils, with no server call.
        assertTrue(MyAppUtils.isCheck(app, gid));
        details.findViewById(R.id.profile_toggle1_sw).performClick();
        assertFalse(MyAppUtils.isCheck(app, gid));
    }

    @Test
    public void clearingTheHistoryEmptiesTheChat() {
        String gid = newGroup(owner, "Team", bobId);
        HomeActivity home = home();
        // This time the title is passed in, unlike in details().
        QYGroupMessageActivity.start(home, Long.parseLong(gid), "Team", null);
        Activity chat = Screens.next(home);
        ((EditText) chat.findViewById(R.id.chat_input)).setText("hello team");
        chat.findViewById(R.id.chat_send).performClick();
        ListView messages = chat.findViewById(R.id.chat_list);
        // The sent message must show in the chat list and be stored in the group message database
        // before history is cleared.
        assertTrue(Screens.idleUntil(() -> messages.getAdapter().getCount() == 1));
        assertEquals(1, GroupMessageDB.getInstance().search("hello team").size());

        chat.findViewById(R.id.iv_right_btn).performClick();
        TeamDetailsActivity details = (TeamDetailsActivity) Screens.next(chat);
        details.findViewById(R.id.clear_records).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short pause lets the delete reach the database and the chat list.
        Screens.idle(100);

        assertEquals(0, GroupMessageDB.getInstance().search("hello team").size());
        // The chat that is still open empties its list too, not just the stored history.
        assertEquals(0, messages.getAdapter().getCount());
    }

    @Test
    public void leavingOneGroupAndDissolvingAnotherCloseTheirChats() {
        // The owner creates one group, and Bob creates one that includes the owner, so the owner
        // dissolves one and leaves the other.
        String mine = newGroup(owner, "Mine", bobId);
        String bobs = newGroup(bob, "Bobs", ownerId, carolId);
        HomeActivity home = home();
        // Pins the owner's group first, so the test can check that dissolving removes the pin.
        new MyAppUtils().setTopChange(app, true, "2", mine);

        TeamDetailsActivity details = details(home, mine);
        details.findViewById(R.id.btn_exit).performClick();
        waitToast("解散成功");
        // The details screen returns EXIT to the chat, which then closes. Both finish, and the
        // local group row and the pin are removed.
        assertEquals(TeamDetailsActivity.EXIT, shadowOf(details).getResultCode());
        assertTrue(details.isFinishing());
        assertTrue(chat.isFinishing());
        assertNull(db().getGroupsBeanDao().getGroupsBeanById(mine));
        assertFalse(MyAppUtils.isCheck(app, mine));
        // Bob now sees only his own group; the dissolved one is gone for every member.
        assertEquals(1, backend.call("GET", "groups", token(bob), null).getAsJsonArray("groups").size());

        TeamDetailsActivity other = details(home, bobs);
        // A plain member sees the leave label instead of the dissolve label.
        assertEquals("删除并退出", text(other, R.id.btn_exit));
        other.findViewById(R.id.btn_exit).performClick();
        waitToast("退出成功");
        assertEquals(TeamDetailsActivity.EXIT, shadowOf(other).getResultCode());
        assertNull(db().getGroupsBeanDao().getGroupsBeanById(bobs));
        // The chat field now points to the second chat, opened by the latest details() call.
        assertTrue(chat.isFinishing());
        // Leaving removes only the owner; Bob and Carol stay.
        assertEquals(2, backend.call("GET", "groups/" + bobs + "/members", token(bob), null).getAsJsonArray("members").size());
        assertEquals(0, backend.call("GET", "groups", token(owner), null).getAsJsonArray("groups").size());
    }
}
