/*
 * Shows an approval menu of four rows, create, mine, waiting for me and copied to me, each opening
 * another activity. onCreate reads the optional className and registers with ApprovalManager for
 * badge changes. It then binds the rows, asks for fresh approval and form data, and fetches both
 * badge counts. Each badge callback fetches its count again asynchronously and writes it to its
 * view; registration is undone in onDestroy.
 */
package com.xm258.workspace.oa.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.controller.activity.BasicBarScrollActivity;
import com.xm258.view.BadgeView;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.impl.OnNeedMeApprovalBadgeChangeListener;
import com.xm258.workspace.oa.impl.OnUnReadCopyApprovalBadgeChangeListener;

public class ShenPiActivity extends BasicBarScrollActivity implements View.OnClickListener, OnNeedMeApprovalBadgeChangeListener, OnUnReadCopyApprovalBadgeChangeListener {

    private RelativeLayout createApprovalLayout;
    private RelativeLayout myApprovalLayout;
    private RelativeLayout needApprovalLayout;
    private BadgeView needApprovalBadge;
    private RelativeLayout copyApprovalLayout;
    private TextView copyApprovalCount;
    /**
     * Null when launched without the extra; any non-null value hides the create row and is
     * forwarded to MyApprovalActivity.
     */
    private String className;

    /**
     * Starts the screen with className as an extra; passing null leaves the create row visible.
     */
    public static void launch(Context context, String className) {
        Intent starter = new Intent(context, ShenPiActivity.class);
        starter.putExtra("className", className);
        context.startActivity(starter);
    }

    private void readClassName() {
        className = getIntent().getStringExtra("className");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_main);
        // className must be read before bindViews, which hides the create row when it is set.
        readClassName();
        setTitle("审批");
        ApprovalManager.getInstance();
        // Registered only with ApprovalManager, not with its data manager as ShenPi2Activity also
        // is; onDestroy undoes this single registration.
        ApprovalManager.getInstance().register(this);
        bindViews();
        ApprovalManager.getInstance().refreshApprovalData();
        FormManager.getInstance().getFormDataManager().getFormIncrement();
        refreshNeedBadge();
        refreshCopyBadge();
    }

    private void bindViews() {
        createApprovalLayout = (RelativeLayout) findViewById(R.id.rl_create_new_approval);
        myApprovalLayout = (RelativeLayout) findViewById(R.id.rl_my_approval);
        needApprovalBadge = (BadgeView) findViewById(R.id.tv_need_apprvoal_num);
        needApprovalLayout = (RelativeLayout) findViewById(R.id.rl_need_approval);
        copyApprovalCount = (TextView) findViewById(R.id.tv_copy_apprvoal_num);
        copyApprovalLayout = (RelativeLayout) findViewById(R.id.rl_copy_approval);
        createApprovalLayout.setOnClickListener(this);
        myApprovalLayout.setOnClickListener(this);
        needApprovalLayout.setOnClickListener(this);
        copyApprovalLayout.setOnClickListener(this);
        // Any className, even an empty one, hides the create row, since only null is checked.
        if (className != null) {
            createApprovalLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The last argument picks the list in MyApprovalActivity: 0 mine, 1 waiting, 2 copied
            // to me.
            case R.id.rl_create_new_approval:
                ApprovalAllTypeActivity.start(this);
                break;
            case R.id.rl_my_approval:
                MyApprovalActivity.start(this, className, 0);
                break;
            case R.id.rl_need_approval:
                MyApprovalActivity.start(this, className, 1);
                break;
            case R.id.rl_copy_approval:
                MyApprovalActivity.start(this, className, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApprovalManager.getInstance().unregister(this);
    }

    @Override
    public void onUnReadCopyApprovalBadgeChange(Integer newCount) {
        refreshCopyBadge();
    }

    private void refreshCopyBadge() {
        ApprovalManager.getInstance().fetchUnReadCopyBadgeCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                updateCopyBadge(data);
            }

            public void updateCopyBadge(Integer count) {
                // Zero hides the count; above 99 shows "99+", e.g. 120 gives "99+" and 5 gives
                // "5".
                if (count == 0) {
                    copyApprovalCount.setVisibility(View.GONE);
                } else {
                    copyApprovalCount.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        copyApprovalCount.setText("99+");
                    } else {
                        copyApprovalCount.setText(count.toString());
                    }
                }
            }
        });
    }


    private void refreshNeedBadge() {
        ApprovalManager.getInstance().fetchNeedMeBadgeCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                updateNeedBadge(data);
            }

            public void updateNeedBadge(Integer count) {
                // Unlike the copy badge, the count is always written as text, with no hiding and
                // no cap, so 0 shows "0" and 150 shows "150".
                needApprovalBadge.setText("" + count);
            }
        });
    }

    @Override
    public void onNeedMeApprovalBadgeChange(Integer newCount) {
        refreshNeedBadge();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent that getIntent returns from now on.
        setIntent(intent);
    }
}
