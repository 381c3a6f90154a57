/*
 * A form row for audio recordings with the same layout as the attachment row. An add button sits
 * in the content area, and a ListView backed by FormAudiosAdapter sits in the white bottom area.
 * The adapter's refresh and delete events go to mRefreshListener and mDelListener, each checked
 * for null per event. setAudioList and setAudioFailUrl pass data to the adapter and redraw, and
 * setupEnable switches the add button and the adapter's actions together.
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
import com.xm258.form.controller.adapter.FormAudiosAdapter;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 语音
 */

public class FormAudioFieldView extends BaseFormFieldView {
    public ImageButton mAddButton;
    /**
     * Created in setupBottomLayout; setAudioList, setAudioFailUrl and setupEnable all need it.
     */
    public FormAudiosAdapter adapter;

    //删除语音回调接口
    public DMListener<Integer> mDelListener;
    public DMListener<Integer> mRefreshListener;

    /**
     * Starts as an empty list, so getAudioList returns an empty list until setAudioList runs.
     */
    private List<FilePath> mAudioList = new ArrayList<>();

    public FormAudioFieldView(Activity activity, FormFragment formFragment) {
        super(activity, formFragment);
    }

    @Override
    public void setupBottomLayout(LinearLayout superViewBottom) {
        superViewBottom.setBackgroundColor(getResources().getColor(R.color.white));
        ListView lView = new ListView(mContext);
        lView.setDivider(null);
        superViewBottom.addView(lView);

        adapter = new FormAudiosAdapter(mContext,lView);
        // A fixed wrapper reads mRefreshListener on each event, so a listener assigned after
        // layout still receives refreshes.
        adapter.setRefreshListener(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                if (mRefreshListener != null) {
                    mRefreshListener.onFinish(data);
                }
            }
        });
        adapter.setDelListener(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                if (mDelListener != null) {
                    mDelListener.onFinish(data);
                }
            }
        });
        lView.setAdapter(adapter);
    }

    public List<FilePath> getAudioList() {
        return mAudioList;
    }

    public void setAudioList(List<FilePath> audios) {
        // The given reference is stored and passed to the adapter as is, without a null check.
        this.mAudioList = audios;
        adapter.setAdapterData(mAudioList);
        adapter.notifyDataSetChanged();
    }

    public void setAudioFailUrl(Set<String> failUrls) {
        adapter.setFailUrls(failUrls);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setupContentLayout(LinearLayout superViewContent) {
        super.setupContentLayout(superViewContent);
        mAddButton = new ImageButton(mContext);
        mAddButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.add_control));
        mAddButton.setBackgroundDrawable(null);//去属性自带的
        // Padding is in raw pixels, not dp.
        mAddButton.setPadding(60, 20, 0, 20);
        superViewContent.addView(mAddButton);

    }
    /**
     * A null Boolean throws NullPointerException on unboxing; mAddButton and adapter must exist,
     * so both setup methods must have run.
     */
    public void setupEnable(Boolean isEnable){
        if (isEnable){
            mAddButton.setVisibility(View.VISIBLE);
        }else{
            mAddButton.setVisibility(View.GONE);
        }
        adapter.setEnableAction(isEnable);
    }

}
