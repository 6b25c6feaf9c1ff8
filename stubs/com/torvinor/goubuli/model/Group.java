// Stand-in for the IM SDK's group model (not served by any registry); topic is the group name.
package com.torvinor.goubuli.model;

public class Group {
    public long groupID;
    public String avatarURL;
    public String topic;
    public String nickname;
    public String notice;
    public boolean disbanded;
    public boolean doNotDisturb;
    public long master = -1;
    public int timestamp;
}
