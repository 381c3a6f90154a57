/*
 * Sets up the filter sections for the "biz_company_internal" module. The title combines the
 * organization title from UserManager with a fixed suffix. Four lists are appended to the
 * inherited sections in title order: two empty lists, then the date and reference lists parsed
 * from bundled JSON. appendCompanyAverage runs on the reference list before that list is added.
 */
package com.xm258.workspace.datacenter.activity.BrainMan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.datacenter.activity.AdvancedSortActivity;
import com.xm258.workspace.datacenter.model.bean.ItemBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CompanyInternalActivity extends AdvancedSortActivity {
    @Override
    public List<List<ItemBean>> buildSections() {
        this.fieldsRequest.setModule("biz_company_internal");
        Gson gson = new Gson();
        // The TypeToken captures List<ItemBean>, so Gson produces ItemBean elements.
        Type type = new TypeToken<List<ItemBean>>(){}.getType();

        titles = new String[]{"对象:", "项目:", "时间:", "参考标准线:"};
        title = UserManager.getInstance().getCompanyOrganizationTitle() + "内控评估";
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
