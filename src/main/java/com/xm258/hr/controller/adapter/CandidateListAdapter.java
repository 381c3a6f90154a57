/*
 * Candidate list adapter with two row types. The search delegate is registered first and takes
 * items whose id is 0; the second delegate is built from the type and the touch listener.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;

import com.xm258.hr.model.bean.CandidateResponse;
import com.xm258.view.swipemenu.ItemTouchListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CandidateListAdapter extends MultiItemTypeAdapter<CandidateResponse.ListBean> {

    public CandidateListAdapter(Context context, List<CandidateResponse.ListBean> datas, int type, ItemTouchListener itemTouchListener,
                                CandidateSearchDelegate.OnSearchCommit onSearchCommit) {
        super(context, datas);
        searchDelegate = new CandidateSearchDelegate(context, onSearchCommit);
        addItemViewDelegate(searchDelegate);
        addItemViewDelegate(new CandidateListAdapter2(context, type, itemTouchListener));
    }

    /**
     * Public so the owner can reach the delegate and its searchEdit.
     */
    public CandidateSearchDelegate searchDelegate;
}
