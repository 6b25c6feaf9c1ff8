/*
 * Room entity keyed by a non-null name that stores a boolean record flag and a long validTime
 * through plain accessors. The table holds at most one row per name, and nothing here compares
 * validTime with the current time.
 */
package com.android.baseInfo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class RequestRecord {
    @PrimaryKey
    @NonNull
    private String name;
    private boolean record;
    /**
     * Primitive long that defaults to 0 until setValidTime runs.
     */
    private long validTime;

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
