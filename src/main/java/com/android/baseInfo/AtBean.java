/*
 * A Room entity that records one mention per row. The composite key of conversation, message and
 * mentioned user stores the same message once for each user it mentions, and inserting the same
 * triple again collides on the key.
 */
package com.android.baseInfo;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * A message (uuid) in conversation cid that mentions the user im_id.
 */
@Entity(primaryKeys = {"cid", "uuid", "im_id"})
public class AtBean {
    // Every key column is NonNull, as Room requires for primary key fields.
    @NonNull
    private String cid;
    @NonNull
    private String uuid;
    @NonNull
    private String im_id;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }
}
