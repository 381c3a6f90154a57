/*
 * Recycler adapter for resume list items built from two view delegates: a search delegate that
 * reports through OnSearchCommit, and a swipe row delegate that uses type and the
 * ItemTouchListener. The library picks the delegate that accepts each item.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;

import com.xm258.hr.model.bean.ResumeListResponse;
import com.xm258.view.swipemenu.ItemTouchListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ResumeListAdapter extends MultiItemTypeAdapter<ResumeListResponse.ListBean> {


    public ResumeListAdapter(Context context, List<ResumeListResponse.ListBean> datas, int type, ItemTouchListener listener, ResumeSearchDelegate.OnSearchCommit searchCommit) {
        super(context, datas);

        addItemViewDelegate(new ResumeSearchDelegate(context,searchCommit));

        addItemViewDelegate(new ResumeSwipeAdapter(context, type, listener));

    }
}
