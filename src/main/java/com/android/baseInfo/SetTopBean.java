/*
 * Stores one pinned conversation per Room row. The type field says whether cid holds a peer uid or
 * a group id, and a timestamp and the login id are stored with it.
 */
package com.android.baseInfo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A pinned chat: cid is the peer uid or group id, type "1" peer, "2" group.
 */
@Entity
public class SetTopBean {
    /**
     * cid alone is the key, so there is one row per cid whatever its type or login_id.
     */
    @PrimaryKey
    @NonNull
    private String cid;
    private String type;
    /**
     * timeStamp is a Long, not a long, so the column can be null when no time is set.
     */
    private Long timeStamp;
    /**
     * login_id is not part of the key, so it does not separate rows for different logins.
     */
    private String login_id;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }
}
