/*
 * Sets up the filter sections for the "team" module under a fixed title. The four appended lists
 * follow the order of titles: two empty lists, then the date and reference lists parsed from
 * bundled JSON. appendCompanyAverage runs on the reference list before it is added.
 */
package com.xm258.workspace.datacenter.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.datacenter.model.bean.ItemBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:  团队高级搜索
 */

public class TeamAdvancedSearchActivity extends AdvancedSortActivity {

    @Override
    public List<List<ItemBean>> buildSections() {

        this.fieldsRequest.setModule("team");
        Gson gson = new Gson();
        Type type = new TypeToken<List<ItemBean>>() {
        }.getType();

        titles = new String[]{"对象:", "项目:", "时间:", "参考标准线:"};
        title = "团队数据";
        // The flags match titles by index. Each entry is true except the third, the time entry.
        this.radioEnabled = new Boolean[]{true, true, false, true};
        List<ItemBean> target = new ArrayList<>();
        sections.add(target);
        List<ItemBean> department = new ArrayList<>();
        sections.add(department);

        List<ItemBean> dateItems = gson.fromJson(CommonUtils.readAssetAsString("config/advanceddate.json"), type);
        sections.add(dateItems);

        List<ItemBean> targetItems = gson.fromJson(CommonUtils.readAssetAsString("config/advancedavr.json"), type);
        appendCompanyAverage(targetItems);
        sections.add(targetItems);

        return sections;
    }
}
