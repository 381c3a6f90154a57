/*
 * Renders each RemindBean as a row showing its time, date range, rule description and content,
 * with grayed text when its status is done. Tapping a row opens RemindDetailActivity with the
 * remind id. A long press shows an edit/delete menu: edit opens RemindEditActivity, and delete,
 * after a confirmation sheet, asks RemindDataManager to delete the remind. deleteRemind() only
 * reports the outcome by toast, so the row stays until the owner reloads the shared list.
 */
package com.xm258.remind.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.dialog.AlignItemTopPopupWindow;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils;
import com.xm258.remind.controller.activity.RemindDetailActivity;
import com.xm258.remind.controller.activity.RemindEditActivity;
import com.xm258.remind.model.bean.RemindBean;
import com.xm258.remind.model.manager.RemindDataManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RemindListAdapter extends CommonAdapter<RemindBean> {
    private List<RemindBean> reminds;
    /**
     * Status codes compared with getRemind_status(). Any other value, including null, leaves the
     * text colors as they were.
     */
    private int statusPending = 1;
    private int statusDone = 2;

    /**
     * datas is the caller's list held by reference, so the owner's changes show after it notifies
     * the adapter.
     */
    public RemindListAdapter(Context context, List datas) {
        super(context, R.layout.rv_item_remind_list, datas);
        this.reminds = datas;
    }

    @Override
    protected void convert(ViewHolder holder, RemindBean item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ViewHolder holder, final RemindBean remind, final int position) {
        TextView info = holder.getView(R.id.remind_time);
        TextView start_end = holder.getView(R.id.remind_start_end);
        TextView day = holder.getView(R.id.remind_day);
        TextView content = holder.getView(R.id.content);
        // Integer.valueOf(...).equals avoids unboxing the status, so a null status simply matches
        // neither branch.
        if (Integer.valueOf(statusPending).equals(remind.getRemind_status())) {
            info.setTextColor(Color.BLACK);
            start_end.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_gray));
            day.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            content.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark_color));
        } else if (Integer.valueOf(statusDone).equals(remind.getRemind_status())) {
            info.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            start_end.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            day.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            content.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        }


        info.setText(remind.getRemind_time());
        // An end time of 0 shows only the start date. Otherwise the start and end dates are joined
        // by a full-width tilde.
        if (remind.getRemind_end_time() == 0) {
            start_end.setText(TimeUtils.format(remind.getRemind_start_time(), "yyyy.MM.dd"));
        } else {
            start_end.setText(TimeUtils.format(remind.getRemind_start_time(), "yyyy.MM.dd") + "～" + TimeUtils.format(remind.getRemind_end_time(), "yyy.MM.dd"));
        }
        day.setText(remind.getRemind_rule_description());
        content.setText(remind.getRemind_content());

        // Listeners are reattached on every bind, so a recycled row acts on the remind it
        // currently shows.
        holder.getConvertView().setOnClickListener(v -> openDetail(remind));
        holder.getConvertView().setOnLongClickListener(v -> {
            String[] menu = new String[]{"编辑", "删除"};
            AlignItemTopPopupWindow.show(mContext, menu, v, (position1, menuItem) -> {
                // The choice is matched by its label: the first entry opens the editor, and
                // anything else goes to the delete confirmation.
                if (menuItem.equals(menu[0])) {
                    Intent intent = new Intent(mContext, RemindEditActivity.class);
                    intent.putExtra("detailValueKey", remind.getId());
                    mContext.startActivity(intent);
                } else {
                    DialogUtils.showBottomSheet(mContext, "确认删除？", "确定", view -> {
                        deleteRemind(remind);
                    });
                }
            });
            // Returning true consumes the long press, so the click listener does not also open the
            // detail screen.
            return true;
        });


    }

    /**
     * mContext is cast to BasicActivity to show and dismiss the loading indicator, so the adapter
     * has to be created with such an activity as its context.
     */
    private void deleteRemind(RemindBean remind) {
        ((BasicActivity) mContext).showLoading();
        // 23 is the same type code that RemindListActivity checks in its change callbacks before
        // reloading.
        RemindDataManager.getInstance().delRemind(remind.getId(), 23, new HttpInterface() {
            @Override
            public void onSuccess(Object result) {
                ((BasicActivity) mContext).dismissLoading();
                ToastUtils.show("删除成功");
            }

            @Override
            public void onFail(String fail) {
                ((BasicActivity) mContext).dismissLoading();
                ToastUtils.show(fail);
            }
        });
    }

    private void openDetail(RemindBean data) {
        Intent intent = new Intent(mContext, RemindDetailActivity.class);
        intent.putExtra("detailValueKey", data.getId());
        mContext.startActivity(intent);
    }
}
