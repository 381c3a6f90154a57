/*
 * Shows a pull-to-refresh list for feedback, backed by an adapter that starts with an empty list
 * of strings. Refresh and load-more are accepted but finished at once, so no rows are ever fetched
 * or added.
 */
package com.xm258.im2.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.im2.controller.adapter.FeedBackAdapter;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;
import com.telnozo.view.pulltorefresh.PullableListView;

import java.util.ArrayList;

public class FeedBackFragment extends BaseFragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feed_back, container, false);

        initViews();

        return rootView;
    }

    private void initViews() {
        // The list is created here and no other code gets a reference to it, so the adapter keeps
        // whatever rows it is given at construction.
        FeedBackAdapter feedBackAdapter = new FeedBackAdapter(getActivity(), new ArrayList<String>());
        ((PullableListView) rootView.findViewById(R.id.pl_feed_back)).setAdapter(feedBackAdapter);

        ((PullToRefreshLayout) rootView.findViewById(R.id.refresh_view)).setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Each gesture ends immediately by passing 0, leaving the empty list unchanged.
                pullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.loadMoreFinish(0);
            }
        });
    }
}
