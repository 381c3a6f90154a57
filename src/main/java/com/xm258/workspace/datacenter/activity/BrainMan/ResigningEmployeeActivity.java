/*
 * Sets up the resigned-staff analysis screen on top of AdvancedSortActivity. buildSections names
 * the request module and fills the title, row labels and per-row radio flags. It then appends five
 * option lists to the inherited sections and returns them. The last three lists come from bundled
 * JSON assets, and the final one also passes through appendCompanyAverage before it is added.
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
 * 离职人员分析
 */

public class ResigningEmployeeActivity extends AdvancedSortActivity {

    @Override
    public List<List<ItemBean>> buildSections() {
        fieldsRequest.setModule("biz_fire");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<ItemBean> type at runtime, which
        // Gson needs in order to build ItemBean elements.
        Type type = new TypeToken<List<ItemBean>>() {
        }.getType();
        titles = new String[]{"对象:", "项目:", "类型:", "时间:", "参考标准线:"};
        title = "离职人员分析";
        radioEnabled = new Boolean[]{false, true,true, false};
        // One list is added per label in titles, in the same order; the first two stay empty here.
        sections.add(new ArrayList<ItemBean>());
        sections.add(new ArrayList<ItemBean>());
        List<ItemBean> section = gson.fromJson(CommonUtils.readAssetAsString("config/resigning_type.json"), type);
        sections.add(section);
        List<ItemBean> times = gson.fromJson(CommonUtils.readAssetAsString("config/advanceddate.json"), type);
        sections.add(times);
        List<ItemBean> avers = gson.fromJson(CommonUtils.readAssetAsString("config/CRMavr.json"), type);
        appendCompanyAverage(avers);
        sections.add(avers);
        return sections;

    }
}
