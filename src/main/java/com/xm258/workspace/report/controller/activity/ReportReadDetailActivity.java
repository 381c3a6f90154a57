package com.xm258.workspace.report.controller.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.controller.adapter.ReadDetailAdapter;
import com.xm258.workspace.report.model.response.CommentLikeBean;
import com.xm258.workspace.report.model.response.CommentReadBean;
import com.xm258.workspace.report.model.response.CommentsReadDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReportReadDetailActivity extends BasicBarActivity {

    private RecyclerView listView;
    private ReadDetailAdapter adapter;
    private int reportId = 0;
    private List<CommentsReadDetailBean> readDetailList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_read_list);
        setTitle("查阅详情");
        reportId = getIntent().getIntExtra("report_id", 0);
        initRecyclerView();
        loadReadList();
    }

    private void initRecyclerView() {
        listView = (RecyclerView) findViewById(R.id.ll_read_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new ReadDetailAdapter(this, readDetailList);
        listView.setAdapter(adapter);
    }


    private void loadReadList() {
        showLoading();
        if (reportId > 0) {
            ReportBadgeManager.getInstance().getReportDataManager().getReadList(reportId, new HttpInterface() {
                @Override
                public void onSuccess(Object data) {
                    handleResponse((HttpResponse<CommentReadBean>) data);
                }

                public void handleResponse(HttpResponse<CommentReadBean> responce) {
                    if (responce.getCode() == 0) {
                        if (responce.getData() != null) {
                            fillReadList(responce.getData());
                        } else {
                            dismissLoading();
                        }
                    } else {
                        ToastUtils.show(responce.getMsg());
                        dismissLoading();
                    }
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.show(msg);
                    dismissLoading();
                }
            });
        }
    }

    private void fillReadList(CommentReadBean data) {

        if (data.getRead() != null) {
            // 已读列表按查阅时间倒序
            Collections.sort(data.getRead(), new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByInsertTime((CommentLikeBean)lhs, (CommentLikeBean)rhs);
                }

                public int compareByInsertTime(CommentLikeBean lhs, CommentLikeBean rhs) {
                    return rhs.getInsert_time().compareTo(lhs.getInsert_time());
                }
            });
        }

        if (data.getRead() != null && data.getRead().size() > 0) {
            for (int i = 0; i < data.getRead().size(); i++) {
                CommentsReadDetailBean detailBean = new CommentsReadDetailBean();
                if (i == 0) {
                    detailBean.setFirstItemType(0);
                    detailBean.setReadCount(data.getRead().size());
                }
                detailBean.setInsert_time(data.getRead().get(i).getInsert_time());
                detailBean.setUid(data.getRead().get(i).getUid());
                readDetailList.add(detailBean);
            }
        }

        if (data.getUnread() != null && data.getUnread().size() > 0) {
            for (int i = 0; i < data.getUnread().size(); i++) {
                CommentsReadDetailBean detailBean = new CommentsReadDetailBean();
                if (i == 0) {
                    detailBean.setFirstItemType(1);
                    detailBean.setUnReadCount(data.getUnread().size());
                }
                detailBean.setUid(Integer.parseInt(data.getUnread().get(i)));
                readDetailList.add(detailBean);
            }
        }

        adapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
