/*
 * Models one row of a mixed list in which the type field tells header rows from entry rows. Every
 * other field is a plain string slot, and none is filled or checked here.
 */
package com.android.baseInfo;

/**
 * A row of the forward-target list: type 1 is a section header, 0 a friend or group.
 */
public class AllContactInfo {
    /**
     * The class comment gives meaning only to 1 and 0. An int field starts at 0, so a row whose
     * type is never set reads as an entry row.
     */
    private int type;
    private String title;
    private String id;
    private String name;
    private String imageUrl;
    /**
     * groupId is a separate slot from id, so one row can carry both at once.
     */
    private String groupId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
