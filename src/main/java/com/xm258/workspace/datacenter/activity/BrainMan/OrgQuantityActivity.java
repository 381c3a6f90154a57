/*
 * Sets up the filter sections for the "biz_org" module. It uses the same titles and the same two
 * empty lists as its sibling screens, plus the date and reference lists read from JSON assets,
 * with appendCompanyAverage applied to the reference list. The radio flags differ from its
 * siblings.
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
 * descption：组织结构合理性评估
 */
public class OrgQuantityActivity extends AdvancedSortActivity {
    @Override
    public List<List<ItemBean>> buildSections() {

        this.fieldsRequest.setModule("biz_org");
        Gson gson = new Gson();
        Type type = new TypeToken<List<ItemBean>>(){}.getType();

        titles = new String[]{"对象:", "项目:", "时间:", "参考标准线:"};
        title = "组织结构合理评估";
        // Only the second entry gets true here. The first, third and fourth entries are all false.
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
