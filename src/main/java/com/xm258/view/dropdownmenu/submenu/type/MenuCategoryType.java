/*
 * Draws FilterOption rows in a category list. Each row has a status image chosen by sortOrder, the
 * title, and an arrow that shows only when the option is checked. There are two tap targets: the
 * status image calls onCategorySelectClick with the option and its position, and the rest of the
 * row calls onCategoryItemClick with the option. Both are skipped when no listener has been set.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.view.dropdownmenu.submenu.vo.FilterOption;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description:主分类切换栏
 */

public class MenuCategoryType implements ItemViewDelegate<Object> {
    private OnCategoryItemClickListener itemClickListener = null;
    private Context context;
    public MenuCategoryType(Context context) {
        this.context = context;
    }

    /**
     * 回调接口，设置item点击监听的方法
     *
     * @param itemClickListener
     */
    public void setItemClickListener(OnCategoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * 布局
     *
     * @return
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_product_classify;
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
        return item instanceof FilterOption;
    }

    /**
     * 在这里把数据显示到控件上就好了，每个类型的都是一样的哦
     *
     * @param holder
     * @param o
     * @param position
     */
    @Override
    public void convert(ViewHolder holder, final Object o, final  int position) {
        final FilterOption item = (FilterOption) o;
        final ImageView imageView =holder.getView(R.id.img_product_category_classify_item_status);

        // Only values 0, 1 and 2 set an image. Any other value leaves the image as it was, which
        // on a recycled holder is the previous row's image.
        switch (item.sortOrder){
            case 0:
                imageView.setImageResource(R.drawable.check0);
                break;
            case 1:
                imageView.setImageResource(R.drawable.check1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.check2);
                break;
        }
        // 点击状态的时候
        imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener!=null) {
                        itemClickListener.onCategorySelectClick( item,position);
                    }
                }
            });

        TextView textView = ((TextView) holder.getView(R.id.tv_product_category_classify_item_content));
        //组合标题
        textView.setText(item.title);
        // The title colour is the same for every row, whatever its state.
        int colorId = R.color.form_title;
        textView.setTextColor(this.context.getResources().getColor(colorId));

        ImageView mImageView = holder.getView(R.id.img_product_category_classify_item_arrow);
        // GONE rather than INVISIBLE, so unchecked rows give up the arrow's space.
        mImageView.setVisibility(item.checked?View.VISIBLE: View.GONE);

        // 点击item 触发点击回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null) {
                        itemClickListener.onCategoryItemClick( item);
                    }
                }
            });

    }

    /**
     * Separates row taps from status-image taps; only the second one gets the position.
     */
    public interface OnCategoryItemClickListener {
        void onCategoryItemClick(FilterOption option);
        void onCategorySelectClick(FilterOption option, int position);
    }
}
