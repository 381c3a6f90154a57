/*
 * Builds a two-level selection menu from intent extras and shows it in a SubMenuView, with a
 * confirm item in the bar. onCreate binds the view, turns each main item and its matching sub list
 * into a MenuBean parent with child entries, then stretches the panel and hands the beans to the
 * view. Only items that implement DataConvertInterface become menu entries. Subclasses can
 * override the data getters, the conversion, the selection key and the input type.
 */
package com.xm258.common.activity.other.doubleListActivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.common.activity.other.doubleListActivity.interfaces.DataConvertInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoubleRecyclerActivity extends BasicBarActivity {
    /**
     * Intent extra keys. The main extra holds a Serializable List of items. The sub extra holds a
     * List of Lists, read by the same index as the main list.
     */
    public static String subDataKey = "intentSubDataKey";
    public static String mainDataKey = "intentMainDataKey";
    
    protected SubMenuView subMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_recycler);
        // Order matters: the view must be bound before loading, and menuItems must be filled
        // before setupViews passes it to the view.
        initSubMenuView();
        loadMenuItems();
        setupViews();
    }

    /**
     * 配置子 menu view
     */
    protected void initSubMenuView() {
        subMenuView = (SubMenuView) findViewById(R.id.submenu_view);
        subMenuView.refreshOnSetValue = true;
    }

    private void setupViews() {
        addConfirmButton();
        setupMenuPanel();
    }

    private void addConfirmButton() {
        addRightItemText("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectSelection();
            }
        });
    }

    /**
     * Returns at most one entry: the first non-null filter value in the map's iteration order,
     * stored under getSelectIdKey(). For {a=null, b=5} the result is {selectId=5}. An empty or
     * all-null map gives an empty result.
     */
    protected Map<String, Object> collectSelection() {
        Map<String, Object> values = subMenuView.getFilterValues();

        // 取第一个非空的选中值，放到选择 idKey 下
        Map<String, Object> selection = new HashMap<>();
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value != null) {
                selection.put(getSelectIdKey(), value);
                break;
            }
        }
        return selection;
    }

    protected void setupMenuPanel() {
        subMenuView.setAddSearchVisible(true);
        // Stretches the menu panel to fill its parent. The layout params are changed in place and
        // then set back so the view applies them.
        LinearLayout linearLayout = (LinearLayout) (subMenuView.findViewById(R.id.ll_menu_panel));
        ViewGroup.LayoutParams layoutParmas = linearLayout.getLayoutParams();
        layoutParmas.height = LinearLayout.LayoutParams.MATCH_PARENT;
        linearLayout.setLayoutParams(layoutParmas);

        // 载入数据
        subMenuView.replaceData(menuItems);
    }

    private List<MenuBean> menuItems;
    private void loadMenuItems() {
        menuItems = new ArrayList<>();
        List mainData = getMainData();

        // A missing or non-list main extra leaves menuItems empty.
        if (mainData != null) {
            for (int mainIndex = 0; mainIndex < mainData.size(); ++mainIndex) {
                MenuBean parentItem = convertToMenuItem(mainData.get(mainIndex));
                // Items that convert to null are dropped, but the sub list is still read by the
                // original index. With main [A, x, B] and x not convertible, A gets sub entry 0
                // and B gets sub entry 2.
                if (parentItem == null) {
                    continue;
                }

                List childrenData = getSubData(mainIndex);
                if (childrenData != null) {
                    List<MenuBean> childrenItems = convertToMenuItems(childrenData);
                    parentItem.setChildMenu(childrenItems);;
                }

                // 添加到菜单列表中
                menuItems.add(parentItem);
            }
        }
    }

    protected List getMainData() {
        Serializable serializable = getIntent().getSerializableExtra(mainDataKey);
        return serializable instanceof List ? (List) serializable : null;
    }

    /**
     * 传过来的是 List<List>，按主索引取出对应的子列表
     */
    protected List getSubData(Integer mainIndex) {
        // The extra is read again on each call. The sub list needs at least as many entries as the
        // main list. An entry that is not a List returns null, so its parent gets no children.
        Serializable serializable = getIntent().getSerializableExtra(subDataKey);
        if (serializable instanceof List) {
            Object springChild = ((List) serializable).get(mainIndex);
            if (springChild instanceof List) {
                return (List) springChild;
            }
        }
        return null;
    }

    /**
     * 获取映射类的选择 idKey
     */
    protected String getSelectIdKey() {
        return "selectId";
    }

    protected List<MenuBean> convertToMenuItems(List items) {
        List<MenuBean> rt = new ArrayList<>();
        for (Object o : items) {
            rt.add(convertToMenuItem(o));
        }
        return rt;
    }

    protected MenuBean convertToMenuItem(Object o) {
        // The item must be non-null. The last MenuBean argument is menu_ plus relationId, so
        // relationId 7 gives menu_7 and a null relationId gives menu_null.
        if (DataConvertInterface.class.isAssignableFrom(o.getClass())) {
            DataConvertInterface convert = (DataConvertInterface) o;
            String title = convert.dataShowString();
            Long selectId = convert.dataId();
            Long areaId = convert.relationId();
            return new MenuBean(selectId, title, getFilterInputType(), "menu_" + areaId);
        } else {
            return null;
        }
    }

    /**
     * Every entry uses the check filter input type unless a subclass overrides this.
     */
    public String getFilterInputType() {
        return MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString();
    }
}
