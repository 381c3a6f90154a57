/*
 * Shows a paged list of reminds, optionally filtered by a related module, a related id and a
 * remind type read from the launching Intent. refresh() asks RemindDataManager for page 1 and
 * replaces the shared reminds list. Pull-up loading calls loadNextPage(), which appends the next
 * page using the paging identity kept in listBean. reminds is the same list object handed to
 * RemindListAdapter, so both paths change it in place and then notify the adapter. The activity
 * also receives RemindDataManager change callbacks and reloads from page 1 whenever the reported
 * type is 23.
 */
package com.xm258.remind.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.remind.controller.adapter.RemindListAdapter;
import com.xm258.remind.interfaces.RemindInterface;
import com.xm258.remind.model.bean.RemindBean;
import com.xm258.remind.model.bean.RemindListBean;
import com.xm258.remind.model.manager.RemindDataManager;
import com.xm258.remind.model.request.RemindListRequest;
import com.xm258.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class RemindListActivity extends EasyActionBarActivity implements RemindInterface {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overscrollLayout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Last successful page response. Its identity is sent with later page requests, and while it
     * is null loadNextPage() sends nothing.
     */
    private RemindListBean listBean;
    /**
     * Next page number to request. refresh() resets it to 1 and moves it to 2 after a non-empty
     * first page, and each non-empty later page adds 1.
     */
    private int pageIndex = 1;
    /**
     * Shared with RemindListAdapter by reference, so it is only cleared and appended to, never
     * reassigned.
     */
    private List<RemindBean> reminds = new ArrayList<>();
    /*相关数据模块*/
    private int relationModule;
    /**
     * -1 here, and in relationModule and remindType, means the filter is absent; buildRequest()
     * turns it into null.
     */
    private long relationId;
    private int remindType;

    /**
     * Puts only the module and id extras, so a screen opened this way keeps remindType at -1 and
     * sends no type filter.
     */
    public static void start(Context context, int relationModule, long relationId) {
        Intent intent = new Intent(context, RemindListActivity.class);
        intent.putExtra("relation_module", relationModule);
        intent.putExtra("relation_id", relationId);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        // The base class inflates the layout whose resource id is returned here.
        return R.layout.activity_remind_list;
    }

    @Override
    public void initData() {
        // The -1 defaults mark a missing extra. Because initData ends in refresh(), whose callback
        // calls recyclerView.getAdapter(), the adapter from initView must already be set when a
        // response arrives.
        relationModule = getIntent().getIntExtra("relation_module", -1);
        relationId = getIntent().getLongExtra("relation_id", -1);
        remindType = getIntent().getIntExtra("remind_type", -1);
        refresh();
    }

    @Override
    public void initView() {
        OverScrollHelper.setup(overscrollLayout);
        setTitle("提醒列表");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RemindListAdapter adapter = new RemindListAdapter(this, reminds);
        recyclerView.setAdapter(adapter);
        // The empty message stays visible until a non-empty first page calls emptyView.hide().
        emptyView.showMessage("无提醒事件", R.drawable.file_no_results);
    }

    @Override
    public void initListener() {
        // Stays registered until finish() or onDestroy() removes it, so change callbacks keep
        // triggering refresh() until then.
        RemindDataManager.getInstance().register(this);
        overscrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoading() {
                loadNextPage();
            }
        });
    }

    @Override
    public void finish() {
        // onDestroy() repeats the unregister for a destruction that does not go through finish().
        RemindDataManager.getInstance().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        RemindDataManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds a new request on every call. For example, relationId -1 gives relation_id null, while
     * 42 gives 42.
     */
    private RemindListRequest buildRequest() {
        RemindListRequest request = new RemindListRequest();
        request.relation_module = relationModule == -1 ? null : relationModule;
        request.relation_id = relationId == -1 ? null : relationId;
        request.remind_type = remindType == -1 ? null : remindType;
        return request;
    }

    private void showEmptyView() {
        emptyView.showMessage("无提醒事件", R.drawable.file_no_results);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        RemindListRequest request = buildRequest();
        // Without an earlier response there is no paging identity, so the loading indicator is
        // closed and no request is made.
        if (listBean == null) {
            overscrollLayout.finishLoading();
            return;
        }
        request.page_info.identity = listBean.getIdentity();
        request.page_info.page = pageIndex;
        request.page_info.limit = 20;
        RemindDataManager.getInstance().getRemindList(request, new HttpInterface() {
            @Override
            public void onSuccess(Object result) {
                bindList((RemindListBean) result);
            }

            public void bindList(RemindListBean model) {
                if (model != null) {
                    listBean = model;
                    // A null or empty page leaves pageIndex unchanged, so the next pull-up asks
                    // for the same page again.
                    if (model.getList() != null && model.getList().size() > 0) {
                        pageIndex += 1;
                        reminds.addAll(model.getList());
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                // Runs on every success, including a null model, so the loading indicator never
                // stays open.
                overscrollLayout.finishLoading();
            }

            @Override
            public void onFail(String fail) {
                ToastUtils.show(fail);
                overscrollLayout.finishLoading();
            }
        });
    }

    /**
     * 刷新
     */
    private void refresh() {
        RemindListRequest request = buildRequest();
        pageIndex = 1;
        request.page_info.limit = 20;
        request.page_info.page = pageIndex;
        RemindDataManager.getInstance().getRemindList(request, new HttpInterface() {
            @Override
            public void onSuccess(Object result) {
                bindList((RemindListBean) result);
            }

            public void bindList(RemindListBean model) {
                // Clearing happens before the null check, so a null result empties the list
                // without showing the empty message.
                reminds.clear();
                if (model != null) {
                    listBean = model;
                    if (model.getList() != null && model.getList().size() > 0) {
                        emptyView.hide();
                        // Page 1 is now loaded, so the next pull-up asks for page 2.
                        pageIndex = 2;
                        reminds.addAll(model.getList());
                    } else {
                        showEmptyView();
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();

                overscrollLayout.finishRefresh();
            }

            @Override
            public void onFail(String fail) {
                ToastUtils.show(fail);
                overscrollLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onRemindDataAdd(Integer type) {
        // Only type 23 triggers a full reload from page 1; add, delete and put notices of any
        // other type are ignored.
        if (type == 23) {
            refresh();
        }
    }

    @Override
    public void onRemindDataDelete(Integer type, Long id) {
        if (type == 23) {
            refresh();
        }
    }

    @Override
    public void onRemindDataPut(Integer type, Long id) {
        if (type == 23) {
            refresh();
        }
    }
}
