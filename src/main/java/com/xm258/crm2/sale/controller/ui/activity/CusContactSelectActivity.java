/*
 * Lists one customer's contacts with single selection and returns the chosen DBContact to the
 * caller. onPrepareView reads the customer id and an optional preselected id from the intent.
 * bindExtraViews sets up the confirm toolbar item and a ContactSelectDelegate over the list
 * adapter. bindExtraData fetches the contacts, keeps the raw DBContact list, and shows converted
 * ContactModel rows. On confirm, the selected id is matched against the raw list, and the match is
 * returned under RESULT_CONTACT with RESULT_OK.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.xm258.R;
import com.xm258.crm2.sale.controller.type.ContactSelectDelegate;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CusContactSelectActivity extends CRMListActivity {
    /**
     * Result extra key. Its value is the selected DBContact itself, not an id.
     */
    public static String RESULT_CONTACT ="RESULT_CONTACT";

    private long cusId;
    private long defaultId;
    /**
     * Cleared and refilled on each load. The same list instance is passed to setData.
     */
    private List<ContactModel> contactModels=new ArrayList<>();

    /**
     * Raw contacts are kept beside the models so that confirm can return the database object,
     * found by id.
     */
    private List<DBContact> contactList=new ArrayList<>();

    private ContactSelectDelegate selectDelegate;

    Toolbar.OnMenuItemClickListener menuItemClickListener=new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            if(selectDelegate!=null){
                // With nothing selected, a toast is shown and the activity stays open.
                if(selectDelegate.getSelectedId()==null){
                    ToastUtils.show("请选择联系人");
                    return false;
                }

                for (DBContact dbContact : contactList) {
                    // Both ids are unboxed with longValue, so the comparison is numeric rather
                    // than a Long reference check.
                    if(dbContact.getId().longValue()==selectDelegate.getSelectedId().longValue()){
                        Intent intent=new Intent();
                        intent.putExtra(RESULT_CONTACT,dbContact);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

            }


            return false;
        }
    };


    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        // Missing extras give -1. The customer id is passed to the contact query as it is.
        cusId = getIntent().getLongExtra("CUS_ID", -1);
        defaultId=getIntent().getLongExtra("DEFAULT_ID",-1);
    }

    @Override
    protected int getHeadLayoutRes() {
        return 0;
    }

    @Override
    protected int getFooterLayoutRes() {
        return 0;
    }

    @Override
    protected int getConditionLayoutRes() {
        return 0;
    }


    @Override
    protected void bindExtraViews() {

        // Pull-to-refresh is off, so the list is filled only by the single load in bindExtraData.
        setRefreshEnabled(false);


        initToolbar(R.menu.menu_crm_edit, "选择联系人", menuItemClickListener);
        // The shared edit menu is reused, with its item relabelled as the confirm action.
        findMenuItem(R.id.crm_action_edit).setTitle("确定");

        selectDelegate=new ContactSelectDelegate(adapter);
        // -1 means no preselection. For example, a DEFAULT_ID of 42 makes contact 42 start as
        // selected.
        if(defaultId!=-1){
            selectDelegate.setSelectedId(defaultId);
        }

        addItemDelegate(selectDelegate);


    }

    @Override
    protected void bindExtraData() {
        showLoading();
        ContactDataManager.getInstance().getContactsByCustomer(cusId, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                handleContacts((List<DBContact>) o);
            }

            private void handleContacts(List<DBContact> o) {
                dismissLoading();
                // The reference is replaced rather than copied, so confirm searches exactly the
                // list that was converted below.
                contactList =o;

                contactModels.clear();

                // Models are built in the same order as the raw list, so row i corresponds to
                // contactList entry i.
                for (int i=0;i< o.size();i++){
                    contactModels.add(SaleModelConverter.contactToModel(o.get(i)));
                }

                setData(contactModels);
                finishRefresh(false);

            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // On failure the spinner is hidden and the message is shown. The list keeps
                // whatever it held before.
                dismissLoading();
                ToastUtils.show(message);
            }
        });

    }


}
