/*
 * Base list adapter for a form's file attachments that leaves row layout to subclasses and
 * supplies shared row behaviour. Subclasses call setupLoadingView, setupRefreshView and
 * setupDelView from their getView. These helpers read the same FilePath list, plus the editable
 * flag and URL failure set supplied through setters. Refresh and delete taps are reported to
 * listeners as the item position. Deletion goes through a confirmation dialog and then the
 * overridable didDelFileAtPosition.
 */
package com.xm258.form.controller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.utils.CommonUtils;
import com.telnozo.adapter.LoadMoreAdapter;

import java.util.Set;

public class FormFileAdapter extends LoadMoreAdapter<FilePath> {

    private DMListener<Integer> mRefreshListener;
    private DMListener<Integer> mDelListener;

    /**
     * When false the list is read-only: delete icons and loading spinners are hidden and the base
     * class's shrink flag is set.
     */
    protected boolean mEnableAction = true;

    /**
     * URLs whose items show the refresh icon rather than a loading spinner; null or empty means no
     * item does.
     */
    private Set<String> mFailUrls;

    protected int mMinItemWidth;
    protected int mMaxItemWidth;

    public FormFileAdapter(Context context, ListView listView) {
        super(context, listView);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Row width bounds are fractions of the screen width. A 1080 px wide screen gives a
        // maximum of 486 px and a minimum of 248 px (248.4 truncated).
        mMaxItemWidth =(int) (outMetrics.widthPixels * 0.45f);
        mMinItemWidth = (int)(outMetrics.widthPixels * 0.23f);

        btn_loadmore.setWidth(ScreenUtils.getScreenWidth(context));
        btn_loadmore.setHeight(SizeUtils.dp2px(context, 25f));
        btn_loadmore.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    public void setEnableAction(boolean enableAction) {
        mEnableAction = enableAction;
        shrink = !enableAction;
    }
    
    @Override
    protected void setFootText() {
    	// The footer text is set through the base class only when the list is read-only.
    	if (!mEnableAction) {
    		super.setFootText();
		}
    }
    
    public void setFailUrls(Set<String> failUrls) {
        mFailUrls = failUrls;
    }

    public void setRefreshListener(DMListener<Integer> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setDelListener(DMListener<Integer> delListener) {
        mDelListener = delListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are built by subclasses; this base version returns no view.
        return null;
    }

    protected void setupRefreshView(View refreshView, final int position) {
        FilePath filePath = mAllObjects.get(position);
        refreshView.setVisibility(View.GONE);
        // An item with no MD5 whose URL is in the failure set gets a visible refresh icon. The
        // icon is hidden first, so a rebound row that no longer matches shows none.
        if (TextUtils.isEmpty(filePath.getMd5()) &&
                mFailUrls != null &&
                mFailUrls.size() > 0 &&
                mFailUrls.contains(filePath.getUrl())) {
            refreshView.setVisibility(View.VISIBLE);
        }
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRefreshListener != null) {
                    mRefreshListener.onFinish(position);
                }
            }
        });
    }

    protected void setupDelView(View delView, final int position) {
        if (mEnableAction) {
            delView.setVisibility(View.VISIBLE);
        } else {
            delView.setVisibility(View.GONE);
        }
        // The position is captured at bind time, so the dialog acts on the item the row showed
        // when it was bound.
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first dialog button only closes the dialog; the second closes it and then
                // deletes through didDelFileAtPosition.
                final c dialog = CommonUtils.showTipDialog(mContext, "确定删除" + fileTypeName());
                dialog.a(false);
                dialog.btnText(new String[]{"取消", "确定"});
                dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        didDelFileAtPosition(position);
                    }
                }});
            }
        });
    }
    protected void setupLoadingView(View loadingView,int position){
    	FilePath filePath = mAllObjects.get(position);
    	// A spinner shows only in editable mode, for items without an MD5 whose URL is not in the
    	// failure set. The refresh icon needs that URL to be in the set, so the two are never
    	// visible together.
    	if(mEnableAction && TextUtils.isEmpty(filePath.getMd5())){
    		if (mFailUrls != null && mFailUrls.size() > 0 && mFailUrls.contains(filePath.getUrl())) {
    			loadingView.setVisibility(View.GONE);
    		}else{
    			loadingView.setVisibility(View.VISIBLE);
    		}
    	}else{
    		loadingView.setVisibility(View.GONE);
    	}
    }
    
    /**
     * FormAudiosAdapter calls through to this before resetting its play icon, so the delete
     * listener still receives the position.
     */
    protected void didDelFileAtPosition(int position) {
        if (mDelListener != null) {
            mDelListener.onFinish(position);
        }
    }
    /**
     * Name inserted into the delete confirmation text; subclasses return their own.
     */
    protected String fileTypeName() {
        return "附件";
    }
}
