package com.android.RequestModel;

import java.util.List;

/**
 * New group: its name, portrait url and the user ids of its first members.
 */
public class ReCreatGroup {
    private String name;
    private String portrait;
    private List<String> member_ids;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public List<String> getMember_ids() {
        return member_ids;
    }

    public void setMember_ids(List<String> member_ids) {
        this.member_ids = member_ids;
    }
}
