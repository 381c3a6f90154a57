/*
 * Shows a customer's contacts as a single unpaged list read through the host's loadContacts;
 * header, footer, refresh and load-more are all switched off. initViews asks DRPContactDataManager
 * to sync the customer's contacts, and configureOverScroll registers this fragment. After that, a
 * contact change or a finished sync calls loadFirstPage again. When operation permission 7154 is
 * allowed, a "head" row with an add-contact action leads the list. The string "empty" is added
 * when no contacts follow. Registration is undone in onDestroy.
 */
package com.xm258.drp.controller.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.xm258.crm2.sale.controller.ui.activity.ContactCreateActivity;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.CustomerContactItem;
import com.xm258.drp.controller.adapter.item.EmptyItemDelegate;
import com.xm258.drp.controller.adapter.item.HeadItemDelegate;
import com.xm258.drp.controller.ui.activity.customer.CustomerDataLoader;
import com.xm258.drp.controller.ui.activity.customer.DRPContactCreateActivity;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerDetailActivity;
import com.xm258.drp.manager.dataManager.DRPContactDataChangeListener;
import com.xm258.drp.manager.dataManager.DRPContactDataManager;
import com.xm258.drp.manager.dataManager.DRPContactIncrementListener;
import com.xm258.drp.model.db.bean.DBDRPContact;
import com.xm258.permission.data.PermissionDataManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DRPCustomerDetailContactFragment extends DRPBaseFragment implements DRPContactDataChangeListener, DRPContactIncrementListener {

    // data for recyclerView
    private List contactList = new ArrayList();

    private CustomerDataLoader host;

    public DRPCustomerDetailContactFragment(CustomerDataLoader host) {
        this.host = host;
    }

    @Override
    void initViews() {
        // Because the base runs the hooks only once, the sync is requested once per fragment
        // instance.
        DRPContactDataManager.getInstance().syncContacts(host.getCustomerId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DRPContactDataManager.getInstance().unregister(this);
    }

    @Override
    void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        CustomerContactItem contactItem = new CustomerContactItem();
        // The cast requires the hosting activity to be a DRPCustomerDetailActivity; any other
        // activity throws ClassCastException.
        contactItem.activity = (DRPCustomerDetailActivity) getActivity();

        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getContext(), contactList);
        // The head delegate is added only under the same permission check that showContacts uses
        // when it adds the "head" row.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7154L)== PermissionDataManager.sPermissionAllow) {
            adapter.addItemViewDelegate(new HeadItemDelegate(getActivity(),view -> onAddContactClick(view),"添加联系人"));
        }
        adapter.addItemViewDelegate(contactItem);
        adapter.addItemViewDelegate(new EmptyItemDelegate(getActivity(), 0, "联系人"));
        recyclerView.setAdapter(adapter);

        loadFirstPage();
    }


    private void  onAddContactClick(View view){
        // Takes the customer id from the host and the name from the activity, so it relies on the
        // same activity cast.
        DRPContactCreateActivity.start(getActivity(), ContactCreateActivity.CreateType.NORMAL_CREATE, host.getCustomerId(),((DRPCustomerDetailActivity)getActivity()).getCustomerName());
    }

    @Override
    void configureOverScroll() {
        // Registering here means change and sync events arrive only once the view has been built.
        DRPContactDataManager.getInstance().register(this);

        // The contact list is not paged, which is why loadNextPage is empty.
        overScrollLayout.setFooterView(null);
        overScrollLayout.setHeaderView(null);
        overScrollLayout.setRefreshEnable(false);
        overScrollLayout.setLoadMoreEnable(false);
    }

    @Override
    void loadFirstPage() {
        host.loadContacts(new Callback<List<DBDRPContact>>() {
            @Override
            public void onSuccess(List<DBDRPContact> dbdrpContacts) {
                List<ContactModel> contactModels = new ArrayList<>();
                // A null result is treated as no contacts.
                if (dbdrpContacts != null) {
                    for (DBDRPContact contact : dbdrpContacts) {
                        // Each database record is converted to the ContactModel that the contact
                        // row expects.
                        contactModels.add(contact.transformToContactModel());
                    }
                }
                showContacts(contactModels);
            }
        });
    }

    @Override
    void loadNextPage() {
    }

    private void showContacts(List<ContactModel> contactModels) {
        contactList.clear();
        // The permission is read again on every reload, so the head row can appear or disappear
        // between reloads.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7154L)== PermissionDataManager.sPermissionAllow) {
            contactList.add("head");
        }
        if (contactModels != null && contactModels.size() > 0) {
            // The background becomes transparent once any contact is shown; nothing here sets it
            // back.
            recyclerView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            contactList.addAll(contactModels);
        }

        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7154L)== PermissionDataManager.sPermissionAllow) {
            // With the head row present, a size of 1 means no contacts: ["head"] becomes
            // ["head","empty"]. Without the permission, [] becomes ["empty"].
            if (contactList.size() == 1) {
                contactList.add("empty");
            }
        } else {
            if (contactList.size() == 0) {
                contactList.add("empty");
            }
        }
        // The list was changed in place, so the adapter must be told to redraw.
        recyclerView.getAdapter().notifyDataSetChanged();



    }

    @Override
    public void onDRPContactChangeSuccess() {
        loadFirstPage();
    }


    /**
     * Both a change and a finished incremental sync trigger a full reload.
     */
    @Override
    public void onDRPContactIncrementComplete() {
        loadFirstPage();
    }
}
