/*
 * Event carrying a user ID and that user's new blacklist state.
 */
package com.android.evenBusInfo;

/**
 * 更新黑名单
 */

public class EventBlackStateChange {
    /**
     * Fixed at construction; unlike u_id it has no setter.
     */
    private boolean blackState;
    private Long u_id;

    public boolean isBlackState() {
        return blackState;
    }

    public EventBlackStateChange(Long u_id , boolean blackState) {
        this.u_id = u_id;
        this.blackState = blackState;
    }

    public Long getU_id() {
        return u_id;
    }

    public void setU_id(Long u_id) {
        this.u_id = u_id;
    }

}
