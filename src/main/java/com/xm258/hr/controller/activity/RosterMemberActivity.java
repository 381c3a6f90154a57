/*
 * Shows one roster member in a form fragment for adding, viewing or editing, with a footer of
 * status actions for outer members. onCreate reads the launch extras into addMode and member and
 * adds the RosterMemberFragment. It then fetches the roster fields asynchronously and fills the
 * fragment, either as an editable form (add) or with the member's values (view). The right bar
 * item either saves at once in add mode or toggles between 编辑 and 保存 in view mode, and submitForm
 * sends an add or an update request. Leave, resume, invite, replenish and delete each call
 * HRDataManager and update the member and the buttons when the reply arrives. The leave, invite
 * and delete confirmations share one BasicDialog.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.dialog.BasicDialog;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.model.FormFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.RosterMemberFragment;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.database.entity.DBRosterEntity;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.permission.data.PermissionDataManager;
import com.telnozo.log.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * 添加、编辑、查看花名册成员
 */
public class RosterMemberActivity extends FormResultCallActivity implements View.OnClickListener,RosterMemberFragment.OnDeleteMemberClickListener {
    /**
     * The footer buttons are filled by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.btn_invite)
    Button btnInvite;
    @BindView(R.id.btn_leave)
    Button btnLeave;
    @BindView(R.id.btn_replenish)
    Button btnReplenish;
    @BindView(R.id.btn_resume)
    Button btnResume;
    /** 底部按钮区 */
    @BindView(R.id.ly_footer)
    LinearLayout lyFooter;
    /**
     * Right bar item label, assigned only when the matching add or edit permission is allowed and
     * otherwise left null. In view mode its text (编辑 or 保存) is the state that onClick reads to
     * choose between entering edit mode and saving.
     */
    private TextView rightText;
    /** 是否为外部成员 */
    private boolean outerMember;
    /**
     * Created with the activity and reused throughout. Field data, default values, the editable
     * flag and the delete-view state are all pushed into this one instance.
     */
    private RosterMemberFragment memberFragment = new RosterMemberFragment();
    /**
     * One dialog shared by the leave, invite and delete confirmations. Each show method overwrites
     * its content and both button listeners before showing it.
     */
    private BasicDialog dialog;

    /**
     * Opens the screen without a member. operate_type 1 selects add mode; any other value leaves
     * member null, so the footer is hidden and the title is empty.
     */
    public static void start(Context context, int operateType) {
        Intent intent = new Intent(context, RosterMemberActivity.class);
        intent.putExtra("operate_type", operateType);
        context.startActivity(intent);
    }

    /**
     * Passes the member as a Serializable extra, which initData reads back into member; used for
     * viewing and editing an existing entry.
     */
    public static void startWithMember(Context context, int operateType, DBRosterEntity member) {
        Intent intent = new Intent(context, RosterMemberActivity.class);
        intent.putExtra("operate_type", operateType);
        intent.putExtra("member_data", member);
        context.startActivity(intent);
    }

