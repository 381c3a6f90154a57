/*
 * Lists customer-service follow-up records on top of the sale list screen, supplying a service
 * request, the service data manager and the service detail screen. The activity registers with
 * ServiceActiveDataManager in onPreCreate and unregisters in onRelease. Between these, onPrepare
 * starts incremental syncs of groups, recycle rules, the white list, filters, open-sea data,
 * customer permissions, products and forms. The menu opens quick create or a search dialog. Batch
 * actions send the selected ids to the service delete call.
 */
package com.xm258.crm2.service.controller.activity;

import android.support.v4.app.DialogFragment;
import android.view.MenuItem;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.ActiveCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.ActiveListActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.request.ActiveListGetRequest;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.fragment.ServiceSearchDialogActiveFragment;
import com.xm258.crm2.service.model.http.request.ServiceActiveListGetRequest;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.data.ProductManager;

public class ServiceActiveListActivity extends ActiveListActivity {
    @Override
    protected ActiveListGetRequest createRequest() {
        return new ServiceActiveListGetRequest();
    }

    @Override
    protected void onPreCreate() {
        // Must stay paired with the unregister in onRelease; otherwise the manager keeps a
        // reference to this activity after it is released.
        ServiceActiveDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        ServiceActiveDataManager.getInstance().unregister(this);
    }

    @Override
    protected void openDetail(FollowedModel model) {
        ServiceActiveDetailActivity.startDetail(this, model.getId());
    }

    @Override
    protected void onPrepare() {
        ServiceGroupDataManager.getInstance().getGroupIncrement();
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        ServiceFilterDataManager.getInstance().asyncFetchCommonFilterIncrement(null, null);
        ServiceFilterDataManager.getInstance().asyncFetchFilterIncrement(null, null);
        ServiceSeaDataManager.getInstance().getBackToOpenSeaRuleIncrement();
        ServiceSeaDataManager.getInstance().getOpenSeaListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();

        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();
        FormManager.getInstance().getFormDataManager().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_add: {
                ServiceActiveCreateActivity.startWithMode(this, ActiveCreateActivity.CreateMode.QUICK_CREATE);
                break;
            }
            case R.id.crm_search: {
                ServiceSearchDialogActiveFragment fragment = new ServiceSearchDialogActiveFragment();
                // The search dialog is shown without a title in the processDialog style, through
                // the support fragment manager.
                fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
                fragment.showDialog(getSupportFragmentManager());
                break;
            }
            default: {
                break;
            }
        }
        return false;
    }

    @Override
    protected String setupConditionPanel() {
        return "crm_service_active_group";
    }

    @Override
    protected void batchAction(String action) {
        showLoading();
        ServiceActiveDataManager.getInstance().followActiveDelete(selectedIds, action, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show(R.string.text_execute_success);
                setupFooterPanel();
            }

            @Override
            public void onFail(String info) {
                super.onFail(info);
                dismissLoading();
                ToastUtils.show(info);
            }
        });
    }
}
