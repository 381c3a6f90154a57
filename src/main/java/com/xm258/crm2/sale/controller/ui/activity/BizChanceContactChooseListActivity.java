/*
 * Lets the user pick one of a customer's contacts and link it to a business opportunity. On setup
 * it registers for contact sync events, loads the customer's contacts, drops those already linked
 * to the opportunity, shows the rest unselected, and starts a contact increment sync; when that
 * sync completes, the list is rebuilt. The toolbar action links the first selected contact and
 * closes the screen on success. Registration in onPreCreate is paired with unregistration in
 * onRelease.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.BizChanceContactChooseDelegate;
import com.xm258.crm2.sale.interfaces.notify.ContactIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceContact;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceAddContactRequest;
import com.xm258.crm2.sale.model.vo.BizChanceContactChooseModel;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;

public class BizChanceContactChooseListActivity extends CRMListActivity implements ContactIncrementListener {

    public static String EXTRA_BIZ_CHANCE_ID = "";
    public static String EXTRA_CUSTOMER_ID = "CUSTOMER_ID";

    /**
     * the bizId
     */
    private long businessId;

    /**
     * the customer id whose the biz chance belongs to
     */
    private long customerId;


    public static void start(Context from, long customerId, long bizId) {
        Intent intent = new Intent(from, BizChanceContactChooseListActivity.class);
        intent.putExtra(EXTRA_BIZ_CHANCE_ID, bizId);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        from.startActivity(intent);
    }

    @Override
    protected void bindExtraViews() {
        // Pull-to-refresh is off; the list is refreshed by the increment sync callback instead.
        setRefreshEnabled(false);
        initToolbar(R.menu.menu_crm_edit, "", menuItemClickListener);
        findMenuItem(R.id.crm_action_edit).setTitle("");
        addItemDelegate(new BizChanceContactChooseDelegate(adapter));
    }

    @Override
    protected int getHeadLayoutRes() {
        return 0;
    }

    Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // With an empty list the action does nothing; otherwise only the first selected
            // contact is linked, even if several are selected.
            if (!ListUtils.isEmpty(contacts)) {
                BizChanceContactChooseModel confirmModel = null;
                for (BizChanceContactChooseModel model: contacts) {
                    if (model.getSelected() == 1) {
                        confirmModel = model;
                        break;
                    }
                }
                if (confirmModel == null) {
                    ToastUtils.show("请至少勾选一个联系人");
                    return false;
                }

                addContact(confirmModel.getId());
            }
            // The handler returns false on every path, including after starting the request.
            return false;
        }
    };

    @Override
    protected int getFooterLayoutRes() {
        return 0;
    }

    @Override
    protected int getConditionLayoutRes() {
        return 0;
    }

    @Override
    protected void onPreCreate() {
        // Registers this screen as a ContactIncrementListener so the sync started in
        // setupHeadPanel can call back; onRelease removes it.
        ContactDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        ContactDataManager.getInstance().unregister(this);
    }

    @Override
    protected void bindExtraData() {
        setupHeadPanel();
    }

    /**
     * the contact list
     */
    private List<BizChanceContactChooseModel> contacts = new ArrayList<>();


    @Override
    protected void onPrepareView() {
        Intent intent = getIntent();
        // Both ids default to -1 when the extras are missing.
        businessId = intent.getLongExtra(EXTRA_BIZ_CHANCE_ID, -1L);
        customerId = intent.getLongExtra(EXTRA_CUSTOMER_ID, -1L);
    }

    /**
     * setup head panel
     */
    private void setupHeadPanel() {
        // Shows the current local contacts first, then asks for an increment sync whose completion
        // reloads them through onContactIncrementComplete.
        setupViews();

        addContactsToBizChance();
    }

    protected void addContactsToBizChance() {
        ContactDataManager.getInstance().syncContactIncrement(customerId);
    }

    protected void setupViews() {

        ContactDataManager.getInstance().getContactModels(customerId, new DataCallback<List<ContactModel>>() {
            @Override
            public void onSuccess(List<ContactModel> obj) {
                handleContacts(obj);
            }

            private void handleContacts(List<ContactModel> contactModels) {
                // The list is cleared before the opportunity query, so a reload never keeps rows
                // from an earlier pass; with no contacts, an empty list is shown.
                contacts.clear();
                if (!ListUtils.isEmpty(contactModels)) {
                    BizChanceDataManager.getInstance().queryBizChanceContacts(businessId, new DMListener() {
                        @Override
                        public void onFinish(Object obj) {
                            handleBizChanceContacts((List<DBBizChanceContact>) obj);
                        }

                        private void handleBizChanceContacts(List<DBBizChanceContact> list) {
                            // 去掉已关联到商机的联系人
                            if (!ListUtils.isEmpty(list)) {
                                // Removes matches from both lists in place, stepping i and j back
                                // so no element is skipped. Example: contacts A, B, C with B
                                // already linked: at i = 1 both B entries are removed, i drops to
                                // 0, the linked list is now empty, and the loop resumes at C,
                                // leaving A and C.
                                for (int i = 0; i < contactModels.size(); i++) {
                                    ContactModel contactModel = contactModels.get(i);
                                    for (int j = 0; j < list.size(); j++) {
                                        if (contactModel.id == list.get(j).getId()) {
                                            list.remove(j);
                                            contactModels.remove(i);
                                            i--;
                                            j--;
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < contactModels.size(); i++) {
                                ContactModel model = contactModels.get(i);
                                BizChanceContactChooseModel contactChooseModel = new BizChanceContactChooseModel();
                                ModelUtils.copyMatchingFields(model, contactChooseModel);
                                contacts.add(contactChooseModel);
                                // Every row starts unselected, regardless of what the field copy
                                // brought over.
                                contactChooseModel.setSelected(0);
                            }

                            // The menu handler scans this same contacts list for a selected model.
                            setData(contacts);
                        }
                    });
                } else {
                    setData(contacts);
                }

            }
        });
    }

    /**
     * give a contact id, add it to biz chance
     * @param contactId contact id
     */
    protected void addContact(long contactId) {
        BizChanceAddContactRequest request = new BizChanceAddContactRequest();
        // The request pairs the opportunity id with the chosen contact id; on success the screen
        // closes, and on failure it stays open with the server's message.
        request.business_id = businessId;
        request.id = contactId;

        showLoading();
        BizChanceDataManager.getInstance().addBizChanceContact(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                ToastUtils.show("联系人关联成功");
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                super.onFail(errorMessage);
                dismissLoading();
                ToastUtils.show(errorMessage);
            }
        });
    }

    @Override
    public void onContactIncrementComplete() {
        // reload the contacts after an increment sync
        setupViews();
    }
}
