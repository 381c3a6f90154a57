/*
 * Sets up the filter sections for the "report" module. It has five titles and appends five lists
 * in the same order: two empty lists, then report types, dates and reference items, each parsed
 * from its own JSON asset. appendCompanyAverage is applied to the reference list. radioEnabled
 * holds four flags here.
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
 * Description:  工作汇报高级搜索
 */

public class ReportAdvancedSearchActivity extends AdvancedSortActivity {

    @Override
    public List<List<ItemBean>> buildSections() {

        this.fieldsRequest.setModule("report");
        Gson gson = new Gson();
        Type type = new TypeToken<List<ItemBean>>() {
        }.getType();

        titles = new String[]{"对象:", "项目:", "类型:", "时间:", "参考标准线:"};
        title = "汇报数据";
        this.radioEnabled = new Boolean[]{true, true, false, true};

        List<ItemBean> target = new ArrayList<>();
        sections.add(target);
        List<ItemBean> department = new ArrayList<>();
        sections.add(department);

        //汇报类型直接从本地配置读取
        List<ItemBean> reportType = gson.fromJson(CommonUtils.readAssetAsString("config/report_type.json"), type);
        sections.add(reportType);

        List<ItemBean> dateItems = gson.fromJson(CommonUtils.readAssetAsString("config/advanceddate.json"), type);
        sections.add(dateItems);

        List<ItemBean> targetItems = gson.fromJson(CommonUtils.readAssetAsString("config/advancedavr.json"), type);
        // Called before the list is added, so the reference section already holds whatever this
        // call appends.
        appendCompanyAverage(targetItems);
        sections.add(targetItems);

        return sections;
    }
}
