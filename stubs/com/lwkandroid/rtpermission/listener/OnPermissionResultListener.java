// Stand-in for the runtime-permission library's OnPermissionResultListener (not served by any registry).
package com.lwkandroid.rtpermission.listener;

public interface OnPermissionResultListener {
    /** Every requested permission is granted. */
    void onAllGranted(String[] allPermissions);

    /** At least one was refused; lists the refused ones (spelling as in the library). */
    void onDeined(String[] deniedPermissions);
}
