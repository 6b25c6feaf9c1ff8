package com.android.evenBusInfo;

/**
 * 退出登录用的EVEN
 */

public class EvenLogOutInfo {

    /**
     * Stores the given message unchanged, null included.
     */
    public EvenLogOutInfo(String message) {
        this.message = message;
    }

    public String message;
}
