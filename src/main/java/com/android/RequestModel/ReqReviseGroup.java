/*
 * Request body with group review, name, portrait and bulletin strings; any may stay null.
 */
package com.android.RequestModel;

public class ReqReviseGroup {
    public String review;
    public String name;
    public String portrait;
    public String bulletin;
}
