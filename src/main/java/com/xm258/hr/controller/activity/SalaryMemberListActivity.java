/*
 * Shows the members of one payroll, passed in as a ManagerSalary extra, split into four tabs: all,
 * confirmed, unconfirmed and send-failed, each with its count in the title. loadMemberList fetches
 * the status list from HRDataManager, refills the four lists and rebuilds the pager so that every
 * tab's fragment receives its list and the salary id. A footer with bulk remind, revoke and resend
 * buttons appears only on the unconfirmed or send-failed tab, and only when that tab has members.
 * The activity registers with HRDataManager for change events and reloads through a Handler one
 * second after each event, until onDestroy unregisters and drops pending reloads.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.dialog.BasicDialog;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.fragment.SalaryMemberListFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.ManagerSalary;
import com.xm258.hr.model.bean.SalaryDetail;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.permission.data.PermissionDataManager;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资成员
 */
public class SalaryMemberListActivity extends BasicBarActivity implements Handler.Callback,ViewPager.OnPageChangeListener, HRInterface.OnSalaryModifyListener, HRInterface.OnUserSalaryDetailModifyListener, HRInterface.onUserSalaryDetailDeleteListener {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;

    @BindView(R.id.ly_bottom_salary_bill)
    LinearLayout lyFoot;

    @BindView(R.id.btn_all_remind)
    Button allRemind;
    @BindView(R.id.btn_all_resend)
    Button allReSend;
    @BindView(R.id.btn_all_revoke)
    Button allRevoke;


    /**
     * allDetails holds every fetched detail and the other three lists hold subsets of it;
     * loadMemberList fills them, setupPager reads them for fragment arguments and onPageSelected
     * reads them to decide whether to show the footer.
     */
    private List<SalaryDetail> allDetails = new ArrayList<>();
    private List<SalaryDetail> confirmedDetails = new ArrayList<>();
    private List<SalaryDetail> unconfirmedDetails = new ArrayList<>();
    private List<SalaryDetail> sendFailedDetails = new ArrayList<>();
    /**
     * Rebuilt on each successful load in the order all, confirmed, unconfirmed, send failed, which
     * setupPager reads by index 0 to 3.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Created lazily by showRevokeDialog and reused; the revoke request callbacks also dismiss it.
     */
    private BasicDialog dialog;

    private ManagerSalary salary;
    /**
     * Created in onCreate and nulled in onDestroy; it carries the delayed reload messages that
     * handleMessage receives.
     */
    private Handler handler;

    /**
     * Puts the payroll under the salary_data key that onCreate reads back.
     */
    public static void start(Context context, ManagerSalary salary) {
        Intent intent = new Intent(context, SalaryMemberListActivity.class);
        intent.putExtra("salary_data", salary);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrsalary_bill_member_list);
        ButterKnife.bind(this);

        // When no extra is given, salary is null, the title falls back to a placeholder and
        // loadMemberList does nothing, so no tabs are built.
        salary = (ManagerSalary) getIntent().getSerializableExtra("salary_data");
        setTitle(salary != null ? salary.getName() : "**月工资条");
        loadMemberList();

        HRDataManager.getInstance().register(this);

