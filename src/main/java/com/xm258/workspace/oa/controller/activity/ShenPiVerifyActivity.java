/*
 * Screen where the user sets the approver chain and CC recipients for an approval being created.
 * It takes the in-progress ApprovalDetailOrCreateBean and the form extras from the launching
 * intent. It then fetches the form's default approvers, CC users and flow explanation. Approvers
 * live in a draggable list adapter and CC recipients in ApprovalCopyView; these two views hold the
 * working state. The next button, the back key and activityDidFinish each copy that state back
 * into createResultBean before leaving. Registration with the approval data manager happens in
 * onCreate and is undone in onDestroy.
 */
package com.xm258.workspace.oa.controller.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.common.db.bean.DBForm;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.controller.adapter.ApprovalRecyclerListAdapter;
import com.xm258.workspace.oa.impl.NotifyToApprovalListener;
import com.xm258.workspace.oa.impl.OnApprovalCreateCompleteListener;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalCCResponse;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.model.bean.ApproveUserInfo;
import com.xm258.workspace.oa.utils.ApprovalUtils;
import com.xm258.workspace.oa.view.ApprovalCopyView;
import com.xm258.workspace.oa.view.helper.OnStartDragListener;
import com.xm258.workspace.oa.view.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 审批流程选择页面
 */
public class ShenPiVerifyActivity extends BasicBarActivity implements NotifyToApprovalListener, OnApprovalCreateCompleteListener, OnStartDragListener {

    /**
     * Bound by ButterKnife in onCreate; its text is only replaced for order flows 5 and 10.
     */
    @BindView(R.id.tv_kaishishenpi) TextView tvKaishishenpi;
    //用作创建审批使用
    private ApprovalDetailOrCreateBean createResultBean = new ApprovalDetailOrCreateBean();
    //下一步按钮
    private TextView bottomButton;
    //添加审批流程
    private TextView addVerifyMoreView;
    //审批列表布局
    private RecyclerView detailRecycler;
    //adapter
    private ApprovalRecyclerListAdapter approvalAdapter;
    /**
     * Attached to detailRecycler in initViews; onStartDrag hands dragged holders to it.
     */
    private ItemTouchHelper itemTouchHelper;

    //抄送人列表
    private RecyclerView copyGroupRecycler;
    /**
     * Holds the working CC list; its entries are written back into createResultBean at each exit.
     */
    private ApprovalCopyView copyView;
    /**
     * Not used on this screen beyond being forwarded to ApprovalDetailActivity.
     */
    private int fromType;
    /**
     * -1 when the extra is absent; it picks the title and is forwarded only when not -1.
     */
    private int fromCrmOrder;
    /**
     * Defaults to true; sets the explanation's initial line limit and is forwarded unchanged.
     */
    private boolean isExpand;

    /**
     * These and formValues are carried from the incoming intent to the next screen without being
     * read here.
     */
    private ArrayList<FormFieldModel> formModels;
    private HashMap<String, Object> formValues;

    /**
     * Called once from onCreate and paired with unregisterBus in onDestroy.
     */
    protected void registerBus() {
        ApprovalManager.getInstance().getDataManager().register(this);
    }

    protected void unregisterBus() {
        ApprovalManager.getInstance().getDataManager().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_approval_verify);
        // Must follow setContentView so tvKaishishenpi exists before the switch below writes to
        // it.
        ButterKnife.bind(this);
        
        registerBus();
        
        // Example: a value of 5 or 10 gives the order title and also changes the start button
        // text; any value outside 1 to 5 and 10 falls to the default title.
        fromCrmOrder = getIntent().getIntExtra("from_crm_order", -1);
        switch (fromCrmOrder) {
            case 1: setTitle("添加回款审批流程");break;
            case 2: setTitle("添加开票审批流程");break;
            case 3: setTitle("添加退款审批流程");break;
            case 4: setTitle("退单审批流程");break;
            case 5: case 10: setTitle("添加订单审批流程");tvKaishishenpi.setText("开始审批 (添加审批人订单才会生效 如：您的上司)");break;
            default: setTitle("添加审批流程");
        }

        // Replaces the field's initial empty bean with the intent's bean; initViews and
        // loadApproveUsers test it for null before use.
        createResultBean = (ApprovalDetailOrCreateBean) getIntent().getSerializableExtra("create_result_bean");
        fromType = getIntent().getIntExtra("fromType", 0);
        isExpand = getIntent().getBooleanExtra("isExpand", true);

