/*
 * Sets up the shared advanced search screen for approval data. It sets the request module
 * "approve", the title, and four section headings with their radio flags, then builds one option
 * list per heading in the same order. The first two lists start empty. The time list and the
 * reference-line list are parsed from JSON assets, and the reference-line list also goes through
 * appendCompanyAverage before it is added.
 */
package com.xm258.workspace.datacenter.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.datacenter.model.bean.ItemBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApprovalAdvancedSearchActivity extends AdvancedSortActivity {

    @Override
    public List<List<ItemBean>> buildSections() {
        fieldsRequest.setModule("approve");

        Gson gson = new Gson();
        Type arrayItemBeansType = new TypeToken<List<ItemBean>>() {}.getType();

        titles = new String[]{"对象:", "项目:", "时间:", "参考标准线:"};
        title = "审批数据";
        radioEnabled = new Boolean[] {true, true, false, true};
        List<ItemBean> objectSections = new ArrayList<>();
        sections.add(objectSections);

        List<ItemBean> periodSections = new ArrayList<>();
        sections.add(periodSections);

        List<ItemBean> dateSections = gson.fromJson(CommonUtils.readAssetAsString("config/advanceddate.json"), arrayItemBeansType);

        sections.add(dateSections);

        List<ItemBean> labelSections = gson.fromJson(CommonUtils.readAssetAsString("config/advancedavr.json"), arrayItemBeansType);
        appendCompanyAverage(labelSections);
        sections.add(labelSections);

        return sections;
    }
}
