/*
 * Sets up the filter sections for the "task" module under a fixed title. It appends four lists to
 * the inherited sections in title order: two empty lists, then date items and reference items
 * parsed from JSON assets. appendCompanyAverage is called on the reference list before that list
 * is added.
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
 * Description: 任务高级搜索
 */
public class TaskAdvancedSearchActivity extends AdvancedSortActivity {

    @Override
    public List<List<ItemBean>> buildSections() {


        this.fieldsRequest.setModule("task");
        Gson gson = new Gson();
        Type type = new TypeToken<List<ItemBean>>() {
        }.getType();

        titles = new String[]{"对象:", "项目:", "时间:", "参考标准线:"};
        title = "任务数据";
        // The flags match titles by index, and only the time entry is false.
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
