/*
 * A menu panel whose view is a SubMenuView with its add-search button shown; subclasses can take
 * this view from super and change the button, as FormSubMenuPanel does.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.content.Context;
import android.util.AttributeSet;

public class SubMenuPanel extends MenuPanel {

    public SubMenuPanel(Context context) {
        super(context);
    }

    public SubMenuPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubMenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MenuView createMenuView(Context context) {
        SubMenuView menuView = new SubMenuView(context);
        menuView.setAddSearchVisible(true);
        return menuView;
    }
}
