// Stand-in for the IM SDK's group cache (not served by any registry):
// groups and their members in memory, keyed by group id; usable before IM login.
package com.torvinor.goubuli.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupDB {
    private static final GroupDB INSTANCE = new GroupDB();
    private final Map<Long, Group> groups = new HashMap<Long, Group>();
    private final Map<Long, Map<Long, String>> members = new HashMap<Long, Map<Long, String>>();

    public static GroupDB getInstance() {
        return INSTANCE;
    }

    public synchronized void addGroup(Group group) {
        if (group != null) {
            groups.put(group.groupID, group);
        }
    }

    public synchronized Group loadGroup(long gid) {
        return groups.get(gid);
    }

    /** Clears the group's members (the group itself stays); always true. */
    public synchronized boolean removeGroup(long gid) {
        members.remove(gid);
        return true;
    }

    public synchronized void addGroupMember(long gid, long uid, String name) {
        Map<Long, String> m = members.get(gid);
        if (m == null) {
            m = new LinkedHashMap<Long, String>();
            members.put(gid, m);
        }
        m.put(uid, name);
    }

    /** Member uids in insertion order; empty when none. */
    public synchronized List<Long> loadGroupMembers(long gid) {
        Map<Long, String> m = members.get(gid);
        return m == null ? new ArrayList<Long>() : new ArrayList<Long>(m.keySet());
    }
}
