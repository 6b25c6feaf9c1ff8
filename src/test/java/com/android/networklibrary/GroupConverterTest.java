/*
 * Exercises Converter's group calls against the ApiServer that NetBackend starts for each test,
 * and checks both the answers and the local cache: DataBaseCache's group and member DAOs and
 * GroupDB. Each test registers users, stores one as the newest login with loginAs, then creates
 * groups and runs list, member, invite, remove, leave and dissolve calls. Most requests go through
 * NetBackend.call, which idles the main looper until onFinish or onError; result() then requires
 * no error, exactly one onSuccess and exactly one onFinish.
 */
package com.android.networklibrary;

import static com.android.networklibrary.NetBackend.as;
import static com.android.networklibrary.NetBackend.call;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.RequestModel.ReCreatGroup;
import com.android.RequestModel.RePullPeople;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupList;
import com.android.baseInfo.GroupMemberInfo;
import com.android.baseInfo.GroupQuitInfo;
import com.android.persistence.dao.GroupsBeanDao;
import com.torvinor.goubuli.model.GroupDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Group jobs: create, list, members (load, invite, remove), leave and dissolve. */
@RunWith(RobolectricTestRunner.class)
public class GroupConverterTest {
    private NetBackend be;

    /**
     * Each test gets a new backend, which sets api.url to its server, builds an Activity for
     * progress dialogs and records EventBus events.
     */
    @Before
    public void setUp() {
        be = new NetBackend();
    }

    /**
     * stop() must run after every test, because Robolectric keeps statics: it clears api.url and,
     * through AppDb.reset, closes the database singleton and clears the IM observers.
     */
    @After
    public void tearDown() {
        be.stop();
    }

    /**
     * The owner is not in memberIds, yet the first test sees a member count of "3" for two ids, so
     * the created group counts its creator too; result() fails unless the single success value is
     * a GroupsBean.
     */
    private GroupList.GroupsBean creatGroup(NetBackend.User owner, String name, String... memberIds) {
        ReCreatGroup create = new ReCreatGroup();
        create.setName(name);
        create.setPortrait("");
        create.setMember_ids(asList(memberIds));
        return call(r -> as(owner.token).creatGroup(be.activity, create, r)).result(GroupList.GroupsBean.class);
    }

    /**
     * Lists the group's cached members in DAO order, as "id" or "id:role", e.g. the creator as
     * "a.id:1" and others as ":0".
     */
    private List<String> cachedMembers(String groupId, boolean withRole) {
        List<String> out = new ArrayList<>();
        for (GroupMemberInfo.MembersBean m : be.db().getGroupMemberDao().getGroupMembersByGroupId(groupId)) {
            out.add(withRole ? m.getId() + ":" + m.getRole() : m.getId());
        }
        return out;
    }

    @Test
    public void creatGroupThenGetGroups_cacheTheServersGroupsStampedWithTheLoginUserAndFillGroupDB() {
        NetBackend.User a = be.signUp("13800000021");
        NetBackend.User b = be.signUp("13800000022");
        NetBackend.User c = be.signUp("13800000023");
        // Storing a's LoginInfo as the newest login makes the DAO's "by login user" queries pick
        // a's rows.
        be.loginAs(a);

        GroupList.GroupsBean made = creatGroup(a, "Team", b.id, c.id);
        assertEquals(asList("Team", "3"), asList(made.getName(), made.getMember_count()));
        GroupsBeanDao dao = be.db().getGroupsBeanDao();
        // creatGroup already cached the new group, stamped with a's IM uid.
        assertEquals(a.imUid, dao.getGroupsBeanById(made.getId()).getLogin_user_imid());

        // A cached group with id 999 that the server never returned, used to show that getGroups
        // replaces a's cached list rather than merging into it.
        GroupList.GroupsBean stale = new GroupList.GroupsBean();
        stale.setId("999");
        stale.setLogin_user_imid(a.imUid);
        dao.insertOne(stale);
        Converter home = as(a.token);
        // Compel is set before getGroups here and in the last test, and the assertions expect the
        // server's list to replace the cache.
        home.setCompel(true);
        GroupList got = call(r -> home.getGroups(be.activity, r)).result(GroupList.class);

        // The server knows one group, and the cache keeps only it, so row 999 was dropped; GroupDB
        // stores its name as topic under the numeric id.
        assertEquals(1, got.getGroups().size());
        List<GroupList.GroupsBean> cached = be.db().getGroupsByLoginUser();
        assertEquals(1, cached.size());
        assertEquals(asList(made.getId(), "Team", a.imUid),
                asList(cached.get(0).getId(), cached.get(0).getName(), cached.get(0).getLogin_user_imid()));
        assertEquals("Team", GroupDB.getInstance().loadGroup(Long.parseLong(made.getId())).topic);
    }

