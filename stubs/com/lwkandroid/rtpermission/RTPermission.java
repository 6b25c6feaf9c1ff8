// Stand-in for the runtime-permission library's RTPermission (not served by any registry): checks a set of
// permissions, asks for the missing ones through a headless fragment, and reports all-granted or the denied ones.
package com.lwkandroid.rtpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;

import java.util.ArrayList;
import java.util.List;

public class RTPermission {
    private final String[] permissions;

    private RTPermission(String[] permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
    }

    public void start(Activity activity, OnPermissionResultListener listener) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            if (listener != null) listener.onAllGranted(permissions);
        } else if (Build.VERSION.SDK_INT < 23) {
            if (listener != null) listener.onDeined(missing.toArray(new String[0])); // not in the manifest
        } else {
            RequestFragment f = new RequestFragment();
            f.all = permissions;
            f.ask = missing.toArray(new String[0]);
            f.listener = listener;
            activity.getFragmentManager().beginTransaction().add(f, "RTPermission").commitAllowingStateLoss();
        }
    }

    public static class Builder {
        private String[] permissions;

        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public RTPermission build() {
            return new RTPermission(permissions);
        }
    }

    /** Headless fragment that receives the framework's permission answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST = 0x52;
        String[] all, ask;
        OnPermissionResultListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (ask == null) remove(); // recreated without a caller
            else requestPermissions(ask, REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            if (requestCode != REQUEST) return;
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) denied.add(perms[i]);
            }
            if (perms.length == 0) for (String p : ask) denied.add(p); // request was interrupted
            remove();
            if (listener == null) return;
            if (denied.isEmpty()) listener.onAllGranted(all);
            else listener.onDeined(denied.toArray(new String[0]));
        }

        private void remove() {
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
