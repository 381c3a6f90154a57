/*
 * Service-side contact list built on the shared list screen. onPrepare starts many data refreshes.
 * The overridden hooks provide the service list request, the service footer panel and the
 * condition panel key. Tapping a row opens the service contact detail, and the menu either opens
 * quick create or shows a search dialog. onPreCreate registers this screen with the contact data
 * manager and onRelease unregisters it.
 */
package com.xm258.crm2.service.controller.activity;

import android.view.MenuItem;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.ContactListActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.request.ContactListGetRequest;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.service.controller.fragment.ServiceSearchDialogContactFragment;
import com.xm258.crm2.service.model.http.request.ServiceContactListGetRequest;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.product.data.ProductManager;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.ServiceFormSubMenuPanel;

public class ServiceContactListActivity extends ContactListActivity {
    @Override
    protected void onPrepare() {
        // Starts refreshes of groups, recycle rules, white list, filters, open-sea rules and
        // lists, customer permissions, products, categories and forms. None of their results are
        // read here.
        ServiceGroupDataManager.getInstance().getGroupIncrement();
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        // Both filter fetches are called with null for both arguments.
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
    protected FormSubMenuPanel setupFooterPanel() {
        // A service-specific submenu panel replaces the base footer panel.
        ServiceFormSubMenuPanel footPanel = new ServiceFormSubMenuPanel(this);
        return footPanel;
    }

    @Override
    protected ContactListGetRequest setupViews() {
        // Returns a new ServiceContactListGetRequest on each call.
        return new ServiceContactListGetRequest();
    }

    @Override
    protected void openContactDetail(ContactModel contact) {
        // Always fetches from HTTP, and editing is allowed because openContactDetail passes
        // isCanEdit true.
        ServiceContactDetailActivity.openContactDetail(this, contact.id, contact.customer_id, true);
    }

    @Override
    protected void callContact(ContactModel contact) {
        // Only delegates to the base behaviour.
        super.callContact(contact);
    }

    @Override
    protected void onPreCreate() {
        ServiceContactDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        ServiceContactDataManager.getInstance().unregister(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false for every item, including the two handled here.
        switch (item.getItemId()) {
            case R.id.crm_add:
                ServiceContactCreateActivity.startQuickCreate2(ServiceContactListActivity.this);
                break;
            case R.id.crm_search:
                ServiceSearchDialogContactFragment dialogFragment = new ServiceSearchDialogContactFragment();
                // The search dialog uses style 1 with the processDialog theme and is shown through
                // the support fragment manager.
                dialogFragment.setStyle(1, R.style.processDialog);
                dialogFragment.showDialog(this.getSupportFragmentManager());
                break;
        }
        return false;
    }

    @Override
    protected String setupConditionPanel() {
        // Condition panel key for the service contact groups.
        return "crm_service_contact_group";
    }
}
