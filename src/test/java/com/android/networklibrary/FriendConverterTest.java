/*
 * Runs the friend requests of Converter against NetBackend's local server and checks both the
 * replies and the local friend cache, which is kept per logged-in user. befriend() makes two
 * signed-up users friends through the server's request and accept steps. Each test then logs in as
 * A, so getFriendsByLoginUser and getFriendByLoginUserAndId read A's rows. setCompel(true) sends
 * getFriends to the server; without it the cached list answers.
 */
package com.android.networklibrary;

import static com.android.networklibrary.NetBackend.as;
import static com.android.networklibrary.NetBackend.call;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.RequestModel.ReFriendStatus;
import com.android.RequestModel.ReqSetMark;
import com.android.RequestModel.RequestAddFriend;
import com.android.baseInfo.BaseModel;
import com.android.baseInfo.BlackList;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.NewFriendBean;
import com.android.baseInfo.NewFriendStatus;
import com.android.baseInfo.RemarkBean;
import com.android.evenBusInfo.EventBlackStateChange;
import com.torvinor.goubuli.model.Contact;
import com.torvinor.goubuli.model.ContactManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Friend jobs: request and accept, the friend list sync, remark, blacklist, delete. */
@RunWith(RobolectricTestRunner.class)
public class FriendConverterTest {
    private NetBackend be;

    @Before
    public void setUp() {
        be = new NetBackend();
    }

    @After
    public void tearDown() {
        be.stop();
    }

    /** A asks B (ApplayFriendsInfoActivity), B sees and accepts it (NewFriendListFragment). */
    private void befriend(NetBackend.User a, NetBackend.User b) {
        // A's request carries a message that B's inbox must show.
        RequestAddFriend add = new RequestAddFriend();
        add.setFriend_id(b.id);
        add.setMessage("hi from A");
        assertTrue(call(r -> as(a.token).addFriends(be.activity, add, r)).result() instanceof BaseModel);

        NewFriendBean inbox = call(r -> as(b.token).getNewFriends(be.activity, r)).result(NewFriendBean.class);
        // B's inbox holds exactly this request, with status "0" and A as sender, before B answers
        // it.
        assertEquals(1, inbox.getNew_friends().size());
        NewFriendBean.NewFriendsBean request = inbox.getNew_friends().get(0);
        assertEquals(asList("hi from A", "0", a.id), asList(request.getMessage(), request.getStatus(), request.getUser().getId()));

        ReFriendStatus accept = new ReFriendStatus();
        // Status "1" accepts the request, which is addressed by its id.
        accept.setStatus("1");
        Object status = call(r -> as(b.token).updateNewFriendsStatus(be.activity, accept, request.getId(), r)).result();
        assertTrue(status instanceof NewFriendStatus);
    }

    /**
     * Builds a cache row stored under loginImUid, the way the friend sync would store it.
     */
    private static FriendList.FriendBean cachedFriend(String id, String loginImUid) {
        FriendList.FriendBean f = new FriendList.FriendBean();
        f.setId(id);
        f.setIm_uid("555");
        f.setLogin_user_imid(loginImUid);
        return f;
    }

    private List<String> cachedIds() {
        List<String> ids = new ArrayList<>();
        for (FriendList.FriendBean f : be.db().getFriendsByLoginUser()) ids.add(f.getId());
        return ids;
    }

