/*
 * Shows a grid of collected expression images from DBExpression records, with a trailing add cell
 * and an edit mode for selection. Outside edit mode, the last item becomes an add button that
 * opens the image picker when it has no id, and other cells ignore clicks. In edit mode the add
 * cell is hidden, and each expression cell shows its selected state and forwards its clicks to the
 * menu listener. setEditMode only stores the flag, so the caller must refresh the adapter for
 * cells to redraw.
 */
package com.xm258.im2.controller.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.utils.ImageLoadUtils;
import com.xm258.im2.utils.PushUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ExpressionCollectAdapter extends CommonAdapter {
    private  boolean editMode = false;
    private ExpressionCollectAdapter.onItemMenuClickListener menuClickListener;
    private Activity activity;

    @Override
    protected void convert(ViewHolder holder, Object o, int position){
        // Every item is cast to DBExpression, so the list may hold only those records.
        bindExpression(holder, (DBExpression)o, position);
    }

    public ExpressionCollectAdapter(Activity activity, List<DBExpression> datas) {
        super(activity, R.layout.item_express_collect, datas);
        this.activity = activity;
    }

    public void setOnItemMenuClickListener(ExpressionCollectAdapter.onItemMenuClickListener listener){
        menuClickListener = listener;
    }

    public void setEditMode(boolean mode){
        // Nothing is redrawn here; bound cells keep their old look until they are rebound.
        editMode = mode;
    }

    protected void bindExpression(ViewHolder holder, DBExpression item, final int position){
        ImageView imageView = holder.getView(R.id.iv_collect);
        ImageView selectedTag = holder.getView(R.id.iv_select_coll_tag);
        holder.setIsRecyclable(false);
        final DBExpression fItem = item;
        // The file name is derived before the null check, and the image loads only when the record
        // has a file.
        String url = PushUtils.getFileName(item.getFile());
        if (item.getFile() != null){
            ImageLoadUtils.displayImageOriginal(activity, url, imageView);
        }

        // A cell is the add cell only when it is at the last position and also has a null id. A
        // null-id record anywhere else is drawn as an ordinary expression.
        if (position == (mDatas.size() -1) && item.getId() == null){
            if(editMode){
                imageView.setVisibility(View.GONE);
                // Clearing the listener keeps the hidden add cell from reacting to taps.
                holder.getConvertView().setOnClickListener(null);
            }else{
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(R.drawable.add_expression_normal);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       PushUtils.openImagePicker(activity);
                    }
                });
            }
        }else{
            if(editMode){
                // Selection is read from the record's own flag. This adapter never changes that
                // flag, so the drawn state changes only when the record changes and the cell is
                // rebound.
                if(item.isSelected()){
                    selectedTag.setVisibility(View.VISIBLE);
                    holder.getConvertView().setSelected(true);
                }else{
                    selectedTag.setVisibility(View.GONE);
                    holder.getConvertView().setSelected(false);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(menuClickListener != null) {
                            menuClickListener.onItemClick(fItem, position);
                        }
                    }
                });
            }else{
                // Outside edit mode, expression cells have no click handler.
                holder.getConvertView().setOnClickListener(null);
            }




        }

    }



    public interface onItemMenuClickListener{
        public abstract void onItemClick(DBExpression item, int position);
    }
}
