/*
 * Shows one salary slip and runs the actions on it. onCreate registers the activity with
 * HRDataManager until onDestroy, reads the ids and edit flag from the intent, and calls
 * showPasswordOrDetail. That method shows either the password fragment or the detail fragment in
 * the same container. The first time the detail fragment is created, loadDetail fetches the slip
 * and either fills the fragment or swaps in the revoked/deleted placeholder. Footer callbacks such
 * as confirm, revoke and resend send one request each through HRDataManager, then patch the cached
 * salaryDetail through updateStatus instead of reloading.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.xm258.R;
import com.xm258.common.bean.Field;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.dialog.BasicDialog;
import com.xm258.core.utils.dialog.HRRemindDialog;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.model.FormFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.constant.WagesItemEnum;
import com.xm258.hr.controller.fragment.InputPasswordFragment;
import com.xm258.hr.controller.fragment.UserSalaryDetailFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.SalaryDetail;
import com.xm258.hr.utils.HrServiceHelper;
import com.xm258.hr.utils.HrUtils;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 薪资详情activity
 */
public class UserSalaryDetailActivity extends FormResultCallActivity implements HRInterface.OnSecuritySuccessListener,
        HRInterface.OnUserSalaryDetailModifyListener,
        UserSalaryDetailFragment.OnFooterBarClickListener {

    private FragmentManager fragmentManager;
    /**
     * The field has the same simple name as its type. In `new InputPasswordFragment()` the name
     * means the type; in every other use here it means this field.
     */
    private InputPasswordFragment InputPasswordFragment;
    private UserSalaryDetailFragment detailFragment;

    /**
     * Read from HRDataManager in onCreate and again in onSecurityPwd. When it is true the password
     * fragment is shown and handleDetail does not add the edit action.
     */
    private boolean needPwd;
    /**
     * Comes from the intent. When true, revoked or deleted slips are still shown in full, the
     * fragment gets "is.edit.mode", and delete sends mode 1 instead of 2.
     */
    private boolean canEdit;
    private BasicDialog messageDialog;
    /**
     * Stays null until addEditAction runs and the permission check passes, so every use of it
     * checks for null first.
     */
    private TextView editItem;
    private BasicDialog deleteDialog;

    /**
     * These are boxed Longs and are unboxed when passed to long parameters. salaryDetailId is 0
     * when the intent has no id, and handleDetail then takes the id from the loaded slip.
     */
    private Long salaryId;
    private Long salaryDetailId;
    /**
     * Set only after a load that returns a form rule, so footer callbacks that read it
     * (onQuestion, onLogClicked, updateStatus) depend on that load having finished.
     */
    private SalaryDetail salaryDetail;

    private BasicDialog revokeDialog;
    private HRRemindDialog remindDialog;

    @BindView(R.id.fl_wages_container)
    FrameLayout flContainer;

    @BindView(R.id.revoke_view)
    LinearLayout lyRevoked;

    @BindView(R.id.empty_iv)
    ImageView ivIcon;

    @BindView(R.id.empty_text)
    TextView tvMsg;

    private List<FormFieldModel> formFields = new ArrayList<>();

    public static void start(Context context, long salaryId, long detailId, Boolean canEdit) {
        Intent intent = new Intent(context, UserSalaryDetailActivity.class);
        intent.putExtra("SALARY_DETAIL_ID", detailId);
        intent.putExtra("SALARY_ID", salaryId);
        intent.putExtra("CAN_EDIT", canEdit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_wages_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the HR listener callbacks reach this
        // activity only while it exists.
        HRDataManager.getInstance().register(this);
        // Must be read before initFragments, because it decides which fragment is shown first.
        needPwd = HRDataManager.getInstance().isNeedPwd();
        loadExtras();
        initFragments();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HRDataManager.getInstance().unregister(this);
    }

    private void loadExtras() {
        // A missing extra gives 0. For the detail id, 0 is later treated as "take the id from the
        // loaded slip".
        salaryId = getIntent().getLongExtra("SALARY_ID", 0);
        salaryDetailId = getIntent().getLongExtra("SALARY_DETAIL_ID", 0);
        canEdit = getIntent().getBooleanExtra("CAN_EDIT", false);
    }

    private void addEditAction() {
        // Without the permission no item is added and editItem stays null.
        if (HrUtils.hasPermissionForId(7015L))
            editItem = addRightItemText("修改", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes whatever salaryDetail holds at click time. It can still be null if
                    // the load returned no form rule, and the edit screen then shows an empty
                    // form.
                    UserSalaryEditActivity.start(UserSalaryDetailActivity.this, salaryId, salaryDetailId, salaryDetail);
                }
            });
    }

    private void loadDetail() {
        // Both handleDetail and onError dismiss this indicator, so it never stays up after a
        // response.
        showLoading();
        HRDataManager.getInstance().getUserSalaryDetail(salaryId, salaryDetailId, new DMListener<SalaryDetail>() {
            @Override
            public void onFinish(SalaryDetail d) {
                handleDetail(d);
            }

            /**
             * 展示薪资条的详细数据
             */
            private void handleDetail(SalaryDetail detail) {
                //更新界面
                dismissLoading();
                // A null result, or an activity that is already closing, leaves the screen as it
                // is.
                if (detail == null || isFinishing()) {
                    return;
                }

                // Only viewers get the placeholder; with canEdit the slip renders normally. Both
                // fragments are hidden so that only the placeholder is visible.
                if ((detail.isRevoked() || detail.isDel()) && !canEdit) {
                    setTitle("薪资条详情");
                    if (detailFragment != null && detailFragment.isVisible()) {
                        fragmentManager.beginTransaction().hide(detailFragment).commit();
                    }
                    if (InputPasswordFragment != null && InputPasswordFragment.isVisible()) {
                        fragmentManager.beginTransaction().hide(InputPasswordFragment).commit();
                    }
                    flContainer.setVisibility(View.GONE);
                    lyRevoked.setVisibility(View.VISIBLE);
                    // When a slip is both revoked and deleted, the revoked icon and text are
                    // chosen, because isRevoked is tested first.
                    ivIcon.setBackgroundResource(detail.isRevoked() ? R.drawable.hr_withdraw : R.drawable.payroll_delete);
                    tvMsg.setText(detail.isRevoked() ? "该薪资条已撤回" : "该薪资条已删除");
                    return;
                }

                // Editing is offered only when the caller may edit, no password is pending and the
                // slip is not being sent.
                if (canEdit && !needPwd && !detail.isSending()) {
                    addEditAction();
                }

                // Without a form rule, nothing below runs: the fragment is not filled and
                // salaryDetail, salaryId and the footer keep their previous state.
                if (detail.getForm_rule() == null) {
                    return;
                }

                // These defaults are used unless the rule has should_pay/actual_pay fields. If it
                // has, their titles replace the defaults.
                String actualPayTitle = "实发薪资";
                String shouldPayTitle = "应发薪资";
                List<FormFieldModel> fieldModels = new ArrayList<>();
                // Custom fields become form rows. The two pay fields only supply titles. Any other
                // non-custom field is dropped. For example, a rule of [custom bonus, should_pay
                // "Gross", tax] gives one row, shouldWagesTag "Gross" and the default actual
                // title.
                for (Field field : detail.getForm_rule()) {
                    if (field.isCustom()) {
                        fieldModels.add(field.fieldToFormFieldModel());
                    } else if (field.getField_name().equals("should_pay")) {
                        shouldPayTitle = field.getTitle();
                    } else if (field.getField_name().equals("actual_pay")) {
                        actualPayTitle = field.getTitle();
                    }
                }

                detailFragment.setFormFieldsAndDetail(fieldModels, detail);
                detailFragment.actualWagesTag = actualPayTitle;
                detailFragment.shouldWagesTag = shouldPayTitle;

                salaryDetail = detail;
                // salaryId is always refreshed from the slip, but salaryDetailId is only filled in
                // when the intent gave 0. An id passed by the caller is kept.
                salaryId = detail.getSalaryId();
                if (salaryDetailId == 0) salaryDetailId = detail.getId();

                // A draft (uid 0) leaves the footer untouched. Every other slip gets buttons that
                // match its status.
                if (!isDraftSalary())
                    detailFragment.updateFooterVisibility(detail.getStatus());
            }

            @Override
            public void onError(String errMsg) {
                dismissLoading();
                ToastUtils.show(errMsg);
            }
        });

    }

    private boolean isDraftSalary() {
        // A slip counts as a draft when its uid is 0. Before the first successful load this
        // returns false.
        return salaryDetail != null && salaryDetail.getUid() == 0;
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        showPasswordOrDetail(needPwd);
    }

    /**
     * Each fragment is added once and then only shown or hidden, so the password and detail views
     * keep their state when the user switches between them. The edit item follows the detail
     * fragment's visibility.
     */
    public void showPasswordOrDetail(boolean forPassword) {
        if (forPassword) {
            if (InputPasswordFragment == null) {
                InputPasswordFragment = new InputPasswordFragment();
                fragmentManager.beginTransaction().add(R.id.fl_wages_container, this.InputPasswordFragment).commit();
            } else {
                fragmentManager.beginTransaction().show(InputPasswordFragment).commit();
            }

            if (detailFragment != null && detailFragment.isVisible()) {
                fragmentManager.beginTransaction().hide(detailFragment).commit();
                if (editItem != null) editItem.setVisibility(View.GONE);
            }

        } else {
            if (detailFragment == null) {
                detailFragment = new UserSalaryDetailFragment();
                detailFragment.setFooterBarClickListener(this);
                fragmentManager.beginTransaction().add(R.id.fl_wages_container, detailFragment).commit();
                Bundle bundle = new Bundle();
                // commit() only schedules the transaction, so these arguments are set before the
                // fragment is attached.
                bundle.putBoolean("is.edit.mode", canEdit);
                detailFragment.setArguments(bundle);
                // The slip is fetched only when the detail fragment is first created. Returning to
                // it after the password step does not fetch it again.
                loadDetail();
            } else {
                fragmentManager.beginTransaction().setTransition(4096).show(detailFragment).commit();
                if (editItem != null) editItem.setVisibility(View.VISIBLE);
            }

            if (InputPasswordFragment != null && InputPasswordFragment.isVisible()) {
                fragmentManager.beginTransaction().hide(InputPasswordFragment).commit();
            }
        }

        setTitle(forPassword ? "输入查询密码" : "薪资条详情");
        // Hides the keyboard, for example after the password has been typed and the detail view
        // replaces the password fragment.
        KeyboardUtils.hideSoftInput(this);
    }

    // 更新 status 本地及界面
    private void updateStatus(int status) {
        // Needs a loaded salaryDetail and an existing detailFragment. It mirrors a server-side
        // status change locally instead of reloading the slip.
        salaryDetail.setStatus(status);
        detailFragment.setDetail(salaryDetail);
        if (!isDraftSalary()) {
            detailFragment.updateFooterVisibility(status);
        }
    }

    @Override
    public void onConfirm() {

        // The API takes a list of detail ids; this screen always sends just its own. On success
        // the status becomes CONFIRMED and the confirm time is shown.
        HRDataManager.getInstance().confirmSalary(salaryId, buildIdList(salaryDetailId), new IMResultListener() {
            @Override
            public void onSuccess() {
                ToastUtils.show("确认成功");
                updateStatus(WagesItemEnum.CONFIRMED.getStatusCode());
                detailFragment.showConfirmTime();
            }

            @Override
            public void onError(String tips) {
                ToastUtils.show(tips);
            }
        });
    }

    @Override
    public void onQuestion() {
        // Looks up whoever operated the slip. A null user record makes the question button do
        // nothing.
        HrServiceHelper.getUserManager().getUserDataManager().getUserInfo(salaryDetail.getOperation_uid(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo d) {
                handleUserInfo(d);
            }

            private void handleUserInfo(DBUserInfo userInfo) {
                if (userInfo != null) {
                    // A sender whose is_delete is 1, or who is the logged-in user, gets a dialog
                    // instead of a chat. The login id is a string, so it is parsed to a long
                    // before comparing.
                    if (userInfo.getIs_delete() == 1) {
                        showMessageDialog("该薪资条发送人已离职,\n请联系薪资核算员");
                    } else if (userInfo.getId() == Long.parseLong(HrServiceHelper.getLoginUser2().getId())) {
                        showMessageDialog("该薪资条发送人是自己,\n请联系其他核算员");
                    } else {
                        openChatWithSender();
                    }
                }
            }
        });
    }

    private void showMessageDialog(String message) {
        // Built once with one button, then reused. Each call only swaps the message.
        if (messageDialog == null) {
            messageDialog = new BasicDialog(UserSalaryDetailActivity.this);
            messageDialog.setBtnNum(1);
            messageDialog.setBtnText("确定").setOnBtnClickListener(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    messageDialog.dismiss();
                }
            });
        }

        messageDialog.setContent(message);
        messageDialog.show();
    }

    private void showRevokeDialog(OnBtnClickL listener) {
        if (revokeDialog == null) {
            revokeDialog = new BasicDialog(UserSalaryDetailActivity.this);
        }

        revokeDialog.setContent("确定撤回");
        // The buttons are re-wired on every call, so the confirm button always runs the listener
        // passed in this time.
        revokeDialog.setBtnText("取消", "确认").setOnBtnClickListener(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                revokeDialog.dismiss();
            }
        }, listener);

        revokeDialog.show();
    }

    private void showDeleteDialog(String message, OnBtnClickL listener) {
        // Buttons and listeners are attached only when the dialog is first built. Later calls
        // change just the message, and the first listener stays attached.
        if (deleteDialog == null) {
            deleteDialog = new BasicDialog(UserSalaryDetailActivity.this);
            deleteDialog.setBtnNum(2);
            deleteDialog.setBtnText("取消", "确定").setOnBtnClickListener(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    deleteDialog.dismiss();
                }
            }, listener);
        }

        deleteDialog.setContent(message);
        deleteDialog.show();
    }

    private void openChatWithSender() {
        // Once the user has ticked "no remind", the chat opens directly without the reminder
        // dialog.
        boolean noRemind = HrUtils.getSPUtils().getBoolean("hr_salary_dialog_no_remind", false);
        if (noRemind) {
            if (salaryDetail != null) {
                ChatMessageActivity.launch(this, String.valueOf(salaryDetail.getOperation_uid()), "");
            }
        } else {
            if (remindDialog == null) {
                // Built once. The confirm handler reads salaryDetail at click time, not at build
                // time.
                remindDialog = HRRemindDialog.createWith(this);
                remindDialog.setCancelOutside(true)
                        .setTitle("温馨提示")
                        .setContent("即将为你跳转到人事经理对话框,有任何疑问即可咨询")
                        .setOnClickConfirmed(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                remindDialog.dismiss();
                                if (salaryDetail != null) {
                                    ChatMessageActivity.launch(UserSalaryDetailActivity.this, String.valueOf(salaryDetail.getOperation_uid()), "");
                                }
                            }
                        })
                        .setOnClickNoRemind(new HRRemindDialog.OnNoRemindListener() {
                            @Override
                            public void onSelected() {
                                // The checkbox writes the preference both ways, so unticking it
                                // brings the reminder back next time.
                                HrUtils.getSPUtils().putBoolean("hr_salary_dialog_no_remind", true);
                            }

                            @Override
                            public void onCancel() {
                                HrUtils.getSPUtils().putBoolean("hr_salary_dialog_no_remind", false);
                            }
                        });
            }
            remindDialog.show();
        }
    }

    @Override
    public void onRemind() {
        // Sends a reminder for this one detail id. Local state does not change.
        HRDataManager.getInstance().notifySalary(salaryId, buildIdList(salaryDetailId), new IMResultListener() {
            @Override
            public void onSuccess() {
                ToastUtils.show("提醒成功");
            }

            @Override
            public void onError(String tips) {
                ToastUtils.show(tips);
            }
        });
    }

    @Override
    public void onRevoke() {
        showRevokeDialog(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The confirm dialog stays open while the request runs and is dismissed on success
                // or failure.
                HRDataManager.getInstance().revokeSalary(salaryId, salaryDetailId, new IMResultListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show("撤回成功");
                        // Only the local status and footer change here. The revoked placeholder
                        // appears only after a later load.
                        updateStatus(WagesItemEnum.SEND_REVOKE.getStatusCode());
                        revokeDialog.dismiss();
                    }

                    @Override
                    public void onError(String tips) {
                        revokeDialog.dismiss();
                        ToastUtils.show(tips);
                    }
                });
            }
        });
    }

    @Override
    public void onResend() {
        showLoading();
        // On success the slip is marked UNCONFIRMED, so the footer shows the buttons for a sent
        // slip.
        HRDataManager.getInstance().sendSalary(salaryId, buildIdList(salaryDetailId), true, new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                ToastUtils.show("发送成功");
                updateStatus(WagesItemEnum.UNCONFIRMED.getStatusCode());
            }

            @Override
            public void onError(String tips) {
                dismissLoading();
                ToastUtils.show(tips);
            }
        });
    }

    @Override
    public void onDelete() {
        showDeleteDialog("确定删除薪资详情?", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Closes the dialog before the request. The mode sent is 1 when canEdit and 2
                // otherwise. On success the screen closes, because the slip no longer exists.
                deleteDialog.dismiss();
                showLoading();
                HRDataManager.getInstance().delUserSalary(salaryId, salaryDetailId, canEdit ? 1 : 2, new IMResultListener() {
                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        ToastUtils.show("删除成功");
                        finish();
                    }

                    @Override
                    public void onError(String tips) {
                        dismissLoading();
                        ToastUtils.show(tips);
                    }
                });
            }
        });
    }

    @Override
    public void onSecurityPwd() {
        // After the password succeeds the flag is read again, which normally moves the screen from
        // the password view to the detail view.
        needPwd = HRDataManager.getInstance().isNeedPwd();
        showPasswordOrDetail(needPwd);
    }

    @Override
    public void onUserSalaryDetailModify() {
        Logger.d("修改成功 -->   ");
        // The current values and form view are cleared first, so that the reload fills an empty
        // form.
        detailFragment.removeAllValues();
        detailFragment.reloadFormView();
        loadDetail();
    }

    @Override
    public void onLogClicked(long id) {
        // Uses the salary id stored on the loaded slip, so it needs salaryDetail to be loaded.
        UserSalaryLogActivity.start(this, salaryDetail.getSalaryId(), id);
    }

    /**
     * Wraps a single detail id, because the confirm, remind and send APIs take a list.
     */
    private List<Long> buildIdList(long detailID) {
        List<Long> list = new ArrayList<>();
        list.add(detailID);
        return list;
    }
}
