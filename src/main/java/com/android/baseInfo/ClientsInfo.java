/*
 * Wraps the version data for one platform. The outer object holds a single Client for Android, and
 * that Client carries the version, a download url and the forced flag, all as strings.
 */
package com.android.baseInfo;

/**
 * The newest client version; forced "1" means the update must be taken.
 */
public class ClientsInfo extends BaseModel {
    private Client android;

    public Client getAndroid() {
        return android;
    }

    public void setAndroid(Client android) {
        this.android = android;
    }

    public static class Client extends BaseModel {
        private String version;
        private String url;
        /**
         * forced is text, not a boolean, so a caller must compare it with "1". This class does no
         * check of its own.
         */
        private String forced;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getForced() {
            return forced;
        }

        public void setForced(String forced) {
            this.forced = forced;
        }
    }
}
