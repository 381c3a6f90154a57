/*
 * Renders a contact row with name and mobile number and lets the user pick exactly one contact.
 * Each tap flips the model's selected flag between 1 and 0, clears the previously selected model
 * if it is a different one, and remembers this model only when it became selected. The adapter
 * given to the constructor is then fully refreshed, and the inherited item click listener is told.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.BizChanceContactChooseModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BizChanceContactChooseDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {
    private MultiItemTypeAdapter adapter;

    public BizChanceContactChooseDelegate(MultiItemTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_contact_choose;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof BizChanceContactChooseModel;
    }

    @Override
    public void convert(final ViewHolder holder, final Object object, final int position) {
        final BizChanceContactChooseModel model = (BizChanceContactChooseModel) object;

        holder.setText(R.id.tv_crm2_contact_name, model.getName());
        holder.setText(R.id.tv_crm_contact_value2, model.getMobile());

        holder.getView(R.id.img_contact_select).setSelected(model.getSelected() == 1);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getSelected() == 1) {
                    model.setSelected(0);
                } else {
                    model.setSelected(1);
                }

                // Single selection is always enforced here, unlike the chance chooser, where it
                // depends on a setter.
                if (selectedModel != null && selectedModel != model) {
                    selectedModel.setSelected(0);
                }
                if (model.getSelected() == 1) {
                    selectedModel = model;
                }

                // A full refresh redraws the row that lost its selection as well as the tapped
                // one.
                adapter.notifyDataSetChanged();

                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(object, position);
                }
            }
        });
    }

    /**
     * The last contact selected through this delegate; after a deselecting tap it still refers to
     * a model whose flag is already 0.
     */
    private BizChanceContactChooseModel selectedModel;
}
