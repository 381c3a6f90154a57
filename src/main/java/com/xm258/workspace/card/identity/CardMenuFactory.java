/*
 * Builds the menu models for a card list's drop-down: two tabs with icons, a two-item sort menu,
 * and a three-item scope menu. Both item menus use the check filter input type and carry the
 * filter name the caller passes in.
 */
package com.xm258.workspace.card.identity;

import com.xm258.R;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;

import java.util.ArrayList;
import java.util.List;

public class CardMenuFactory {

    public static String getCheckFilterType() {
        return MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString();
    }

    public static List<TabBean> getTabs() {
        return buildTabs(new String[]{"排序", "筛选"}, new int[]{R.drawable.crm2_sort, R.drawable.crm2_codition});
    }

    /**
     * Each tab's id is its index. icons must be at least as long as titles, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public static List<TabBean> buildTabs(String[] titles, int[] icons) {
        List<TabBean> tabs = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            tabs.add(new TabBean(i, titles[i], icons[i]));
        }
        return tabs;
    }
    
    public static List<MenuBean> buildSortItems(String filterName) {
        String[] titles = new String[]{"按照活跃时间从近到远", "按照活跃时间从远到近"};
        List<MenuBean> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Sort item ids start at 1, so the two sort orders are 1 and 2.
            items.add(new MenuBean(Long.valueOf(i + 1), titles[i], getCheckFilterType(), filterName));
        }
        return items;
    }

    public static List<MenuBean> buildScopeItems(String filterName) {
        String[] titles = new String[]{"全部", "他人分享", "扫码"};
        List<MenuBean> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Unlike the sort items, scope ids start at 0, giving 0, 1 and 2 in title order.
            items.add(new MenuBean(Long.valueOf((long) i) , titles[i], getCheckFilterType(), filterName));
        }
        return items;
    }
}
