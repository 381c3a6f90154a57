/*
 * Shows a group's pinned items in a pull-to-refresh list that pages by insert time. Creation reads
 * the group id and position from the arguments, wires the list, then loads the first page with a
 * cursor of 0. Pull-to-refresh reloads that first page, and load-more passes the last row's insert
 * time as the cursor. Each result is merged into stickList, which is changed in place before
 * notifyDataSetChanged.
 */
package com.xm258.im2.controller.fragment;

import android.annotation.SuppressLint;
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
import com.xm258.im2.controller.activity.ConversationDetailActivity;
import com.xm258.im2.controller.adapter.StickTopicAdapter;
import com.xm258.im2.model.http.response.CommonStickResponse;
import com.xm258.im2.model.socket.IMChatManager;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends IMBasicFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnLoadMoreListener {

    @BindView(R.id.topics_recycler_view_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    @BindView(R.id.topics_recycler_view)
    ListView listView;

    private StickTopicAdapter adapter;
    /**
     * Handed to the adapter at setup; clicks index into it by row.
     */
    private List<CommonStickResponse> stickList = new ArrayList<>();

    private String groupId;
    /**
     * Read from the arguments (default -1) and sent with every page request; only 0 makes a
     * request show the loading indicator.
     */
    private int position;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conversation, null);
        ButterKnife.bind(this, rootView);

        // Arguments are read first because the load uses groupId and position. The list is wired
        // before the load because its callback touches the adapter and refresh layout.
        initArguments();
        initListView();
        loadStickList(0);

        return rootView;
    }

    private void initArguments() {

        // getArguments() must be non-null here; a missing group id becomes an empty string.
        groupId = getArguments().getString("groupId", "");
        position = getArguments().getInt("mPosition", -1);

    }

    private void initListView() {

        adapter = new StickTopicAdapter(getActivity(), stickList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // Load-more starts disabled; an idle scroll in onScrollStateChanged turns it on, and an
        // empty refresh turns it off again.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        ptrClassicFrameLayout.setPullToRefresh(false);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                Logger.d("开始刷新了  ----->>>  ");

                loadStickList(0);

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                return super.checkCanDoRefresh(frame, content, headerView);
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(this);

    }

    /**
     * An insertTime of 0 asks for the first page and puts it at the front. Any other value is the
     * last loaded row's insert time, and that page is appended.
     */
    private void loadStickList(final long insertTime) {

        if (position == 0) {
            showLoading();
        }

        IMChatManager.getInstance().getStickList(groupId, 1, insertTime, position, new DMListener() {
            @Override
            public void onFinish(Object data) {

                // data must be a non-null List of CommonStickResponse, since the cast is unchecked
                // and size() is called on it.
                handleStickList((List<CommonStickResponse>) data);

            }

            void handleStickList(List<CommonStickResponse> data) {

                Logger.d(" data ==> " + data);
                Logger.d(" data size ==> " + data.size());

                dismissLoading();

                ptrClassicFrameLayout.refreshComplete();
                if (data.size() > 0) {

                    if (insertTime == 0) {

                        // A refresh drops only the items that reappear in the new page and keeps
                        // the rest, then puts the new page in front. With 25 loaded and a page
                        // holding 3 new items, 28 remain.
                        if (stickList.size() > 10) {

                            for (CommonStickResponse fresh : data) {
                                String freshId = String.valueOf(fresh.getId());
                                // Walks backwards so removing index i does not shift rows still to
                                // be checked. Ids are compared as strings, and every copy of a
                                // matching id is removed.
                                for (int i = stickList.size() - 1; i >= 0; i--) {
                                    if (freshId.equals(String.valueOf(stickList.get(i).getId()))) {
                                        stickList.remove(i);
                                    }
                                }
                            }

                        } else {

                            // With ten or fewer rows the list is simply replaced: 8 loaded plus a
                            // page of 5 leaves 5.
                            stickList.clear();

                        }

                        stickList.addAll(0, data);

                        adapter.notifyDataSetChanged();

                    } else {

                        stickList.addAll(data);
                        adapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }

                } else {

                    // An empty first page disables load-more, while an empty later page shows a
                    // toast and marks the end with setNoMoreData.
                    if (insertTime == 0) {

                        if (ptrClassicFrameLayout != null) {

                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }

                    } else {

                        ToastUtils.show("没有更多了~");
                        ptrClassicFrameLayout.loadMoreComplete(true);
                        ptrClassicFrameLayout.setNoMoreData();

                    }

                }

            }

            @Override
            public void onError(String err) {

                // dismissLoading runs even when no indicator was shown, and load-more is closed
                // only for paged requests.
                dismissLoading();
                ptrClassicFrameLayout.refreshComplete();
                if (insertTime != 0) {
                    ptrClassicFrameLayout.loadMoreComplete(true);
                }
                ToastUtils.show(err);

            }
        });

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {

            case SCROLL_STATE_FLING:

                break;

            case SCROLL_STATE_IDLE:

                int visibleLastIndex = listView.getLastVisiblePosition(); //可见的最后一个item的position
                int totalItemCount = listView.getCount(); //list中item的数量
                // Load-more turns on only when the last row is visible and the list holds exactly
                // ten rows. With 10 rows and last visible index 9 it passes, but 9 or 11 rows
                // never do.
                if (visibleLastIndex + 1 == totalItemCount && totalItemCount == 10) {

                    ptrClassicFrameLayout.setLoadMoreEnable(true);

                }

                break;

            case SCROLL_STATE_TOUCH_SCROLL:

                break;

        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void loadMore() {

        Logger.d(" 加载更多 ====>  ");

        if (!stickList.isEmpty()) {

            // Nothing is requested when the list is empty.
            loadStickList(((CommonStickResponse) adapter.getItem(adapter.getCount() - 1)).getInsert_time());

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Here position is the clicked row index, which shadows the field of the same name.
        ConversationDetailActivity.start(getActivity(), stickList.get(position).getId());

    }

}
