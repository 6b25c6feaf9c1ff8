// Stand-in for the IM SDK's conversation model (not served by any registry):
// one chat (type 1 peer, 2 group) with its latest message; name/avatar/detail/unreadCount fire property changes.
package com.torvinor.goubuli.model;

import com.torvinor.bauhinia.db.IMessage;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;

public class Conversation implements Serializable {
    private static final long serialVersionUID = 1L;

    public long cid;
    public int type;
    public long rowid;
    public IMessage message;
    public ArrayList<IMessage> messages = new ArrayList<IMessage>();
    private String name;
    private String avatar;
    private String detail;
    private int unreadCount;
    private boolean setTop;
    private transient PropertyChangeSupport changes;

    private PropertyChangeSupport changes() {
        if (changes == null) {
            changes = new PropertyChangeSupport(this);
        }
        return changes;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes().addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes().removePropertyChangeListener(listener);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        changes().firePropertyChange("name", old, name);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        String old = this.avatar;
        this.avatar = avatar;
        changes().firePropertyChange("avatar", old, avatar);
    }

    /** Preview of the latest message, without a sender prefix. */
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        String old = this.detail;
        this.detail = detail;
        changes().firePropertyChange("detail", old, detail);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        int old = this.unreadCount;
        this.unreadCount = unreadCount;
        changes().firePropertyChange("unreadCount", old, unreadCount);
    }

    public boolean isSetTop() {
        return setTop;
    }

    public void setSetTop(boolean setTop) {
        this.setTop = setTop;
    }
}
