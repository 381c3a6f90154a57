package com.xm258.workspace.report.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.view.BadgeView;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.impl.OnPenddingReportBadgeChangeListener;
import com.xm258.workspace.report.impl.OnUnReadReportBadgeChangeListener;

public class ReportMainActivity extends BasicBarActivity implements OnPenddingReportBadgeChangeListener, OnUnReadReportBadgeChangeListener {

    private TextView otherPointText;
    /**
     * 待完成汇报数
     */
    private BadgeView myReportBadge;
    private String className;

    public static void start(Context context, String className) {
        Intent intent = new Intent(context, ReportMainActivity.class);
        intent.putExtra("className", className);
        context.startActivity(intent);
    }

    private void initClassName() {
        className = getIntent().getStringExtra("className");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_report);
        initClassName();
        ReportBadgeManager.getInstance().register(this);
        if (getDefaultTitle() == null) {
            this.setTitle(CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(getResources().getInteger(R.integer.sStage_id_report))));
        }
        this.setTitle("工作汇报");
        addRightItemText("规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReportUtils.getLoginUser6().getOther_config() != null) {
                    Intent intent = new Intent(ReportMainActivity.this, RuleActivity.class);
                    intent.putExtra("url", ReportUtils.getLoginUser6().getOther_config().getRule_url_report() + "?token=" + ReportUtils.getLoginUser6().getToken());
                    startActivity(intent);
                }
            }
        });
        bindViews();
        refreshUnReadCount();
        refreshPendingCount();
    }


    private void bindViews() {
        myReportBadge = (BadgeView) findViewById(R.id.point_myreport);
        otherPointText = (TextView) findViewById(R.id.point_other);
        if (className != null){
            findViewById(R.id.rl_report_create).setVisibility(View.GONE);
        }else {
            findViewById(R.id.rl_report_create).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReportMainActivity.this, PenddingReportActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivityForResult(intent,0);
                }
            });
        }
        findViewById(R.id.rl_report_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyReportActivity.start(ReportMainActivity.this,className);
            }
        });
        findViewById(R.id.rl_report_send_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherReportSendMeActivity.launch(ReportMainActivity.this,className);
            }
        });
        findViewById(R.id.rl_report_xiashu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubordinatesReportActivity.start(ReportMainActivity.this,className);
            }
        });
        refreshBadges();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        refreshBadges();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新我的汇报的待完成数
     */
    private void refreshBadges() {
        ReportBadgeManager.getInstance().requestReportList();
    }

    private void refreshUnReadCount() {
        ReportBadgeManager.getInstance().fetchUnReadCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                showUnreadCount(data);
            }

            public void showUnreadCount(Integer count) {
                if (count == 0) {
                    otherPointText.setVisibility(View.GONE);
                    return;
                }
                otherPointText.setVisibility(View.VISIBLE);
                if (count > 99) {
                    otherPointText.setText("99+");
                } else {
                    otherPointText.setText(count.toString());
                }
            }
        });
    }

    private void refreshPendingCount() {
        ReportBadgeManager.getInstance().fetchPendingCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                showPendingCount(data);
            }

            public void showPendingCount(Integer count) {
                myReportBadge.setText(count);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReportBadgeManager.getInstance().unregister(this);
    }

    @Override
    public void onPenddingReportBadgeChange(Integer badge) {
        refreshPendingCount();
    }

    @Override
    public void onUnReadReportBadgeChange(Integer badge) {
        refreshUnReadCount();
    }
}
