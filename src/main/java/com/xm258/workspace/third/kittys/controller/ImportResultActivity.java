/*
 * Shows the outcome of a customer import: a header with the success and failure counts, a paged
 * list of records that failed, and a hint when the import quota is used up. onCreate binds the
 * views, reads the counts from the intent, sets up the list and the pull layout, and then starts
 * two independent async requests: the failed-record page fetch and the quota check. Each later
 * page is requested by onLoadMore, which raises pageNo and resends the pageIdentity from the
 * previous response. Results are appended to dataList, which the adapter shares. The fetch
 * callback calls rvContent.getAdapter(), so initViews must attach the adapter before loadData
 * runs.
 */
package com.xm258.workspace.third.kittys.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.workspace.third.kittys.controller.delegate.ImportResultAdapter;
import com.xm258.workspace.third.kittys.model.KittyDataManager;
import com.xm258.workspace.third.kittys.model.bean.KittyDataStatusBean;
import com.xm258.workspace.third.kittys.model.http.KittyUploadFailResponse;
import com.xm258.workspace.third.kittys.util.KittyUtils;

import java.util.ArrayList;
import java.util.List;

/**导入结果页
 */

public class ImportResultActivity extends BasicBarActivity implements PullLayoutView.PullListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.plv_import_result)
    PullLayoutView plvImportResult;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_hint_back)
    LinearLayout llHintBack;
    @BindView(R.id.empty_image)
    EmptyView emptyImage;
    @BindView(R.id.tv_import_result_head)
    TextView tvImportResultHead;

    /**
     * The three values are filled from intent extras whose keys must match those written in start;
     * a missing extra reads as 0.
     */
    private Long importId;
    private int totalCount;
    private int failCount;
    /**
     * Shared with ImportResultAdapter and only ever appended to, so it holds every page fetched so
     * far.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * One-based page counter: onLoadMore raises it and onError lowers it again, so a failed page
     * is asked for once more.
     */
    private int pageNo = 1;
    /**
     * Null for the first request, then replaced from each response and sent with the next one.
     */
    private Long pageIdentity;

    public static void start(Context context, Long importId, int totalCount, int failCount) {
        Intent intent = new Intent(context, ImportResultActivity.class);
        intent.putExtra("ImportResultId", importId);
        intent.putExtra("ImportResultFailCount", failCount);
        intent.putExtra("ImportResultTotalCount", totalCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_result);
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        loadData();
    }

    private void readIntentExtras() {
        // A missing extra gives 0L, boxed into the Long field.
        importId = getIntent().getLongExtra("ImportResultId", 0);
        totalCount = getIntent().getIntExtra("ImportResultTotalCount", 0);
        failCount = getIntent().getIntExtra("ImportResultFailCount", 0);
    }

    /**
     * The two requests have no ordering between them, so either callback may finish first.
     */
    private void loadData() {
        fetchFailData();

        //检查导入是否达到上限
        checkDataStatus();
    }

    private void checkDataStatus() {
        KittyDataManager.getInstance().asyncDataStatusCheck(new DMListener() {
            // The hint row is shown only when remain_number is exactly 0; for any other value the
            // row is left as it is.
            private void showLimitHint(KittyDataStatusBean bean) {
                //达到上限
                if (bean.getRemain_number() == 0) {
                    int maxNumber = bean.getMax_number();
                    String mobile = bean.getContact().getMobile();
                    tvHint.setText(KittyUtils.buildImportLimitHint(maxNumber, mobile));
                    llHintBack.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(Object t) {
                showLimitHint((KittyDataStatusBean) t);
            }
        });
    }

    private void fetchFailData() {
        KittyDataManager.getInstance().asyncFetchFailBean(importId, pageNo, pageIdentity, new DMListener() {
            @Override
            public void onFinish(Object t) {
                applyFailPage((KittyUploadFailResponse) t);
            }

            private void applyFailPage(KittyUploadFailResponse response) {
                // Stored before the next onLoadMore can fire, so that request carries this page's
                // identity.
                pageIdentity = response.getIdentity();
                dataList.addAll(response.getList());
                rvContent.getAdapter().notifyDataSetChanged();

                // Guards against the binding having already cleared this field.
                if (plvImportResult != null) {
                    //结束加载更多
                    plvImportResult.setLoadMoreComplete();
                    // End is found by equality with the server total. For example, with 25
                    // failures and 10 per page the sizes go 10, 20, 25, and load-more ends after
                    // the third page.
                    if (dataList.size() == response.getTotal_count()) {
                        plvImportResult.setLoadMoreEnd();
                    }
                }
                // An empty list after the first page means nothing failed, so the success message
                // stands in for the list.
                if (dataList.size() == 0) {
                    //显示成功导入
                    emptyImage.showMessage("您已成功导入全部已选客户", R.mipmap.success_import);
                } else {
                    emptyImage.hide();
                }
            }

            @Override
            public void onError(String msg) {
                // Undoes the increment from onLoadMore. For example, if page 3 fails, pageNo goes
                // back to 2 and the next pull asks for 3 again. The first page stays at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                if (plvImportResult != null) {
                    plvImportResult.setLoadMoreComplete();
                }
                emptyImage.showMessage(msg, R.mipmap.success_import);
                ToastUtils.show(msg);
            }
        });
    }

    private void initViews() {
        setToolbar();
        setTitle("导入结果");

        //设置初始数据显示
        String str = "共为您成功导入数据<font color=\"#00A0FF\"> " + totalCount + " </font>条，未成功导入：<font color=\"#FF5656\">" + failCount + "</font> 条";
        tvImportResultHead.setText(Html.fromHtml(str));

        //正在加载网络
        emptyImage.addHiddenView(plvImportResult);
        emptyImage.addHiddenView(tvImportResultHead);
        ImportResultAdapter adapter = new ImportResultAdapter(this, dataList);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.addItemDecoration(new DividerItemDecoration(this, 0, 2,
                Color.parseColor("#EEEEEE")));
        rvContent.setAdapter(adapter);

        //只开启上拉加载更多
        plvImportResult.setPullListener(this);
        plvImportResult.setPullLayoutLoadMoreEnable(true);
        plvImportResult.setPullLayoutRefreshEnable(false);
        plvImportResult.setAutoLoadMore(false);

        // Placeholder shown until the first fetch callback replaces it or hides it.
        emptyImage.showMessage("数据加载中...", R.mipmap.success_import);
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {

    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        // Raised before the fetch, because fetchFailData reads pageNo when it builds the request.
        pageNo++;
        fetchFailData();
    }
}
