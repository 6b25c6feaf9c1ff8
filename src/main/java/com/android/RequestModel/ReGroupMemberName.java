/*
 * Request body with a member nickname and a do-not-disturb value, both plain strings.
 */
package com.android.RequestModel;

public class ReGroupMemberName {

    public  String nickname;
    public String dont_disturb;


}
