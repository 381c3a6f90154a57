/*
 * Draws ToggleState items as header entries for moving through product categories. An updatedAt of
 * 0 shows the all-categories label; any other value is looked up through ProductDataManager and
 * its name is shown. The enabled flag picks the text colour, and the first entry hides its arrow.
 * A tap passes updatedAt and the position to the click listener.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.product.db.ProductDataManager;
import com.xm258.view.dropdownmenu.submenu.vo.ToggleState;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description:主分类切换栏
 */

public class MenuCategoryHeaderType implements ItemViewDelegate<Object> {
    /**
     * setItemClickListener must be called before any header is tapped, because the click handler
     * calls this listener directly.
     */
    private OnCategoryHeaderItemClickListener itemClickListener = null;
    private Context context;
    public MenuCategoryHeaderType(Context context) {
        this.context = context;
    }

    /**
     * 回调接口，设置item点击监听的方法
     *
     * @param itemClickListener
     */
    public void setItemClickListener(OnCategoryHeaderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * 布局
     *
     * @return
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_product_classify_header;
    }

    /**
     *
     * 判断是否使用该布局
     *
     * @param item
     * @param position
     * @return
     */
    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims every ToggleState item in the list.
        return item instanceof ToggleState;
    }

    /**
     * 在这里把数据显示到控件上就好了，每个类型的都是一样的哦
     *
     * @param holder
     * @param o
     * @param position
     */
    @Override
    public void convert(ViewHolder holder,final Object o, final  int position) {
        final ToggleState item = (ToggleState) o;

        TextView textView = ((TextView) holder.getView(R.id.tv_product_category_classify_header_item_content));
        //组合标题
        if ( item.updatedAt==0){
            // A value of 0 is the root label. Any other value is passed to loadProductCategory,
            // whose result must not be null for getName to be called.
            textView.setText("全部分类");
        }else{
           // 获取指定id的数据
            textView.setText(ProductDataManager.getInstance().loadProductCategory(item.updatedAt).getName());
        }

        // Enabled entries use the title bar colour and the rest use the form title colour.
        int colorId = item.enabled ? R.color.titlebar_bg_color : R.color.form_title;
        textView.setTextColor(this.context.getResources().getColor(colorId));
        // The first entry has no arrow before it, and every later entry shows one.
        holder.getView(R.id.img_product_category_classify_header_item_arrow).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        // 点击item 触发点击回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onCategoryHeaderItemClick( item.updatedAt,position);
                }
            });

    }

    /**
     * Receives updatedAt and the adapter position of the tapped header entry.
     */
    public interface OnCategoryHeaderItemClickListener {
       void onCategoryHeaderItemClick(long updatedAt, int position);
    }
}
