/*
 * Renders one selectable business-chance row in a multi-type RecyclerView list and toggles its
 * selection on tap. convert resolves the sale process and stage by id through BizChanceDataManager
 * to build the stage label, fills name, date and money, then asks CustomerDataManager for the
 * customer and writes its name when the callback arrives. A tap flips the model's selected flag
 * between 1 and 0. When setSingleSelect(true) has been called, the model remembered from the
 * previous tap is cleared first. The whole adapter is then refreshed and the item click listener
 * inherited from BaseItemViewDelegate is told.
 */
package com.xm258.crm2.sale.controller.type;

import android.content.Context;
import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.Customer;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.model.vo.BizChanceChooseModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.RoundProgress;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BizChanceChooseDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {
    private boolean singleSelect;

    public BizChanceChooseDelegate(MultiItemTypeAdapter<Object> mMultiItemTypeAdapter) {
        this.mMultiItemTypeAdapter = mMultiItemTypeAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_biz_chance_choose;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof BizChanceChooseModel;
    }

    @Override
    public void convert(final ViewHolder holder, final Object object, final int position) {
        Context context = holder.getConvertView().getContext();
        // The cast relies on isForViewType having accepted the item, so only BizChanceChooseModel
        // objects reach this point.
        final BizChanceChooseModel model = (BizChanceChooseModel) object;
        DBSaleProcess sp = BizChanceDataManager.getInstance().getSaleProcess(model.getFlow_id());
        DBStage stage = BizChanceDataManager.getInstance().getStage(model.getStage_id());

        RoundProgress progress = holder.getView(R.id.bc_round_progress);
        // The shared row layout contains a progress ring, but this chooser always hides it.
        progress.setVisibility(View.GONE);

        // Label rule: both found gives "Process/Stage", only the stage gives "/Stage", only the
        // process gives "Process", neither gives an empty label.
        String flowStage = "";
        if (sp != null) {
            flowStage = sp.getName();
        }
        if (stage != null) {
            flowStage = flowStage + "/" + stage.getName();
        }

        holder.setText(R.id.tv_bc_name, model.getName());
        holder.setText(R.id.tv_bc_stage, flowStage);
        holder.setText(R.id.tv_bc_date, TimeUtils2.formatDateDash(model.getExpected_time()));
        // Concatenating with an empty string turns the result of decimal into a String for
        // setText.
        holder.setText(R.id.tv_bc_money, StringUtils.decimal(model.getExpected_money()) + "");

        // The customer name is filled asynchronously. A null result leaves tv_bc_customer
        // untouched, and a failure only shows the message as a toast.
        CustomerDataManager.getInstance().getCustomer(model.getCustomer_id(), new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                bindCustomer(result == null ? null : ((Customer) result).transferToDBCustomer());
            }

            public void bindCustomer(DBCustomer customer) {
                if (customer != null) {
                    holder.setText(R.id.tv_bc_customer, customer.getName());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });

        // A selected value of 1 means selected; any other value shows the row unselected.
        holder.getView(R.id.img_bc_select).setSelected(model.getSelected() == 1);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getSelected() == 1) {
                    model.setSelected(0);
                } else {
                    model.setSelected(1);
                }

                // With single select on, a different remembered model is cleared before this one
                // is stored. The reference is replaced only when this tap selected the row, so
                // deselecting keeps pointing at a model whose flag is already 0.
                if (singleSelect) {
                    if (selectedModel != null && selectedModel != model) {
                        selectedModel.setSelected(0);
                    }
                    if (model.getSelected() == 1) {
                        selectedModel = model;
                    }
                }

                // A full refresh is needed because a row other than this one may have been
                // deselected.
                mMultiItemTypeAdapter.notifyDataSetChanged();

                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(object, position);
                }
            }
        });
    }

    /**
     * The model last selected while single select was on, shared by every row this delegate
     * instance binds.
     */
    private BizChanceChooseModel selectedModel;

    /**
     * Turning single select on does not clear models that were already selected, so it should be
     * set before the user starts tapping.
     */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }
}
