/*
 * Shows a file list for one tab of a pager, where the tab's position picks what the adapter shows.
 * Pull-to-refresh and load-more are accepted and finished at once. On every scroll callback it
 * logs an estimated scroll offset. It then resizes a stat panel in the host activity's window to a
 * quarter of that panel's natural height.
 */
package com.xm258.im2.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.xm258.R;
import com.xm258.im2.controller.adapter.FileInfoAdapter;
import com.telnozo.log.Logger;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;
import com.telnozo.view.pulltorefresh.PullableListView;

public class FileInfoFragment extends Fragment {

    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_file_info, container, false);

        initViews();

        return rootView;
    }

    /**
     * 初始化view， 并且监听滚动， 跟滑动事件绑定在一起
     */
    private void initViews() {

        // The tab position stored in the pager arguments becomes the adapter's type, for example 0
        // for the first tab.
        int type = FragmentPagerItem.getPosition(this.getArguments());

        listView = (PullableListView) rootView.findViewById(R.id.lv_file_info);
        FileInfoAdapter fileInfoAdapter = new FileInfoAdapter(getActivity(),type);
        listView.setAdapter(fileInfoAdapter);

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // Both gestures end at once with 0, and no data is reloaded.
                refreshLayout.refreshFinish(0);

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                refreshLayout.loadMoreFinish(0);

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: //飞快的滚动
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: //不滚动
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: //正在滚动
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Logger.e("scrolly:" + getListScrollY());

                // The panel is looked up in the whole activity window, so it can lie outside this
                // fragment's own view.
                LinearLayout statLinearLayout = (LinearLayout) getActivity().getWindow().getDecorView().findViewById(R.id.ll_stat);
                /**Measure测量view的宽高等参数， 如果预先知道 宽高， 可以直接用measure参数， 或者其他固定值***/
                statLinearLayout.measure(0, 0);
                int height = statLinearLayout.getMeasuredHeight();
                Logger.e("height:" + height);

                ViewGroup.LayoutParams layoutParams = statLinearLayout.getLayoutParams();
                layoutParams.height = height / 4;
                statLinearLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 获取listView的滚动的Y坐标值
     */
    public int getListScrollY() {
        // Returns 0 when the list has no visible child.
        int scrollY = 0;
        View c = listView.getChildAt(0); //获取可见项， 第一项的view
        if (c != null) {
             int firstVisiblePosition = listView.getFirstVisiblePosition(); //获取可见项， 第一项的position
             int top = c.getTop(); //获取可见项， 第一项的顶部位置
             // This assumes every row has the first visible row's height. With the first visible
             // position at 3, rows 120 tall and a top of -40, the result is 40 + 360 = 400.
             scrollY = -top + firstVisiblePosition * c.getHeight();
        }
        return scrollY;
    }
}
