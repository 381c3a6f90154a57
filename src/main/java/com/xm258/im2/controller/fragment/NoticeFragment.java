/*
 * Shows a group's notices in a ListView, paging backwards by insert time. A fetch with time 0
 * loads the newest page and runs on every resume and on pull refresh. A fetch with a non-zero time
 * appends an older page after the last shown row. Load-more starts off and is switched on by the
 * scroll listener, while an empty newest page switches it off again. groupId and mPosition come
 * from the arguments, and the position is sent with each request and decides whether a loading
 * dialog appears.
 */
package com.xm258.im2.controller.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.xm258.im2.controller.activity.NoticeDetailActivity;
import com.xm258.im2.controller.adapter.NoticeAdapter;
import com.xm258.im2.model.http.response.CommonStickResponse;
import com.xm258.im2.model.socket.IMChatManager;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends IMBasicFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnLoadMoreListener {

    @BindView(R.id.notices_recycler_view_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.notices_recycler_view)
    ListView listView;

    private NoticeAdapter adapter;
    private String groupId;
    private List<CommonStickResponse> notices = new ArrayList<>();
    /**
     * Taken from the mPosition argument, or -1 when absent; only the value 0 shows the loading
     * dialog.
     */
    private int position;


    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_notice, null);
        // Binding has to come first, because initListView uses the bound list and frame.
        ButterKnife.bind(this, view);
        readArguments();
        initListView();
        return view;
    }

    private void initListView() {
        adapter = new NoticeAdapter(getActivity(), notices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // Load-more stays disabled until onScrollStateChanged enables it.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        ptrClassicFrameLayout.setPullToRefresh(false);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Logger.d("开始刷新了  ----->>>  ");
                // A pull refresh always reloads the newest page.
                loadNotices(0);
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
        position = getArguments().getInt("mPosition",-1);
    }

    private void loadNotices(final long time) {
        if (position == 0){
            showLoading();
        }
        // time is the paging cursor: 0 asks for the newest page, and any other value is the insert
        // time of the last shown notice.
        IMChatManager.getInstance().getStickList(groupId, 2, time,position, new DMListener<List<CommonStickResponse>>() {
            @Override
            public void onFinish(List<CommonStickResponse> data) {
                Logger.d(" data ==> " + data);
                Logger.d(" data size ==> " + data.size());
                dismissLoading();
                ptrClassicFrameLayout.refreshComplete(); //结束刷新动作
                if (data.size() > 0) {
                    if (time == 0) {
                        // On refresh with more than 10 rows, only the rows that reappear in the new
                        // page are dropped before the new page goes in front, so older pages stay
                        // below. For example, 25 rows and a page holding 3 new ones gives 28. With
                        // 10 or fewer rows, the list is replaced.
                        if (notices.size() > 10) {
                            for (CommonStickResponse fresh : data) {
                                String freshId = String.valueOf(fresh.getId());
                                for (int i = notices.size() - 1; i >= 0; i--) {
                                    if (freshId.equals(String.valueOf(notices.get(i).getId()))) {
                                        notices.remove(i);
                                    }
                                }
                            }
                        } else {
                            notices.clear();
                        }
                        notices.addAll(0, data);
                        adapter.notifyDataSetChanged();
                    } else {
                        notices.addAll(data);
                        adapter.notifyDataSetChanged();
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }
                } else {
                    // An empty newest page turns load-more off. An empty older page means paging
                    // has ended, so the footer is marked as having no more data.
                    if (time == 0) {
                        ptrClassicFrameLayout.setLoadMoreEnable(false);
                    } else {
                        ToastUtils.show("没有更多了~");
                        ptrClassicFrameLayout.loadMoreComplete(true);
                        ptrClassicFrameLayout.setNoMoreData();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ptrClassicFrameLayout.refreshComplete();
                // Only a paging request has a load-more footer to close.
                if (time != 0) {
                    ptrClassicFrameLayout.loadMoreComplete(true);
                }
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoticeDetailActivity.start(getActivity(), notices.get(position).getId());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more is enabled only when scrolling stops with the last row visible and the list
        // holds exactly 10 rows. With 10 rows and last visible index 9, 9 + 1 equals 10, so it
        // turns on; with 8 or 12 rows it does not.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && listView.getLastVisiblePosition() + 1 == listView.getCount() &&
                listView.getCount() ==10) {
            ptrClassicFrameLayout.setLoadMoreEnable(true);
        }
    }

    @Override
    public void loadMore() {
        Logger.d(" 加载更多 ====>  ");
        // 加载更多
        if (!notices.isEmpty()) {
            // The insert time of the last adapter row becomes the cursor for the next, older page.
            CommonStickResponse cmResponse = (CommonStickResponse) adapter.getItem(adapter.getCount() - 1);
            loadNotices(cmResponse.getInsert_time());
        } else {
            ToastUtils.show("没有更多了~");
            ptrClassicFrameLayout.setNoMoreData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches the newest page again, and that page merges into the list under the
        // refresh rule in loadNotices.
        loadNotices(0);
    }
}
