package com.xm258.crm2.sale.view.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.xm258.crm2.sale.model.vo.TabModel;

import java.util.List;

/**
 * Popup that covers the whole window. Subclasses give the layout and bind its views; the content
 * is inflated and bound once, in the constructor. The picture of the screen behind, when given,
 * shows on the mask view.
 */
public abstract class MatchPopView {

    protected Context mContext;
    protected List<TabModel> mData;
    protected PopupWindow mPopupWindow;
    protected View mContentView;

    public MatchPopView(Context context, List<TabModel> data) {
        this.mContext = context;
        this.mData = data;
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        bindViews(mContentView);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public abstract int getLayoutId();

    public abstract void bindViews(View view);

    protected void showWithMask(View parent, Bitmap background, ImageView mask) {
        if (mask != null && background != null) {
            mask.setImageBitmap(background);
        }
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
