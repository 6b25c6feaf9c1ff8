/*
 * Request body with private do-not-disturb and display-name strings, exposed through plain getters
 * and setters that store values without any checks.
 */
package com.android.RequestModel;

public class ReqSetMark {
    /**
     * Both fields stay null until their setters run.
     */
    private String dont_disturb;
    private String display_name;

    public String getDont_disturb() {
        return dont_disturb;
    }

    public void setDont_disturb(String dont_disturb) {
        this.dont_disturb = dont_disturb;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

}
