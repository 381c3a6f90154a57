/*
 * Shows a row of expression pack entries and reports the tapped entry's position to a listener set
 * by the caller. Each icon comes from the pack's in-memory bitmap when there is one, otherwise
 * from a file name derived from its cover. The background marks checked packs. The adapter never
 * changes isChecked itself, so the caller must update the packs and refresh the list to move the
 * highlight.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.im2.model.bean.ExpressionPack;
import com.xm258.im2.utils.ImageLoadUtils;
import com.xm258.im2.utils.PushUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class KeyBoardSelectAdapter extends CommonAdapter {


    /**
     *
     * 单条item点击事件
     */
    public void setMenuClickListener(OnKeyMenuItemClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public interface OnKeyMenuItemClickListener{
        void onClickItem(int position);
    }


    private OnKeyMenuItemClickListener menuClickListener;




    public KeyBoardSelectAdapter(Context context, List datas) {
        super(context, R.layout.item_kb_menu, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindMenuItem(holder, (ExpressionPack) item, position);
    }


    protected void bindMenuItem(final ViewHolder holder, ExpressionPack pack, final int position) {

        ImageView imageView =  (ImageView) holder.getView(R.id.iv_kb_menu);

        if (pack.getBitmap() != null){

            imageView.setImageBitmap(pack.getBitmap());
        }else {

            String fileName = PushUtils.getFileName(pack.getCover());

            ImageLoadUtils.displayImageOriginal(mContext,fileName,imageView);
        }

        if (pack.isChecked()) {
            holder.getConvertView().setBackgroundResource(R.color.toolbar_btn_select);
        }else {
            holder.getConvertView().setBackgroundResource(R.color.toolbar_btn_nomal);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (menuClickListener != null){
                    // The position is the one captured at bind time, and it is sent only when a
                    // listener has been set.
                    menuClickListener.onClickItem(position);
                }

            }
        });

    }
}
