/*
 * Sets up the filter sections for the "biz_recruit" module under a fixed title. Four lists are
 * appended to the inherited sections in title order: two empty lists, then the date and reference
 * lists parsed from bundled JSON. appendCompanyAverage runs on the reference list before it is
 * added.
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
 * descption: 招聘合理性评估
 */
public class RecruitActivity extends AdvancedSortActivity {
    @Override
    public List<List<ItemBean>> buildSections() {

        this.fieldsRequest.setModule("biz_recruit");
        Gson gson = new Gson();
        Type type = new TypeToken<List<ItemBean>>() {
        }.getType();

        titles = new String[]{"对象:", "项目:", "时间:", "参考标准线:"};
        title = "招聘合理性评估";
        // Only the second entry is enabled. The other three entries, including the reference
        // entry, are false.
        this.radioEnabled = new Boolean[]{false, true, false, false};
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