    @Test
    public void acceptedRequest_getFriendsReplacesTheLoginUsersCachedFriendsWithTheNewFriend() {
        NetBackend.User a = be.signUp("13800000011");
        NetBackend.User b = be.signUp("13800000012");
        befriend(a, b);
        be.loginAs(a);
        // Two stale rows share id 99: the one for A must be dropped by the sync, and the one for
        // the user "other" must be kept.
        be.db().getFriendBeanDao().insert(asList(cachedFriend("99", a.imUid), cachedFriend("99", "other")));

        Converter home = as(a.token);
        // Compel makes the call go to the server instead of answering from the cache.
        home.setCompel(true);
        FriendList got = call(r -> home.getFriends(be.activity, r)).result(FriendList.class);

        assertEquals(1, got.getFriends().size());
        assertEquals(singletonList(b.id), cachedIds());
        FriendList.FriendBean cached = be.db().getFriendByLoginUserAndId(b.id);
        // The stored row links A's IM uid to B's and has status "10".
        assertEquals(asList(a.imUid, b.imUid, "10"), asList(cached.getLogin_user_imid(), cached.getIm_uid(), cached.getStatus()));
        assertEquals(1, be.db().getFriendBeanDao().getFriendByLoginUser("other").size());
        // B must also reach the IM contact list, with the IM uid as the contact id and the
        // nickname as the name.
        boolean inContacts = false;
        for (Contact c : ContactManager.getInstance().getAllContact()) {
            inContacts |= c.getContactId() == Long.parseLong(b.imUid) && b.nickname.equals(c.getName());
        }
        assertTrue(inContacts);

        // Without compel the cache answers at once: onSuccess, no onFinish.
        NetBackend.Call cachedCall = new NetBackend.Call();
        // The Call is passed straight in as the callback and its counters are read as soon as
        // getFriends returns, so an answer from the cache must already be there.
        as(a.token).getFriends(be.activity, (HttpResult) cachedCall);
        assertEquals(0, cachedCall.finishes);
        assertEquals(b.id, ((FriendList) cachedCall.successes.get(0)).getFriends().get(0).getId());
    }

    @Test
    public void remarkBlacklistAndDelete_followTheCachedFriend() {
        NetBackend.User a = be.signUp("13800000011");
        NetBackend.User b = be.signUp("13800000012");
        befriend(a, b);
        be.loginAs(a);
        // Syncs the friend list first so B has a cached row for the remark, blacklist and delete
        // steps to change.
        call(r -> as(a.token).getFriends(be.activity, r)).result();

        ReqSetMark mark = new ReqSetMark();
        mark.setDisplay_name("Bobby");
        // The remark's display name is written to B's cached row.
        assertTrue(call(r -> as(a.token).modifyFriendsRemarks(be.activity, mark, b.id, r)).result() instanceof RemarkBean);
        assertEquals("Bobby", be.db().getFriendByLoginUserAndId(b.id).getDisplayName());

        // Blacklisting answers with a null result and marks B's cached row as black; removeBlack
        // below reverses that.
        assertNull(call(r -> as(a.token).addBlack(be.activity, b.id, r)).result());
        assertTrue(be.db().getFriendByLoginUserAndId(b.id).isBlack());
        // The server's beans carry no login user; list removal compares them without a crash.
        List<FriendList.FriendBean> blocked = call(r -> as(a.token).blackLists(be.activity, r)).result(BlackList.class).getBlackLists();
        assertTrue(blocked.remove(blocked.get(0)));
        assertNull(call(r -> as(a.token).removeBlack(be.activity, b.id, r)).result());
        assertFalse(be.db().getFriendByLoginUserAndId(b.id).isBlack());
        // Each blacklist change posts an EventBlackStateChange with B's id as a Long: one true,
        // then one false, in that order.
        List<Boolean> states = new ArrayList<>();
        for (Object e : be.events()) {
            EventBlackStateChange change = (EventBlackStateChange) e;
            assertEquals(Long.valueOf(b.id), change.getU_id());
            states.add(change.isBlackState());
        }
        assertEquals(asList(true, false), states);

        // Another account on this device has the same friend cached: its copy must stay.
        FriendList.FriendBean otherCopy = be.db().getFriendByLoginUserAndId(b.id);
        // The copy is inserted again under login user "0" as a separate row, so the delete must
        // pick rows by login user.
        otherCopy.setLogin_user_imid("0");
        be.db().getFriendBeanDao().insertOne(otherCopy);
        assertNull(call(r -> as(a.token).deletFriend(be.activity, b.id, r)).result());
        assertEquals(new ArrayList<String>(), cachedIds());
        assertEquals(1, be.db().getFriendBeanDao().getFriendByLoginUser("0").size());
        Converter home = as(a.token);
        home.setCompel(true);
        // A server fetch confirms that B is no longer among A's friends.
        assertEquals(0, call(r -> home.getFriends(be.activity, r)).result(FriendList.class).getFriends().size());
    }
}
