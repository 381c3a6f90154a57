package com.xm258.view.dropdownmenu.submenu.type;

import com.xm258.view.dropdownmenu.submenu.view.MenuView;

/**
 * Base for menu row types. Filter values live in MenuView under the bean's field name; row types
 * only hold copies while binding.
 */
public class BaseMenuType {
    /**
     * 菜单视图
     */
    protected MenuView menuView;

    public BaseMenuType(MenuView menuView) {
        this.menuView = menuView;
    }

    /**
     * 获取过滤器值
     * @param key 过滤项标识
     */
    public Object getValue(String key) {
        return menuView.getValue(key);
    }

    /**
     * 设置过滤器值
     * @param key 过滤项标识
     * @param value 过滤值
     */
    public void setValue(String key, Object value) {
        menuView.setValue(key, value);
    }

    /**
     * 从过滤器参数中清除过滤值
     * @param key 过滤项标识
     */
    public void clearValue(String key) {
        // Removing the key, rather than storing an empty value, is how row types mark a field as
        // unfiltered.
        menuView.removeValue(key);
    }

    /**
     * 通知适配器刷新
     */
    public void refresh() {
        menuView.refreshAdapter();
    }
}
