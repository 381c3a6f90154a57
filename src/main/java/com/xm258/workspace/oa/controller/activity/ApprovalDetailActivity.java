/*
 * Builds the approval detail screen and runs the actions on it: sending an approve or reject
 * decision with a typed reason, adding cc users, withdrawing, deleting or voiding through confirm
 * dialogs, and submitting a new or changed approval. After the intent extras are read, the detail
 * is shown directly if it is already present, or fetched by id and source type. A successful fetch
 * sends the read log, recalculates the bottom buttons and more-menu labels from the status, the
 * current user's place in the approver list and the source type, and then updates the empty view.
 * Each server action goes through ApprovalDataManager. On success, the matching local
 * DBApprovalList record is read again, given a new status and saved before the screen closes or
 * refreshes. The activity registers with the approval data manager in onPreLoad and unregisters in
 * release.
 */
package com.xm258.workspace.oa.controller.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.d.c;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.xm258.R;
import com.xm258.common.db.bean.DBForm;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.ApprovalCopyMan;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.more.UserInfoSelected;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.impl.NotifyToApprovalListener;
import com.xm258.workspace.oa.impl.OnApprovalCreateCompleteListener;
import com.xm258.workspace.oa.impl.OnApprovalIncrementCompleteListener;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;
import com.xm258.workspace.oa.model.request.ApprovalChangeRequestModel;
import com.xm258.workspace.oa.model.request.ApprovalDetialAddCopyRequestModel;
import com.xm258.workspace.oa.model.request.ApprovalNeedMeRequestModel;
import com.xm258.workspace.oa.utils.ApprovalUtils;
import com.xm258.workspace.oa.view.helper.ApprovalDialog;
import com.xm258.workspace.task.model.response.AddTaskCommentResponseModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 审批详情
 */

public class ApprovalDetailActivity extends ApprovalDetailViewActivity implements View.OnClickListener,NotifyToApprovalListener,OnApprovalCreateCompleteListener,OnApprovalIncrementCompleteListener{

    /**
     * Read from the "isHideHeadView" extra. When true, initViews hides the head, void-reason,
     * describe and bottom layouts, and updateTitle skips the owner's menu items for an approval
     * that has not started.
     */
    private boolean hideHeadView = false; // 是否隐藏主题View
    /**
     * Read from "isHideBottomView". When true and sourceType is not 3, updateButtons hides the
     * whole bottom bar before it checks any status.
     */
    private boolean hideBottomView = false; // 是否隐藏按钮栏
    /**
     * Guards addReadLog so the read log is not requested again once a response has come back. It
     * is set in both the success and the failure callback, never before the request goes out.
     */
    private boolean readSent = false; // 已发送已读

    private final int sourceTypeDefault = 1; // 数据来源

    /**
     * Read from the "sourceType" extra and becomes -1 when the extra is absent. The value 3 makes
     * this a change flow: no detail fetch, trimmed pages, and back/submit buttons. The value 2
     * hides the bottom bar, 1 enables local record updates and the result stamp, and 0 or -1 let
     * the owner get the owner's own button set.
     */
    private int sourceType = 0; // 数据来源
    /**
     * Chooses the branch in submitAction: 0 sends a new approval, 1 sends a change request, and
     * any other value makes submit do nothing. It is also forwarded through buildArgs.
     */
    private int fromType = 0; // 数据来源动作类型,0 创建 1 编辑
    /**
     * Read from "from_crm_order" and -1 when absent. Any other value switches the title to
     * getCrmOrderTitle. It also makes a create submit hand the approvers and cc users to the CRM
     * side instead of calling the server.
     */
    private int fromCrmOrder;
    /**
     * Read from "isFromRelation". When true, updateTitle does not add the owner's menu items for a
     * not-started approval.
     */
    private boolean fromRelation; // 是否从关联进入
    /**
     * Labels listed by showMoreMenu, in the order they were added. updateTitle and the button
     * setup methods fill it through addMenuItem, so it builds up across evaluations. It is cleared
     * only in the not-started owner branch of updateTitle.
     */
    private List<String> menuItems = new ArrayList<>();

    /**
     * Copied from the local form's can_delete flag in updateViews. It decides whether the CANCEL
     * and DELETE states add a menu item in updateButtons.
     */
    private boolean canDelete = false;

    // 审批拒绝/通过reason
    private String approveReason;
    /**
     * approveReason and rejectReason hold the text a user typed before cancelling the matching
     * dialog, so reopening that dialog starts from it. They live only as long as this activity
     * instance.
     */
    private String rejectReason;

    /************************ 防止按钮重复点击 **********************/
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two clicks that onClick accepts.
     */
    private final int clickIntervalMs = 1000;

    /**
     * Opens the detail screen for one approval id, passed as the "childid" extra. The other extras
     * are left out, so readIntentData falls back to its defaults: sourceType -1, fromType 0 and
     * from_crm_order -1.
     */
    public static void launch(Context context, long id) {
        Intent intent = new Intent(context, ApprovalDetailActivity.class);
        intent.putExtra("childid", id);

        context.startActivity(intent);
    }

    /**
     * Same as the one-argument launch, plus the "isFromRelation" flag that updateTitle reads to
     * suppress the owner's menu items.
     */
    public static void launch(Context context, long id,boolean isFromRelation) {
        Intent intent = new Intent(context, ApprovalDetailActivity.class);
        intent.putExtra("childid", id);
        intent.putExtra("isFromRelation", isFromRelation);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loading starts only after super.onCreate returns, because loadApprovalDetail branches on
        // sourceType and on whether approvalDetail is already set.
        loadApprovalDetail();
    }

    @Override
    protected void onPreLoad() {
        // Paired with the unregister in release. Every register here should be matched there, so
        // the data manager does not keep a listener reference to this screen after release.
        ApprovalManager.getInstance().getDataManager().register(this);
    }

    @Override
    protected void release() {
        ApprovalManager.getInstance().getDataManager().unregister(this);
    }

