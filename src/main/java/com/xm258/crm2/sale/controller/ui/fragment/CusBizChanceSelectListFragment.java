/*
 * Selectable list of a customer's business chances. newInstance stores the customer id in the
 * arguments, initViews reads it back, initData registers the selection delegate, and bindEvents
 * loads and shows the chances for that id. A tap on a row passes its DBBizChance to the listener
 * set through setBizSelectListener.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;

import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.controller.type.BizChanceSelectDelegate;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

public class CusBizChanceSelectListFragment extends CRMBaseListFragment implements BaseItemViewDelegate.OnItemViewClickListener{


    /**
     * Stores the id under "CUS_ID", the same key initViews reads back.
     */
    public static CusBizChanceSelectListFragment newInstance(long customerId) {
        Bundle bundle = new Bundle();
        bundle.putLong("CUS_ID", customerId);
        CusBizChanceSelectListFragment fragment = new CusBizChanceSelectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private List<DBBizChance> bizChances;
    private BizChanceSelectDelegate bizChanceDelegate;
    private long customerId;
    private BizSelectListener listener;

    public void setBizSelectListener(BizSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        // bindEvents sends this id, so it has to run after this method.
        this.customerId = getArguments().getLong("CUS_ID");
    }

    @Override
    protected void initData() {
        bizChanceDelegate = new BizChanceSelectDelegate();
        bizChanceDelegate.setOnItemClickListener(this);
        addItemDelegate(bizChanceDelegate);
    }

    @Override
    protected void bindEvents() {
        // On success the result replaces the list's items. On failure the error text is shown as a
        // toast and the list stays as it was.
        BizChanceDataManager.getInstance().listBizChancesByCustomer(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleBizChances((List<DBBizChance>) data);
            }

            // The data is cast, unchecked, to a list of DBBizChance.
            public void handleBizChances(List<DBBizChance> chances) {
                bizChances = chances;
                setItems(bizChances);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.show(error);
            }
        });
    }

    @Override
    protected String getEmptyText() {
        return "暂无商机记录";
    }

    @Override
    public void OnItemViewClick(Object object, int position) {
        // Taps on rows of other types, or taps made before a listener is set, are ignored.
        if ((object instanceof DBBizChance) && listener != null) {
            listener.onBizSelect((DBBizChance)object);
        }
    }

    public interface BizSelectListener {
        void onBizSelect(DBBizChance bizChance);
    }
}
