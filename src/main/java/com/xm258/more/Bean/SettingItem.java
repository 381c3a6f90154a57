/*
 * Holds the title of one settings row; the two constants are both the text shown for a row and the
 * keys a click handler switches on to choose a screen.
 */
package com.xm258.more.Bean;

public class SettingItem {
    public static final String CHANGE_PASSWORD = "修改密码";

    public static final String CHANGE_MOBILE_NUMBER = "变更手机号";

    private String title;

    public SettingItem(String title) {
        this.title = title;
    }

    public SettingItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "SettingItem{" +
                "title='" + title + '\'' +
                '}';
    }
}
