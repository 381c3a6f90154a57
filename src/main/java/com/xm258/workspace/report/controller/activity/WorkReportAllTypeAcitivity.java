/*
 * Shows the list of work-report types the user can write and opens the report editor for a chosen
 * type. onCreate sets up the list and an EmptyView, then loadReportTypes asks ReportBadgeManager's
 * data manager for all types. The response fills reportTypes and picks either the empty message or
 * the list, and WorkTypeAdapter keeps only open, non-closed types. Tapping a row runs a chain of
 * id and time checks that either shows a tip dialog or starts ReportCreateActivity. Returning from
 * that activity reloads the list.
 */
package com.xm258.workspace.report.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.DateUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.view.EmptyView;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.model.bean.MyReportAllTypeBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 工作汇报-所有汇报类型
 */
public class WorkReportAllTypeAcitivity extends BasicBarActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private WorkTypeAdapter adapter;

    /**
     * Holds the full unfiltered server list. It is cleared at the start of each load and refilled
     * by the response, while the adapter keeps its own filtered copy.
     */
    private List<MyReportAllTypeBean> reportTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workreport_alltype);
        this.setTitle("");
        // initViews must run first, because the load callbacks use emptyView and adapter.
        initViews();
        loadReportTypes();
    }

    private void initViews() {
        emptyView = (EmptyView) this.findViewById(R.id.comment_emptyview);
        recyclerView = (RecyclerView) this.findViewById(R.id.work_alltype_rc);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new WorkTypeAdapter();
        recyclerView.setAdapter(adapter);

        emptyView.addHiddenView(recyclerView);
        // The retry target is given by name as a string, so renaming loadReportTypes must keep
        // this string in step.
        emptyView.setRetryMethod(this, "loadReportTypes");
    }



    private void loadReportTypes() {
        showLoading();
        // Cleared before the request because handleResponse appends with addAll. Without this, a
        // reload after onActivityResult would duplicate every type.
        reportTypes.clear();
        ReportBadgeManager.getInstance().getReportDataManager().getReportAllTypeList(new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((HttpResponse<List<MyReportAllTypeBean>>) obj);
            }

            @Override
            public void onFail(String errInfo) {
                // reportTypes is already empty here, but the adapter keeps and shows the rows from
                // the previous load.
                dismissLoading();
                ToastUtils.show(errInfo);
                emptyView.showNetworkError();
            }

            public void handleResponse(HttpResponse<List<MyReportAllTypeBean>> resp) {
                dismissLoading();

                if (resp != null) {
                    reportTypes.addAll(resp.getData());
                    List<MyReportAllTypeBean> tmpReoprts = new ArrayList<>();
                    if (reportTypes != null && reportTypes.size() > 0) {
                        tmpReoprts.clear();
                        for (int i = 0; i < reportTypes.size(); i++) {
                            // The empty-message test counts only is_open == 1, while the adapter
                            // also requires is_close == 0. An open but closed type therefore hides
                            // the message yet shows no row.
                            if (reportTypes.get(i).getIs_open() == 1) {
                                tmpReoprts.add(reportTypes.get(i));
                            }
                        }
                    }
                    if (tmpReoprts.size() > 0) {
                    emptyView.hide();
                    } else {
                        emptyView.showMessage("你被设置为不需要写汇报\n有疑问或需要调整，请联系汇报管理员", R.drawable.no_report);
                    }
                    // An empty response is never passed on, so the adapter keeps its previous
                    // rows.
                    if (reportTypes != null && reportTypes.size() > 0) {
                        showReportTypes(reportTypes);
                    }
                }
            }
        });
    }

    private void showReportTypes(List<MyReportAllTypeBean> reports ) {
        if (reports != null && reports.size() > 0) {
            adapter.setData(reports);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }


    private class WorkTypeAdapter extends RecyclerView.Adapter {

        /**
         * The rows actually displayed, filtered from the list given to setData. getItemCount and
         * bindItem both index into it.
         */
        private List<MyReportAllTypeBean> visibleReports = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((WorkTypeViewHolder) holder, position);
        }

        public class WorkTypeViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;
            private RelativeLayout dayLayout;

            public WorkTypeViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_work_report_day_name);
                dayLayout = (RelativeLayout) itemView.findViewById(R.id.rl_work_report_day);
            }

            /**
             * Only types 1, 2 and 3 set the title. Any other type leaves whatever text the
             * recycled holder last had, and that text is also sent as titleName.
             */
            public void bind(final MyReportAllTypeBean bean) {
                if (bean.getType() == 1) {
                    titleView.setText("");
                } else if (bean.getType() == 2) {
                    titleView.setText("");
                } else if (bean.getType() == 3) {
                    titleView.setText("");
                }

                dayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order, and the first match wins. With report_id 0 and
                        // all three times 0, this branch shows the dialog with a button. With
                        // report_id 0 but report_time nonzero, the next branch shows the
                        // already-written tip. This all-zero test must stay ahead of the plain
                        // report_id == 0 test, or it could never be reached.
                        if (bean.getReport_id() == 0 && bean.getReport_time() == 0 && bean.getNormal_end_time() == 0 && bean.getWriteup_end_time() == 0) {
                            showConfirmDialog(true, "");
                            // 1.已经写过汇报
                        } else if (bean.getReport_id() == 0) {
                            showConfirmDialog(false, "您已经写过汇报，不需要再写。\n每天一封日报、每周一封周报、每月一封月报。具体请查阅汇报填写规则。");
                            // 2.没到汇报时间
                        } else if (bean.getReport_id() != 0 && bean.getReport_time() > DateUtils.normalizeTime(new Date().getTime())) {
                            showConfirmDialog(false, "还没有到写汇报时间，具体请参看汇报填写时间规则，有问题请与管理员联系。");
                        } else if (bean.getWriteup_end_time() < DateUtils.normalizeTime(new Date().getTime())){
                            showConfirmDialog(false, "已经过了汇报填写和最终补写的时间，具体请参看汇报填写和补写时间规则。");
                        } else {
                            Intent intent = new Intent(WorkReportAllTypeAcitivity.this, ReportCreateActivity.class);
                            // The bean goes in as an Intent extra, so MyReportAllTypeBean must be
                            // Serializable or Parcelable for this call to compile.
                            intent.putExtra("reportData", bean);
                            intent.putExtra("titleName", titleView.getText().toString());
                            // The request code 0 is never checked. onActivityResult reloads the
                            // list for any result.
                            WorkReportAllTypeAcitivity.this.startActivityForResult(intent,0);
                        }
                    }
                });
            }

        }

        public WorkTypeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_alltype, parent, false);
            return new WorkTypeViewHolder(row);
        }

        public void bindItem(WorkTypeViewHolder holder, int position) {
            holder.bind(visibleReports.get(position));
        }

        @Override
        public int getItemCount() {
            return visibleReports.size();
        }

        /**
         * A null or empty list is ignored and the old rows stay. For example, with inputs (open 1,
         * close 0), (open 1, close 1) and (open 0, close 0), only the first is kept, and the list
         * is then redrawn.
         */
        public void setData(List<MyReportAllTypeBean> resp) {
            if (resp != null && resp.size() > 0) {
                visibleReports.clear();
                for (int i = 0; i < resp.size(); i++) {
                    if (resp.get(i).getIs_open() == 1 && resp.get(i).getIs_close() ==0) {
                        visibleReports.add(resp.get(i));
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * hasBtn is true only from the all-zero branch in bind. The two branches configure the dialog
     * differently before both show it.
     */
    private void showConfirmDialog(boolean hasBtn, String content) {
        c dialog = CommonUtils.showTipDialog(this, content);

        if (hasBtn) {
            dialog.e(1).a(new int[]{Color.parseColor("")});
            dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
        } else {
            dialog.btnText(new String[]{}).a(new int[]{Color.parseColor(""), Color.parseColor("")});
            dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
        }

        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads before calling super, whatever the request code, result code or data.
        loadReportTypes();
        super.onActivityResult(requestCode,resultCode,data);

    }
}
