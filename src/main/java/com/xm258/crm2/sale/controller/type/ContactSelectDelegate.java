/*
 * Shows contacts as rows with a single-selection marker and tracks the chosen contact by id in
 * selectedId. Tapping a row stores that contact's id and rebinds the whole shared adapter, so
 * convert re-checks every row and only the row with the matching id shows as selected.
 * setSelectedId lets a caller preselect a contact before the list is displayed.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.view.CRMContactView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ContactSelectDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    /**
     * Null means nothing is selected; convert compares it with ContactModel.id by numeric value.
     */
    private Long selectedId = null;

    public ContactSelectDelegate(MultiItemTypeAdapter<Object> mMultiItemTypeAdapter) {
        this.mMultiItemTypeAdapter = mMultiItemTypeAdapter;
    }

    public Long getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_cus_contact_select;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ContactModel;
    }

    @Override
    public void convert(ViewHolder holder, final Object contact, int position) {
        ContactModel contactModel = (ContactModel) contact;
        ((CRMContactView)holder.getView(R.id.crm_contact)).setModel(contactModel);
        // The null check runs before unboxing, so with no selection every marker stays unselected.
        holder.getView(R.id.contact_iv_select).setSelected(selectedId != null && selectedId.longValue() == contactModel.id);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = ((ContactModel)contact).id;
                mMultiItemTypeAdapter.notifyDataSetChanged();
            }
        });
    }
}