    /**
     * Member being shown, or null in add mode. Status changes made here through setIs_delete
     * update this instance.
     */
    private DBRosterEntity member;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roster_member);
        // Binding must come before initData, because initData calls updateFooter, which touches
        // the footer views.
        ButterKnife.bind(this);
        // initData runs before setupFragment because the fragment's delete-view argument depends
        // on member.
        initData();
        setupFragment();
        loadRosterFields();
        // These checks run after updateFooter, so they can hide the leave or resume button even
        // when the member's status made it visible.
        if(PermissionDataManager.getInstance().hasOperationPermissionForId(7233L)!= PermissionDataManager.sPermissionAllow) {
            btnLeave.setVisibility(View.GONE);
        }
        if(PermissionDataManager.getInstance().hasOperationPermissionForId(7234L) != PermissionDataManager.sPermissionAllow) {
            btnResume.setVisibility(View.GONE);
        }
    }

    /**
     * 加载花名册字段
     */
    private void loadRosterFields() {
        // Fields arrive asynchronously, and the fragment stays without fields until onFinish fills
        // it.
        HRDataManager.getInstance().fetchRosterField(51, new DMListener<List<FormFieldModel>>() {
            @Override
            public void onFinish(List<FormFieldModel> item) {
                fillFields(item);
            }

            /**
             * 填充字段
             * @param fields
             */
            private void fillFields(List<FormFieldModel> fields) {
                memberFragment.setMembers(fields);
                // Add mode makes the whole form editable at once. View mode keeps it read-only and
                // preloads the member's values, skipping them when there is no member.
                if(addMode) {
                    memberFragment.mEditable = true;
                    memberFragment.reloadFormView();
                } else {
                    if(member != null)
                        memberFragment.setupDefaultValues(member.toFieldMap());
                }
                // The fragment's footer is hidden only in add mode.
                memberFragment.setFooterHidden(addMode);
            }
        });
    }

    /**
     * 设置fragment
     */
    private void setupFragment() {
        // commit only schedules the add, so the arguments and listener set below are in place
        // before the fragment is attached.
        getSupportFragmentManager().beginTransaction().add(R.id.container_roster_member, memberFragment).commit();
        Bundle memberBundle = new Bundle();
        // Outer members get the delete view later, and only while editing (see onClick).
        memberBundle.putBoolean("delete_view_show", member != null && !member.isOuter());//非外部成员时才显示删除按钮
        memberFragment.setArguments(memberBundle);
        memberFragment.setOnDeleteMemberClickListener(this);
    }

    /**
     * 增加模式
     */
    private boolean addMode;

    /**
     * 初始化数据
     */
    private void initData() {
        // Any operate_type other than 1, including the default of -1 when the extra is missing,
        // means view mode.
        addMode = getIntent().getIntExtra("operate_type", -1) == 1;
        member = (DBRosterEntity) getIntent().getSerializableExtra("member_data");
        outerMember = member != null && member.isOuter();
        updateFooter();
        // The title is 添加员工 in add mode, otherwise the member's username, or empty when no member
        // was passed.
        setTitle(addMode ? "添加员工" : (member == null ? "" : member.getUsername()));
        String actionText = addMode ? "保存" : "编辑";
        if(addMode) {
            // The save item is added only when the add permission allows it; without it there is
            // no right item and rightText stays null. View mode checks a separate edit permission
            // in the same way.
            if(PermissionDataManager.getInstance().hasOperationPermissionForId(7006L) == PermissionDataManager.sPermissionAllow) {
                rightText = addRightItemText(actionText, this);
            }
        } else {
            if(PermissionDataManager.getInstance().hasOperationPermissionForId(7009L) == PermissionDataManager.sPermissionAllow) {
                rightText = addRightItemText(actionText, this);
            }
        }
    }

    /**
     * 底部显示按钮选择
     */
    private void updateFooter() {
        // Footer visibility by case: no member or an inner member hides the whole footer; an outer
        // member who has left shows resume and invite; an outer member still employed shows invite
        // and leave. Buttons not set here keep the visibility given by the layout.
        if(member == null) {
            lyFooter.setVisibility(View.GONE);
        } else {
            if(member.isOuter()) {
                if(member.isLeaved()) {
                    btnResume.setVisibility(View.VISIBLE);
                    btnInvite.setVisibility(View.VISIBLE);
                } else {
                    btnInvite.setVisibility(View.VISIBLE);
                    btnLeave.setVisibility(View.VISIBLE);
                }
            } else {
                lyFooter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 花名册邀请注册
     * @param member
     */
    private void inviteMember(DBRosterEntity member) {
        Logger.d(" 邀请注册 ");
        // A null member does nothing. Fields are checked in the order username, email, mobile, and
        // only the first empty one is reported; the request goes out only when all three are
        // present.
        if(member != null) {
            if(TextUtils.isEmpty(member.getUsername())) {
                ToastUtils.show("用户名不能为空");
            } else if(TextUtils.isEmpty(member.getEmail())) {
                ToastUtils.show("邮箱地址不能为空");
            } else if(TextUtils.isEmpty(member.getMobile())) {
                ToastUtils.show("手机号不能为空");
            } else {
                HRDataManager.getInstance().rosterForInvite(member.getUsername(), member.getMobile(), member.getEmail(), new IMResultListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show("已发送邀请");
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtils.show(e);
                    }
                });
            }
        }
    }

    //邀请
    @OnClick(R.id.btn_invite)
    void onBtnInviteClick() {
        // Uses the member passed at launch, not the values currently typed into the form.
        inviteMember(member);
    }

    //补充资料
    @OnClick(R.id.btn_replenish)
    void onBtnReplenishClick() {
        Logger.d(" 补充资料  ");
        // Sends only the member id, and does nothing when there is no member.
        if(member != null) {
            HRDataManager.getInstance().rosterMemberComplete(member.getId(), new IMResultListener() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("邀请成功");
                }

                @Override
                public void onError(String e) {
                    ToastUtils.show(e);
                }
            });
        }
    }

    //离职
    @OnClick(R.id.btn_leave)
    void onBtnLeaveClick() {
        Logger.d(" 设为离职 ");
        // The status request waits for confirmation in the dialog.
        showLeaveDialog();
    }

    /**
     * 显示离职对话框
     */
    private void showLeaveDialog() {
        // The dialog is created once and reused. Its content and both listeners are replaced on
        // every call, so handlers from other confirmations do not remain.
        if(dialog == null)
            dialog = new BasicDialog(this);
        dialog.setContent("设为离职");
        dialog.setBtnText("取消","确认").setOnBtnClickListener(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Dismisses first, then starts the request, which shows its own loading indicator.
                dialog.dismiss();
                leaveCompany();
            }
        });
        dialog.show();
    }

    /**
     * 直接离职
     * 使用标记修改状态为离职状态
     */
    private void leaveCompany() {
        // member must be non-null here; this is reached only from the leave button inside the
        // footer, which updateFooter hides when there is no member.
        showLoading();
        // Status 1 marks the member as leaving. On success the local entity's is_delete is set to
        // 1 to match, leave is hidden, and resume appears only if its permission allows.
        HRDataManager.getInstance().changeRosterMemberStatus(member.getId(), 1, new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                member.setIs_delete(1);
                if(PermissionDataManager.getInstance().hasOperationPermissionForId(7234L) == PermissionDataManager.sPermissionAllow)
                    btnResume.setVisibility(View.VISIBLE);
                btnLeave.setVisibility(View.GONE);
            }

            @Override
            public void onError(String e) {
                dismissLoading();
                ToastUtils.show(e);
            }
        });
    }
    //复职
    @OnClick(R.id.btn_resume)
    void onBtnResumeClick() {
        Logger.d(" 复职 ");
        // Mirrors leaveCompany with status 2. On success is_delete returns to 0, resume hides,
        // invite shows, and leave reappears only with its permission; member must be non-null here
        // as well.
        showLoading();
        HRDataManager.getInstance().changeRosterMemberStatus(member.getId(), 2, new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                member.setIs_delete(0);
                btnResume.setVisibility(View.GONE);
                btnInvite.setVisibility(View.VISIBLE);
                if(PermissionDataManager.getInstance().hasOperationPermissionForId(7233L) == PermissionDataManager.sPermissionAllow)
                    btnLeave.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String e) {
                dismissLoading();
                ToastUtils.show(e);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Add mode always submits. In view mode the current label is the state: 编辑 switches to
        // editing (label 保存, footer hidden, fields editable, delete view shown for outer members),
        // while 保存 submits.
        if (addMode) {
            Logger.d(" 提交 信息 ");
            submitForm();
        } else {
            String string = rightText.getText().toString();
            if (string.equals("编辑")) {
                rightText.setText("保存");
                lyFooter.setVisibility(View.GONE);
                memberFragment.mEditable = true;
                if (outerMember) {
                    memberFragment.setDeleteViewHidden(false);
                }
            } else {
                // The form is reloaded right after submitForm starts, while the request is still
                // pending. The success callback reloads it again once the form has turned
                // read-only.
                submitForm();
            }
            //刷新表单
            memberFragment.reloadFormView();
        }
    }

    /**
     * 显示邀请对话框
     * @param member
     */
    private void showInviteDialog(final DBRosterEntity member) {
        // Shown after a successful add, with the newly returned entity. Both choices close the
        // screen; choosing invite starts the request first, so its result toast may appear after
        // the activity has finished.
        if(dialog == null)
            dialog = new BasicDialog(RosterMemberActivity.this);
        dialog.setContent(" 是否邀请加入" + getResources().getString(R.string.company_name_full));
        dialog.setBtnText("不邀请", "邀请").setOnBtnClickListener(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                finish();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                inviteMember(member);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 检查入职日期不能小于出生日期
     */
    private boolean isHireDateValid() {
        try {
            // Values are read as long: birthday into dateValue and hire_date into birthValue. The
            // check passes when the birthday is strictly earlier; for example, birthday 100 and
            // hire date 200 gives 100 < 200, which is true, while equal dates fail. If either
            // value is not positive, or reading or casting throws (for example on a null or
            // non-Long value), the method returns true and the check is skipped.
            long dateValue = (long) memberFragment.valueForIdentifier("birthday");
            long birthValue = (long) memberFragment.valueForIdentifier("hire_date");
            Logger.d(" dateValue  -> " + dateValue);
            Logger.d(" birthValue -> " + birthValue);
            if (dateValue > 0 && birthValue > 0)
                return dateValue < birthValue;
        } catch (Exception e)  {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 点击确定按钮的时候
     * 先验证输入数据是否完整
     * 然后提交数据
     */
    private void submitForm() {
        // The date check runs before the fragment's own validation.
        if(!isHireDateValid()) {
            ToastUtils.show("入职日期不能小于出生日期");
            return;
        }
        // The submit goes ahead only when verifyCurrentValue returns false; when it returns true,
        // nothing is sent.
        if(!memberFragment.verifyCurrentValue()) {
            // The result is cast to HashMap, so fetchCurrentValues must return one; otherwise this
            // line throws ClassCastException.
            HashMap<String,Object> values = (HashMap<String, Object>) memberFragment.fetchCurrentValues();
            showLoading();
            // Add mode creates a new entry and then offers an invitation. View mode updates the
            // existing member by id and is skipped when member is null.
            if(addMode) {
                HRDataManager.getInstance().addRosterMember(values, new DMListener<DBRosterEntity>() {
                    @Override
                    public void onFinish(DBRosterEntity item) {
                        handleAdded(item);
                    }

                    @Override
                    public void onError(String error) {
                        dismissLoading();
                        ToastUtils.show(error);
                    }

                    private void handleAdded(DBRosterEntity resultItem) {
                        dismissLoading();
                        ToastUtils.show("添加成功");
                        // Loading is dismissed before the invite dialog appears, and that dialog
                        // then decides when the activity finishes.
                        showInviteDialog(resultItem);
                    }

                });
            } else if(member != null) {
                HRDataManager.getInstance().updateRosterMember(member.getId(), values, new IMResultListener() {
                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        ToastUtils.show("修改成功");
                        // Undoes the edit switch made in onClick: the label goes back to 编辑, the
                        // footer is shown again for outer members and the form is read-only.
                        rightText.setText("编辑");
                        // The footer comes back only for outer members, matching updateFooter,
                        // which hides it for everyone else.
                        if (outerMember) {
                            lyFooter.setVisibility(View.VISIBLE);
                        }
                        memberFragment.mEditable = false;
                        if (outerMember) {
                            memberFragment.setDeleteViewHidden(true);
                        }
                        memberFragment.reloadFormView();

                    }
                    @Override
                    public void onError(String e) {
                        dismissLoading();
                        ToastUtils.show(e);
                    }
                });
            }
        }
    }

    /**
     * 点击删除回调
     */
    @Override
    public void onClickDelete() {
        Logger.d(" 点击删除");
        // The null check keeps deleteMember, which dereferences member, from running without a
        // member.
        if (member != null) showDeleteDialog();
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteDialog() {
        if(dialog == null)
            dialog = new BasicDialog(RosterMemberActivity.this);
        dialog.setContent("确认删除");
        dialog.setBtnText("取消", "确认").setOnBtnClickListener(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                deleteMember();
            }
        });
        dialog.show();
    }

    /**
     * 删除当前花名册成员
     */
    private void deleteMember() {
        showLoading();
        // On success the screen closes; on error it stays open so the user can try again.
        HRDataManager.getInstance().deleteRosterMember(member.getId(), new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                ToastUtils.show("删除成功");
                finish();
            }
            @Override
            public void onError(String e) {
                dismissLoading();
                ToastUtils.show(e);
            }
        });
    }

}
