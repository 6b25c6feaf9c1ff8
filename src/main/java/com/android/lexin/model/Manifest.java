/*
 * Holds the custom permission name strings the app uses for push messages and message receipt.
 */
package com.android.lexin.model;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.android.lexin.model.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.netease.nim.demo.permission.RECEIVE_MSG";

        public static final String MIPUSH_RECEIVE = "com.torvinor.goubuli.permission.MIPUSH_RECEIVE";
    }
}
