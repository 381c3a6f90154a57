/*
 * Shows the approval home screen: a web page loaded from the logged-in user's approval rule URL,
 * plus an optional header with three entries that open MyApprovalActivity and two badge counts.
 * onCreate reads the intent flags and binds the views. It then wires the header clicks, optionally
 * sets up the pull-to-close scroll helper and loads the page. Last, it registers with
 * ApprovalManager and its data manager and asks for fresh data. Badge-change callbacks fetch
 * counts again asynchronously, and a finished approval creation either closes the screen or
 * reloads the page, depending on whether the header is shown. Both registrations are undone in
 * onDestroy.
 */
package com.xm258.workspace.oa.controller.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicBarScrollHelper;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.impl.OnApprovalCreateCompleteListener;
import com.xm258.workspace.oa.impl.OnNeedMeApprovalBadgeChangeListener;
import com.xm258.workspace.oa.impl.OnUnReadCopyApprovalBadgeChangeListener;

public class ShenPi2Activity extends WebViewBaseActivity implements OnApprovalCreateCompleteListener, OnNeedMeApprovalBadgeChangeListener, OnUnReadCopyApprovalBadgeChangeListener {

    @BindView(R.id.webView) WebView webView;

    @BindView(R.id.wait_for_approval) TextView waitForApproval;
    @BindView(R.id.my_approval) TextView myApproval;
    @BindView(R.id.copy_to_me) TextView copyToMe;

    @BindView(R.id.overscroll_layout) OverScrollLayout overscrollLayout;
    @BindView(R.id.tv_need_apprvoal_count) TextView tvNeedApprvoalCount;
    @BindView(R.id.tv_my_apprvoal_count) TextView tvMyApprvoalCount;
    @BindView(R.id.tv_copy_apprvoal_count) TextView tvCopyApprvoalCount;
    @BindView(R.id.pb_process) ProgressBar pbProcess;

    /**
     * Used only when needScroll is true; it supplies the layout id, the touch lock while exiting
     * and the closing animation.
     */
    private BasicBarScrollHelper scrollHelper;
    private boolean needScroll;
    /**
     * Read from the "show_head" extra, default true; decides header visibility and what
     * onApprovalCreateComplete does.
     */
    private boolean showHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are set before super.onCreate because getActivityContentViewId reads them;
        // if the base class asks for the layout id during its own onCreate, it must already see
        // needScroll and a non-null scrollHelper.
        needScroll = getIntent().getBooleanExtra("needScrollKey", false);
        scrollHelper = new BasicBarScrollHelper(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_pi2);

        // The header is only ever made visible here, never hidden, so with show_head false its
        // state comes from the layout file.
        showHead = getIntent().getBooleanExtra("show_head",true);
        if (showHead) {
            findViewById(R.id.ll_approval_head).setVisibility(View.VISIBLE);
        }

        // Binding must follow setContentView because the fields are looked up in the inflated
        // layout; webView, pbProcess and the badge views stay null until this line.
        ButterKnife.bind(this);

        initTitle();
        bindClickListeners();
        if (needScroll) {
            scrollHelper.setup();
            scrollHelper.setTargetView2(webView);
        }

        initWebView(webView,null, UserManager.getInstance().getLoginUser().getOther_config().getRule_url_approve());