    @Override
    protected void readIntentData() {
        super.readIntentData();

        // A missing sourceType becomes -1, not the field's initial 0. Later checks treat -1 and 0
        // alike for the owner's draft buttons and menu items.
        sourceType = getIntent().getIntExtra("sourceType", -1);
        fromType = getIntent().getIntExtra("fromType", 0);
        // -1 marks "not opened from a CRM order"; getTitleText and submitAction both test for
        // exactly that value.
        fromCrmOrder=getIntent().getIntExtra("from_crm_order",-1);
        hideHeadView = getIntent().getBooleanExtra("isHideHeadView", false);
        hideBottomView = getIntent().getBooleanExtra("isHideBottomView", false);
        fromRelation = getIntent().getBooleanExtra("isFromRelation", false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Hiding the head also hides bottomLayout. The bottom bar of buttons is controlled
        // separately by hideBottomView in updateButtons.
        if (hideHeadView) {
            // 隐藏主题 view
            headLayout.setVisibility(View.GONE);
            zuofeiReasonLayout.setVisibility(View.GONE);
            describeLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        submitView.setOnClickListener(this);
        lastStepView.setOnClickListener(this);
        commentEmptyView.addHiddenView(scrollView);
        // The retry target is given by name, so it must stay in step with the initData method. Its
        // arguments are read once here, so a retry uses childId and sourceType as they were at
        // this point.
        commentEmptyView.setRetryMethod(ApprovalDetailActivity.this, "initData", new Object[]{childId,sourceType}); // 重新加载时调用 initData
    }

    @Override
    protected void addPagerItems(List<FragmentPagerItem> pages) {
        // In the change flow the second and third pages are dropped before the base class adds the
        // pages. Other source types pass the list through unchanged.
        if (sourceType == 3) {
            // 修改审批时移除第二、三页
            if (pages.size() >= 3) {
                // Index 2 is removed before index 1 so the second removal still hits the original
                // second page. For example, [p0, p1, p2, p3] becomes [p0, p1, p3] and then [p0,
                // p3]. Removing 1 first would drop p1 and p3 instead.
                pages.remove(2);
                pages.remove(1);
            }
        }

        super.addPagerItems(pages);
    }

    @Override
    protected void updateTitle() {
        super.updateTitle();

        // 标题栏右边 “ ...”
        addRightItemImageResource(R.drawable.file_more,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });

        // Menu items are added only when the detail is loaded and the current user is its owner.
        // The form id must also not be one of the values isMenuHidden rejects.
        if (approvalDetail != null && approvalDetail.getUid().equals(ApprovalUtils.getCurrentUserId()) && !isMenuHidden(approvalDetail.getForm_id())) {
            // For an owner's approval that has not started, the menu is rebuilt from scratch with
            // two items. This happens only outside the change flow, with a source type of 0 or -1,
            // a visible head, and not opened from a relation.
            if (!ApprovalStatusENum.statusOf(String.valueOf(approvalDetail.getStatus())).isStarted()) {
                if (sourceType == 0 || sourceType == -1) {
                    if (!hideHeadView && !fromRelation) {
                        menuItems.clear();
                        addMenuItem("");
                        addMenuItem("");
                    }
                }
            } else {
                // Once the approval has started, one item is added for every source type except
                // the change flow. addMenuItem skips a label that is already listed.
                if (sourceType != 3) {
                    addMenuItem("");
                }
            }
        }
    }

    private void showMoreMenu() {
        // An empty menu shows a toast instead of an empty sheet.
        if (menuItems.size() == 0) {
            ToastUtils.show("暂无可操作项目");
            return;
        }

        // ActionSheetDialog takes an array. The same array lets the click handler map the clicked
        // position back to its label.
        final String[] menus = new String[menuItems.size()];

        for (int i = 0; i < menuItems.size(); ++i) {
            menus[i] = menuItems.get(i);
        }

        final ActionSheetDialog sheet = new ActionSheetDialog(this, menus, null);
        sheet.title("").titleTextSize_SP(16F).titleTextColor(0xFF000000).show();
        sheet.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The action is picked by comparing the clicked label with fixed label texts. A
                // label that matches no case only reaches the dismiss call after the switch.
                switch (menus[i]) {
                    case "复制" : {
                        sheet.dismiss();

                        // Copying is allowed only while the approval's form is still in use
                        // locally; otherwise a toast explains that the form is disabled.
                        if (isFormUsing()) {
                            Intent intent = new Intent(ApprovalDetailActivity.this, ApprovalCreateActivity.class);
                            intent.putExtra("titleName", approvalDetail.getTitle());
                            // 详情页面审批vc 0,不是修改  1 修改
                            intent.putExtra("formType", 0);
                            intent.putExtra("form_id", approvalDetail.getForm_id());
                            intent.putExtra("detailResult", approvalDetail);
                            startActivity(intent);
                        } else {
                            ToastUtils.show("该审批已停用，不能复制");
                        }
                    } break;

                    case "编辑" : {
                        sheet.dismiss();

                        // Editing opens the create screen with the loaded detail, like copy does,
                        // but without checking whether the form is still in use.
                        Intent intent = new Intent(ApprovalDetailActivity.this, ApprovalCreateActivity.class);
                        intent.putExtra("titleName", approvalDetail.getTitle());
                        // 详情页面审批vc 0,不是修改  1 修改
                        intent.putExtra("formType", 1);
                        intent.putExtra("form_id", approvalDetail.getForm_id());
                        intent.putExtra("detailResult", approvalDetail);
                        startActivity(intent);
                    } break;

                    case "撤回" : {
                        // Withdrawal needs confirmation. The first dialog button only closes the
                        // dialog, and the second one runs the server call.
                        final c dialog = CommonUtils.showTipDialog(ApprovalDetailActivity.this, "是否撤回审批");
                        dialog.btnText(new String[] {"", ""});
                        dialog.setOnBtnClickL(new OnBtnClickL[] {new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                // The server withdraws by id. Only on success is the local record
                                // read back and changed, and a failure only shows the error text.
                                ApprovalDataManager.getInstance().cancelApproval(String.valueOf(childId), new HttpInterface() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        handleResponse((HttpResponse) object);
                                    }

                                    public void handleResponse(HttpResponse<Object> response) {
                                        ApprovalManager.getInstance().getDataManager().getApproval(childId, new DMListener() {
                                            @Override
                                            public void onFinish(Object object) {
                                                handleApproval((DBApprovalList) object);
                                            }

                                            public void handleApproval(DBApprovalList dbApprovalList) {
                                                if (dbApprovalList != null) {
                                                    // Writes status 5 into the local copy so local data
                                                    // matches the withdrawal. The screen finishes
                                                    // whether or not a local record was found.
                                                    dbApprovalList.setStatus(5);
                                                    ApprovalManager.getInstance().getDataManager().updata(dbApprovalList);
                                                }

                                                finish();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        ToastUtils.show(error);
                                    }
                                });
                            }
                        }});
                    } break;

                    case "删除" : {
                        final c dialog = CommonUtils.showTipDialog(ApprovalDetailActivity.this, "是否删除审批");
                        dialog.btnText(new String[] {"",""});
                        dialog.setOnBtnClickL(new OnBtnClickL[] {new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                // Delete finishes the screen on server success without touching
                                // any local record here. A failure shows the error and leaves the
                                // screen open.
                                ApprovalDataManager.getInstance().deleteApproval(childId, new HttpInterface() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        handleResponse((HttpResponse) object);
                                    }

                                    public void handleResponse(HttpResponse<Object> response) {
                                        finish();
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        ToastUtils.show(error);
                                    }
                                });
                            }
                        }});

                    } break;

                    case "抄送" :
                        // The cc picker opens while the sheet is still showing; the shared dismiss
                        // after the switch closes it.
                        showCopyPicker();
                        break;

                    case "作废" : {
                        // 加一步弹框让用户输入作废原因
                        final ApprovalDialog dialog = new ApprovalDialog(ApprovalDetailActivity.this);
                        dialog.setDialogTitle("输入作废原因");
                        dialog.setCallback(new ApprovalDialog.onDialogCallBack() {
                            @Override
                            public void onCallBack(String content) {
                                ApprovalDataManager.getInstance().deleteApproveInvalid(String.valueOf(childId), content, new HttpInterface() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        handleResponse((HttpResponse) object);
                                    }

                                    public void handleResponse(HttpResponse<Object> response) {
                                        ApprovalManager.getInstance().getDataManager().getApproval(childId, new DMListener() {
                                            @Override
                                            public void onFinish(Object object) {
                                                handleApproval((DBApprovalList) object);
                                            }

                                            public void handleApproval(DBApprovalList dbApprovalList) {
                                                if (dbApprovalList != null) {
                                                    // After a successful void the local record gets
                                                    // status 7 and is saved, then the screen closes,
                                                    // even when no local record exists.
                                                    dbApprovalList.setStatus(7);
                                                    ApprovalManager.getInstance().getDataManager().updata(dbApprovalList);
                                                }

                                                finish();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        ToastUtils.show(error);
                                    }
                                });
                            }

                            @Override
                            public void onCancleBack(String content) {
                            }
                        });
                        // Configured the same way as the approve dialog: input type 0 with a fresh
                        // EditText as its content view.
                        dialog.setInputType(0);
                        dialog.setContentView(new EditText(ApprovalDetailActivity.this));
                        dialog.show();
                    } break;
                }

                // Runs for every label, including ones whose case already dismissed the sheet, so
                // no path leaves the sheet open.
                sheet.dismiss();
            }
        });
    }

    /**
     * Returns true only when the form id is positive and the local form record exists with
     * is_using equal to 1. Any other case, including a missing form, gives false.
     */
    private boolean isFormUsing() {
        boolean result = false;
        Long formId = approvalDetail.getForm_id();
        if (formId > 0) {
            DBForm form = FormDataManager.getInstance().getFormByFormId(formId);
            if (form != null && form.getIs_using() == 1) {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected Bundler buildArgs() {
        // Adds fromType and from_crm_order to the base class's arguments. Code that reads these
        // arguments sees the same values readIntentData took from the intent.
        return super.buildArgs().putInt("fromType",fromType).putInt("from_crm_order",fromCrmOrder);
    }

    @Override
    protected String getTitleText() {
        String title ;
        // Without a CRM order the base class title is used; otherwise the title comes from the
        // order code.
        if(fromCrmOrder==-1){
            title = super.getTitleText();
        }else {
            title =getCrmOrderTitle(fromCrmOrder);
        }
        return title;
    }

    /**
     * Order codes are mapped in pairs (1 and 11, 2 and 12, 3 and 13, 5 and 10), with 4 on its own.
     * Any other code falls through the switch and returns the value set before it.
     */
    @NonNull
    private String getCrmOrderTitle(int order) {
        String title = "";
        switch (order){
            case 1:
            case 11:
                title="";
                break;
            case 2:
            case 12:
                title="";
                break;
            case 3:
            case 13:
                title="";
                break;
            case 4:
                title="";
                break;
            case 5:
            case 10:
                title="";
                break;
        }
        return title;
    }

    private void loadApprovalDetail() {
        // The change flow loads nothing here. Otherwise a detail that is already present is shown
        // at once, and a missing one is fetched by childId and sourceType.
        if (sourceType != 3) {
            if (approvalDetail == null) {
                fetchApprovalDetail(childId, sourceType);
            } else {
                showFormDetail();
            }
        }
    }

    /**
     * 服务端拉取公文详情
     */
    private void fetchApprovalDetail(long id, int sourceType) {
        // On success the steps run in order: prepareForm, which also sends the read log;
        // updateViews, which sets the buttons and menu; and showFormDetail, which hides or fills
        // the empty view. A failure leaves the error text in the empty view, which keeps its retry
        // method.
        ApprovalDataManager.getInstance().getApprovalDetail(id, sourceType, new HttpInterface() {
            @Override
            public void onSuccess(Object object) {
                // The callback result is cast straight to the detail bean and stored in the field
                // that every later step reads.
                approvalDetail = (ApprovalDetailOrCreateBean) object;
                prepareForm();
                updateViews();
                showFormDetail();
            }

            @Override
            public void onFail(String error) {
                commentEmptyView.showMessage(error, R.drawable.no_approval);
            }
        });
    }

    @Override
    protected void prepareForm() {
        // The base preparation runs first, then the read log, so addReadLog sees the detail that
        // was just stored.
        super.prepareForm();

        addReadLog();
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        if (approvalDetail != null) {
            // Only the change flow loads and shows the form's flow explanation.
            if (sourceType == 3) {
                // 修改审批
                loadFormFlowExplain(approvalDetail.getForm_id());
            }

            Long formId = approvalDetail.getForm_id();
            if (formId > 0) {
                DBForm form = FormDataManager.getInstance().getFormByFormId(formId);
                // canDelete changes only when the local form exists and its flag is set. Otherwise
                // it keeps its previous value, false at first.
                if (form != null && form.getCan_delete() != null) {
                    canDelete = form.getCan_delete() == 1 ? true : false;
                }
            }

            // Must run after canDelete is set, because the CANCEL and DELETE branches in
            // updateButtons read it.
            updateButtons();
        }
    }

    @Override
    protected void showContent(View view) {
        super.showContent(view);

        // The tab strip is shown for every source type except the change flow.
        if (sourceType != 3) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示公文详情
     */
    private void showFormDetail() {
        if (approvalDetail != null) {
            ApprovalStatusENum code = ApprovalStatusENum.statusOf(String.valueOf(approvalDetail.getStatus()));

            // Only a viewer who is not the owner sees the withdrawn message, and only for a CANCEL
            // status. The owner, and every other status, get the content with the empty view
            // hidden.
            if (!approvalDetail.getUid().equals(ApprovalUtils.getCurrentUserId()) && code == ApprovalStatusENum.CANCEL) {
                commentEmptyView.showMessage("该审批已被撤回!", R.drawable.no_approval);
            } else {
                // 无错误提示时表单详情不应该被隐藏
                commentEmptyView.hide();
            }
        } else {
            // A missing detail keeps the content covered by the empty view.
            commentEmptyView.showMessage("", R.drawable.no_approval);
        }
    }

    /**
     * 处理未读
     */
    private void addReadLog() {
        if (sourceType != 3) {
            // A read log is sent only outside the change flow, once the detail has a non-zero id,
            // and only before any earlier read log has returned. It is sent if the detail is
            // unread or an intent flag asks for it.
            if (approvalDetail != null && approvalDetail.getId() != 0 && (approvalDetail.getIs_read() == 0 || getIntent().getBooleanExtra("",false))
                    && !readSent) {
                ApprovalDataManager.getInstance().AddReadLog(childId, new HttpInterface() {
                    @Override
                    public void onSuccess(Object object) {
                        handleResponse((HttpResponse) object);
                    }

                    public void handleResponse(HttpResponse<AddTaskCommentResponseModel> rep) {
                        // Marks the log as sent so later fetches, such as the one
                        // onApprovalIncrementComplete starts, do not send it again.
                        readSent = true;
                    }

                    @Override
                    public void onFail(String error) {
                        // A failure also sets the flag, so a failed read log is not retried within
                        // this screen. The user still sees the error text.
                        readSent = true;

                        ToastUtils.show(error);
                    }
                });
            }
        }
    }

    private void loadFormFlowExplain(long formId) {
        FormManager.getInstance().getFormDataManager().getFormByFormId(formId, new DMListener() {
            @Override
            public void onFinish(Object object) {
                handleForm((DBForm) object);
            }

            public void handleForm(DBForm dbForm) {
                // Nothing changes when the form is missing locally or has no flow explanation. In
                // that case describeLayout keeps its existing visibility.
                if (dbForm != null && !TextUtils.isEmpty(dbForm.getFlow_explain())) {
                    // The explanation text is shown as HTML, after a colored label, so markup
                    // inside it is rendered, not shown as text.
                    describeView.setText(Html.fromHtml("<font color=\"#63afff\">流程说明：</font>" + dbForm.getFlow_explain()));

                    describeLayout.setOnClickListener(new View.OnClickListener() {
                        @TargetApi(16)
                        @Override
                        public void onClick(View v) {
                            // Two lines or fewer counts as collapsed, so a tap expands to 999
                            // lines. Any larger limit counts as expanded and collapses back to
                            // two, and the arrow icon switches to match.
                            if (describeView.getMaxLines() <= 2) {
                                selectDownIcon.setImageResource(R.drawable.selected_c);
                                describeView.setMaxLines(999);
                            } else {
                                selectDownIcon.setImageResource(R.drawable.selected_o);
                                describeView.setMaxLines(2);
                            }
                        }
                    });

                    // The starting state comes from the "isExpand" extra, which defaults to
                    // expanded.
                    if (getIntent().getBooleanExtra("isExpand",true)) {
                        describeView.setMaxLines(999);
                    } else {
                        describeView.setMaxLines(2);
                    }

                    // The listener is never removed, so it runs on every layout pass. Once the
                    // text fits on one line the arrow is hidden, and this listener never shows it
                    // again.
                    describeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (describeView.getLineCount() <= 1) {
                                selectDownIcon.setVisibility(View.GONE);
                            }
                        }
                    });

                    describeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Attaches the approve handler to the view it is given; setupNormalButtons passes addCopyView.
     * Confirming the dialog sends status "3" with the typed text as the description and the
     * detail's action_time.
     */
    private void bindApproveClick(View approveView) {
        approveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ApprovalDialog dialog = new ApprovalDialog(ApprovalDetailActivity.this);
                dialog.setDialogTitle("");
                dialog.setCallback(new ApprovalDialog.onDialogCallBack() {
                    @Override
                    public void onCallBack(String content) {
                        ApprovalNeedMeRequestModel model = new ApprovalNeedMeRequestModel();
                        model.setId(String.valueOf(approvalDetail.getId()));
                        model.setStatus("3");
                        model.setDescription(content);
                        // The action_time loaded with the detail is sent back unchanged with the
                        // decision, along with the id converted to text.
                        model.setAction_time(approvalDetail.getAction_time());

                        ApprovalDataManager.getInstance().putNeedApproval(model, new HttpInterface() {
                            @Override
                            public void onSuccess(Object object) {
                                handleResponse((HttpResponse) object);
                            }

                            public void handleResponse(HttpResponse<Object> response) {
                                // The local record is updated only when sourceType is 1. Other
                                // source types rely on the refresh below.
                                if (sourceType == 1) {
                                    // 更新审批
                                    ApprovalManager.getInstance().getDataManager().getApproval(approvalDetail.getId(), new DMListener() {
                                        @Override
                                        public void onFinish(Object object) {
                                            handleApproval((DBApprovalList) object);
                                        }

                                        public void handleApproval(DBApprovalList dbApprovalList) {
                                            if (dbApprovalList != null) {
                                                // Every approver entry of the current user is set to
                                                // 3, and the record's own status is set to 3 before
                                                // saving.
                                                if (dbApprovalList.getApprove_info() != null && dbApprovalList.getApprove_info().size() > 0) {
                                                    for (DBApprovalList.ApprovalDetailApprovalInfo approvalInfo :
                                                            dbApprovalList.getApprove_info()) {
                                                        if (approvalInfo.getUid().equals(ApprovalUtils.getCurrentUserId())) {
                                                            approvalInfo.setStatus(3);
                                                        }
                                                    }
                                                }

                                                dbApprovalList.setStatus(3);
                                                ApprovalManager.getInstance().getDataManager().updata(dbApprovalList);
                                            }
                                        }
                                    });
                                }

                                // Runs for every source type, right after the local lookup is
                                // started; it does not wait for that lookup's callback.
                                ApprovalManager.getInstance().refreshApprovalData();
                            }

                            @Override
                            public void onFail(String error) {
                                ToastUtils.show(error);
                            }
                        });
                    }

                    @Override
                    public void onCancleBack(String content) {
                        // Cancelling keeps the typed text so the next open of this dialog can show
                        // it.
                        approveReason = content;
                    }
                });

                // The saved approve text is passed as the hint, while the reject dialog passes its
                // saved text as initial content.
                dialog.setHintContent(approveReason);
                dialog.setInputType(0);
                dialog.setContentView(new EditText(ApprovalDetailActivity.this));
                dialog.show();
            }
        });
    }

    /**
     * Works like bindApproveClick but sends status "4". The dialog uses input type 1 and gets no
     * EditText content view. setupNormalButtons binds it to agreeView.
     */
    private void bindRejectClick(View rejectView) {
        rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ApprovalDialog dialog = new ApprovalDialog(ApprovalDetailActivity.this);
                dialog.setDialogTitle("");
                dialog.setCallback(new ApprovalDialog.onDialogCallBack() {
                    @Override
                    public void onCallBack(String content) {
                        ApprovalNeedMeRequestModel model = new ApprovalNeedMeRequestModel();
                        model.setId(String.valueOf(approvalDetail.getId()));
                        model.setStatus("4");
                        model.setDescription(content);
                        model.setAction_time(approvalDetail.getAction_time());

                        ApprovalDataManager.getInstance().putNeedApproval(model, new HttpInterface() {
                            @Override
                            public void onSuccess(Object object) {
                                handleResponse((HttpResponse) object);
                            }

                            public void handleResponse(HttpResponse<Object> response) {
                                if (sourceType == 1) {
                                    // 更新审批
                                    addCopyView.setEnabled(false);
                                    agreeView.setText("");
                                    agreeView.setEnabled(false);
                                    addCopyView.setTextColor(getResources().getColor(R.color.text_gray));
                                    agreeView.setTextColor(getResources()
                                            .getColor(R.color.text_gray));
                                    agreeView.setBackgroundResource(R.color.white);
                                    //更新审批，修改审批状态
                                    ApprovalManager.getInstance().getDataManager().getApproval(approvalDetail.getId(), new DMListener() {
                                        @Override
                                        public void onFinish(Object object) {
                                            handleApproval((DBApprovalList) object);
                                        }

                                        public void handleApproval(DBApprovalList dbApprovalList) {
                                            if (dbApprovalList != null) {
                                                if (dbApprovalList.getApprove_info() != null && dbApprovalList.getApprove_info().size() > 0) {
                                                    for (DBApprovalList.ApprovalDetailApprovalInfo approvalInfo :
                                                            dbApprovalList.getApprove_info()) {
                                                        if (approvalInfo.getUid().equals(ApprovalUtils.getCurrentUserId())) {
                                                            // The current user's approver entries and the record
                                                            // itself get status 2 before the record is saved
                                                            // locally.
                                                            approvalInfo.setStatus(2);
                                                        }
                                                    }
                                                }

                                                dbApprovalList.setStatus(2);
                                                ApprovalManager.getInstance().getDataManager().updata(dbApprovalList);
                                            }
                                        }
                                    });
                                }

                                ApprovalManager.getInstance().refreshApprovalData();
                            }

                            @Override
                            public void onFail(String error) {
                                ToastUtils.show(error);
                            }
                        });
                    }

                    @Override
                    public void onCancleBack(String content) {
                        // A cancelled reject keeps its text, and setInitialContent puts it back
                        // the next time the dialog opens.
                        rejectReason = content;
                    }
                });

                dialog.setInitialContent(rejectReason);
                dialog.setInputType(1);

                dialog.show();
            }
        });
    }

    /**
     * 抄送
     */
    private void showCopyPicker() {
        // Builds picker options from the detail's cc list and opens the user picker with
        // departments allowed. The user's final selection is sent as the new cc list.
        UserOptions options = new UserOptions();

        List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyManList = new ArrayList<>();
        copyManList.clear();
        if (approvalDetail.getCc_user() != null && approvalDetail.getCc_user().size() > 0) {
            copyManList.addAll(approvalDetail.getCc_user());
        }

        List<UserInfoSelected> selectedCopyMans = new ArrayList<>();
        List<UserInfoSelected> disableCopyMans = new ArrayList<>();

        UserInfoSelected userInfoSelected;
        for (ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo message :
                copyManList) {
            userInfoSelected = new UserInfoSelected();
            userInfoSelected.setType(message.getType());
            userInfoSelected.setId(String.valueOf(message.getId()));

            // Entries the current user added start selected. Entries added by others are disabled
            // only when their type is 1; others of any other type are neither selected nor
            // disabled.
            if (message.getAction_uid().equals(ApprovalUtils.getCurrentUserId())) {
                selectedCopyMans.add(userInfoSelected);
            } else {
                if (message.getType() == 1) {
                    disableCopyMans.add(userInfoSelected);
                }
            }
        }

        options.setCheckDept(true);

        List<UserItem> userList = new ArrayList<>();
        UserItem user;
        for (UserInfoSelected s :
                selectedCopyMans) {
            user = new UserItem();
            user.setId(s.getId());
            user.setType(s.getType());

            userList.add(user);
        }

        options.setSelecteds(userList);

        List<UserItem> disables = new ArrayList<>();
        for (UserInfoSelected i :
                disableCopyMans) {
            user = new UserItem();
            user.setId(i.getId());
            user.setType(i.getType());

            disables.add(user);
        }

        // In the REJECT, COMPLETE and DELETE states the current user's own entries are disabled as
        // well. For example, with the user's entries X and Y and another user's type-1 entry Z,
        // the selected list is X, Y and the disabled list is Z, X, Y.
        if (String.valueOf(approvalDetail.getStatus()).equals(ApprovalStatusENum.REJECT.getCode()) ||
                String.valueOf(approvalDetail.getStatus()).equals(ApprovalStatusENum.COMPLETE.getCode()) ||
                String.valueOf(approvalDetail.getStatus()).equals(ApprovalStatusENum.DELETE.getCode())) {
            disables.addAll(userList);
        }

        options.setDisabled(disables);
        options.setTitle("");

        UserManager.getInstance().intentToChecked(ApprovalDetailActivity.this, options, new UserCheckedListener() {
            @Override
            public void onChecked(List<UserItem> items, Context context) {
                ArrayList<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyInfos = new ArrayList<>();
                // A null or empty selection still sends a request, with an empty uid list.
                if (items != null && items.size() > 0) {
                    ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo;
                    for (UserItem userItem :
                            items) {
                        copyInfo = new ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo();

                        // Ids come back from the picker as text and are parsed here; a non-numeric
                        // id throws NumberFormatException inside this callback.
                        copyInfo.setId(Integer.valueOf(userItem.getId()));
                        copyInfo.setType(userItem.getType());
                        copyInfos.add(copyInfo);
                    }
                }

                ApprovalDetialAddCopyRequestModel requestModel = new ApprovalDetialAddCopyRequestModel();
                requestModel.setId(approvalDetail.getId());
                // The request carries the whole selected list, not just the additions, plus the
                // detail's action_time.
                requestModel.setUids(copyInfos);
                requestModel.setAction_time(approvalDetail.getAction_time());

                ApprovalDataManager.getInstance().addCopyToApproval(requestModel, new HttpInterface() {
                    @Override
                    public void onSuccess(Object object) {
                        handleResponse((HttpResponse) object);
                    }

                    public void handleResponse(HttpResponse<Object> response) {
                        ToastUtils.show("");
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.show(error);
                    }
                });

                // Called right after the request is dispatched, without waiting for the server's
                // answer.
                UserManager.getInstance().checkedComplete();
            }
        });
    }

    /**
     * 提交按钮点击
     */
    private void submitAction() {
        // Only fromType 0 and 1 do anything; any other value leaves submit without effect.
        if (fromType == 0) {
            // 新建
            try {
                // From a CRM order, the approvers and cc users are passed to the CRM side. No
                // server call, loading indicator or finish happens here.
                if(fromCrmOrder!=-1){
                    ApprovalData data =new ApprovalData();
                    //审批人
                    if(!approvalDetail.getApprove_info().isEmpty()){
                        List<Long> approveUser= new ArrayList<>();
                        for(ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo userInfo:approvalDetail.getApprove_info()){
                            // Approver uids are parsed as numbers. A parse failure, or a null list
                            // reaching isEmpty, is caught by the catch below.
                            approveUser.add(Long.parseLong(userInfo.getUid()));
                        }
                        data.setApproveUser(approveUser);
                    }

                    //抄送人
                    if(!approvalDetail.getCc_user().isEmpty()){
                        List<ApprovalCopyMan> ccUser =new ArrayList<>();
                        ApprovalCopyMan man;
                        for(ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo userInfo:approvalDetail.getCc_user()){
                            man =new ApprovalCopyMan();
                            man.setId(userInfo.getId());
                            man.setType(userInfo.getType());
                            ccUser.add(man);
                        }
                        data.setCcUser(ccUser);
                    }

                    ApprovalDataManager.getInstance().notifyApprovalDataToCRM(fromCrmOrder,data);

                }else{
                    showLoading();
                    // Every field of the create request comes from approvalDetail as it stands on
                    // this screen.
                    ApprovalDataManager.getInstance().sendCreateApproval(approvalDetail.getForm_id(), approvalDetail.getApprove_info(), approvalDetail.getExecutor_uids(), approvalDetail.getCc_user(), approvalDetail.getFormdata(), approvalDetail.getUnion_id(), approvalDetail.getAction_time(), approvalDetail.getContent_relation(), new HttpInterface() {
                        @Override
                        public void onSuccess(Object object) {
                            handleResponse((HttpResponse) object);
                        }

                        public void handleResponse(HttpResponse<Object> response) {
                            ToastUtils.show("");

                            // The loading indicator opened above is dismissed on both success and
                            // failure, and only success closes the screen.
                            dismissLoading();
                            finish();
                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtils.show(error);

                            dismissLoading();
                        }
                    });
                }
            } catch (Exception e) {
                // The catch covers exceptions thrown while the request is built or sent, not
                // inside later callbacks. It dismisses loading even on the CRM path, where none
                // was shown.
                e.printStackTrace();

                dismissLoading();
            }
        } else if (fromType == 1) {
            // 修改
            ApprovalChangeRequestModel requestModel = new ApprovalChangeRequestModel();
            // The change request takes its id, approvers, executors, form data and relations from
            // the loaded detail.
            requestModel.setId(approvalDetail.getId());

            List<String> newApvList = new ArrayList<>();
            if (approvalDetail.getApprove_info() != null && approvalDetail.getApprove_info().size() > 0) {
                for (ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo apvInfo :
                        approvalDetail.getApprove_info()) {
                    newApvList.add(apvInfo.getUid());
                }
            }

            List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> newCopyList = new ArrayList<>();
            if (approvalDetail.getCc_user() != null && approvalDetail.getCc_user().size() > 0) {
                for (ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo :
                        approvalDetail.getCc_user()) {
                    // Only cc entries the current user added are sent, so entries added by others
                    // are left out of the change request.
                    if (copyInfo.getAction_uid().equals(ApprovalUtils.getCurrentUserId())) {
                        newCopyList.add(copyInfo);
                    }
                }
            }

            requestModel.setApprove_user(newApvList);
            requestModel.setCc_user(newCopyList);
            requestModel.setExecutor(approvalDetail.getExecutor_uids());
            requestModel.setFormdata(approvalDetail.getFormdata());
            requestModel.setContent_relation(approvalDetail.getContent_relation());

            showLoading();
            ApprovalDataManager.getInstance().changeMyApproval(requestModel, new HttpInterface() {
                @Override
                public void onSuccess(Object object) {
                    handleResponse((HttpResponse) object);
                }

                // Success dismisses loading and shows a toast but keeps the screen open, unlike
                // the create branch.
                public void handleResponse(HttpResponse<Object> response) {
                    dismissLoading();

                    ToastUtils.show("");
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);

                    dismissLoading();
                }
            });
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // 防止重复点击
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Clicks are measured from the last accepted one, and rejected clicks do not move
        // lastClickTime. With lastClickTime at 4500, a click at 5200 is ignored (700 is not more
        // than 1000), while one at 5600 is accepted. The initial 0 lets the first click through.
        if (currentTime - lastClickTime > clickIntervalMs) {
            lastClickTime = currentTime;
        } else {
            return;
        }

        // Only the back and submit views are handled; any other view that reaches this handler
        // does nothing after the debounce.
        switch (view.getId()) {
            case R.id.tv_last_step: {
                // 上一步
                finish();
            } break;

            case R.id.tv_submit: {
                // 提交
                submitAction();
            } break;
        }
    }

    @Override
    public void OnNotifyToApprovalListener() {
        // Both of these callbacks close the screen; onApprovalIncrementComplete instead fetches
        // the detail again.
        finish();
    }

    @Override
    public void onApprovalIncrementComplete() {
        // Refetching runs prepareForm, updateViews and showFormDetail again, so the buttons and
        // menu are rebuilt from the new detail. The read log is held back by readSent.
        fetchApprovalDetail(childId, sourceType);
    }

    @Override
    public void onApprovalCreateComplete() {
        finish();
    }

    /**
     * 更新 button 状态
     */
    private void updateButtons() {
        // Needs a loaded approvalDetail. The status code is turned into the enum once and used for
        // the label, the switch and the stamp below.
        ApprovalStatusENum statusEnum = ApprovalStatusENum.statusOf(String.valueOf(approvalDetail.getStatus()));

        if (sourceType != 3) {
            knowResultView.setText(statusEnum.getNameByMain());
        }

        // The branches are checked in order: change flow, hidden bottom, sourceType 2, then a pure
        // cc viewer. Only after all four does the status decide the buttons.
        if (sourceType == 3) { // 修改审批
            bottomBar.setVisibility(View.VISIBLE);
            lastStepView.setVisibility(View.VISIBLE);
            submitView.setVisibility(View.VISIBLE);

            addCopyView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            withdrawalView.setVisibility(View.GONE);
            agreeView.setVisibility(View.GONE);

            // In the change flow, loading is dismissed here once the back and submit buttons are
            // shown.
            dismissLoading();
        } else if (hideBottomView) {
            bottomBar.setVisibility(View.GONE);
        } else if (sourceType == 2) {
            bottomBar.setVisibility(View.GONE);
        } else if (!isApprover() && isCopyUser() && !approvalDetail.getUid().equals(ApprovalUtils.getCurrentUserId())) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);

            switch (statusEnum) {
                case NOSTART: {
                    // 待提交
                    if (approvalDetail.getUid().equals(ApprovalUtils.getCurrentUserId()) &&
                            (sourceType == 0 || sourceType == -1)) {
                        bottomBar.setVisibility(View.GONE);
                        setupDraftButtons(true);
                    } else {
                        setupNormalButtons();
                    }
                } break;

                case RUNNING: {
                    // 待完成
                    if (approvalDetail.getUid().equals(ApprovalUtils.getCurrentUserId()) &&
                            (sourceType == 0 || sourceType == -1)) {
                        // For a running approval the owner, with source type 0 or -1, gets draft
                        // buttons without withdrawal, and the approver checks are skipped.
                        setupDraftButtons(false);

                        break;
                    }

                    // The loop stops at the current user's entry. lastStatus holds the status of
                    // the approver just before the user, or 0 if the user is first, and
                    // targetStatus holds the user's own status. With approvers A (status s) then
                    // the user (status t), lastStatus is s and targetStatus is t.
                    int lastStatus = 0;
                    int targetStatus = 0;

                    for (ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo approvalInfo :
                            approvalDetail.getApprove_info()) {
                        if (approvalInfo.getUid().equals(ApprovalUtils.getCurrentUserId())) {
                            targetStatus = approvalInfo.getStatus();
                            break;
                        }

                        lastStatus = approvalInfo.getStatus();
                    }

                    // The bar is hidden when the previous approver has not completed, unless the
                    // current user is the first approver. This keeps later approvers from acting
                    // out of turn.
                    if (!ApprovalStatusENum.COMPLETE.getCode().equals(String.valueOf(lastStatus)) &&
                            !approvalDetail.getApprove_info().get(0).getUid().equals(ApprovalUtils.getCurrentUserId())) {
                        // 上一审批人未同意
                        bottomBar.setVisibility(View.GONE);

                        break;
                    }

                    // A user whose own entry is still not started gets the active approve and
                    // reject buttons.
                    if (ApprovalStatusENum.NOSTART.getCode().equals(String.valueOf(targetStatus))) {
                        // 待处理
                        setupNormalButtons();
                    } else {
                        // A user who has already acted sees both decision views disabled and
                        // greyed. Their labels depend on whether the user's own status was reject
                        // or complete.
                        withdrawalView.setText("");

                        addMenuItem("");
                        String addCopyLabel = ApprovalStatusENum.REJECT.getCode().equals(String.valueOf(targetStatus)) ?  "" :  "";

                        String agreeCopyLabel = ApprovalStatusENum.COMPLETE.getCode().equals(String.valueOf(targetStatus)) ?  "" :  "";

                        addCopyView.setText(addCopyLabel);
                        agreeView.setText(agreeCopyLabel);

                        addCopyView.setTextColor(getResources()
                                .getColor(R.color.text_gray));
                        agreeView.setTextColor(getResources()
                                .getColor(R.color.text_gray));

                        addCopyView.setEnabled(false);
                        agreeView.setEnabled(false);

                        agreeView.setBackgroundResource(R.color.white);

                        withdrawalView.setVisibility(View.GONE);
                        addCopyView.setVisibility(View.VISIBLE);
                        agreeView.setVisibility(View.VISIBLE);
                        transferView.setVisibility(View.GONE);
                    }
                } break;

                case REJECT: {
                    // 驳回
                    if (approvalDetail.getUid().equals(ApprovalUtils.getCurrentUserId()) &&
                            (sourceType == 0 || sourceType == -1)) {
                        // For a rejected approval the owner, with source type 0 or -1, gets draft
                        // buttons; everyone else gets disabled owner buttons marked as rejected.
                        setupDraftButtons(false);

                        break;
                    }

                    setupOwnerButtons(true);
                } break;

                case COMPLETE: {
                    // 完成
                    if (approvalDetail.getUid().equals(ApprovalUtils.getCurrentUserId()) &&
                            (sourceType == 0 || sourceType == -1)) {
                        // A completed approval follows the same split as a rejected one, but the
                        // owner buttons are marked as not rejected.
                        setupDraftButtons(false);

                        break;
                    }

                    setupOwnerButtons(false);
                } break;

                case CANCEL: {
                    // 撤销
                    withdrawalView.setText("");
                    withdrawalView.setTextColor(getResources()
                            .getColor(R.color.text_gray));
                    withdrawalView.setEnabled(false);
                    withdrawalView.setVisibility(View.VISIBLE);

                    addCopyView.setVisibility(View.GONE);
                    agreeView.setVisibility(View.GONE);
                    transferView.setVisibility(View.GONE);

                    if (canDelete) {
                        addMenuItem("");
                    }
                } break;

                case DELETE: {
                    // 作废
                    divider.setVisibility(View.GONE);
                    addCopyView.setVisibility(View.GONE);
                    agreeView.setVisibility(View.GONE);
                    transferView.setVisibility(View.GONE);
                    withdrawalView.setVisibility(View.GONE);
                    deleteView.setVisibility(View.VISIBLE);
                    deleteView.setText("");
                    deleteView.setTextColor(getResources()
                            .getColor(R.color.text_gray));
                    deleteView.setEnabled(false);

                    if (canDelete) {
                        addMenuItem("");
                    }
                } break;

                default: {
                    // Any status not listed above hides the bottom bar.
                    bottomBar.setVisibility(View.GONE);
                } break;
            }
        }

        // With no menu labels, the custom title-bar items, including the more button from
        // updateTitle, are removed.
        if (ListUtils.isEmpty(menuItems)) {
            getCustomItemsView().removeAllViews();
        }

        if (!TextUtils.isEmpty(approvalDetail.getUid())) {
            // The owner uid is parsed as a number for the avatar and the lookups below; an empty
            // uid skips all three.
            ApprovalUtils.displayUserAvatar(headIcon, Long.parseLong(approvalDetail.getUid()));

            // The name and department are filled in asynchronously; a missing local user leaves
            // the name view unchanged.
            UserManager.getInstance().getUserDataManager().getUserInfo(Long.parseLong(approvalDetail.getUid()), new DMListener() {
                @Override
                public void onFinish(Object object) {
                    handleUser((DBUserInfo) object);
                }

                public void handleUser(DBUserInfo dbUserInfo) {
                    if (dbUserInfo != null) {
                        userNameView.setText(dbUserInfo.getUsername());
                    }
                }
            });

            ApprovalUtils.loadUserDepartments(Long.parseLong(approvalDetail.getUid()), new DMListener() {
                @Override
                public void onFinish(Object object) {
                    handleDepartments((List<DBDepartment>) object);
                }

                public void handleDepartments(List<DBDepartment> dbDepartments) {
                    if (dbDepartments.size() > 0) {
                        // The first department in the returned list is shown; an empty list sets
                        // the default department text.
                        userJobView.setText(dbDepartments.get(0).getDept_name());
                    } else {
                        userJobView.setText("");
                    }
                }
            });
        }

        // The insert time is formatted to minutes and shown only when it is positive.
        if (approvalDetail.getInsert_time() > 0) {
            String dateString = CommonUtils.formatDateTimeMinutes(approvalDetail.getInsert_time());
            timeView.setText(dateString);
        }

        // With sourceType 1 a result stamp is shown, chosen for REJECT, COMPLETE or DELETE. Other
        // statuses leave the view's background unchanged.
        if (sourceType == 1) {
            resultStatusView.setVisibility(View.VISIBLE);

            if (String.valueOf(approvalDetail.getStatus()).equals(ApprovalStatusENum.REJECT.getCode())) {
                resultStatusView.setBackgroundResource(R.drawable.approve_r);
            } else if (String.valueOf(approvalDetail.getStatus()).equals(ApprovalStatusENum.COMPLETE.getCode())) {
                resultStatusView.setBackgroundResource(R.drawable.approve_p);
            } else if (String.valueOf(approvalDetail.getStatus()).equals(ApprovalStatusENum.DELETE.getCode())) {
                resultStatusView.setBackgroundResource(R.drawable.cancellation);
            }
        }

        // The void reason appears only when it is non-empty; otherwise its layout keeps whatever
        // visibility it had.
        if (approvalDetail.getInvalid_reason() != null && !approvalDetail.getInvalid_reason().isEmpty()) {
            zuofeiReasonLayout.setVisibility(View.VISIBLE);
            zuofeiReasonView.setText(approvalDetail.getInvalid_reason());
        }
    }

    /**
     * Active approver buttons: addCopyView gets the approve handler, agreeView gets the reject
     * handler, and a menu item is added.
     */
    private void setupNormalButtons() {
        withdrawalView.setText("");
        addCopyView.setText("");
        agreeView.setText("");

        addMenuItem("");

        bindApproveClick(addCopyView);
        bindRejectClick(agreeView);

        withdrawalView.setVisibility(View.GONE);
        addCopyView.setVisibility(View.VISIBLE);
        agreeView.setVisibility(View.VISIBLE);
        transferView.setVisibility(View.GONE);
    }

    /**
     * Both decision views are disabled, and their labels depend on hasReject. addCopyView is
     * greyed, while agreeView gets white text on a grey background.
     */
    private void setupOwnerButtons(boolean hasReject) {
        withdrawalView.setText("");

        addMenuItem("");

        addCopyView.setText(hasReject ?  "" :  "");
        addCopyView.setEnabled(false);
        agreeView.setText(hasReject ?  "" :  "");
        agreeView.setEnabled(false);

        addCopyView.setTextColor(getResources()
                .getColor(R.color.text_gray));
        agreeView.setTextColor(getResources()
                .getColor(R.color.white));
        agreeView.setBackgroundResource(R.color.text_gray);

        withdrawalView.setVisibility(View.GONE);
        addCopyView.setVisibility(View.VISIBLE);
        agreeView.setVisibility(View.VISIBLE);
    }
    
    /**
     * The withdrawal view is always hidden. canWithdraw only sets its enabled state and decides
     * whether a withdrawal menu item is added; otherwise the view is greyed.
     */
    private void setupDraftButtons(Boolean canWithdraw) {
        withdrawalView.setText("");
        withdrawalView.setVisibility(View.GONE);
        withdrawalView.setEnabled(canWithdraw);

        if (canWithdraw) {
            addMenuItem("");
        } else {
            withdrawalView.setTextColor(getResources()
                    .getColor(R.color.text_gray));
        }

        // 隐藏作废按钮
        deleteView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);

        // An extra menu item is added only when the detail's can_invalid is 1; any other value
        // disables and greys the hidden delete view.
        if (approvalDetail.getCan_invalid() != 1) {
            deleteView.setEnabled(false);

            deleteView.setTextColor(getResources()
                    .getColor(R.color.text_gray));
        } else {
            addMenuItem("");
        }

        addCopyView.setText("");
        addCopyView.setVisibility(View.GONE);

        addMenuItem("");

        agreeView.setVisibility(View.GONE);
        transferView.setVisibility(View.GONE);
    }

    /**
     * Adds a label only if an equal one is not already listed, so repeated status evaluations do
     * not duplicate entries.
     */
    private void addMenuItem(String item) {
        if (!menuItems.contains(item)) {
            menuItems.add(item);
        }
    }

    /**
     * Applies isTerminalStatus to the value it is given; updateTitle passes the approval's form
     * id.
     */
    private boolean isMenuHidden(long status) {
        boolean shouldHide = isTerminalStatus(status);

        return shouldHide;
    }

    // 这些表单 id 的审批不添加更多菜单项
    private boolean isTerminalStatus(long status) {
        // True for exactly 3, 5, 6, 7, 8 and 26, and false for every other value.
        return status == 3 || status == 5 || status == 6 || status == 7 || status == 8 || status == 26;
    }
}
