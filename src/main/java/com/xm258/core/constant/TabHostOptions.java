/*
 * Defines the four tabs of the main screen in their display order. Each constant carries a numeric
 * code, a Chinese label, a drawable icon and the fragment class bound to that tab, and the getters
 * return these values unchanged.
 */
package com.xm258.core.constant;

import com.xm258.R;
import com.xm258.im2.controller.fragment.IMConversationFragment;
import com.xm258.more.fragment.MoreFragment;
import com.xm258.user.controller.fragment.UserMainFragment;
import com.xm258.workspace.StagingFragment;

public enum TabHostOptions {

    TAB_WORK(0, "工作台", R.drawable.gongzuotai, StagingFragment.class),
    TAB_MESSAGE(1, "消息", R.drawable.xiaoxi, IMConversationFragment.class),
    TAB_USER(2, "联系人", R.drawable.lianxiren, UserMainFragment.class),
    TAB_CONFIG(3, "我", R.drawable.gengduo, MoreFragment.class);

    /**
     * Matches each constant's declaration order, 0 for TAB_WORK through 3 for TAB_CONFIG.
     */
    private int code;
    private String name;
    private int icon;
    /**
     * Raw Class of the fragment bound to the tab.
     */
    private Class tClass;

    TabHostOptions(int code, String name, int icon, Class tClass) {
        this.code = code;
        this.name = name;
        this.icon = icon;
        this.tClass = tClass;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class getTClass() {
        return tClass;
    }
}
