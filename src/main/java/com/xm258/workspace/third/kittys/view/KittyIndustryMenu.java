/*
 * Reuses the city menu's list, expand and select behaviour for industries: loadData fetches
 * through asyncFetchIndustryData, isForViewType claims the INDUSTRY_CHECK rows, and tapping a row
 * with a child list expands or collapses it instead of selecting it.
 */
package com.xm258.workspace.third.kittys.view;

import android.view.View;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.xm258.workspace.third.kittys.model.KittyDataManager;
import com.xm258.workspace.third.kittys.model.bean.KittyShrinkBean;

import java.util.List;

public class KittyIndustryMenu extends KittyCityMenu {

    public KittyIndustryMenu(MenuView view) {
        super(view);
    }

    /**
     * Runs from KittyCityMenu's constructor, before this class's constructor body ends; it only
     * uses inherited fields, which already exist by then.
     */
    @Override
    protected void loadData() {
        KittyDataManager.getInstance().asyncFetchIndustryData(new DMListener() {
            @Override
            public void onFinish(Object object) {
                final List<KittyShrinkBean> zoneItems = (List<KittyShrinkBean>) object;
                addCityItems(zoneItems);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            public void addCityItems(final List<KittyShrinkBean> zoneItems) {
                KittyShrinkBean allItem = createAllItem();
                shrinkItems.add(allItem);
                shrinkItems.addAll(zoneItems);
                if (recyclerView != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof MenuBean && ((MenuBean) item).getMenuItemType().equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_KITTY_INDUSTRY_CHECK.toString());
    }

    /**
     * Any non-null child list, even an empty one, makes the row a toggle, so such a row is never
     * selected; only rows whose child list is null reach the inherited selection.
     */
    @Override
    protected void selectItem(final KittyShrinkBean bean, final String fieldName){
        if(bean.getChilds()!=null){
            toggleChildren(bean);
        }else {
            super.selectItem(bean, fieldName);
        }
    }
}