        //增加
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7014L) == PermissionDataManager.sPermissionAllow) {
            addRightItemText("添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SalaryAddActivity.start(SalaryMemberListActivity.this, salary.getId());
                }
            });
        }

        // Created on the thread running onCreate, so handleMessage and the reloads it starts run
        // on that thread.
        handler = new Handler(this);



        // Hides revoke up front when it is not allowed; onPageSelected repeats the same check each
        // time the unconfirmed tab shows the footer.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7018L) != PermissionDataManager.sPermissionAllow) {
            allRevoke.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Removing message 1 drops any reload queued by the change listeners, so loadMemberList
        // does not run after the activity is gone.
        super.onDestroy();
        HRDataManager.getInstance().unregister(this);
        handler.removeMessages(1);
        handler = null;
    }

    private void loadMemberList() {

        if (salary != null) {
            // The footer is hidden at the start of every reload and stays hidden until
            // onPageSelected shows it again.
            if (lyFoot.isShown()) {
                lyFoot.setVisibility(View.GONE);
            }

            showLoading();
            // The lists are rebuilt only in onFinish; on error the tabs are rebuilt with default
            // titles over whatever the lists held after the last successful load, which is empty
            // on the first load.
            HRDataManager.getInstance().getMemberSalaryStatusList(salary.getId(), new DMListener<List<SalaryDetail>>() {
                @Override
                public void onFinish(List<SalaryDetail> data) {
                    onMemberStatusLoaded(data);
                }

                @Override
                public void onError(String errorMsg) {
                    dismissLoading();
                    setupTabs(null);
                }

                public void onMemberStatusLoaded(List<SalaryDetail> data) {
                    Logger.d(" data -> " + data);

                    allDetails.clear();
                    confirmedDetails.clear();
                    unconfirmedDetails.clear();
                    sendFailedDetails.clear();

                    allDetails.addAll(data);

                    // These are three separate if checks rather than else-if, so a detail is added
                    // to every subset whose check it passes.
                    for (SalaryDetail detail : data) {
                        if (detail.isConfirmed()) {//已确认
                            confirmedDetails.add(detail);
                        }

                        if (detail.isUnConfirmed()) {//未确认
                            unconfirmedDetails.add(detail);
                        }

                        if (detail.isSendError()) {//发送失败
                            sendFailedDetails.add(detail);
                        }
                    }
                    tabTitles.clear();
                    // Each title is a label, two line breaks and a count; for example, five
                    // details with two confirmed, two unconfirmed and one failed send give the
                    // counts 5, 2, 2 and 1.
                    tabTitles.add("全部\n\n" + allDetails.size());
                    tabTitles.add("已确认\n\n" + confirmedDetails.size());
                    tabTitles.add("未确认\n\n" + unconfirmedDetails.size());
                    tabTitles.add("发送失败\n\n" + sendFailedDetails.size());
                    setupTabs(tabTitles);
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Packs a member list under salary_detail_list and the payroll id under SALARY_ID for
     * SalaryMemberListFragment; the cast needs an ArrayList, which all four list fields are.
     */
    private Bundle buildFragmentArgs(List<SalaryDetail> members, long salaryId) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("salary_detail_list", (ArrayList<? extends Parcelable>) members);
        args.putLong("SALARY_ID", salaryId);
        return args;
    }

    /**
     * Rebuilds the pager, then sets this activity as the page-change listener through the tab
     * layout so the footer logic follows tab selection.
     */
    private void setupTabs(List<String> titles) {
        setupPager(titles);
        viewpagertab.setOnPageChangeListener(this);
    }

    private void setupPager(List<String> titles) {
        // Drops the previous items and tells the old adapter its data changed before a new adapter
        // replaces it.
        if (pagerItems != null) {
            pagerItems.clear();
            pagerItems = null;

            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
                pagerAdapter = null;
            }
        }
        pagerItems = new FragmentPagerItems(this);

        // With null titles, which only the error path passes, each tab gets its plain label
        // without a count; otherwise titles must hold four entries, which the success path always
        // provides.
        pagerItems.add(FragmentPagerItem.of(titles != null ? titles.get(0) : "全部", SalaryMemberListFragment.class, buildFragmentArgs(allDetails, salary.getId())));
        pagerItems.add(FragmentPagerItem.of(titles != null ? titles.get(1) : "已确认", SalaryMemberListFragment.class, buildFragmentArgs(confirmedDetails, salary.getId())));
        pagerItems.add(FragmentPagerItem.of(titles != null ? titles.get(2) : "未确认", SalaryMemberListFragment.class, buildFragmentArgs(unconfirmedDetails, salary.getId())));

        //发送失败
        pagerItems.add(FragmentPagerItem.of(titles != null ? titles.get(3) : "发送失败", SalaryMemberListFragment.class, buildFragmentArgs(sendFailedDetails, salary.getId())));

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        // With four pages, a limit of 3 keeps every page's fragment alive, so switching tabs does
        // not recreate them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        Logger.d(" position " + i);
        // Positions 0 and 1 (all and confirmed) never show the footer; position 2 offers remind
        // and, with permission, revoke; any other position, which with four tabs means 3, offers
        // resend only.
        switch (i) {
            case 0:
                lyFoot.setVisibility(View.GONE);
                break;
            case 1:
                lyFoot.setVisibility(View.GONE);
                break;
            case 2:// 未确认
                if (unconfirmedDetails.size() > 0) {
                    // 显示底部菜单
                    lyFoot.setVisibility(View.VISIBLE);
                    allRemind.setVisibility(View.VISIBLE);
                    allRevoke.setVisibility(PermissionDataManager.getInstance().hasOperationPermissionForId(7018L) == PermissionDataManager.sPermissionAllow ? View.VISIBLE : View.GONE);
                    allReSend.setVisibility(View.GONE);
                } else {
                    lyFoot.setVisibility(View.GONE);
                }
                break;
            default:// 发送失败
                if (sendFailedDetails.size() > 0) {
                    // 显示底部菜单
                    lyFoot.setVisibility(View.VISIBLE);
                    allRemind.setVisibility(View.GONE);
                    allRevoke.setVisibility(View.GONE);
                    allReSend.setVisibility(View.VISIBLE);
                } else {
                    lyFoot.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * The first button only closes the dialog; the caller's listener runs on confirm and must
     * close the dialog itself, as onAllRevoke does once the request finishes.
     */
    private void showRevokeDialog(OnBtnClickL listener) {
        if (dialog == null) {
            dialog = new BasicDialog(SalaryMemberListActivity.this);
        }
        dialog.setContent("确定全部撤回");
        dialog.setBtnText("取消", "确认")
                .setOnBtnClickListener(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, listener);
        dialog.show();
    }

    @OnClick(R.id.btn_all_revoke)
    void onAllRevoke() {
        showRevokeDialog(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                showLoading();
                // The dialog stays open while the request runs, and both outcomes close it and the
                // loading indicator; the list is not reloaded here.
                HRDataManager.getInstance().revokeSalary(salary.getId(), 0L, new IMResultListener() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        dismissLoading();
                        ToastUtils.show("操作成功");
                    }

                    @Override
                    public void onError(String message) {
                        dialog.dismiss();
                        dismissLoading();
                        ToastUtils.show(message);
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_all_resend)
    void onAllResend() {
        showLoading();
        // Neither this nor remind reloads the list itself, so the counts refresh only when one of
        // the change listeners queues a reload.
        HRDataManager.getInstance().sendSalary(salary.getId(), null, true, new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                ToastUtils.show("操作成功");
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

    @OnClick(R.id.btn_all_remind)
    void onAllRemind() {
        showLoading();
        HRDataManager.getInstance().notifySalary(salary.getId(), null, new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                ToastUtils.show("操作成功");
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

    /**
     * All three change listeners schedule the same reload one second later; each call queues its
     * own message, so several events within a second lead to several reloads.
     */
    @Override
    public void onSalaryModify() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onUserSalaryDetailModify() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onUserSalaryDetailDelete() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Only what == 1 triggers a reload; returning false lets the Handler's own handleMessage see
     * the message as well.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1:
                loadMemberList();
                break;
        }
        return false;
    }
}
