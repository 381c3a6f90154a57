/*
 * Shows the contacts linked to one business opportunity inside its detail screen, reusing the
 * customer contact list it extends. newInstance packs the customer id, the opportunity id and a
 * Normal customer type into the arguments, and initData reads them back. addTabDelegate asks
 * BizChanceDataManager for an incremental contact sync, and loadData2 reads the stored contacts,
 * converts them to ContactModel items and shows them. When a DBBizChance reaches onItemSelected,
 * the current user's owner or cooperator role decides whether the add entry sits at the top of the
 * list. A header tap opens an option dialog that starts either the pick-existing-contact screen or
 * the create-contact screen.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.constant.BizChanceContactCreateOption;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceContactChooseListActivity;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceContactDetailActivity;
import com.xm258.crm2.sale.controller.ui.activity.ContactCreateActivity;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceContact;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商机联系人
 */

public class BizChanceDetailContactFragment extends CustomerContactFragment {

    /**
     * Bundle key under which newInstance stores the opportunity id; initData reads it back through
     * the same field.
     */
    public static String bizIdKey = "biz_id";
    private long bizId;
    /**
     * False until onItemSelected finds the current user as owner or among the cooperator ids; this
     * flag is passed to the contact detail screen.
     */
    private boolean isCooperator = false;
    /**
     * Dialog from the latest header tap; each tap replaces it, and the option handler acts only
     * while it is non-null.
     */
    private CRMListDialog listDialog;
    /**
     * Create options, loaded on the first header tap and reused on later taps.
     */
    private List<ListDialogModel> dialogModels = null;

    public BizChanceDetailContactFragment() {
        super();
    }

    public static BizChanceDetailContactFragment newInstance(long customerId, long bizId) {

        Bundle args = new Bundle();
        args.putSerializable(customerTypeKey, CRMDetailFragment.CustomerType.Normal);
        args.putLong(customerIdKey, customerId);
        args.putLong(bizIdKey, bizId);
        BizChanceDetailContactFragment fragment = new BizChanceDetailContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindLayout(View v) {
        super.bindLayout(v);
    }

    @Override
    protected void onPostViewSetup() {
        // Registered here and unregistered in onReleaseResources, so the data manager reaches this
        // fragment only between those two hooks.
        BizChanceDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        BizChanceDataManager.getInstance().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initData() {
        // super.initData runs first so the base class reads its own arguments; pull-to-refresh is
        // then enabled only when the contact permission check passes.
        super.initData();
        bizId = getArguments().getLong(bizIdKey);
        pullRefreshEnabled = isContactEnabled();
    }

    /**
     * Only requests an incremental contact sync for this opportunity, with no callback; the
     * visible list is filled by loadData2.
     */
    @Override
    protected void addTabDelegate() {
        // 同步商机联系人信息
        BizChanceDataManager.getInstance().requestBizChanceContactIncrement(bizId, null);
    }

    /**
     * Reads this opportunity's stored contacts and passes the converted models to showContacts
     * when the query finishes.
     */
    @Override
    protected void loadData2() {
        BizChanceDataManager.getInstance().queryBizChanceContacts(bizId, new DMListener<List<DBBizChanceContact>>() {
            @Override
            public void onFinish(List<DBBizChanceContact> t) {
                handleContacts(t);
            }

            private void handleContacts(List<DBBizChanceContact> contacts) {
                List<ContactModel> models = new ArrayList<>();
                // Rows are converted in query order, so the shown order matches the query; an
                // empty result shows an empty list.
                for (int i = 0; i < contacts.size(); i++) {
                    DBBizChanceContact contact = contacts.get(i);
                    models.add(SaleModelConverter.bizChanceContactToModel(contact));
                }
                // Tags are cleared on every model after conversion, so whatever the converter
                // filled in is not shown for opportunity contacts.
                for (ContactModel model : models) {
                    model.tags = null;
                }
                showContacts(models);
            }
        });
    }

    @Override
    public void onItemSelected(Object object) {
        if (object instanceof DBBizChance) {
            DBBizChance bizChance = (DBBizChance) object;
            ownerUid = bizChance.getOwner_uid();
            cooperatorIds = bizChance.getCooperator_ids();
            // One match is enough: the user's id equal to the owner uid, or present in the
            // cooperator id string.
            isCooperator = SaleUtils.isCurrentUserInIdString(ownerUid) ||
                    SaleUtils.isCurrentUserInIdString(cooperatorIds);
            if (isCooperator) {
                // Removing before inserting at index 0 keeps a single add entry at the top when
                // onItemSelected runs more than once; without the remove, each call would add
                // another copy.
                dataList.remove(addText);
                dataList.add(0, addText);
                // The adapter may not exist yet when this arrives, so the refresh is skipped in
                // that case.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected boolean isContactEnabled() {
        // Operation permission 7261 must equal the allow value exactly; any other answer disables
        // contacts.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7261L) ==
                PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        return new CustomerDetailBaseType.OnItemHoldViewClickListener() {
            @Override
            public void onClickItem(Object obj, int itemType) {
                // Items are expected to be ContactModel; the contact, customer and opportunity ids
                // go to the detail screen together with the current cooperator flag.
                ContactModel model = (ContactModel) obj;
                BizChanceContactDetailActivity.start(getContext(), model.id, model.customer_id, model.bizId, isCooperator);
            }
        };
    }

    @Override
    protected CustomerDetailHeadType.OnClickHeaderListener createHeaderClickListener() {
        return view -> {
            // Options are fetched only while the cached list is null or empty, so later taps reuse
            // the same list.
            if (ListUtils.isEmpty(dialogModels)){
                dialogModels = SaleTabUtils.getBizChanceContactCreateOptions();
            }
            // A new dialog is built on every tap and kept in listDialog so the option handler can
            // dismiss it.
            listDialog = new CRMListDialog(context);
            listDialog.setItems(dialogModels);
            listDialog.setOnItemClickListener(dialogItemClickListener);
            listDialog.show();
        };
    }

    CRMListDialog.DialogOnItemCLickListener dialogItemClickListener = new CRMListDialog.DialogOnItemCLickListener() {

        @Override
        public void onItemClick(int index) {
            if (listDialog != null) {
                // The tapped index selects a model in dialogModels, whose id getValueOfCode turns
                // back into an option; the dialog was given this same list, so indexes line up.
                BizChanceContactCreateOption enumValue = BizChanceContactCreateOption.getValueOfCode(dialogModels.get(index).id);
                switch (enumValue) {
                    case RelevantCustomerContact:
                        BizChanceContactChooseListActivity.start(context,customerId, bizId);
                        break;
                    case CreateBizChanceContact:
                        ContactCreateActivity.startBizChance(context,customerId, bizId);
                        break;
                    // Any other option starts nothing but still closes the dialog below.
                    default:
                        break;
                }
                listDialog.dismiss();
            }
        }
    };
}
