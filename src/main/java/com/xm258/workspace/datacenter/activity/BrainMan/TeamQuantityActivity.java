/*
 * Sets up the team-quality assessment screen on top of AdvancedSortActivity. buildSections names
 * the request module and fills the title, labels and radio flags. It then appends four option
 * lists to the inherited sections: two empty, and two read from bundled JSON, the last passed
 * through appendCompanyAverage.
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
 * Class purpose： 团队质量评估
 */
public class TeamQuantityActivity extends AdvancedSortActivity {

    @Override
    public List<List<ItemBean>> buildSections() {
        fieldsRequest.setModule("biz_team_quantity");
        Gson gson = new Gson();
        // Gson needs the full generic type captured by this TypeToken to turn each JSON element
        // into an ItemBean.
        Type type = new TypeToken<List<ItemBean>>() {
        }.getType();
        titles = new String[]{"对象:", "项目:", "时间:", "参考标准线:"};
        title = "团队质量评估";
        radioEnabled = new Boolean[]{false, true, false, false};
        sections.add(new ArrayList<ItemBean>());
        // Sections follow the order of titles, so these two empty lists sit under the first two
        // labels.
        sections.add(new ArrayList<ItemBean>());

        List<ItemBean> times = gson.fromJson(CommonUtils.readAssetAsString("config/advanceddate.json"), type);
        sections.add(times);
        List<ItemBean> avers = gson.fromJson(CommonUtils.readAssetAsString("config/advancedavr.json"), type);
        appendCompanyAverage(avers);
        sections.add(avers);
        return sections;

    }
}
