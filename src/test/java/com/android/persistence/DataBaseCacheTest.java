/*
 * Checks that DataBaseCache's login-user queries follow the newest stored LoginInfo, here the one
 * with the higher login time. Friends and groups are stored per owner IM uid, and switching the
 * newest login switches which rows come back. Black-flag updates and deletes act only on the
 * current login user's copy of a friend, and clearAllTables empties every table.
 */
package com.android.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.testsupport.AppDb;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupList;
import com.android.baseInfo.LoginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DataBaseCacheTest {

    /**
     * Closing and dropping the database singleton lets the next test open a fresh database for its
     * new application.
     */
    @After
    public void tearDown() {
        AppDb.reset();
    }

    /**
     * The token is derived from the uid only so that the row is complete; the tests key on uid and
     * time.
     */
    private static LoginInfo login(String imUid, long time) {
        LoginInfo info = new LoginInfo();
        info.setIm_uid(imUid);
        info.setApi_token("token-" + imUid);
        info.setLoginTime(time);
        return info;
    }

    /**
     * The same friend id may exist under several owners, so owner and id together pick a row.
     */
    private static FriendList.FriendBean friend(String id, String owner, String nickname) {
        FriendList.FriendBean bean = new FriendList.FriendBean();
        bean.setId(id);
        bean.setLogin_user_imid(owner);
        bean.setNickname(nickname);
        return bean;
    }

    @Test
    public void friendsAndGroupsAreReturnedForTheNewestLoginOnly() {
        DataBaseCache db = DataBaseCache.getInstance(RuntimeEnvironment.getApplication());
        db.getLoginInfoDao().insertOne(login("100", 1));
        // Friend "1" is stored twice, under owners 100 and 200, plus "2" under 200.
        db.getFriendBeanDao().insert(Arrays.asList(friend("1", "100", "alice"),
                friend("2", "200", "bob"), friend("1", "200", "alice")));
        GroupList.GroupsBean group = new GroupList.GroupsBean();
        group.setId("7");
        group.setName("team");
        group.setLogin_user_imid("200");
        db.getGroupsBeanDao().insertOne(group);

        // With 100 as the newest login, one friend and no groups are returned, because the group
        // belongs to 200.
        assertEquals(1, db.getFriendsByLoginUser().size());
        assertEquals(0, db.getGroupsByLoginUser().size());

        // Login time 2 beats 1, so 200 becomes the login user: two friends, a "bo" match on bob,
        // and its group.
        db.getLoginInfoDao().insertOne(login("200", 2));
        assertEquals(2, db.getFriendsByLoginUser().size());
        assertEquals("bob", db.getFriendsByLoginUserLike("bo").get(0).getNickname());
        assertEquals("team", db.getGroupsByLoginUser().get(0).getName());
    }

    @Test
    public void blackFlagAndDeleteTouchOnlyTheLoginUsersFriend() {
        DataBaseCache db = DataBaseCache.getInstance(RuntimeEnvironment.getApplication());
        db.getLoginInfoDao().insertOne(login("100", 1));
        db.getFriendBeanDao().insert(Arrays.asList(friend("1", "100", "alice"), friend("1", "200", "alice")));

        // Only owner 100's copy of friend "1" is flagged and then deleted.
        db.updateBlack("1", true);
        assertTrue(db.getFriendByLoginUserAndId("1").isBlack());
        db.deleteOneByLoginUserAndId("1");

        assertEquals(0, db.getFriendsByLoginUser().size());
        // Owner 200's copy survives the delete, unflagged.
        assertEquals(1, db.getFriendBeanDao().getAllFriends().size());
        assertTrue(!db.getFriendBeanDao().getAllFriends().get(0).isBlack());
    }

    @Test
    public void clearAllTablesEmptiesTheCache() {
        DataBaseCache db = DataBaseCache.getInstance(RuntimeEnvironment.getApplication());
        db.getLoginInfoDao().insertOne(login("100", 1));
        db.getFriendBeanDao().insertOne(friend("1", "100", "alice"));

        db.clearAllTables();

        // The login table is emptied as well, so no login user remains.
        assertEquals(null, db.getLoginInfoDao().getLoginInfo());
        assertEquals(0, db.getFriendBeanDao().getAllFriends().size());
    }
}
