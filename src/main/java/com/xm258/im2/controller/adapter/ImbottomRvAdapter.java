/*
 * Shows a grid of image paths with a selection badge on each and lets the user pick up to nine of
 * them. The selected paths live in a list supplied by the caller and are changed in place here, so
 * the caller sees the same picks. The list order is the pick order and sets each badge number.
 * After every tap the listener given to setSelectionListener receives the new selection count, so
 * it must be set before any tap.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rx.functions.Action1;

/**
 * Function:  选择图片适配器
 */

public class ImbottomRvAdapter extends CommonAdapter {

    /** 选择图片的监听器 */
    private Action1<Integer> selectionListener;
    private List<String> selectedPaths;
    private Context context;
    public ImbottomRvAdapter(FragmentActivity context, List<String> datas, List<String> selectedPaths) {
        super(context,R.layout.item_imbottomrv,datas);
        this.context = context;
        this.selectedPaths = selectedPaths;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindImage(holder, (String) item, position);
    }

    protected void bindImage(ViewHolder holder,final String path,int position){
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        TextView count = (TextView) holder.getView(R.id.count);
        View relativeLayout = holder.getView(R.id.count_relative);
        // The badge shows the 1-based pick order. If selectedPaths is [a, b], the row for b gets
        // index 1 and the text "2", while an unpicked row gets the gray circle with no text.
        int index = selectedPaths.indexOf(path);
        if (index == -1) {
            count.setBackground(ContextCompat.getDrawable(context,R.drawable.graycircle));
            count.setText("");
        }else {
            count.setBackground(ContextCompat.getDrawable(context,R.drawable.bluecircle));
            count.setText(""+(index+1));
        }

        ImageUtils.displayPathWithoutOom(context,imageView,path);


        relativeLayout.setOnClickListener(v -> {
            if (selectedPaths.indexOf(path) == -1) {
                if (selectedPaths.size() < 9) {
                    selectedPaths.add(path);
                    // A full refresh is needed because adding or removing one path can change the
                    // badge numbers of other rows. For example, removing a from [a, b] turns b's
                    // badge from 2 into 1.
                    notifyDataSetChanged();
                }else if (selectedPaths.size() == 9) {
                    // At nine picks an unpicked image is refused with a toast, and the listener
                    // below still receives 9.
                    Toast.makeText(context,"一次最多可选9张",Toast.LENGTH_SHORT).show();
                }
            }else {
                selectedPaths.remove(path);
                notifyDataSetChanged();
            }
            selectionListener.call(selectedPaths.size());
        });


    }
    /** 选择图片的监听器 */
    public void setSelectionListener(Action1<Integer> listener) {
        this.selectionListener = listener;
    }

}
