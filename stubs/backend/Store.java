/*
 * Stand-in for the app's REST back end (which can't be had here): the in-memory state and the
 * rules of every /v1/ endpoint. Each method answers with JSON built from stored state, or throws
 * ApiError carrying the status code and error body that HttpSubscriber reads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    static final int MAX_MEMBERS = 500;

    /** An HTTP error: 400 {"message"}, 401, 403, 404 {"message"} or 422 {"errors":{field:[msg]}}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    static ApiError error(int status, String message) {
        return new ApiError(status, obj("message", message));
    }

    static ApiError invalid(String field, String message) {
        JsonArray list = new JsonArray();
        list.add(message);
        JsonObject errors = new JsonObject();
        errors.add(field, list);
        return new ApiError(422, obj("errors", errors));
    }

    /** Builds a JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    /** A field as text (numbers too), or null when absent or JSON null. */
    static String str(JsonObject b, String key) {
        JsonElement e = b == null ? null : b.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A list of ids given as a JSON array (or a single value) of strings or numbers. */
    static List<String> ids(JsonObject b, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = b == null ? null : b.get(key);
        if (e == null || e.isJsonNull()) throw invalid(key, "请选择成员");
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    static final class User {
        String id, account, phone, password, nickname, portrait = "", gender = "0", location = "", mark = "";
        String imUid, imToken, apiToken;
        final Map<String, Friend> friends = new LinkedHashMap<>();
        final Set<String> black = new LinkedHashSet<>();
        final Map<String, String> deviceTokens = new LinkedHashMap<>();
    }

    static final class Friend {
        String displayName = "", dontDisturb = "0";
    }

    static final class NewFriend {
        String id, fromId, toId, message, status = "0";
    }

    static final class Group {
        String id, name, portrait = "", bulletin = "", lvl = "3";
        int review;
        long updatedAt;
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    static final class Member {
        String role = "0", nickname = "", dontDisturb = "0", createdAt;
    }

    static final class Pending {
        String phone, value;
        int behavior;
        long expires;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, Pending> codes = new HashMap<>();      // phone#behavior -> code
    private final Map<String, Pending> verified = new HashMap<>();   // verify token -> phone
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, NewFriend> newFriends = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, JsonArray> inboxes = new HashMap<>();     // IM uid -> queued messages
    final List<String> exceptionStacks = new ArrayList<>();
    private int nextUser = 1, nextRequest = 1, nextGroup = 1;

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- auth and SMS codes ----

    synchronized User auth(String token) {
        User u = token == null ? null : byToken.get(token);
        if (u == null) throw error(401, "Unauthenticated.");
        return u;
    }

    synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized JsonObject sendCode(String phone, int behavior) {
        if (phone == null || !phone.matches("\\d{5,20}")) throw invalid("phone", "手机号格式不正确");
        if (behavior == 1 && userByPhone(phone) != null) throw invalid("phone", "该手机号已注册");
        Pending p = new Pending();
        p.phone = phone;
        p.behavior = behavior;
        p.value = String.format("%04d", random.nextInt(10000)); // the app takes 4-digit codes
        p.expires = System.currentTimeMillis() + CODE_TTL_MS;
        codes.put(phone + "#" + behavior, p);
        lastCodes.put(phone, p.value);
        // The code is only printed to standard output here, so it can be read from the console (or
        // through lastCode); the real service would text it to the phone instead.
        System.out.println("SMS code for " + phone + " (behavior " + behavior + "): " + p.value);
        return new JsonObject();
    }

    synchronized JsonObject verifyCode(String phone, String code, int behavior) {
        Pending p = codes.get(phone + "#" + behavior);
        if (p == null || code == null || !p.value.equals(code.trim()) || p.expires < System.currentTimeMillis()) {
            throw invalid("code", "验证码错误");
        }
        codes.remove(phone + "#" + behavior);
        Pending t = new Pending();
        t.phone = phone;
        t.behavior = behavior;
        t.value = randomHex(16);
        t.expires = System.currentTimeMillis() + CODE_TTL_MS;
        verified.put(t.value, t);
        return obj("token", t.value);
    }

    /** Takes a verify token once; 422 when unknown or expired. */
    private Pending useToken(String token) {
        Pending t = token == null ? null : verified.get(token);
        if (t == null || t.expires < System.currentTimeMillis()) throw invalid("token", "验证已失效，请重新获取验证码");
        verified.remove(token);
        return t;
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 30) {
            throw invalid("password", "密码长度应为6-30位");
        }
    }

    synchronized JsonObject register(String password, String token) {
        checkPassword(password);
        Pending t = verified.get(token == null ? "" : token);
        if (t != null && userByPhone(t.phone) != null) throw invalid("phone", "该手机号已注册");
        t = useToken(token);
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.account = "u" + (100000 + Integer.parseInt(u.id));
        u.phone = t.phone;
        u.password = password;
        u.nickname = "用户" + t.phone.substring(Math.max(0, t.phone.length() - 4));
        u.imUid = String.valueOf(10000 + Integer.parseInt(u.id));
        u.imToken = randomHex(16);
        users.put(u.id, u);
        return session(u);
    }

    synchronized JsonObject login(String username, String password) {
        if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
            throw error(400, "请输入账号和密码");
        }
        User u = userByPhone(username.trim());
        if (u == null) u = userByAccount(username.trim());
        if (u == null || !u.password.equals(password)) throw error(400, "账号或密码错误");
        return session(u);
    }

    /** One session per user: a new login invalidates the previous api_token (HttpSubscriber's 401 "挤下线"). */
    private JsonObject session(User u) {
        if (u.apiToken != null) byToken.remove(u.apiToken);
        u.apiToken = randomHex(20);
        byToken.put(u.apiToken, u);
        return obj("api_token", u.apiToken, "im_token", u.imToken, "im_uid", u.imUid);
    }

    synchronized JsonObject logout(User me, String deviceToken, String deviceTokenType) {
        if (deviceTokenType != null) me.deviceTokens.remove(deviceTokenType);
        byToken.remove(me.apiToken);
        me.apiToken = null;
        return new JsonObject();
    }

    synchronized JsonObject resetPassword(String token, String password) {
        checkPassword(password);
        Pending t = useToken(token);
        User u = userByPhone(t.phone);
        if (u == null) throw invalid("phone", "该手机号未注册");
        u.password = password;
        if (u.apiToken != null) byToken.remove(u.apiToken);
        u.apiToken = null;
        return new JsonObject();
    }

    synchronized JsonObject changePassword(User me, String token, String password) {
        checkPassword(password);
        Pending t = verified.get(token == null ? "" : token);
        if (t != null && !t.phone.equals(me.phone)) throw invalid("token", "验证码与当前手机号不符");
        useToken(token);
        me.password = password;
        return new JsonObject();
    }

    // ---- profile, devices ----

    synchronized JsonObject profile(User me) {
        return obj("id", me.id, "account", me.account, "phone", me.phone, "nickname", me.nickname,
                "portrait", me.portrait, "gender", me.gender, "location", me.location, "mark", me.mark);
    }

    synchronized JsonObject changeProfile(User me, JsonObject b) {
        String account = str(b, "account");
        if (account != null) {
            account = account.trim();
            if (!account.matches("[A-Za-z0-9_]{5,20}")) throw invalid("account", "账号格式不正确");
            User other = userByAccount(account);
            if (other != null && other != me) throw invalid("account", "该账号已被占用");
            me.account = account;
        }
        String nickname = str(b, "nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) throw invalid("nickname", "昵称不能为空");
            me.nickname = nickname.trim();
        }
        if (str(b, "portrait") != null) me.portrait = str(b, "portrait");
        if (str(b, "gender") != null) me.gender = str(b, "gender");
        if (str(b, "location") != null) me.location = str(b, "location");
        if (str(b, "mark") != null) me.mark = str(b, "mark");
        return new JsonObject();
    }

    synchronized void bindDevice(User me, String type, String token, boolean bind) {
        if (type == null) type = "";
        if (bind) me.deviceTokens.put(type, token == null ? "" : token);
        else me.deviceTokens.remove(type);
    }

    synchronized Map<String, String> deviceTokens(String userId) {
        User u = users.get(userId);
        return u == null ? new HashMap<String, String>() : new LinkedHashMap<>(u.deviceTokens);
    }

    synchronized void exceptionStack(String raw) {
        exceptionStacks.add(raw);
    }

    // ---- users and friends ----

    private User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private User userByAccount(String account) {
        for (User u : users.values()) if (u.account.equalsIgnoreCase(account)) return u;
        return null;
    }

    private User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) throw error(404, "用户不存在");
        return u;
    }

    /** FriendList.FriendBean of {@code u} as {@code me} sees it. */
    private JsonObject friendBean(User me, User u) {
        Friend f = me.friends.get(u.id);
        return obj("id", u.id, "account", u.account, "nickname", u.nickname, "portrait", u.portrait,
                "status", f != null ? "10" : "0", "im_uid", u.imUid, "location", u.location,
                "gender", u.gender, "display_name", f != null ? f.displayName : "", "mark", u.mark,
                "dont_disturb", f != null ? f.dontDisturb : "0", "isBlack", me.black.contains(u.id));
    }

    synchronized JsonObject search(User me, String keywords) {
        String k = keywords == null ? "" : keywords.trim().toLowerCase();
        if (k.isEmpty()) throw invalid("keywords", "请输入搜索内容");
        JsonArray list = new JsonArray();
        for (User u : users.values()) {
            if (u == me) continue;
            if (u.phone.equals(k) || u.account.toLowerCase().contains(k) || u.nickname.toLowerCase().contains(k)) {
                list.add(friendBean(me, u));
            }
        }
        return obj("users", list);
    }

    synchronized JsonObject addFriend(User me, String friendId, String message) {
        User u = user(friendId);
        if (u == me) throw invalid("friend_id", "不能添加自己为好友");
        if (me.friends.containsKey(u.id)) throw invalid("friend_id", "对方已经是你的好友");
        if (u.black.contains(me.id)) throw invalid("friend_id", "对方拒绝了你的好友请求");
        for (Iterator<NewFriend> it = newFriends.values().iterator(); it.hasNext(); ) {
            NewFriend r = it.next();
            if (r.fromId.equals(me.id) && r.toId.equals(u.id) && "0".equals(r.status)) it.remove();
        }
        NewFriend r = new NewFriend();
        r.id = String.valueOf(nextRequest++);
        r.fromId = me.id;
        r.toId = u.id;
        r.message = message == null ? "" : message;
        newFriends.put(r.id, r);
        // IM notice from the system (sender 0): the asked user's new-friend badge
        queue(u.imUid, obj("sender", 0, "receiver", Long.parseLong(u.imUid), "group", false,
                "timestamp", System.currentTimeMillis() / 1000, "content", obj("notice", "new_friend").toString()));
        return new JsonObject();
    }

    synchronized JsonObject newFriends(User me) {
        List<NewFriend> mine = new ArrayList<>();
        for (NewFriend r : newFriends.values()) if (r.toId.equals(me.id)) mine.add(0, r);
        JsonArray list = new JsonArray();
        for (NewFriend r : mine) {
            list.add(obj("id", r.id, "message", r.message, "status", r.status, "user", friendBean(me, users.get(r.fromId))));
        }
        return obj("new_friends", list);
    }

    private NewFriend request(User me, String id) {
        NewFriend r = id == null ? null : newFriends.get(id);
        if (r == null || !r.toId.equals(me.id)) throw error(404, "好友请求不存在");
        return r;
    }

    synchronized JsonObject updateNewFriend(User me, String id, String status) {
        NewFriend r = request(me, id);
        if ("1".equals(status)) {
            User u = users.get(r.fromId);
            if (!me.friends.containsKey(u.id)) me.friends.put(u.id, new Friend());
            if (!u.friends.containsKey(me.id)) u.friends.put(me.id, new Friend());
            for (NewFriend o : newFriends.values()) {
                if (o.fromId.equals(me.id) && o.toId.equals(u.id) && "0".equals(o.status)) o.status = "1";
            }
        } else if (!"2".equals(status)) {
            throw invalid("status", "状态不正确");
        }
        r.status = status;
        return new JsonObject();
    }

    synchronized void deleteNewFriend(User me, String id) {
        newFriends.remove(request(me, id).id);
    }

    synchronized JsonObject friends(User me) {
        JsonArray list = new JsonArray();
        for (String id : me.friends.keySet()) list.add(friendBean(me, users.get(id)));
        return obj("friends", list);
    }

    synchronized JsonObject friend(User me, String id) {
        return friendBean(me, user(id));
    }

    private Friend myFriend(User me, String id) {
        Friend f = id == null ? null : me.friends.get(id);
        if (f == null) throw error(404, "好友不存在");
        return f;
    }

    synchronized JsonObject updateFriend(User me, String id, String dontDisturb, String displayName) {
        Friend f = myFriend(me, id);
        if (dontDisturb != null) f.dontDisturb = "1".equals(dontDisturb) ? "1" : "0";
        if (displayName != null) f.displayName = displayName;
        return new JsonObject();
    }

    synchronized void deleteFriend(User me, String id) {
        myFriend(me, id);
        me.friends.remove(id);
        users.get(id).friends.remove(me.id);
    }

    synchronized JsonObject blackLists(User me) {
        JsonArray list = new JsonArray();
        for (String id : me.black) list.add(friendBean(me, users.get(id)));
        return obj("blackLists", list);
    }

    synchronized void addBlack(User me, String id) {
        User u = user(id);
        if (u == me) throw invalid("user_id", "不能拉黑自己");
        me.black.add(u.id);
    }

    synchronized void removeBlack(User me, String id) {
        if (!me.black.remove(id)) throw error(404, "不在黑名单中");
    }

    synchronized void getBlack(User me, String id) {
        if (!me.black.contains(id)) throw error(404, "不在黑名单中");
    }

    // ---- the IM server: messages queued per receiving IM user until fetched ----

    synchronized User imAuth(String imToken) {
        for (User u : users.values()) if (u.imToken.equals(imToken)) return u;
        throw error(401, "Unauthenticated.");
    }

    private void queue(String imUid, JsonObject message) {
        if (!inboxes.containsKey(imUid)) inboxes.put(imUid, new JsonArray());
        inboxes.get(imUid).add(message);
    }

    /** Queues the message for the peer, or for every member of the group but the sender. */
    synchronized JsonObject imSend(User me, String receiver, boolean group, String content) {
        if (receiver == null || !receiver.matches("\\d+") || content == null) throw invalid("content", "消息不完整");
        JsonObject m = obj("sender", Long.parseLong(me.imUid), "receiver", Long.parseLong(receiver), "group", group,
                "timestamp", System.currentTimeMillis() / 1000, "content", content);
        if (group) {
            Group g = group(receiver);
            member(g, me, "120");
            for (String id : g.members.keySet()) if (!id.equals(me.id)) queue(users.get(id).imUid, m);
        } else {
            User peer = null;
            for (User u : users.values()) if (u.imUid.equals(receiver)) peer = u;
            if (peer == null) throw error(404, "用户不存在");
            queue(peer.imUid, m);
        }
        return new JsonObject();
    }

    /** The user's queued messages, oldest first; fetching removes them. */
    synchronized JsonObject imFetch(User me) {
        JsonArray list = inboxes.remove(me.imUid);
        return obj("messages", list == null ? new JsonArray() : list);
    }

    // ---- groups ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Group group(String id) {
        Group g = id == null ? null : groups.get(id);
        if (g == null) throw error(404, "群组不存在");
        return g;
    }

    /** My membership in the group; 403 unless my role is one of {@code roles} ("1" owner, "2" admin, "0" member). */
    private static Member member(Group g, User me, String roles) {
        Member m = g.members.get(me.id);
        if (m == null || !roles.contains(m.role)) throw error(403, "没有权限");
        return m;
    }

    private JsonObject groupBean(Group g, User me) {
        Member m = g.members.get(me.id);
        return obj("id", g.id, "name", g.name, "portrait", g.portrait, "bulletin", g.bulletin,
                "dont_disturb", m == null ? "0" : m.dontDisturb, "member_count", String.valueOf(g.members.size()),
                "max_member_count", String.valueOf(MAX_MEMBERS), "lvl", g.lvl, "updated_at", g.updatedAt,
                "review", g.review);
    }

    private JsonObject memberBean(String userId, Member m) {
        User u = users.get(userId);
        return obj("id", u.id, "account", u.account, "portrait", u.portrait, "nickname", u.nickname,
                "display_name", m.nickname.isEmpty() ? u.nickname : m.nickname, "role", m.role, "im_uid", u.imUid, "gender", u.gender,
                "created_at", m.createdAt, "mark", u.mark, "location", u.location);
    }

    private JsonObject memberList(Group g) {
        JsonArray list = new JsonArray();
        for (String role : new String[]{"1", "2", "0"}) {
            for (Map.Entry<String, Member> e : g.members.entrySet()) {
                if (role.equals(e.getValue().role)) list.add(memberBean(e.getKey(), e.getValue()));
            }
        }
        return obj("members", list);
    }

    private void addMembers(Group g, List<String> ids) {
        List<String> fresh = new ArrayList<>();
        for (String id : ids) {
            user(id);
            if (!g.members.containsKey(id) && !fresh.contains(id)) fresh.add(id);
        }
        if (g.members.size() + fresh.size() > MAX_MEMBERS) throw invalid("member_ids", "群成员已达上限");
        for (String id : fresh) {
            Member m = new Member();
            m.createdAt = now();
            g.members.put(id, m);
        }
        g.updatedAt = System.currentTimeMillis() / 1000;
    }

    synchronized JsonObject createGroup(User me, String name, String portrait, List<String> memberIds) {
        Group g = new Group();
        g.id = String.valueOf(nextGroup++);
        Member owner = new Member();
        owner.role = "1";
        owner.createdAt = now();
        g.members.put(me.id, owner);
        addMembers(g, memberIds);
        if (name == null || name.trim().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String id : g.members.keySet()) {
                if (sb.length() > 20) break;
                sb.append(sb.length() == 0 ? "" : "、").append(users.get(id).nickname);
            }
            name = sb.toString();
        }
        g.name = name.trim();
        g.portrait = portrait == null ? "" : portrait;
        groups.put(g.id, g);
        return groupBean(g, me);
    }

    synchronized JsonObject groups(User me) {
        JsonArray list = new JsonArray();
        for (Group g : groups.values()) if (g.members.containsKey(me.id)) list.add(groupBean(g, me));
        return obj("groups", list);
    }

    synchronized JsonObject groupInfo(User me, String id) {
        return groupBean(group(id), me);
    }

    synchronized JsonObject reviseGroup(User me, String id, JsonObject b) {
        Group g = group(id);
        member(g, me, "12");
        String review = str(b, "review");
        if (review != null) {
            if (!review.equals("0") && !review.equals("1")) throw invalid("review", "参数不正确");
            g.review = Integer.parseInt(review);
        }
        String name = str(b, "name");
        if (name != null) {
            if (name.trim().isEmpty()) throw invalid("name", "群名称不能为空");
            g.name = name.trim();
        }
        if (str(b, "portrait") != null) g.portrait = str(b, "portrait");
        if (str(b, "bulletin") != null) g.bulletin = str(b, "bulletin");
        g.updatedAt = System.currentTimeMillis() / 1000;
        return new JsonObject();
    }

    synchronized void deleteGroup(User me, String id) {
        member(group(id), me, "1");
        groups.remove(id);
    }

    synchronized JsonObject quitGroup(User me, String id) {
        Group g = group(id);
        Member m = member(g, me, "120");
        g.members.remove(me.id);
        if (g.members.isEmpty()) {
            groups.remove(id);
        } else if ("1".equals(m.role)) {
            Member next = null;
            for (Member o : g.members.values()) if (next == null || ("2".equals(o.role) && !"2".equals(next.role))) next = o;
            next.role = "1";
        }
        g.updatedAt = System.currentTimeMillis() / 1000;
        return new JsonObject();
    }

    synchronized JsonObject members(User me, String id) {
        Group g = group(id);
        member(g, me, "120");
        return memberList(g);
    }

    synchronized JsonObject findMember(User me, String id, String imUid) {
        Group g = group(id);
        member(g, me, "120");
        for (Map.Entry<String, Member> e : g.members.entrySet()) {
            if (users.get(e.getKey()).imUid.equals(imUid)) return memberBean(e.getKey(), e.getValue());
        }
        throw error(404, "群成员不存在");
    }

    synchronized JsonObject pullMembers(User me, String id, List<String> ids) {
        Group g = group(id);
        member(g, me, g.review == 1 ? "12" : "120");
        addMembers(g, ids);
        return memberList(g);
    }

    synchronized JsonObject kickMembers(User me, String id, List<String> ids) {
        Group g = group(id);
        Member m = member(g, me, "12");
        for (String uid : ids) {
            Member t = g.members.get(uid);
            if (t == null) throw invalid("member_ids", "该用户不是群成员");
            if (uid.equals(me.id) || "1".equals(t.role) || ("2".equals(t.role) && !"1".equals(m.role))) {
                throw error(403, "没有权限");
            }
        }
        for (String uid : ids) g.members.remove(uid);
        g.updatedAt = System.currentTimeMillis() / 1000;
        return memberList(g);
    }

    synchronized JsonObject updateMyMembership(User me, String id, String nickname, String dontDisturb) {
        Member m = member(group(id), me, "120");
        if (nickname != null) m.nickname = nickname.trim();
        if (dontDisturb != null) m.dontDisturb = "1".equals(dontDisturb) ? "1" : "0";
        return new JsonObject();
    }

    synchronized JsonObject transfer(User me, String id, String memberId) {
        Group g = group(id);
        Member m = member(g, me, "1");
        Member t = memberId == null ? null : g.members.get(memberId);
        if (t == null) throw invalid("member_id", "该用户不是群成员");
        if (t == m) throw invalid("member_id", "不能转让给自己");
        m.role = "0";
        t.role = "1";
        g.updatedAt = System.currentTimeMillis() / 1000;
        return new JsonObject();
    }

    synchronized JsonObject setAdmins(User me, String id, List<String> ids, boolean admin) {
        Group g = group(id);
        member(g, me, "1");
        for (String uid : ids) {
            Member t = g.members.get(uid);
            if (t == null) throw invalid("member_ids", "该用户不是群成员");
            if ("1".equals(t.role)) throw invalid("member_ids", "不能设置群主");
        }
        for (String uid : ids) g.members.get(uid).role = admin ? "2" : "0";
        g.updatedAt = System.currentTimeMillis() / 1000;
        return new JsonObject();
    }
}
