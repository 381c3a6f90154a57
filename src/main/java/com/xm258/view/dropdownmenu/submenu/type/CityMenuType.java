/*
 * A province row that labels itself "城市" and opens a combined province-and-city picker instead.
 * The picked area id is stored under the bean's field name and the menu is refreshed. Display and
 * the area-name lookup come from ProvinceMenuType.convert.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.app.Activity;
import android.view.View;

import com.xm258.core.utils.KeyboardUtils;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.xm258.view.provincecitypicker.ProvinceCityPicker;

public class CityMenuType extends ProvinceMenuType {

    public CityMenuType(MenuView menuView) {
        super(menuView);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return o instanceof MenuBean && ((MenuBean) o).getMenuItemType().equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CITY.toString());
    }

    @Override
    protected String getLabel() {
        return "城市";
    }

    @Override
    protected void openPicker(final MenuBean menuBean, View view, int position) {
        // Hides the soft keyboard before the picker opens. The cast requires the row's context to
        // be an Activity.
        KeyboardUtils.hideSoftInput((Activity) view.getContext());

        new ProvinceCityPicker().showProvinceCityPicker(view.getContext(), new ProvinceCityPicker.OnProvinceCitySelectedLister() {
            @Override
            public void onSelected(String areaTitle, long areaId) {
                setValue(menuBean.getMenuFieldName(), areaId);
                refresh();
            }

            // A failed selection leaves the stored value unchanged.
            @Override
            public void onSelectedFailed(String uri) {

            }
        });
    }
}
