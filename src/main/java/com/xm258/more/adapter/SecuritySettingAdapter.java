/*
 * Binds each SettingItem in the list to an item_about_lv row and sets only the item's title into
 * that row's tv_about_item text view.
 */
package com.xm258.more.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.more.Bean.SettingItem;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SecuritySettingAdapter extends CommonAdapter<SettingItem> {
    public SecuritySettingAdapter(Context context, List<SettingItem> datas) {
        super(context, R.layout.item_about_lv, datas);
    }
    /**
     * Runs for each row as it is shown; position is not used, so rows differ only in their title.
     */
    @Override
    protected void convert(ViewHolder holder, SettingItem item, int position) {
        ((TextView) holder.getView(R.id.tv_about_item)).setText(item.getTitle());
    }
}
