/*
 * Item delegate for a multi-type RecyclerView that draws ProductCategoryChooseModel rows with the
 * category name and a check icon mirroring isChoose. Row taps and icon taps go to two separate
 * listener methods, and only the icon tap changes the model.
 */
package com.xm258.product.controller.itemtype;

import com.xm258.R;
import com.xm258.product.model.vo.ProductCategoryChooseModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProductCategoryChooseType implements ItemViewDelegate<Object> {
    /**
     * Both click handlers check this for null before calling it, so a row works without a
     * listener.
     */
    private ProductCategoryChooseItemClickListener itemClickListener;
    private MultiItemTypeAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_product_category_choose;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Position is ignored; the item's class alone decides which rows this delegate draws.
        if (item instanceof ProductCategoryChooseModel) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // The cast relies on isForViewType having routed only ProductCategoryChooseModel items to
        // this delegate.
        ProductCategoryChooseModel model = (ProductCategoryChooseModel) o;
        holder.setText(R.id.tv_category_name, model.name);
        holder.getView(R.id.img_category_select).setSelected(model.isChoose);
        // Listeners are set again on every bind, so a recycled holder reports the model it
        // currently shows rather than an earlier one.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onProductCategoryChooseItemClick(model);
            }
        });
        // The check icon flips isChoose and redraws its state (and the whole list when an adapter is
        // attached) before the listener hears about it, so the listener sees the new state.
        holder.setOnClickListener(R.id.img_category_select, v -> {
            model.isChoose = !model.isChoose;
            v.setSelected(model.isChoose);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (itemClickListener != null) {
                itemClickListener.onProductCategoryChooseItemSelected(model);
            }
        });
    }

    /**
     * A row click carries no state change, while a selection is sent only after isChoose has
     * already been flipped.
     */
    public interface ProductCategoryChooseItemClickListener {
        void onProductCategoryChooseItemClick(ProductCategoryChooseModel model);

        void onProductCategoryChooseItemSelected(ProductCategoryChooseModel model);
    }
}
