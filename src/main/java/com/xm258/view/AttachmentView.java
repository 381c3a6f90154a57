/*
 * Renders a list of generic items as stacked rows: a summary header, then either every row or only
 * the first collapsedCount rows, then a toggle button. Subclasses supply each item's name, size,
 * navigability and click action through the abstract methods. setData replaces the list and mode
 * and rebuilds. The toggle button flips expanded and rebuilds the same way. refreshItems is the
 * one place that builds child views, and each call first removes all previous children, so header,
 * rows and button are always recreated together.
 */
package com.xm258.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.FileIntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件控件，将多个附件数据集合逐个显示在控件中，可通过逐个点击的方式进行下一步操作
 */

public abstract class AttachmentView<T>  extends RelativeLayout {
    /**
     *  数据集合
     */
    protected List<T> items = new ArrayList<>();
    /**
     * 展示布局
     */
    protected int itemLayout = R.layout.item_task_detail_fujian;
    /**
     * 显示模式，为1时cell最右端显示操作图标并响应点击
     */
    protected int displayMode = 1;
    /**
     * 控件当前是否处于展开的状态
     */
    protected boolean expanded = false;
    /**
     * 在折叠状态下的展示数量
     */
    protected int collapsedCount = 2;

    /**
     * 显示数据集合
     * @param items 要显示的列表集合
     * @param mode 展示模式，为1时cell最右端显示操作图标并响应点击
     */
    public void setData(List<T> items,int mode) {
        // Keeps the caller's list itself, so later changes to that list appear only after the next
        // refreshItems.
        this.items = items;
        this.displayMode = mode;

        refreshItems();
    }

    /**
     * 用于获取列表所有数据
     */
    public List<T> getData() {
        return items;
    }

    /**
     * 刷新数据源，通知View进行UI的刷新
     */
    protected void refreshItems() {
        // Any exception during the rebuild is caught and logged, and views added before it stay in
        // place.
        try {
            // 移除所有的已有的View
            removeAllViews();

            if (items.size() > 0) {
                // 当前集合不为空时，添加头部view，用于显示统计信息和文字
                addHeader();

                // Example: 5 items, collapsedCount 2, collapsed: header, rows 0 and 1, then a
                // button reading 展开显示其余3个. Expanded: header, all 5 rows and a 收缩 button.
                for (int i = 0; i < items.size(); i++) {
                    // 展开状态下显示全部，折叠状态下只显示前collapsedCount个
                    if (expanded || !expanded && i < collapsedCount) {
                        // 遍历所有数据，添加所有的子View
                        T item = items.get(i);
                        View itemView = LayoutInflater.from(getContext()).inflate(itemLayout,null); // 解析item的布局，（*没有ParentView）
                        bindItem(itemView,item); //  绑定UI数据
                        addView(itemView); // 添加到当前的ParentView（当前控件）
                    }
                }
                // 添加展开或者收缩的按钮
                addExpandButton();
            }
        } catch (Exception e) {
            Log.e("attachment","初始化附件控件异常：" + e.getMessage());
        }

    }

    /**
     * 给子项View绑定数据，子类可复写以适应对应的数据
     */
    protected void bindItem(View view,final T item) {
        // Icon and label both come from getItemName, so the icon is chosen from the same string
        // that is displayed.
        ImageView imgView = (ImageView) view.findViewById(R.id.iv_task_detail_filenimg);
        FileUtils.setFileIcon(imgView,getItemName(item));

        TextView nameView = (TextView) view.findViewById(R.id.tv_task_detail_filename);
        nameView.setText(getItemName(item));

        TextView sizeView = (TextView) view.findViewById(R.id.tv_task_detail_filesize); // 绑定文件大小
        sizeView.setText(CommonUtils.formatFileSize(getItemSize(item)));

         // The operate icon and click listeners are only set in mode 1. In any other mode, rows
         // keep the layout's own icon and get no click listener.
         ImageView img_operate = (ImageView) view.findViewById(R.id.img_operate);
        if (displayMode == 1) {
            if (isNavigable(item)) { // 可导航，设置布局、添加监听器(next右键箭头)
                img_operate.setImageResource(R.drawable.icon_next);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openItem(item); // 打开文件
                    }
                });
            } else {
                img_operate.setImageResource(R.drawable.download);// 不可导航，设置下载箭头
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Non-navigable items hand the clicked row view and the item to the
                        // subclass.
                        onItemAction(v,item);
                    }
                });
            }
        } else if (displayMode == 2) {
            // 该模式下不做处理
        }
    }

    /**
     * 在列表头部添加统计信息的显示，如：附件4个 共30M
     */
    protected void addHeader() {
        // The total sums getItemSize over every item, not only the visible rows. For example,
        // sizes 1000, 2000 and 3000 pass 6000 to formatFileSize.
        if (items.size() > 0) {
            long total = 0;

            for (T item:items) {
                total += getItemSize(item);
            }

            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_attache_head,null); // 加载布局
            TextView textView = (TextView) headerView.findViewById(R.id.tv_attache_text);
            textView.setText("附件" + items.size() + "个 " + "共" + CommonUtils.formatFileSize(total));

            addView(headerView);
        }
    }

    /**
     * 添加展开和关闭按钮，只有当当前列表超出限制数量的时候才会显示
     */
    protected void addExpandButton() {
        // Only added when the list is longer than collapsedCount. With exactly 2 items and the
        // default count, no button appears and both rows show.
        if (items.size() > collapsedCount) {
            View buttonView = LayoutInflater.from(getContext()).inflate(R.layout.lv_footer_button,null); // 加载展开按钮
            Button button = (Button) buttonView.findViewById(R.id.btn_loadmore); // 查找控件

            if (expanded) { // 如果是展开状态
                button.setText("收缩");
            } else { // 必是收缩状态
                button.setText("展开显示其余" + (items.size() - collapsedCount) + "个");
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipping the shared expanded flag and rebuilding also removes this button
                    // and inflates a new one with the other label.
                    expanded = !expanded; // 相反状态
                    refreshItems(); // 刷新视图
                }
            });

            addView(buttonView);
        }
    }

    /**
     * 子类需要进行重写，提供处理相关的操作，如：点击时候的事件等
     */
    protected abstract void onItemAction(View view,T item);

    /**
     * 子类需要重写，决定是否可以直接进行导航
     */
    protected abstract boolean isNavigable(T item);

    /**
     * 子类需要重写，提供其大小
     */
    protected abstract long getItemSize(T item);

    /**
     * 子类需要重写，提供文件的名称
     */
    protected abstract String getItemName(T item);

    /**
     * The constructors only forward to RelativeLayout. items starts empty, so nothing is shown
     * until setData.
     */
    public AttachmentView(Context context) {
        super(context);
    }

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 点击打开文件
     */
    protected void openItem(T item) {
        try {
            Intent intent = FileIntentUtils.getOpenFileIntent(getItemName(item).replace("file://",""));
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("无法打开该文件");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Logs each dispatched touch action and then leaves dispatch unchanged.
        Log.e("event","event:" + ev.getAction());

        return super.dispatchTouchEvent(ev);
    }

}
