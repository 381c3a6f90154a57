/*
 * Typed settings row carrying a title, a top flag and a selected flag. The two option checks
 * compare the title against fixed labels.
 */
package com.xm258.im2.controller.bean;

public class SettingChatConfig extends TypedItem {

    private String title;
    private boolean topEnabled;
    private boolean selected;


    public SettingChatConfig(int type, String title, boolean topEnabled, boolean selected) {
        super(type);
        this.title = title;
        this.topEnabled = topEnabled;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The match is exact, so any title that differs even slightly from a label matches neither
     * option.
     */
    public boolean isFirstOption() {
        return title.equals("置顶消息");
    }

    public boolean isSecondOption() {
        return title.equals("消息免打扰");
    }

    @Override
    public String toString() {
        return "SettingChatConfigDelegate{" +
                "confTitle='" + title + '\'' +
                ", hasTop=" + topEnabled +
                ", selected=" + selected +
                ", type=" + type +
                '}';
    }
}