        // Registered twice, with ApprovalManager and with its data manager; both are undone in
        // onDestroy so callbacks stop once the activity is destroyed.
        ApprovalManager.getInstance().register(this);
        ApprovalManager.getInstance().getDataManager().register(this);
        ApprovalManager.getInstance().refreshApprovalData();
        FormManager.getInstance().getFormDataManager().getFormIncrement();
        // Badges are fetched once at start; later updates arrive through the two badge listener
        // methods, which fetch again instead of using the count they receive.
        refreshNeedBadge();
        refreshCopyBadge();



    }

    @Override
    protected int getActivityContentViewId() {
        // With scrolling on, the scroll helper's layout is used; otherwise the base class's
        // default layout.
        return needScroll ? scrollHelper.getLayoutId() : super.getActivityContentViewId();
    }



    @Override
    protected void onProgressChanged(int newProgress) {
        super.onProgressChanged(newProgress);
        // Any value below 100 keeps the bar visible, e.g. 40 shows it and 100 hides it, so a
        // reload shows it again from the first progress update.
        if (newProgress == 100) {
            pbProcess.setVisibility(View.GONE);
        } else {
            pbProcess.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Returning false turns off the base class's own loading display; pbProcess, driven by
     * onProgressChanged, is the only progress shown.
     */
    @Override
    protected boolean needShowUrlLoading() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the scroll helper is animating the exit, every touch is reported as handled and
        // not dispatched, so nothing in the window reacts during the close.
        return (needScroll && scrollHelper.exiting) ? true : super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (needScroll) {
            // In scroll mode back runs the helper's upward exit animation instead of the default
            // finish.
            scrollHelper.finishWithAnimationUp();
        } else {
            super.onBackPressed();
        }
    }

    private void initTitle(){
        setTitle("审批");
    }

    private void bindClickListeners() {
        // All three entries forward the same className extra; only the last argument differs: 1
        // for waiting, 0 for mine, 2 for copied to me, the same codes ShenPiActivity uses.
        final String className = getIntent().getStringExtra("className");
        findViewById(R.id.ll_wait_for_approval).setOnClickListener((view) -> MyApprovalActivity.start(ShenPi2Activity.this, className, 1));
        findViewById(R.id.ll_my_approval).setOnClickListener((view) ->  MyApprovalActivity.start(ShenPi2Activity.this, className, 0));
        findViewById(R.id.ll_copy_to_me).setOnClickListener((view) -> MyApprovalActivity.start(ShenPi2Activity.this, className, 2));
    }

    @Override
    protected Boolean urlLoading(String url) {
        // Links the navigation manager can open as an in-app module are consumed here and not
        // loaded in the WebView; all others go to the base handling.
        if (MenuNavigationManager.getInstance().tryOpenModule(ShenPi2Activity.this, "", url, null)) {
            return true;
        }
        return super.urlLoading(url);
    }
    @Override
    public void onNeedMeApprovalBadgeChange(Integer newCount) {
        // The passed count is ignored; the badge is fetched again from ApprovalManager.
        refreshNeedBadge();
    }

    @Override
    public void onUnReadCopyApprovalBadgeChange(Integer newCount) {
        refreshCopyBadge();
    }

    private void refreshCopyBadge(){
        ApprovalManager.getInstance().fetchUnReadCopyBadgeCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                // Zero hides the badge; counts above 99 are capped, e.g. 150 shows "99+" and 7
                // shows "7".
                if (count == 0) {
                    tvCopyApprvoalCount.setVisibility(View.GONE);
                } else {
                    tvCopyApprvoalCount.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        tvCopyApprvoalCount.setText("99+");
                    } else {
                        tvCopyApprvoalCount.setText(count.toString());
                    }
                }
            }
        });
    }


    private void refreshNeedBadge() {
        ApprovalManager.getInstance().fetchNeedMeBadgeCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                // Null or non-positive counts hide the badge; positive counts are shown in full
                // with no cap, e.g. 150 shows "150".
                if (count != null && count > 0) {
                    tvNeedApprvoalCount.setVisibility(View.VISIBLE);
                    tvNeedApprvoalCount.setText("" + count);
                } else {
                    tvNeedApprvoalCount.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApprovalManager.getInstance().unregister(this);
        ApprovalManager.getInstance().getDataManager().unregister(this);

    }

    @Override
    public void onApprovalCreateComplete() {
        // Without the header the screen closes once an approval is created; with it the page
        // reloads to show fresh data.
        if (!showHead){
            finish();
        }else{
            webView.reload();
        }

    }
}
