/*
 * Shows a paged list of the other user's behavior records, with pull-to-refresh and
 * tap-to-load-more. onCreateView, onRefresh and onLoadMore all end in loadBehaviors, which builds
 * a request from the shared page and identity fields. The success callback saves the server's
 * identity for the next page, appends rows to behaviorList (clearing it first on page 1), and sets
 * the pull view's end or complete state and the empty view. Pages hold 20 items, and a shorter
 * page is treated as the last one.
 */
package com.xm258.workspace.card.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;
import com.xm258.common.bean.CommonListBean;
import com.xm258.common.http.request.PageInfo;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.workspace.card.controller.adapter.WCBehaviorAdapter;
import com.xm258.workspace.card.model.bean.WCBehaviorBean;
import com.xm258.workspace.card.model.http.request.CardUserBehaviorGetRequestModel;
import com.xm258.workspace.card.model.manager.CardDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：名片用户行为列表
 */
public class BehaviorListFragment extends BasicBarFragment implements PullLayoutView.PullListener {
    private PullLayoutView pullLayoutView;
    private RecyclerView recyclerView;
    private EmptyView emptyView;

    private WCBehaviorAdapter adapter;

    /**
     * The adapter holds this same list instance, so it is changed in place rather than reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<WCBehaviorBean> behaviorList = new ArrayList<>();

    /**
     * 1-based page number. onLoadMore increments it before the request, and onFail on a later page
     * rolls it back.
     */
    private int page = 1;
    private long userId;//对方用户id
    /**
     * Cursor returned by the server with each page and sent back with the next request; it is
     * reset to 0 whenever page 1 is requested.
     */
    private long identity = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, userId stays 0 and is still sent as relation_id.
            userId = getArguments().getLong("userId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_behavior_list, container, false);
        pullLayoutView = (PullLayoutView) view.findViewById(R.id.plv_user_behavior);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_user_behavior);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);

        adapter = new WCBehaviorAdapter(context, behaviorList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 0,
                20, getResources().getColor(R.color.background)));
        recyclerView.setAdapter(adapter);

        pullLayoutView.setPullListener(this);
        pullLayoutView.setPullLayoutLoadMoreEnable(true);
        pullLayoutView.setPullLayoutRefreshEnable(true);
        pullLayoutView.setAutoLoadMore(false);// 设置点击时加载更多

        // 默认加载

        resetAndLoad();

        return view;
    }

    // 重置并加载
    private void resetAndLoad() {
        // Re-enables load-more, which setLoadMoreEnd may have turned off after a short page.
        pullLayoutView.setPullLayoutLoadMoreEnable(true);
        page = 1;
        identity = 0L;
        loadBehaviors();
    }

    /**
     * 加载用户行为
     */
    private void loadBehaviors() {
        final CardUserBehaviorGetRequestModel model = new CardUserBehaviorGetRequestModel();
        PageInfo pageInfo = new PageInfo();
        pageInfo.page = page;
        // This size must match the "< 20" checks in handleBehaviorList, which treat a shorter page
        // as the end of the list.
        pageInfo.limit = 20;

        // Makes page 1 start from identity 0 whichever path set page back to 1.
        if (pageInfo.page == 1) {
            identity = 0L;
        }

        pageInfo.identity = identity;

        model.setRelation_id(userId);
        model.setPage_info(pageInfo);
        CardDataManager.getInstance().getWCBehavior(model, new HttpInterface() {
            @Override
            public void onSuccess(Object result) {
                handleBehaviorList((CommonListBean<WCBehaviorBean>) result);
            }

            public void handleBehaviorList(CommonListBean<WCBehaviorBean> list) {
                List<WCBehaviorBean> newList = list.getList();
                // Saved before the page checks so the next onLoadMore sends it.
                identity = list.getIdentity();

                // Reads the page from the request model rather than the field, so the branch
                // matches the page this response answers even if page has changed since.
                if (model.getPage_info().getPage() == 1) {
                    pullLayoutView.setRefreshComplete();

                    // The clear happens only when the refresh response arrives, so the old rows
                    // stay visible while a refresh is in flight.
                    behaviorList.clear();

                    // Example: a refresh returning 12 items marks the end; one returning exactly
                    // 20 leaves load-more available.
                    if (ListUtils.isEmpty(newList) || newList.size() < 20) {
                        pullLayoutView.setLoadMoreEnd();
                    }

                } else {
                    if (ListUtils.isEmpty(newList) || newList.size() < 20) {
                        pullLayoutView.setLoadMoreEnd();
                    } else {
                        pullLayoutView.setLoadMoreComplete();
                    }
                }

                // 更新数据
                if (!ListUtils.isEmpty(newList)) {
                    behaviorList.addAll(newList);
                }

                // Checks the accumulated list, not the new page, so an empty later page keeps the
                // earlier rows and hides the empty view.
                if (ListUtils.isEmpty(behaviorList)) {
                    adapter.notifyDataSetChanged();
                    emptyView.showMessage("暂无行为记录", R.mipmap.search_no_record_gray);
                } else {
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(error);

                if (page == 1) {
                    pullLayoutView.setRefreshComplete();
                } else {
                    pullLayoutView.setLoadMoreComplete();
                    // Example: a failed request for page 3 sets page back to 2, so the next
                    // load-more asks for page 3 again.
                    page = model.getPage_info().getPage() - 1;
                }
            }
        });
    }

    // PullListener protocals
    @Override
    public void onRefresh(PullLayoutView view) {
        resetAndLoad();
    }

    // PullListener protocals
    @Override
    public void onLoadMore(PullLayoutView view) {
        // Incremented before the call, because loadBehaviors copies the field into the request.
        page++;
        loadBehaviors();
    }
}
