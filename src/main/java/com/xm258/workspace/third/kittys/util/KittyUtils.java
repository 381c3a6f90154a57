/*
 * Static helpers for the search and import screens. They look up host values and build the sort
 * and filter menus for the search list as MenuBean trees. They also format the HTML hint shown
 * when the import quota is reached. Sort options and sort codes are matched by position, so
 * getSortOptions and getSortCode must keep the same order. getFilterConditions builds each
 * top-level filter and hands it to buildFilterOptions for its children.
 */
package com.xm258.workspace.third.kittys.util;

import android.text.Html;
import android.text.Spanned;

import com.xm258.R;
import com.xm258.crm2.sale.utils.ModuleHostUrls;
import com.xm258.foundation.utils.AppContextHolder;
import com.xm258.user.UserManager;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils.SubMenuFilterInputType;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class KittyUtils {

    /**
     * 获取模块域名
     * */
    public static String getWeimao2() {
        // Read from the current user's module host, so it needs a signed-in user state.
        return UserManager.getInstance().getModuleHost().getWeimao();
    }

    /**
     * 获取crm域名
     * */
    public static String getCrmSaleValue() {
        return ModuleHostUrls.getSalecrmUrl();
    }

    /**
     * 获得搜索列表排序选项
     */
    public static List<MenuBean> getSortOptions() {
        // Each option's id is its index 0 to 3, the same index getSortCode expects.
        String[] sLabels = {"注册资本从高到低", "注册资本从低到高", "成立时间从近到远", "成立时间从远到近"};
        // Every option shares the column "sort" and is told apart only by its id.
        String[] sColumns = {"sort", "sort", "sort", "sort"};
        List<MenuBean> sortBeans = new ArrayList<>();
        for (int i = 0; i < sLabels.length; i++) {
            MenuBean sortBean = new MenuBean((long) i, sLabels[i], getCheckInputType(), sColumns[i]);
            sortBeans.add(sortBean);
        }
        return sortBeans;
    }

    //得到排序code
    public static String getSortCode(int option) {
        String[] codes = {"CAPD", "CAPA", "OPA", "OPD"};
        // The index follows the label order in getSortOptions, so option 2 gives "OPA"; a value
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return codes[option];
    }

    /**
     * 获得筛选类型为选择的字符串
     */
    public static String getCheckInputType() {
        return SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString();
    }

    /**
     * 获取搜索筛选条件
     */
    public static List<MenuBean> getFilterConditions() {
        // The labels, columns and input types are parallel arrays of seven entries each and must
        // stay the same length and order.
        String[] filterLabels = {"省、市", "行业", "成立时间", "注册资本", "被执行人信息", "商标信息", "专利信息"};
        String[] columns = {"province", "cate", "age", "capital", "executed", "trademark", "patent"};
        String[] inputTypes = {SubMenuFilterInputType.FILTER_INPUT_TYPE_KITTY_CITY_CHECK.toString(),
                SubMenuFilterInputType.FILTER_INPUT_TYPE_KITTY_INDUSTRY_CHECK.toString(),
                SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString(),
                SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString(),
                SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString(),
                SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString(),
                SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString(),};

        List<MenuBean> filterBeans = new ArrayList<>();
        for (int i = 0; i < filterLabels.length; i++) {
            // All top-level filters use id 0, and their column tells them apart.
            MenuBean filterBean = new MenuBean(0L, filterLabels[i], inputTypes[i], columns[i]);
            //构建相应选项
            filterBean.setChildMenu(buildFilterOptions(filterBean, columns[i], inputTypes[i]));
            filterBeans.add(filterBean);
        }
        return filterBeans;
    }

    private static List<MenuBean> buildFilterOptions(MenuBean filterBean, String column, String inputType) {
        List<MenuBean> subBeans = new ArrayList<>();
        switch (column) {
            case "province":
                // The only child is the parent bean itself, so its choices come from the city or
                // industry input type rather than from a list built here.
                subBeans.add(filterBean);
                break;

            case "cate":
                subBeans.add(filterBean);
                break;

            case "age":
                String[] ranges1 = {"1年以内", "1-5年", "5-10年", "10-15年", "15年以上"};
                // "全部" comes first with id -1, then the five ranges take ids 1 to 5 in order.
                subBeans.add(new MenuBean(-1L, "全部", inputType, column));
                long index1 = 1;
                for (String r : ranges1) {
                    subBeans.add(new MenuBean(index1++, r, inputType, column));
                }
                break;

            case "capital":
                String[] ranges2 = {"0-100万", "100-200万", "200-500万", "500-1000万", "1000万以上"};
                subBeans.add(new MenuBean(-1L, "全部", inputType, column));
                long index2 = 1;
                for (String r : ranges2) {
                    subBeans.add(new MenuBean(index2++, r, inputType, column));
                }
                break;

            case "executed":
            case "trademark":
            case "patent":
                // A three-way choice: -1 for all, 0 for none and 1 for present.
                subBeans.add(new MenuBean(-1L, "全部", inputType, column));
                subBeans.add(new MenuBean(0L, "无", inputType, column));
                subBeans.add(new MenuBean(1L, "有", inputType, column));
                break;
        }
        // A column without a case gives an empty child list.
        return subBeans;
    }

    public static Spanned buildImportLimitHint(int maxNumber, String mobile) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("你可导入的数据已达到上限");
        // The count and mobile are added to the markup as they are, and Html.fromHtml renders them
        // in red and blue.
        stringBuilder.append("<font color=\"#fd4b4b\"> ").append(maxNumber).append(" </font>");
        stringBuilder.append("条，如需导入更多，请联系");
        // The company short name comes from a string resource through the application context.
        stringBuilder.append(AppContextHolder.getContext().getResources().getString(R.string.company_name_simple));
        stringBuilder.append("商务：");
        stringBuilder.append("<font color=\"#00A0FE\">").append(mobile).append("</font>");
        return Html.fromHtml(stringBuilder.toString());
    }

}
