package com.android.evenBusInfo;

/**
 * 退出登录用的EVEN
 */

public class EvenLogOutInfo {

    /**
     * Stores the given type string as message unchanged, null included.
     */
    public EvenLogOutInfo(String type) {
        message = type;
    }

    public String message;
}
