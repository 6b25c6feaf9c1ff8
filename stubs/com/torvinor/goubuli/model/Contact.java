// Stand-in for the IM SDK's contact model (not served by any registry): an IM uid with name and avatar.
package com.torvinor.goubuli.model;

public class Contact {
    private long contactId;
    private String name;
    private String avatar;
    private long deptID;

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeptID(long deptID) {
        this.deptID = deptID;
    }
}
