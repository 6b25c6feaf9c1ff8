/*
 * Group details model with string fields for name, portrait, bulletin, do-not-disturb, member
 * counts and level, plus an int review value and a nullable update time. The id carries Room's
 * @PrimaryKey and @NonNull annotations. getUpdated_at turns a missing update time into 0 when it
 * is first read.
 */
package com.android.baseInfo;

import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

public class GroupInfo extends BaseModel {
    @PrimaryKey
    @NonNull
    private String id;
    private String name;
    private String portrait;
    private String bulletin;
    private String dont_disturb;
    /**
     * Both counts are strings, so callers must parse them before comparing or doing arithmetic.
     */
    private String member_count;
    private String max_member_count;
    private String lvl;
    private Long updated_at;

    /**
     * Replaces a null updated_at with 0L and stores it, so the getter never returns null but
     * changes the object on that first call; a later setUpdated_at(null) brings the same behavior
     * back.
     */
    public Long getUpdated_at() {
        if (updated_at == null) {
            updated_at = 0L;
        }
        return updated_at;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public String getDont_disturb() {
        return dont_disturb;
    }

    public void setDont_disturb(String dont_disturb) {
        this.dont_disturb = dont_disturb;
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

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public String getMax_member_count() {
        return max_member_count;
    }

    public void setMax_member_count(String max_member_count) {
        this.max_member_count = max_member_count;
    }

    public String getLvl() {
        return lvl;
    }

    public void setLvl(String lvl) {
        this.lvl = lvl;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    /**
     * Declared after its accessors; defaults to 0 until setReview runs.
     */
    private int review;
}
