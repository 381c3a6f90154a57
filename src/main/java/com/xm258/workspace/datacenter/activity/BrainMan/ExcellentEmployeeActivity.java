/*
 * Sets up the filter sections for the "biz_employee" module under a fixed title. The four titles
 * match four appended lists: two empty lists, then date items and reference items parsed from JSON
 * assets. appendCompanyAverage is called on the reference list just before it becomes the last
 * section.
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
 * descption: 优秀员工
 */
public class ExcellentEmployeeActivity extends AdvancedSortActivity {
    @Override
    public List<List<ItemBean>> buildSections() {

        this.fieldsRequest.setModule("biz_employee");
        Gson gson = new Gson();
        Type type = new TypeToken<List<ItemBean>>(){}.getType();

        titles = new String[]{"对象:", "项目:", "时间:", "参考标准线:"};
        title = "优秀员工评估";
        // These flags match titles by index. Every entry is enabled except the time entry.
        this.radioEnabled = new Boolean[]{true, true, false, true};
        List<ItemBean> target = new ArrayList<>();
        sections.add(target);
        List<ItemBean> department = new ArrayList<>();
        sections.add(department);

        List<ItemBean> dateItems = gson.fromJson(CommonUtils.readAssetAsString("config/advanceddate.json"), type);
        sections.add(dateItems);

        List<ItemBean> 参考标准线 = gson.fromJson(CommonUtils.readAssetAsString("config/advancedavr.json"), type);
        appendCompanyAverage(参考标准线);
        sections.add(参考标准线);

        return sections;
    }
}
