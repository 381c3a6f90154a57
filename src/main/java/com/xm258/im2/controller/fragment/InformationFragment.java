/*
 * Lists a member's collected messages for one tab of a pager, reading the tab index and memberId
 * from its arguments. The list is fetched through IMChatManager when the view is built, again on
 * every resume, and whenever a message.collection.del event arrives with code 0. Each fetch shows
 * a loading indicator and then dismisses it. Tapping a row opens the detail screen with that row's
 * CollectMessage. The fragment registers with EventBus when its view is created and unregisters in
 * onDestroy.
 */
package com.xm258.im2.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.InformationDetailActivity;
import com.xm258.im2.controller.adapter.CollectMessageAdapter;
import com.xm258.im2.model.bean.CollectMessage;
import com.xm258.im2.model.socket.IMChatManager;
import com.telnozo.log.Logger;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;
import com.telnozo.view.pulltorefresh.PullableListView;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 收藏
 */

public class InformationFragment extends IMBasicFragment {

    private View rootView;
    /**
     * Pager tab index, which is mapped to a collect type for the request and also passed to the
     * adapter unchanged.
     */
    private int tabPosition;
    private CollectMessageAdapter adapter;
    private String memberId;
    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_infomation, container, false);
        initViews();
        return rootView;
    }

    private void initViews(){
        // getPosition reads the tab index from the same arguments bundle that carries memberId.
        tabPosition = FragmentPagerItem.getPosition(getArguments());
        Logger.e(" FragmentPagerItem  position  :" + tabPosition);
        Logger.e(" memberId  :" + getArguments().getString("memberId"));
        memberId = getArguments().getString("memberId");
        listView = (PullableListView) rootView.findViewById(R.id.lv_infomation);
        emptyView = (LinearLayout) rootView.findViewById(R.id.null_view);
        refreshLayout =(PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        listView.setOnItemClickListener(itemClickListener);
        loadCollects(memberId, tabPosition);

        // Both pull gestures end their animations at once with result 0 and neither one reloads
        // data. Fresh data comes from onResume and the delete event instead.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // 下拉刷新操作
                refreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                refreshLayout.loadMoreFinish(0);

            }
        });
    }

    /**
     * Each non-empty result attaches a new adapter. A null or empty result detaches any earlier
     * adapter and shows the empty view.
     */
    private void loadCollects(String memberId, final int type) {
        showLoading();
        // The request uses the mapped collect type, while the adapter receives the raw tab index.
        // For tab 1, the server is asked for type 2 but the adapter gets 1.
        IMChatManager.getInstance().getCollectList(toCollectType(type), memberId, new DMListener<List<CollectMessage>>() {
            @Override
            public void onError(String s) {
                // An error only shows its message, so the current adapter and empty view stay as
                // they were.
                dismissLoading();
                ToastUtils.show(s);
            }

            @Override
            public void onFinish(List<CollectMessage> data) {
                dismissLoading();
                if (data != null && !data.isEmpty()) {
                    adapter = new CollectMessageAdapter(getActivity(), type, data);
                    listView.setAdapter(adapter);
                    emptyView.setVisibility(View.GONE);
                }else{
                    listView.setAdapter(null);
                    emptyView.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * Maps tabs 0, 1 and 2 to collect types 1, 2 and 3; any other index gives 0.
     */
    private int toCollectType(int tabType) {
        int type = 0;
        switch (tabType) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
        }
        return type;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row comes from whichever adapter was attached by the latest non-empty load.
            CollectMessage cm = (CollectMessage) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
            // The message goes into the intent as an extra, so CollectMessage has to be
            // Serializable or Parcelable.
            intent.putExtra("COLLECT_DETAIL", cm);
            getActivity().startActivity(intent);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, in addition to the fetch made when the view was built.
        loadCollects(memberId, tabPosition);
    }

    /**
     * Only code 0 triggers a reload, and any other code is ignored.
     */
    @Subscriber(tag = "message.collection.del")
    public void messageCollectResult(int code) {
        if (code == 0) {
            loadCollects(memberId, tabPosition);
        } 
    }
}
