/*
 * Configures the advanced search screen for a CRM module chosen by the caller, with five headed
 * sections, one of them a product list filled from the server. The module comes from the "data"
 * map and the title from "titleBarContent", the two extras ItemListAdapter sets when a row is
 * tapped. The first three lists start empty, and the time and reference-line lists are parsed from
 * JSON assets. initViews starts the product request before the sections are returned.
 */
package com.xm258.workspace.datacenter.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.datacenter.DataCenterManager;
import com.xm258.workspace.datacenter.model.bean.ItemBean;
import com.xm258.workspace.datacenter.model.response.StatisticsPipeline;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CRMAdvancedSearchActivity extends AdvancedSortActivity {

    @Override
    public List<List<ItemBean>> buildSections() {
        // The intent must carry the "data" map with a "module" key; without the map this line
        // throws.
        Map<String,String> map = (Map<String,String>)getIntent().getSerializableExtra("data");
        fieldsRequest.setModule(map.get("module"));
        Gson gson = new Gson();
        Type arrayItemBeansType = new TypeToken<List<ItemBean>>() {}.getType();


        titles = new String[]{"对象:", "项目:","产品:", "时间:", "参考标准线:"};
        title = getIntent().getStringExtra("titleBarContent");
        radioEnabled = new Boolean[] {true, true, false, true};
        List<ItemBean> objectSections = new ArrayList<>();
        sections.add(objectSections);

        List<ItemBean> periodSections = new ArrayList<>();
        sections.add(periodSections);
        
        // Placeholder at index 2 under the "产品:" heading, refilled when the pipeline request
        // succeeds.
        List<ItemBean> productSections = new ArrayList<>();
        sections.add(productSections);

        List<ItemBean> dateSections = gson.fromJson(CommonUtils.readAssetAsString("config/advanceddate.json"), arrayItemBeansType);

        sections.add(dateSections);

        List<ItemBean> labelSections = gson.fromJson(CommonUtils.readAssetAsString("config/CRMavr.json"), arrayItemBeansType);
        appendCompanyAverage(labelSections);
        sections.add(labelSections);

        // The request starts before the sections are returned; its callback edits them in place
        // later and refreshes the adapter.
        initViews();
        return sections;
    }

    private void initViews(){
        DataCenterManager.getInstance().getDataManager().getPipeline(new HttpInterface() {
            @Override
            public void onSuccess(Object response) {
                List<StatisticsPipeline> statisticsPipelineList = (List<StatisticsPipeline>)response;
                fillProductItems(statisticsPipelineList);
            }

            public void fillProductItems(List<StatisticsPipeline> statisticsPipelineList){
                // The product section is found by heading text, so sections and titles must share
                // indexes. With two pipelines the section becomes the 全部 item with key "0" and
                // true as its last argument, followed by both pipelines by id and name with false.
                for (int i=0; i<titles.length; i++){
                    if (titles[i].contains("产品")){
                        sections.get(i).clear();
                        ItemBean itemBean = new ItemBean("0","全部",true);
                        sections.get(i).add(itemBean);
                        for (int j=0; j<statisticsPipelineList.size(); j++){
                            ItemBean itemBean2 = new ItemBean(statisticsPipelineList.get(j).getId(),statisticsPipelineList.get(j).getName(),false);
                            sections.get(i).add(itemBean2);
                        }
                    }
                }
                getSectionAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                // On failure only the error is shown and the product list keeps whatever it held,
                // empty before any success.
                ToastUtils.show(error);
            }
        });
    }
}
