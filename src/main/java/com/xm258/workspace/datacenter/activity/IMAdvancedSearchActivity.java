/*
 * Configures the advanced search screen for chat data: it sets the module to "im" and builds four
 * sections whose order matches the four titles and radioEnabled flags. Object and project start
 * empty, while the time and reference-line options are parsed from JSON assets. The reference-line
 * section also gets a company-average entry through appendCompanyAverage.
 */
package com.xm258.workspace.datacenter.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.datacenter.model.bean.ItemBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IMAdvancedSearchActivity extends AdvancedSortActivity {
    @Override
    public List<List<ItemBean>> buildSections(){
        fieldsRequest.setModule("im");
        Gson gson = new Gson();
        //type方法中的什么，gson就解析什么
        Type type = new TypeToken<List<ItemBean>>() {}.getType();
        this.titles = new String[]{"对象:", "项目:", "时间:", "参考标准线:"};
        title = "聊天数据";
        // Index-aligned with titles and sections: only the time section (index 2) has radio
        // selection disabled.
        this.radioEnabled = new Boolean[]{true, true, false, true};

        List<ItemBean> objects = new ArrayList<>();
        sections.add(objects);
        //项目
        List<ItemBean> projects = new ArrayList<>();
        sections.add(projects);
        //时间
        String jsonDate = CommonUtils.readAssetAsString("config/advanceddate.json");
        List<ItemBean> dates = gson.fromJson(jsonDate, type);
        sections.add(dates);
        //参考标准线
        String jsonAvr = CommonUtils.readAssetAsString("config/advancedavr.json");
        List<ItemBean> avrs = gson.fromJson(jsonAvr, type);
        appendCompanyAverage(avrs);
        sections.add(avrs);
        return sections;
    }

}
