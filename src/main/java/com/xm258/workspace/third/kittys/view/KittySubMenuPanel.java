/*
 * A SubMenuPanel whose menu view is a KittySubMenView, so panels built from it gain the city and
 * industry option lists; createMenuView also turns the add-search setting on before returning the
 * view.
 */
package com.xm258.workspace.third.kittys.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuView;

public class KittySubMenuPanel extends SubMenuPanel {

    public KittySubMenuPanel(Context context) {
        super(context);
    }

    public KittySubMenuPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KittySubMenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MenuView createMenuView(Context context) {
        SubMenuView menuView = new KittySubMenView(context);
        menuView.setAddSearchVisible(true);
        return menuView;
    }

}
