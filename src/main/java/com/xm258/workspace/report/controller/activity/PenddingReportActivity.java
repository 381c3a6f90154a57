/*
 * Shows the current user's pending reports in a list, and a row's make-up button opens the report
 * creation screen. onCreate registers the activity with the report data manager for increment
 * callbacks and starts loadPendingReports. Each completed increment reloads the list, and
 * onDestroy unregisters. A load first refills pendingReports from the data manager and updates the
 * adapter and empty view, then fetches the report types over HTTP into reportTypes. ReportAdapter
 * reads both lists: pendingReports drives each row, and reportTypes supplies the bean sent to
 * ReportCreateActivity when the button is clicked.
 */
package com.xm258.workspace.report.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.DateUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.view.EmptyView;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.impl.OnReportIncrementCompleteListener;
import com.xm258.workspace.report.model.bean.MyReportAllTypeBean;
import com.xm258.workspace.report.model.db.bean.DBMyReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PenddingReportActivity extends BasicBarActivity implements OnReportIncrementCompleteListener
{

    /**
     * Toggled after each load: showMessage when the loaded list is empty, hide otherwise.
     */
    private EmptyView emptyView;
    /**
     * Rows shown by ReportAdapter. Loads clear and refill this same instance rather than replacing
     * it, so the adapter always reads the current data.
     */
    private List<DBMyReport> pendingReports = new ArrayList<DBMyReport>();
    private ReportAdapter adapter;
    private ListView reportListView;

    /**
     * Refilled after every pending-list load. It stays empty until the HTTP call first succeeds,
     * and while it is empty a row's make-up button does nothing.
     */
    private List<MyReportAllTypeBean> reportTypes = new ArrayList<MyReportAllTypeBean>(); //汇报的所有类型
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendding_report);
        // Registration makes onReportIncrementComplete fire after report increments; it is matched
        // by the unregister in onDestroy.
        ReportBadgeManager.getInstance().getReportDataManager().register(this);
        this.setTitle("");

        emptyView = (EmptyView) findViewById(R.id.test_emptyview);
        reportListView = (ListView) findViewById(R.id.lv_report_pending);
        adapter = new ReportAdapter();
        reportListView.setAdapter(adapter);
        // Hands the list to the empty view, which the load callback then toggles with showMessage
        // or hide.
        emptyView.addHiddenView(reportListView);

        // Initial load; in this class, later loads come only from onReportIncrementComplete.
        this.loadPendingReports();
    }

    private void loadPendingReports()
    {
        // The pending list arrives asynchronously in onFinish, and the report type request starts
        // only inside that callback, so the two fetches run one after the other.
        ReportBadgeManager.getInstance().getReportDataManager().getPenddingReportList(new DMListener<List<DBMyReport>>() {
            @Override
            public void onFinish(List<DBMyReport> reportList) {
                onPendingReportsLoaded(reportList);
            }

            public void onPendingReportsLoaded(List<DBMyReport> reportList){
                // Clearing and then adding keeps the adapter's list reference.
                // notifyDataSetChanged must follow so the ListView asks again for getCount and
                // getView.
                PenddingReportActivity.this.pendingReports.clear();
                PenddingReportActivity.this.pendingReports.addAll(reportList);
                PenddingReportActivity.this.adapter.notifyDataSetChanged();
                if (PenddingReportActivity.this.pendingReports == null || PenddingReportActivity.this.pendingReports.size() == 0)
                {
                    emptyView.showMessage("", R.drawable.no_report);
                }else{
                    emptyView.hide();
                }

                // Report types are fetched again on every reload. A failure leaves the previous
                // reportTypes in place and only shows the error text.
                ReportBadgeManager.getInstance().getReportDataManager().getReportAllTypeList(new HttpInterface<HttpResponse<List<MyReportAllTypeBean>>>() {
                    @Override
                    public void onSuccess(HttpResponse<List<MyReportAllTypeBean>> listHttpResponse) {
                        onReportTypesLoaded(listHttpResponse);
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.show(error);
                    }

                    public void onReportTypesLoaded(HttpResponse<List<MyReportAllTypeBean>> listHttpResponse){
                        // A null response leaves reportTypes unchanged; a non-null one replaces
                        // its whole contents with the response data.
                        if(listHttpResponse!=null){
                            PenddingReportActivity.this.reportTypes.clear();
                            PenddingReportActivity.this.reportTypes.addAll(listHttpResponse.getData());
                        }
                    }

                });
            }

        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    /**
     * Called by the report data manager after an increment. Reloading both lists keeps the rows
     * and the button targets current.
     */
    @Override
    public void onReportIncrementComplete() {
        this.loadPendingReports();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops increment callbacks from reaching a destroyed activity.
        ReportBadgeManager.getInstance().getReportDataManager().unregister(this);
    }

    /**
     * Caches one row's subviews so findViewById runs only when a row is first inflated; the holder
     * is kept in the row's tag.
     */
    public class ViewHolder2
    {
        UserIconImageView avatar;
        TextView titleView;
        TextView commentView;
        TextView likeView;
        TextView readView;
        TextView dateView;
        ImageView iconView;
        TextView statusView;
        TextView absentView;
        LinearLayout socialLayout;
        ImageView pointView;
        ImageView labView;
    }

    //activity adapter
    class ReportAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {

            // The row count reads pendingReports directly, so it reflects the latest
            // clear-and-refill.
            return pendingReports.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder2 holder;
            // A new row is inflated and its holder attached with setTag. A recycled row gets its
            // holder back from getTag, and each view below is either overwritten or keeps what the
            // row's previous use set.
            if (convertView == null)
            {
                holder = new ViewHolder2();
                LayoutInflater inflater = (LayoutInflater) getSystemService("");
                convertView = inflater.inflate(R.layout.item_myreport_child, parent, false);
                holder.avatar = (UserIconImageView) convertView.findViewById(R.id.circle_image_head_commen);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_myreport_title);
                holder.commentView = (TextView) convertView.findViewById(R.id.tv_myreport_pinglun);
                holder.likeView = (TextView) convertView.findViewById(R.id.tv_myreport_dianzan);
                holder.readView = (TextView) convertView.findViewById(R.id.tv_myreport_chakan);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_attendance_myattendance_date);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_myreport_icon);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_myreport_status);
                holder.socialLayout = (LinearLayout) convertView.findViewById(R.id.ll_myreport_shejiao);
                holder.absentView = (TextView) convertView.findViewById(R.id.tv_myreport_buxie);
                holder.pointView = (ImageView) convertView.findViewById(R.id.point);
                holder.labView = (ImageView) convertView.findViewById(R.id.iv_lab);

                convertView.setTag(holder);
            }else
            {
                holder = (ViewHolder2) convertView.getTag();
            }

            // The date comes from the report time, and pointView is hidden on every row.
            holder.dateView.setText(CommonUtils.formatDateOnly(PenddingReportActivity.this.pendingReports.get(position).getReport_time()));

            holder.pointView.setVisibility(View.GONE);


            // Statuses 1 and 2 get the same styling: social bar shown, make-up button hidden,
            // mark_3 icon. A status outside 1 to 3 changes none of these views, so a recycled row
            // keeps its earlier state.
            if(PenddingReportActivity.this.pendingReports.get(position).getStatus() == 1){

                holder.absentView.setVisibility(View.GONE);
                holder.socialLayout.setVisibility(View.VISIBLE);
                holder.iconView.setBackgroundResource(R.drawable.mark_3);
                holder.statusView.setText("");
                holder.statusView.setTextColor(getResources().getColor(R.color.userinfo_text));

            }else if(PenddingReportActivity.this.pendingReports.get(position).getStatus() == 2){
                holder.absentView.setVisibility(View.GONE);
                holder.socialLayout.setVisibility(View.VISIBLE);
                holder.iconView.setBackgroundResource(R.drawable.mark_3);
                holder.statusView.setText("");
                holder.statusView.setTextColor(getResources().getColor(R.color.userinfo_text));
            }else if(PenddingReportActivity.this.pendingReports.get(position).getStatus() == 3){ //状态为未填写
                // For status 3, the normalized current time picks one of four layouts by comparing
                // it with writeup_end_time, normal_end_time and report_time. Example with
                // report_time 100, normal_end_time 200 and writeup_end_time 300: now 350 takes
                // this branch, 250 the second, 150 the third, and 50, or exactly 200 or 300, falls
                // to the last.
                if(DateUtils.normalizeTime(new Date().getTime()) > PenddingReportActivity.this.pendingReports.get(position).getWriteup_end_time()){
                    // Past writeup_end_time: red text and mark_1, with neither the make-up button
                    // nor the social bar.
                    holder.statusView.setText("");
                    holder.statusView.setTextColor(getResources().getColor(R.color.red_light));
                    holder.iconView.setBackgroundResource(R.drawable.mark_1);
                    holder.absentView.setVisibility(View.GONE);
                    holder.socialLayout.setVisibility(View.GONE);
                }else if(DateUtils.normalizeTime(new Date().getTime())< PenddingReportActivity.this.pendingReports.get(position).getWriteup_end_time()&&
                        DateUtils.normalizeTime(new Date().getTime()) > PenddingReportActivity.this.pendingReports.get(position).getNormal_end_time()){
                    holder.statusView.setText("");
                    holder.statusView.setTextColor(getResources().getColor(R.color.red_light));
                    // Between normal_end_time and writeup_end_time the make-up button appears with
                    // the red shape background.
                    holder.absentView.setVisibility(View.VISIBLE);
                    holder.absentView.setText("");
                    holder.absentView.setBackgroundResource(R.drawable.shape_button_red);
                    holder.socialLayout.setVisibility(View.GONE);
                    holder.iconView.setBackgroundResource(R.drawable.mark_1);
                }else if(DateUtils.normalizeTime(new Date().getTime()) > PenddingReportActivity.this.pendingReports.get(position).getReport_time()&&
                        DateUtils.normalizeTime(new Date().getTime()) < PenddingReportActivity.this.pendingReports.get(position).getNormal_end_time()){
                    holder.statusView.setText("");
                    holder.statusView.setTextColor(getResources().getColor(R.color.red_light));
                    // Between report_time and normal_end_time the same button appears with the
                    // blue shape background instead.
                    holder.absentView.setVisibility(View.VISIBLE);
                    holder.absentView.setText("");
                    holder.absentView.setBackgroundResource(R.drawable.shape_button_blue);
                    holder.socialLayout.setVisibility(View.GONE);
                    holder.iconView.setBackgroundResource(R.drawable.mark_1);
                }else{
                    // The remaining cases, including times equal to a boundary or not after
                    // report_time, show neither the button nor the social bar.
                    holder.statusView.setText("");
                    holder.statusView.setTextColor(getResources().getColor(R.color.red_light));
                    holder.absentView.setVisibility(View.GONE);
                    holder.socialLayout.setVisibility(View.GONE);
                    holder.iconView.setBackgroundResource(R.drawable.mark_1);
                }

            }

            // User info loads asynchronously, and the callback captures holder and position, so
            // the title and label are filled whenever it runs. When it returns null, neither is
            // set.
            ReportUtils.loadUserInfo(PenddingReportActivity.this.pendingReports.get(position).getUid(),
                    new DMListener<DBUserInfo>() {
                        @Override
                        public void onFinish(DBUserInfo dbUserInfo) {
                            onUserLoaded(dbUserInfo);
                        }

                        public void onUserLoaded(DBUserInfo userInfo){
                            if(userInfo!=null){
                                // Type 1 shows the today or yesterday label when daysBetween of
                                // the report time is 0 or 1, and hides it otherwise. Type 2 always
                                // shows the week label, and any other type shows the month label.
                                if(PenddingReportActivity.this.pendingReports.get(position).getType() == 1){ //日报
                                    if(CommonUtils.daysBetween(PenddingReportActivity.this.pendingReports.get(position).getReport_time()) == 0){
                                        holder.labView.setVisibility(View.VISIBLE);
                                        holder.labView.setImageResource(R.drawable.lab_today);
                                    }else if(CommonUtils.daysBetween(PenddingReportActivity.this.pendingReports.get(position).getReport_time()) == 1){
                                        holder.labView.setVisibility(View.VISIBLE);
                                        holder.labView.setImageResource(R.drawable.lab_yesterday);
                                    }else{
                                        holder.labView.setVisibility(View.GONE);
                                    }
                                    holder.titleView.setText(userInfo.getUsername() + "");

                                }else if(PenddingReportActivity.this.pendingReports.get(position).getType() == 2){ //周报
                                    holder.titleView.setText(userInfo.getUsername() + "");
                                    holder.labView.setVisibility(View.VISIBLE);
                                    holder.labView.setImageResource(R.drawable.lab_week);
                                }else{   //月报
                                    holder.titleView.setText(userInfo.getUsername() + "");
                                    holder.labView.setVisibility(View.VISIBLE);
                                    holder.labView.setImageResource(R.drawable.lab_month);
                                }
                            }
                        }

                    });

            // Picks the text passed along with the make-up intent from two sets of per-type
            // strings, chosen first by the button's current text and then by type 1, 2 or other.
            String unWriteToast = "";
            if(holder.absentView.getText().toString().equals("")){
                if(PenddingReportActivity.this.pendingReports.get(position).getType() == 1){ //日报
                    unWriteToast = "";
                }else if(PenddingReportActivity.this.pendingReports.get(position).getType() == 2){ //周报
                    unWriteToast = "";
                }else{  //月报
                    unWriteToast = "";
                }

            }else{
                if(PenddingReportActivity.this.pendingReports.get(position).getType() == 1){ //日报
                    unWriteToast = "";
                }else if(PenddingReportActivity.this.pendingReports.get(position).getType() == 2){ //周报
                    unWriteToast = "";
                }else{  //月报
                    unWriteToast = "";
                }
            }
            // Copied into a final local so the anonymous click listener can capture it.
            final String finalUnWriteToast = unWriteToast;
            // A new listener is set on every bind and replaces the one from the row's earlier use,
            // so a click acts on the position bound last.
            holder.absentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PenddingReportActivity.this, ReportCreateActivity.class);
                    // Each report type bean whose type equals the row's type gets the row's id
                    // written in place as report_id. It is then sent with the toast text to
                    // ReportCreateActivity.
                    if(reportTypes.size()>0){
                        for(int  i=0;i<reportTypes.size();i++){
                            if(reportTypes.get(i).getType() == PenddingReportActivity.this.pendingReports.get(position).getType()){
                                reportTypes.get(i).setReport_id(PenddingReportActivity.this.pendingReports.get(position).getId());  //补写的id
                                intent.putExtra("", (Serializable)reportTypes.get(i));
                                intent.putExtra("", finalUnWriteToast);
                                startActivityForResult(intent, 0);

                            }
                        }
                    }
                }
            });

            // The avatar is loaded from the uid on its own, without waiting for the user info
            // callback above.
            ReportUtils.showUserAvatar(holder.avatar, PenddingReportActivity.this.pendingReports.get(position).getUid());

            return convertView;
        }

    }
}
