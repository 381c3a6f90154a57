/*
 * Two-level industry picker built on DoubleRecyclerActivity. The main list comes from the root
 * industries, and the sub list for a chosen entry is loaded by using its menu id as the parent id.
 * When a selection is collected, a non-empty map is returned to the caller in an Intent under
 * selectValueKey with the custom result code, and the activity finishes. An empty selection shows
 * a prompt and keeps the screen open.
 */
package com.xm258.common.industry.controller;

import android.content.Intent;
import android.os.Bundle;

import com.xm258.common.activity.other.doubleListActivity.DoubleRecyclerActivity;
import com.xm258.common.db.bean.DBIndustry;
import com.xm258.common.industry.IndustryManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class IndustrySelectActivity extends DoubleRecyclerActivity {

    /**
     * Passed to setResult in place of RESULT_OK, so the caller's result handling must compare
     * against this value.
     */
    public static Integer resultCode = 100001;
    public static String selectValueKey = "selectValueKey";
    public static String categoryIdKey = "category_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle("行业类别");
    }

    @Override
    protected void setupMenuPanel() {

        subMenuView.setDataSourceListener(new SubMenuView.SubMenuDataSourceListener() {
            @Override
            public List menuSubDataForSuperBean(MenuBean superBean) {
                // Every time a parent is chosen, the children are read from the local industry
                // database and converted to menu items.
                List<DBIndustry> children = IndustryManager.getInstance().getChildIndustries(superBean.getMenuId());
                return convertToMenuItems(children);
            }
        });

        super.setupMenuPanel();
    }

    @Override
    protected List getMainData() {
        List<DBIndustry> mainData = IndustryManager.getInstance().getRootIndustries();
        return mainData;
    }

    @Override
    protected Map<String, Object> collectSelection() {

        Map<String, Object> data = super.collectSelection();

        if (data != null && !data.isEmpty()) {

            Intent intent = new Intent();
            // The cast requires the map from the base class to be Serializable, or it fails with
            // ClassCastException.
            intent.putExtra(selectValueKey, (Serializable) data);
            IndustrySelectActivity.this.setResult(resultCode, intent);
            IndustrySelectActivity.this.finish();
        } else {
            // The toast asks the user to choose an industry category; no result is set and the
            // activity stays open.
            ToastUtils.show("请选择行业类别");
        }

        // The map is returned whether or not a result was sent.
        return data;
    }

    @Override
    protected String getSelectIdKey() {
        // Hands category_id to the base activity as its select id key.
        return categoryIdKey;
    }
}
