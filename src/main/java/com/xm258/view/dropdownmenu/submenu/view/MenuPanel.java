/*
 * Hosts one MenuView, created through the overridable createMenuView during construction, and
 * forwards items, default filter values and the finish listener to it. show and hide are empty
 * hooks for subclasses.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.xm258.view.dropdownmenu.interfaces.ViewBaseAction;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuPanel extends LinearLayout implements ViewBaseAction {

    private MenuView menuView;
    private Context context;

    public MenuPanel(Context context) {
        super(context);
        // Stored before initMenuView, which passes it to createMenuView.
        this.context = context;
        initMenuView();
    }

    public MenuPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMenuView();
    }

    public MenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initMenuView();
    }


    /*****
     * 初始化成员变量
     */
    private void initMenuView() {
        // Called from the constructor, so an override of createMenuView runs before the subclass's
        // own field initializers and must not rely on them.
        menuView = createMenuView(context);
        addView(menuView);
    }


    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    /**
     * A null list is ignored and the current items stay; otherwise the view's data is replaced
     * wholesale.
     */
    public void setItems(List itemList) {
        if (itemList == null)
            return;

        if (menuView == null)
            initMenuView();

        menuView.replaceData(itemList);
    }

    /***
     * virtual: 创建不同的MenuPanel可以创建不同的MenuView
     *
     * @param context
     * @return
     */
    protected MenuView createMenuView(Context context) {
        return new MenuView(context);
    }

    public MenuView getMenuView() {
        return menuView;
    }

    public void setFilterFinishListener(ViewFilterFinish listener) {
        menuView.setFilterFinishListener(listener);
    }


    public void setDefaultValues(Map<String, Object> defaultValues) {
        menuView.setDefaultValues(defaultValues);
    }

    /**
     * Merges a single entry through setDefaultValues, which notifies the finish listener, then
     * refreshes the adapter so item views show the value; setDefaultValues alone does not refresh.
     */
    public void setDefaultValue(String key, Object value) {
        Map<String, Object> defaultValueMap = new HashMap<String, Object>();
        defaultValueMap.put(key, value);
        setDefaultValues(defaultValueMap);
        menuView.refreshAdapter();
    }

}
