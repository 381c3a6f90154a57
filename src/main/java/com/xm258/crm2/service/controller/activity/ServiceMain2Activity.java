/*
 * Service home screen built on the shared CRM main activity. It supplies its own toolbar title,
 * tab list, data URL and stage id, and routes quick-create popup clicks to the matching service
 * create screens. Tabs are matched by their display title. Only the work-execution tab on the
 * first page offers a second level, filled from stored form icons, and choosing one of those opens
 * an execution create screen.
 */
package com.xm258.crm2.service.controller.activity;

import android.os.Bundle;

import com.xm258.R;
import com.xm258.crm2.sale.constant.CRMServiceQuickBuildOption;
import com.xm258.crm2.sale.controller.ui.activity.CRMMainActivity;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.quickbuild.QuickBuildTabs;
import com.xm258.customstage.config.StageCodes;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.user.UserManager;

import java.util.List;

public class ServiceMain2Activity extends CRMMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar() {
        setupToolbar(R.menu.crm_main_tab, "客服管理", this);
    }

    @Override
    protected List<TabModel> loadTabModels() {
        return QuickBuildTabs.getQuickBuildTabs();
    }

    @Override
    protected String getDataUrl() {
        // The URL comes from the logged-in user's configuration, so a user must be logged in when
        // this runs.
        return UserManager.getInstance().getLoginUser().getOther_config().getData_url_service();
    }

    @Override
    protected void updateStageId() {
        tabGridView.setStageId(StageCodes.code8);
    }

    @Override
    public void onPopupFirstLevelItemClick(final int positionFirst, final int positionSecond) {
        // The option is looked up from the tab's title text, with positionSecond used as the index
        // into tabModels.
        CRMServiceQuickBuildOption item = CRMServiceQuickBuildOption.getValueOfTitle(tabModels.get(positionSecond).getTabDes());

        switch (item) {
            case ServiceCustomer:
                ServiceCustomerCreateActivity.openCreate(ServiceMain2Activity.this);
                break;
            case ServiceContact:
                ServiceContactCreateActivity.startQuickCreate2(ServiceMain2Activity.this);
                break;
            case ServiceFollowActive:
                ServiceActiveCreateActivity.startQuickCreate(ServiceMain2Activity.this);
                break;
            case ServiceOrder:
                ServiceOrderCreateActivity.launchQuickCreate(ServiceMain2Activity.this);
                break;
            case ServiceWorkExecution:
                // Work execution does nothing here; its choices come through the second-level
                // popup instead.
                break;
        }
    }

    @Override
    public void onPopupSecondLevelItemClick(final int positionFirst, final int positionSecond) {
        FormDataManager.getInstance().loadFormIconFromDb(21, new DataCallback<List<TabModel>>() {
            @Override
            public void onSuccess(List<TabModel> data) {
                onTabsLoaded(data);
            }

            private void onTabsLoaded(List<TabModel> tabModels) {
                // Each first-level page is treated as 12 entries. Page 1 with position 3 picks
                // entry 1 * 12 + 3 = 15 of the loaded list.
                final long formId = tabModels.get(positionFirst * 12 + positionSecond).getTabID();
                String formTitle = tabModels.get(positionFirst * 12 + positionSecond).getTabDes();
                ServiceExecutionCreateActivity.startQuickCreate3(ServiceMain2Activity.this, formId, formTitle);
            }
        });
    }

    @Override
    public void getSecondLevelData(DataCallback<List<TabModel>> listener, int positionFirst, int positionSecond) {
        if (positionFirst == 0 && CRMServiceQuickBuildOption.getValueOfTitle(tabModels.get(positionSecond).getTabDes())
                == CRMServiceQuickBuildOption.ServiceWorkExecution) {
            // 加载用户自定义的标题
            FormDataManager.getInstance().loadFormIconFromDb(21, listener);
        } else {
            // Any other tab gets a failure with an empty message instead of a list.
            listener.onFail("");
        }
    }
}
