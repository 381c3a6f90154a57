/*
 * Draws the summary header of the import-result list for an ImportResultHeadModel item, showing
 * how many rows were imported and how many failed.
 */
package com.xm258.workspace.third.kittys.controller.delegate;

import android.text.Html;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.workspace.third.kittys.model.bean.ImportResultHeadModel;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ImportResultHeadDelegate implements ItemViewDelegate{
    @Override
    public int getItemViewLayoutId() {
        return R.layout.head_import_result;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ImportResultHeadModel;
    }

    /**
     * Html.fromHtml turns the font tags into coloured spans: the success count is shown blue and
     * the error count red. For example, 8 and 2 give the Chinese text "imported 8, not imported:
     * 2", with the 8 in blue and the 2 in red.
     */
    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        ((TextView) holder.getView(R.id.tv_import_result_head)).setText(Html.fromHtml("共为您成功导入数据"+"<font color=\"#00A0FF\"> " +
                ((ImportResultHeadModel) o).getSccessNum() + " </font>条，未成功导入："+ "<font color=\"#FF5656\">"
                + ((ImportResultHeadModel) o).getErrorNum() + "</font> 条"));
    }
}
