/*
 * Shows a group's CommonStickResponse items in a ListView inside a pull-to-refresh frame, fetched
 * page by page from IMChatManager. onCreateView binds the views, reads groupId and position from
 * the arguments, wires the adapter and listeners, then loads the first page with cursor 0. A
 * refresh reloads with cursor 0 and merges the result into the top of stickList; load-more passes
 * the last item's insert time and appends. Stopping a scroll at the end can enable load-more, and
 * tapping a row opens its detail screen.
 */
package com.xm258.im2.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.VoteDetailActivity;
import com.xm258.im2.controller.adapter.VoteAdapter;
import com.xm258.im2.model.http.response.CommonStickResponse;
import com.xm258.im2.model.socket.IMChatManager;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  投票页面
 */
public class VoteFragment extends IMBasicFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnLoadMoreListener {

    /**
     * Backing list handed to VoteAdapter, so it is only mutated in place and followed by
     * notifyDataSetChanged.
     */
    private List<CommonStickResponse> stickList = new ArrayList<>();
    private VoteAdapter adapter;

    /**
     * Read from the "mPosition" argument (default -1) and passed through to getStickList; it also
     * decides whether a loading indicator is shown.
     */
    private int position;

    @BindView(R.id.vote_recycler_view_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.vote_recycler_view)
    ListView listView;

    /**
     * Read from the "groupId" argument, defaulting to an empty string; readArguments needs
     * getArguments() to be set before onCreateView.
     */
    private String groupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vote, container, false);
        ButterKnife.bind(this, rootView);
        readArguments();
        initAdapter();
        loadStickData(0);
        return rootView;
    }

    private void initAdapter() {
        adapter = new VoteAdapter(getActivity(), stickList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // Load-more starts disabled until onScrollStateChanged turns it on.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        ptrClassicFrameLayout.setPullToRefresh(false);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Logger.d("\u5f00\u59cb\u5237\u65b0\u4e86  ----->>>  ");
                loadStickData(0);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(this);

    }

    private void readArguments() {
        groupId = getArguments().getString("groupId", "");
        position = getArguments().getInt("mPosition", -1);
    }

    /**
     * last_id 0 means a first load or a refresh; any other value is the insert time of the last
     * shown item. The loading indicator appears only when position is 0.
     */
    private void loadStickData(final long last_id) {
        if (position == 0) {
            this.showLoading();
        }
        IMChatManager.getInstance().getStickList(groupId, 3, last_id, position, new DMListener<List<CommonStickResponse>>() {
            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ptrClassicFrameLayout.refreshComplete();
                // The footer is closed only for a load-more; on error the list keeps its current
                // contents.
                if (last_id != 0) {
                    ptrClassicFrameLayout.loadMoreComplete(true);
                }
            }

            @Override
            public void onFinish(List<CommonStickResponse> data) {
                this.onDataLoaded(data);
            }

            void onDataLoaded(List<CommonStickResponse> data) {
                Logger.d(" data ==> " + data);
                Logger.d(" data size ==> " + data.size());
                dismissLoading();
                ptrClassicFrameLayout.refreshComplete();
                if (data.size() > 0) {
                    // On refresh with more than 10 items, only the items that reappear in the new
                    // data are dropped before it is prepended. For example, 25 items and a page
                    // holding 3 new ones give 28. With 10 or fewer, the list is cleared entirely.
                    if (last_id == 0) {
                        if (stickList.size() > 10) {
                            for (CommonStickResponse fresh : data) {
                                String freshId = String.valueOf(fresh.getId());
                                for (int i = stickList.size() - 1; i >= 0; i--) {
                                    if (freshId.equals(String.valueOf(stickList.get(i).getId()))) {
                                        stickList.remove(i);
                                    }
                                }
                            }
                        } else {
                            stickList.clear();
                        }
                        stickList.addAll(0, data);
                        adapter.notifyDataSetChanged();
                    } else {
                        stickList.addAll(data);
                        adapter.notifyDataSetChanged();
                        // Closes the footer's loading state after a page is appended.
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }
                } else {
                    if (last_id == 0) {
                        // An empty first page or refresh only disables load-more and leaves any
                        // existing items in place.
                        ptrClassicFrameLayout.setLoadMoreEnable(false);
                    } else {
                        // An empty later page shows a toast and marks the footer as having no more
                        // data.
                        ToastUtils.show("\u6ca1\u6709\u66f4\u591a\u4e86~");
                        //应该没有数据了
                        ptrClassicFrameLayout.loadMoreComplete(true);
                        ptrClassicFrameLayout.setNoMoreData();
                    }
                }


            }
        });
    }

    @Override
    public void loadMore() {
        Logger.d(" \u52a0\u8f7d\u66f4\u591a ====>  ");
        if (!stickList.isEmpty()) {
            // The last adapter row gives the insert time used as last_id for the next page.
            CommonStickResponse nextItem = (CommonStickResponse) adapter.getItem(adapter.getCount() - 1);
            loadStickData(nextItem.getInsert_time());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This position parameter is the clicked row and shadows the field of the same name.
        VoteDetailActivity.start(getActivity(), stickList.get(position).getId());
    }

    //实现AbsListView.OnScrollListener接口后必须实现的两个方法

    //滑动过程中调用方法
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    //滑动状态改变时调用方法
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Load-more is enabled only when scrolling stops with the last row visible and the
                // list holding exactly 10 rows; for example, 10 rows with row 9 visible qualify,
                // 13 rows never do.
                if (listView.getLastVisiblePosition() + 1 == listView.getCount() && listView.getCount() == 10) {

                    ptrClassicFrameLayout.setLoadMoreEnable(true);
                }
                break;
            default:
                break;
        }
    }
}
