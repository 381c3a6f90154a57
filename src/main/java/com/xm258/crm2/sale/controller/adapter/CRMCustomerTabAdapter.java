/*
 * Renders a horizontal row of customer tabs from TabModel items through a single-layout
 * CommonAdapter. Each item gets a fixed width of two-ninths of the screen when created. On each
 * bind, the icon size, background circle, label color and underline all follow whether the model
 * is checked. The checked and unchecked icon sizes are converted from dp once in the constructor
 * and reused for every bind.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.core.views.CircleImageView;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.xm258.foundation.utils.SizeUtils;

import java.util.List;

public class CRMCustomerTabAdapter extends CommonAdapter {

    private Context context;
    /**
     * Icon edge in pixels for a checked tab, taken from 48dp. The unchecked size comes from 40dp,
     * so a checked tab's icon draws larger.
     */
    private int checkedSize = 0;
    private int uncheckedSize = 0;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindTab(holder, (TabModel) o, position);
    }

    public CRMCustomerTabAdapter(Context context, List datas) {
        super(context, R.layout.item_crm_customer_tab, datas);
        this.context = context;

        checkedSize = SizeUtils.dp2px(this.context, 48.0F);
        uncheckedSize = SizeUtils.dp2px(this.context, 40.0F);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        RelativeLayout layout = viewHolder.getView(R.id.layout_tab);
        // Integer math: on a 1080-pixel-wide screen, 1080*2/9 gives 240 pixels per tab, so four
        // and a half tabs fit across.
        int width = (ScreenUtils.getScreenWidth(context) * 2) / 9;
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return viewHolder;
    }

    protected void bindTab(ViewHolder holder, TabModel bean, int position) {
        View line = holder.getView(R.id.crm_line_style);
        ImageView imageView = holder.getView(R.id.iv_tab_image);
        CircleImageView bg = holder.getView(R.id.iv_tab_bg);
        TextView tab_des = holder.getView(R.id.tv_tab_des);

        boolean isChecked = bean.isChecked();
        int imageSize = isChecked ? checkedSize : uncheckedSize;

        // A tab whose description equals this literal shows the description alone; every other tab
        // appends its count, as in "X(3)".
        if ("日志".equals(bean.getTabDes()))
            tab_des.setText(bean.getTabDes());
        else
            tab_des.setText(bean.getTabDes() + "(" + bean.getCount() + ")");

        tab_des.setTextColor(ContextCompat.getColor(context, isChecked ? R.color.crm_customer_tab_checked : R.color.crm_customer_tab_default));

        ViewGroup.LayoutParams bgParams = bg.getLayoutParams();
        bgParams.height = imageSize;
        bgParams.width = imageSize;
        bg.setLayoutParams(bgParams);
        // getExtra must hold a color string that Color.parseColor accepts, such as "#FF8800", or
        // it throws IllegalArgumentException. The same value also colors the underline.
        bg.setImageDrawable(new ColorDrawable(Color.parseColor(bean.getExtra())));

        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        imageParams.height = imageSize;
        imageParams.width = imageSize;
        imageView.setLayoutParams(imageParams);
        imageView.setImageResource(bean.getTabResource());

        line.setBackgroundColor(Color.parseColor(bean.getExtra()));
        line.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

}
