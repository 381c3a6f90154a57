/*
 * A form row for attached files. setupContentLayout adds an add button to the row content.
 * setupBottomLayout puts a ListView without dividers, backed by a FormAttachmentAdapter, on a
 * white bottom area. The adapter's delete and refresh events go to mDelListener and
 * mRefreshListener, each checked for null per event. setFilePaths and setAudioFailUrl pass data to
 * the adapter and redraw, and setupEnable switches the add button and the adapter's actions
 * together.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.adapter.FormAttachmentAdapter;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.ArrayList;
import java.util.Set;

/**
 * 文件
 */
public class FormAttachmentFieldView extends BaseFormFieldView {
    public ImageButton mAddButton;
    /**
     * Created in setupBottomLayout; every method that uses it needs that setup to have run first.
     */
    public FormAttachmentAdapter mFootViewAdapter;

    //删除文件回调接口
    public DMListener<Integer> mDelListener;
    public DMListener<Integer> mRefreshListener;

    /**
     * Null until setFilePaths is first called, so getFilePaths returns null before then.
     */
    private ArrayList<FilePath> filePaths;
    public Integer fileMaxCount;//文件数量限制
    public Integer fileMaxSize;//文件大小限制

    public FormAttachmentFieldView(Activity activity, FormFragment formFragment) {
        super(activity, formFragment);
    }

    @Override
    public void setupBottomLayout(LinearLayout superViewBottom) {
        //附件默认都有白色背景
        superViewBottom.setBackgroundColor(getResources().getColor(R.color.white));

        ListView lView = new ListView(mContext);
        lView.setDivider(null);
        superViewBottom.addView(lView);

        mFootViewAdapter = new FormAttachmentAdapter(mContext, lView);
        mFootViewAdapter.setOperate(4);
        // The adapter keeps a fixed wrapper that reads mDelListener on each event, so a listener
        // assigned after layout still receives deletions.
        mFootViewAdapter.setDelListener(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                if (mDelListener != null) {
                    mDelListener.onFinish(data);
                }
            }
        });
        mFootViewAdapter.setRefreshListener(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                if (mRefreshListener != null) {
                    mRefreshListener.onFinish(data);
                }
            }
        });

        lView.setAdapter(mFootViewAdapter);
    }

    public void setFilePaths(ArrayList<FilePath> filePaths) {
        // A null argument is replaced by an empty list, so after this call the getter never
        // returns null.
        if (filePaths == null) {
            filePaths = new ArrayList<>();
        }
        // The same list reference is stored and passed to the adapter.
        this.filePaths = filePaths;
        mFootViewAdapter.setAdapterData(filePaths);
        mFootViewAdapter.notifyDataSetChanged();
    }

    public void setAudioFailUrl(Set<String> failUrls) {
        // Passes the set of failed URLs to the adapter, then redraws so the rows reflect it.
        mFootViewAdapter.setFailUrls(failUrls);
        mFootViewAdapter.notifyDataSetChanged();
    }


    public ArrayList<FilePath> getFilePaths() {
        return filePaths;
    }

    @Override
    public void setupContentLayout(LinearLayout superViewContent) {
        super.setupContentLayout(superViewContent);
        mAddButton = new ImageButton(mContext);
        mAddButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.add_control));
        mAddButton.setBackgroundDrawable(null);//去属性自带的
        // Padding is in raw pixels, not dp, so its visual size depends on screen density.
        mAddButton.setPadding(60, 20, 0, 20);
        superViewContent.addView(mAddButton);
    }

    /**
     * A null Boolean throws NullPointerException on unboxing; both setup methods must have run so
     * the button and adapter exist.
     */
    public void setupEnable(Boolean isEnable){
        if (isEnable){
            mAddButton.setVisibility(View.VISIBLE);
        }else{
            mAddButton.setVisibility(View.GONE);
        }
        mFootViewAdapter.setEnableAction(isEnable);
    }

}
