/*
 * A SubMenuView that, after the default item delegates, registers one KittyCityMenu and one
 * KittyIndustryMenu; each starts fetching its options as soon as it is constructed here.
 */
package com.xm258.workspace.third.kittys.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xm258.view.dropdownmenu.submenu.view.SubMenuView;

public class KittySubMenView extends SubMenuView {

    public KittySubMenView(Context context) {
        super(context);
    }

    public KittySubMenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KittySubMenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addDefaultDelegate() {
        super.addDefaultDelegate();
        addItemDelegate(new KittyCityMenu(this));
        addItemDelegate(new KittyIndustryMenu(this));
    }

}
