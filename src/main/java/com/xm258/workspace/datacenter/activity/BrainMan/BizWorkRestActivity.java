/*
 * Sets up the filter sections for the "biz_work_rest" module under a fixed title. The four lists
 * appended to the inherited sections follow the order of titles: two empty lists for the first two
 * entries, then the date and reference lists parsed from JSON assets, with appendCompanyAverage
 * applied to the reference list before it is added.
 */
package com.xm258.workspace.datacenter.activity.BrainMan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.datacenter.activity.AdvancedSortActivity;
import com.xm258.workspace.datacenter.model.bean.ItemBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:  工作之外。工作以外时间使用行为
 */

public class BizWorkRestActivity extends AdvancedSortActivity {

    @Override
    public List<List<ItemBean>> buildSections() {

        this.fieldsRequest.setModule("biz_work_rest");
        Gson gson = new Gson();
        Type type = new TypeToken<List<ItemBean>>() {
        }.getType();

        titles = new String[]{"对象:", "项目:", "时间:", "参考标准线:"};
        title = "八小时外";
        // The flags match titles by index: only the time entry gets false.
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
