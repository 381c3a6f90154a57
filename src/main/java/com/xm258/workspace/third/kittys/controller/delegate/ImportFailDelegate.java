/*
 * Draws one failure row in the import-result list for each KittyUploadFailBean item: the bean's
 * value goes in the name field, a fixed Chinese label meaning "import failure reason" in the state
 * field, and the bean's reason in the content field.
 */
package com.xm258.workspace.third.kittys.controller.delegate;

import com.xm258.R;
import com.xm258.workspace.third.kittys.model.bean.KittyUploadFailBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ImportFailDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_import_result;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof KittyUploadFailBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // This cast holds because isForViewType claims only KittyUploadFailBean items, and the
        // adapter sends an item here only when that check passes.
        KittyUploadFailBean bean = (KittyUploadFailBean) o;
        holder.setText(R.id.tv_name, bean.getValue());
        holder.setText(R.id.tv_state, "导入失败原因");
        holder.setText(R.id.tv_content, bean.getReason());
    }
}