    @Test
    public void getGroupMemberCachesMembers_pullPeopleAndKickingPeopleUpdateThatCache() {
        NetBackend.User a = be.signUp("13800000021");
        NetBackend.User b = be.signUp("13800000022");
        NetBackend.User c = be.signUp("13800000023");
        be.loginAs(a);
        String gid = creatGroup(a, "Team", b.id).getId();

        // The final true makes the fetched members go into the member cache checked below.
        GroupMemberInfo members = call(r -> as(a.token).getGroupMember(be.activity, gid, r, true)).result(GroupMemberInfo.class);
        assertEquals(2, members.getMembers().size());
        // Cache order follows the server: creator with role 1, then the invited member with role
        // 0.
        assertEquals(asList(a.id + ":1", b.id + ":0"), cachedMembers(gid, true));
        assertEquals("Team", be.db().getGroupMemberDao().getGroupMemberByImUId(gid, b.imUid).getGroupName());
        // GroupDB keeps members as numeric IM uids, not user ids.
        assertEquals(asList(Long.parseLong(a.imUid), Long.parseLong(b.imUid)),
                GroupDB.getInstance().loadGroupMembers(Long.parseLong(gid)));

        // The contact picker hands over the chosen friends.
        FriendList.FriendBean invitee = new FriendList.FriendBean();
        // pullPeople gets both the id list sent to the server and the picked FriendBean objects.
        invitee.setId(c.id);
        invitee.setNickname(c.nickname);
        RePullPeople pull = new RePullPeople();
        pull.member_ids = singletonList(c.id);
        Object pulled = call(r -> as(a.token).pullPeople(be.activity, gid, pull, singletonList(invitee), r)).result();
        assertEquals(3, ((GroupMemberInfo) pulled).getMembers().size());
        // The invitee is appended to the cache with role 0, after the existing members.
        assertEquals(asList(a.id + ":1", b.id + ":0", c.id + ":0"), cachedMembers(gid, true));

        RePullPeople kick = new RePullPeople();
        kick.member_ids = singletonList(b.id);
        // Removing b returns the remaining two members, and the cache drops b's row.
        Object kicked = call(r -> as(a.token).kickingPeople(be.activity, gid, kick, r)).result();
        assertEquals(2, ((GroupMemberInfo) kicked).getMembers().size());
        assertEquals(asList(a.id, c.id), cachedMembers(gid, false));
    }

    @Test
    public void groupQuitAndDeleteGroup_dropTheCachedGroupBeforeTheAnswer() {
        NetBackend.User a = be.signUp("13800000021");
        NetBackend.User b = be.signUp("13800000022");
        be.loginAs(a);
        String left = creatGroup(a, "Left", b.id).getId();
        String dissolved = creatGroup(a, "Dissolved", b.id).getId();
        GroupsBeanDao dao = be.db().getGroupsBeanDao();

        // The recorder is built by hand instead of through call(), so the cache can be checked
        // before the looper runs the answer.
        NetBackend.Call quit = new NetBackend.Call();
        as(a.token).groupQuit(be.activity, left, quit);
        // Right after groupQuit returns, before any await, the group row is already gone.
        assertNull(dao.getGroupsBeanById(left));
        assertTrue(quit.await().result() instanceof GroupQuitInfo);

        NetBackend.Call delete = new NetBackend.Call();
        // The trailing "delete" comes back as the onSuccess extras, while the success value itself
        // is null.
        as(a.token).deleteGroup(be.activity, dissolved, delete, "delete");
        assertNull(dao.getGroupsBeanById(dissolved));
        assertNull(delete.await().result());
        assertArrayEquals(new Object[]{"delete"}, delete.extras.get(0));

        Converter home = as(a.token);
        home.setCompel(true);
        // Once both groups are left or dissolved, a compelled getGroups returns none, and the DAO
        // holds no rows for any user.
        assertEquals(0, call(r -> home.getGroups(be.activity, r)).result(GroupList.class).getGroups().size());
        assertEquals(0, dao.getAllGroupsBeans().size());
    }
}