        formModels = (ArrayList<FormFieldModel>)getIntent().getSerializableExtra("formModels");
        formValues = (HashMap<String, Object>)getIntent().getSerializableExtra("formValues");

        // Must run before the loads, because their callbacks write into approvalAdapter and
        // copyView, which initViews creates.
        initViews();

        //加载审批人和抄送人列表
        loadApproveUsers();
        //加载流程说明
        loadFlowExplain();
    }

    /**
     * Copies the current approvers and CC entries from the views into the bean, then returns it as
     * Gson JSON keyed by this class's name with result code 200, the same result the back key
     * produces.
     */
    @Override
    protected void activityDidFinish() {
        createResultBean.setCc_user(copyView.getCopyInfos());
        createResultBean.setApprove_info(approvalAdapter.getItems());

        Intent intent = new Intent();
        intent.putExtra(ShenPiVerifyActivity.class.getName(), new Gson().toJson(createResultBean));
        setResult(200, intent);

        finish();
    }

    /**
     * 加载流程说明
     */
    private void loadFlowExplain() {
        // Asynchronous lookup by form id; the describe layout is hidden when no form is found or
        // its explanation is empty.
        FormManager.getInstance().getFormDataManager().getFormByFormId(createResultBean.getForm_id(), new DMListener<DBForm>() {
            @Override
            public void onFinish(DBForm dbForm) {
                if (dbForm != null) {
                    if (!TextUtils.isEmpty(dbForm.getFlow_explain())) {
                        final TextView desTV = (TextView) findViewById(R.id.tv_describe);
                        final ImageView selectedImageView = (ImageView) findViewById(R.id.select_down);
                        // A coloured label is prepended, and the whole string, explanation
                        // included, is rendered as HTML.
                        desTV.setText(Html.fromHtml("<font color=\"#63afff\">流程说明：</font>"+dbForm.getFlow_explain()));

                        //展开显示说明
                        findViewById(R.id.layout_describe).setOnClickListener(new View.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onClick(View view) {
                                // A limit of 2 or fewer lines counts as collapsed; 999 serves as
                                // effectively unlimited, and the arrow icon is swapped to match.
                                // getMaxLines needs API 16, hence the TargetApi annotation.
                                if (desTV.getMaxLines() <= 2) {
                                    selectedImageView.setImageResource(R.drawable.selected_c);
                                    desTV.setMaxLines(999);
                                }else {
                                    selectedImageView.setImageResource(R.drawable.selected_o);
                                    desTV.setMaxLines(2);
                                }
                            }
                        });

                        // Initial expansion comes from the isExpand extra rather than from the
                        // text length.
                        if (isExpand) {
                            desTV.setMaxLines(999);
                        }else {
                            desTV.setMaxLines(2);
                        }

                        //文字大于一行才显示
                        desTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (desTV.getLineCount() <= 1) {
                                    selectedImageView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }else {
                        findViewById(R.id.layout_describe).setVisibility(View.GONE);
                    }
                }else {
                    findViewById(R.id.layout_describe).setVisibility(View.GONE);
                }
            }
        });

    }

    private void initViews() {
        bottomButton = (TextView) findViewById(R.id.ll_approval_verify_bottom);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceeding requires at least one approver; a null or empty list only shows a
                // toast.
                if (approvalAdapter.getItems() == null || approvalAdapter.getItems().size() <=0) {
                    ToastUtils.show("未添加审批人");
                    return;
                }

                // The bean is refreshed from the views so the next screen sees any drags and
                // removals made here.
                createResultBean.setCc_user(copyView.getCopyInfos());
                createResultBean.setApprove_info(approvalAdapter.getItems());


                Intent intent = new Intent(ShenPiVerifyActivity.this, ApprovalDetailActivity.class);
                intent.putExtra("sourceType", 3);
                // Forwarded only when the extra was present, so the next screen also sees it
                // absent otherwise.
                if (fromCrmOrder != -1) {
                    intent.putExtra("from_crm_order", fromCrmOrder);
                }
                intent.putExtra("fromType", fromType);
                intent.putExtra("isExpand", isExpand);
                // Unlike the JSON result, the bean is passed here as a Serializable under this
                // key.
                intent.putExtra(ApprovalDetailOrCreateBean.class.getName(), createResultBean);
                intent.putExtra("formModels", formModels);
                intent.putExtra("formValues", formValues);
                startActivity(intent);

            }
        });
        /**
         * 添加审批人
         */
        addVerifyMoreView = (TextView) findViewById(R.id.tv_add_verify_more);
        addVerifyMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserOptions options = new UserOptions();
                // Every current approver is preselected in the picker; fixed (is_fix) approvers
                // are also passed as disabled.
                final List<ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo> list = approvalAdapter.getItems();
                List<UserItem> selecteds = new ArrayList<>();
                final List<UserItem> disabledUsers = new ArrayList<>();
                for (ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo item : list) {
                    UserItem userItem = new UserItem();
                    userItem.setId(item.getUid());
                    if (item.is_fix()) {
                        disabledUsers.add(userItem);
                    }

                    selecteds.add(userItem);
                }
                options.setSelecteds(selecteds);
                options.setDisabled(disabledUsers);
                options.setCheckDept(false);
                options.setCanCheckAll(false);
                options.setShowArrow(true);
                options.setTitle("添加审批人");
                // A non-empty selection replaces the whole approver list in picker order, each
                // entry built as (id, 1, "", 0L). The fixed flag is restored by
                // disabledUsers.contains, which relies on UserItem equality. A null or empty
                // selection leaves the list unchanged.
                UserManager.getInstance().intentToChecked(ShenPiVerifyActivity.this, options, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> users, Context context) {
                        List<ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo> items = new ArrayList<>();
                        if (users != null && users.size() >0) {
                            for (int i = 0; i < users.size(); i++) {
                                UserItem userItem = users.get(i);
                                ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo infos = new ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo(userItem.getId(), 1, "", 0L);
                                if (disabledUsers.contains(userItem)) {
                                    infos.setIs_fix(true);
                                }
                                items.add(infos);
                            }
                            createResultBean.setApprove_info(items);
                            approvalAdapter.setItems(createResultBean.getApprove_info());
                        }

                        // Runs on both the empty and the non-empty path.
                        UserManager.getInstance().checkedComplete();

                    }
                });
            }
        });

        //详情列表
        detailRecycler = (RecyclerView) findViewById(R.id.rc_approval_verify_detail);
        detailRecycler.setLayoutManager(new LinearLayoutManager(this));
        //adapter
        approvalAdapter = new ApprovalRecyclerListAdapter(this, true, false);
        // The intent's approvers show first; loadApproveUsers later replaces them when the server
        // returns a non-empty list.
        if (createResultBean != null && createResultBean.getApprove_info() != null) {
            approvalAdapter.setItems(createResultBean.getApprove_info());
        }
        detailRecycler.setAdapter(approvalAdapter);


        //实现拖拽功能
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(approvalAdapter, false, true);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(detailRecycler);

        //抄送人
        copyGroupRecycler = (RecyclerView) findViewById(R.id.fl_verify_copy_group);
        copyGroupRecycler.setLayoutManager(new LinearLayoutManager(ShenPiVerifyActivity.this, LinearLayoutManager.HORIZONTAL, false));
        copyView = new ApprovalCopyView(this, copyGroupRecycler);
        copyView.setRemovable(true);
        // Starts empty; fillCcUsers fills it once the approver request finishes, whether it
        // succeeds or fails.
        copyView.setCopyInfos(new ArrayList<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo>());
        ImageView addMoreCopyButton = (ImageView) findViewById(R.id.iv_add_cc);
        addMoreCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserOptions options = new UserOptions();
                options.setTitle("添加抄送人");
                options.setCheckDept(true);
                List<UserItem> selected = new ArrayList<UserItem>();
                final String currentUserId = ApprovalUtils.getCurrentUserId();
                // Existing CC entries are preselected by id and type; setCheckDept(true) lets
                // departments be picked as well as users.
                for (ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo infos : copyView.getCopyInfos()) {
                    UserItem userItem = new UserItem();
                    userItem.setId(String.valueOf(infos.getId()));
                    userItem.setType(infos.getType());
                    selected.add(userItem);
                }
                options.setSelecteds(selected);


                UserManager.getInstance().intentToChecked(ShenPiVerifyActivity.this, options, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> users, Context context) {
                        // The result starts from copyView.getOtherCopyInfos(), and one entry is
                        // appended per picked item with the current user as action_uid.
                        // Integer.parseInt throws NumberFormatException for a non-numeric id.
                        List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyInfos = copyView.getOtherCopyInfos();
                        for (UserItem userItem : users) {
                            ApprovalDetailOrCreateBean tempBean = new ApprovalDetailOrCreateBean();
                            ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo = new ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo();
                            copyInfo.setType(userItem.getType());
                            copyInfo.setAction_uid(currentUserId);
                            copyInfo.setId(Integer.parseInt(userItem.getId()));

                            copyInfos.add(copyInfo);
                        }
                        copyView.setCopyInfos(copyInfos);

                        UserManager.getInstance().checkedComplete();

                    }
                });
            }
        });

    }

    /**
     * 请求审批人和抄送人列表
     */
    private void loadApproveUsers() {
        // Nothing is requested and no loading indicator is shown when the bean is null.
        if (createResultBean != null) {
            showLoading();
            ApprovalDataManager.getInstance().getApproveUserInfo(String.valueOf(createResultBean.getForm_id()), new HttpInterface() {
                @Override
                public void onSuccess(Object info) {
                    ApproveUserInfo userInfo = (ApproveUserInfo) info;
                    dismissLoading();

                    // A null response skips both updates, so the intent's approvers and CC users
                    // remain.
                    if (userInfo != null) {
                        //更新审批人
                        if (userInfo.getApprove_user() != null && userInfo.getApprove_user().size() >0) {
                            // Server approvers replace the intent's list only when the server list
                            // is non-empty. Example: a bean with uid 42 and is_fix 1 becomes entry
                            // "42" marked fixed.
                            createResultBean.getApprove_info().clear();
                            for (ApproveUserInfo.ApproveUserBean bean : userInfo.getApprove_user()) {
                                ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo infos = new ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo(bean.getUid()+"", 1, "", 0L);
                                if (bean.getIs_fix() == 1) {
                                    infos.setIs_fix(true);
                                }
                                createResultBean.getApprove_info().add(infos);
                            }
                            approvalAdapter.setItems(createResultBean.getApprove_info());

                        }

                        //更新抄送人
                        if (userInfo.getApprove_cc() != null && userInfo.getApprove_cc().size() > 0) {
                            // Same replace-when-non-empty rule for CC users; each entry gets the
                            // current user as action_uid, and ids go through Integer.parseInt.
                            createResultBean.getCc_user().clear();
                            for (ApprovalCCResponse response : userInfo.getApprove_cc()) {
                                ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo = new ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo();
                                copyInfo.setAction_uid(ApprovalUtils.getCurrentUserId());
                                copyInfo.setId(Integer.parseInt(response.getId()));
                                copyInfo.setType(response.getType());
                                createResultBean.getCc_user().add(copyInfo);
                            }
                        }

                    }
                    //填充抄送人列表
                    fillCcUsers();
                }

                @Override
                public void onFail(String err) {

                    // On failure the CC view is filled from the intent's CC users.
                    dismissLoading();
                    // err is shown as returned, and the intent's CC users are still displayed.
                    ToastUtils.show(err);
                    fillCcUsers();

                }
            });
        }
    }

    /**
     * 填充抄送人列表
     */
    private void fillCcUsers() {
        // An empty or null list is not passed, so the view keeps the empty list set in initViews.
        if (createResultBean.getCc_user() != null && createResultBean.getCc_user().size() >0) {
            setCopyUsers(createResultBean.getCc_user());
        }
    }

    /**
     * 抄送人
     * @param users
     */
    private void setCopyUsers(List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> users) {

        // The bean's own list reference is handed to the view.
        copyView.setCopyInfos(users);

    }


    /**
     * Implements OnStartDragListener by handing the holder to itemTouchHelper.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown.
        unregisterBus();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns the same JSON result as activityDidFinish. The method returns false for
        // every key, back included, after finish has already been called.
        if (keyCode == event.KEYCODE_BACK) {
            createResultBean.setCc_user(copyView.getCopyInfos());
            createResultBean.setApprove_info(approvalAdapter.getItems());

            Intent intent = new Intent();
            intent.putExtra(ShenPiVerifyActivity.class.getName(), new Gson().toJson(createResultBean));
            setResult(200, intent);
            finish();
        }
        return false;
    }

    @Override
    public void onApprovalCreateComplete() {
        finish();
    }

    @Override
    public void OnNotifyToApprovalListener() {
        finish();
    }

}
