package com.xm258.im2.model.bean;

/**
 * An entry of the to-do box: its type (task, approval, attendance...), icon, title, describe and unread count.
 */
public class SecretaryBox implements Comparable<SecretaryBox> {

    private int type;
    private String icon;
    private String title;
    private String describe;
    private int unread;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }


    /**
     * Entries with unread items come first, the most unread first; otherwise by type.
     */
    @Override
    public int compareTo(SecretaryBox o) {
        if (unread != o.unread) {
            return o.unread - unread;
        }
        return type - o.type;
    }
}
