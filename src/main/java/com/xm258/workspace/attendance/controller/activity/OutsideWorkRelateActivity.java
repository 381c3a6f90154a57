/*
 * Collects an outside-work punch-in: up to three photos, a free-text comment, and links to tasks,
 * approvals, sales customers, service customers and reports, then uploads the photos and posts
 * everything with the address received from the launching intent. Each link kind is kept in an
 * id-keyed map that removes duplicates, mirrored into a list that both feeds a TagFlowLayout
 * adapter and is read by buildRelations. Submitting runs buildRelations, then uploadAndSubmit,
 * which ends in submitRequest once every photo URL is back. Task, approval and report links arrive
 * as intent extras that refreshRelations merges on create and on each onNewIntent. The photo list
 * always ends with an add-image tile path that countPhotos leaves out.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerList4SelectActivity;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.service.controller.activity.ServiceCustomerList4ChooseActivity;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.permission.PermissionManager;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.PictureUtil;
import com.xm258.utils.filepicker.ResultFileExtractor;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.controller.adapter.PhotoAdapter;
import com.xm258.workspace.attendance.model.bean.AddressBean;
import com.xm258.workspace.attendance.model.request.OutWorkPunchInRequestModel;
import com.xm258.workspace.attendance.model.response.OutworkResponseModel;
import com.xm258.workspace.oa.controller.activity.ShenPiActivity;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;
import com.xm258.workspace.report.controller.activity.ReportMainActivity;
import com.xm258.workspace.report.model.bean.RelationBeanForReport;
import com.xm258.workspace.task.controller.activity.TaskMainActivity;
import com.xm258.workspace.task.model.db.bean.DBMyTaskList;
import com.xm258.workspace.utils.ApiPrefixProvider;
import com.xm258.workspace.utils.flowlayout.FlowLayout;
import com.xm258.workspace.utils.flowlayout.TagAdapter;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;
import com.telnozo.utils.NetworkUtils2;
import com.xm258.foundation.utils.SizeUtils;
import com.telnozo.view.AutoHeightGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OutsideWorkRelateActivity extends BasicBarActivity {

    @BindView(R.id.gv_gridview)
    AutoHeightGridView gvGridview;
    @BindView(R.id.tv_wodekaoqin_count)
    TextView tvWodekaoqinCount;
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.rl_relate_task)
    RelativeLayout rlRelateTask;
    @BindView(R.id.ll_relate_task)
    TagFlowLayout llRelateTask;


    @BindView(R.id.rl_relate_approve)
    RelativeLayout rlRelateApprove;
    @BindView(R.id.ll_relate_approva)
    TagFlowLayout llRelateApprova;

    @BindView(R.id.rl_relate_sale_customer)
    RelativeLayout rlRelateSaleCustomer;
    @BindView(R.id.ll_relate_sale_customer)
    TagFlowLayout llRelateSaleCustomer;

    @BindView(R.id.rl_relate_kefu_customer)
    RelativeLayout rlRelateKefuCustomer;
    @BindView(R.id.ll_relate_kefu_customer)
    TagFlowLayout llRelateKefuCustomer;

    @BindView(R.id.rl_relate_report)
    RelativeLayout rlRelateReport;
    @BindView(R.id.ll_relate_report)
    TagFlowLayout llRelateReport;

    @BindView(R.id.rl_relate_beizhu)
    RelativeLayout rlRelateBeizhu;

    /**
     * Each link kind has a list and a map keyed by id; the map decides membership, and the list is
     * rebuilt from the map's values, so list order follows HashMap iteration rather than the order
     * of selection.
     */
    private List<DBMyTaskList> taskList = new ArrayList<>();
    private Map<Long, DBMyTaskList> taskMap = new HashMap<>();
    private List<DBApprovalList> approvalList = new ArrayList<>();
    private Map<Long, DBApprovalList> approvalMap = new HashMap<>();
    private List<BaseCustomerModel> saleCustomerList = new ArrayList<>();
    private Map<Long, BaseCustomerModel> saleCustomerMap = new HashMap<>();
    private List<BaseCustomerModel> kefuCustomerList = new ArrayList<>();
    private Map<Long, BaseCustomerModel> kefuCustomerMap = new HashMap<>();
    private List<RelationBeanForReport> reportList = new ArrayList<>();
    private Map<Long, RelationBeanForReport> reportMap = new HashMap<>();

    /**
     * Set only from intent extras in readIntentExtras and copied into the request on every submit.
     */
    private String address;
    private List<Double> addressXy;

    private PhotoAdapter photoAdapter;
    /**
     * One request object is reused across attempts; buildRelations sets its relations before the
     * upload starts and submitRequest fills in the rest.
     */
    private OutWorkPunchInRequestModel request = new OutWorkPunchInRequestModel();
    private List<String> photoPaths = new ArrayList<>();
    /**
     * URLs returned by the upload callbacks, in completion order; cleared at the start of each
     * uploadAndSubmit.
     */
    private ArrayList<String> uploadedPics = new ArrayList<>();
    /**
     * Successful uploads in the current batch; set back to 0 when the batch completes or any
     * upload reports an error.
     */
    private int uploadedCount = 0;
    /**
     * Add-tile marker; uploadAndSubmit skips paths containing "add_5_normal" and countPhotos
     * excludes this exact string.
     */
    private final String addImagePath = "file:///android_asset/add_5_normal.png";
    ArrayList<String> tempPaths = new ArrayList<>();


    private  long lastTime=0;
    private AddressBean addressBean;

    /**
     * Single background thread that runs the loop starting the upload tasks; shut down in
     * onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 启动页面
     *
     * @param context
     */
    public static void start(Context context, String address, List<Double> addressXy, AddressBean addressBean) {
        // Extras go under the same keys readIntentExtras reads; addressXy is cast to Serializable
        // for putExtra, so the list passed in must be a Serializable implementation or the cast
        // throws.
        Intent i = new Intent(context, OutsideWorkRelateActivity.class);
        i.putExtra("address", address);
        i.putExtra("address_xy", (Serializable) addressXy);
        i.putExtra("addressBean", addressBean);
        context.startActivity(i);
    }

    private void readIntentExtras() {
        // Unchecked casts; any extra that is missing comes back as null.
        address = getIntent().getStringExtra("address");
        addressXy = (List<Double>) getIntent().getSerializableExtra("address_xy");
        addressBean = (AddressBean) getIntent().getSerializableExtra("addressBean");
    }

    @Override
    protected void activityDidFinish() {
        // Finishing through the base class is routed to the exit dialog instead of closing at
        // once.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; readIntentExtras runs before anything reads address fields.
        setContentView(R.layout.activity_outside_work_apply);
        readIntentExtras();
        ButterKnife.bind(this);

        // Camera permission is asked for up front, but both callbacks are empty, so the answer
        // does not change the flow here; pickImage still goes through openCameraWithPermission.
        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
            }

            @Override
            public void permissionForbid() {
            }
        }, PermissionEnum.CAMERA.permission());

        setTitle("");

        addRightItemText("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-double-click guard keeps one tap from starting two uploads;
                // buildRelations has to run first because submitRequest sends whatever relations
                // the request already holds.
                if (!NetworkUtils2.isFastDoubleClick()) {
                    buildRelations();
                    uploadAndSubmit();
                }
            }
        });

        // Link rows for modules the user has no workspace permission for are hidden, so their
        // pickers can't be opened from this screen.
        if (!PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.OA)){
            findViewById(R.id.ll_relate_approve_).setVisibility(View.GONE);
        }
        if (!PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.CRM)){
            findViewById(R.id.ll_relate_sale_customer_).setVisibility(View.GONE);
        }
        if (!PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.SERVICE)){
            findViewById(R.id.ll_relate_kefu_customer_).setVisibility(View.GONE);
        }
        if (!PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.TASK)){
            findViewById(R.id.ll_relate_task_).setVisibility(View.GONE);
        }
        if (!PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.REPORT)){
            findViewById(R.id.ll_relate_report_).setVisibility(View.GONE);
        }


        // The adapter keeps the same photoPaths list, so later edits plus notifyDataSetChanged
        // redraw the grid; the add tile is appended before the adapter is attached.
        photoAdapter = new PhotoAdapter(OutsideWorkRelateActivity.this, photoPaths, true);
        photoPaths.add(addImagePath);
        gvGridview.setAdapter(photoAdapter);
        photoAdapter.setAddPhotoListener(new PhotoAdapter.OnAddPhoto() {
            @Override
            public void Add() {
                // countPhotos ignores the add tile, so with [a, b, c, add tile] it returns 3 and
                // the camera is not opened.
                if (countPhotos() >= 3) {
                    ToastUtils.show("最多只能添加3张照片");
                } else {
                    pickImage();
                }
            }
        });


        // Picks up any task_data, approval_data or report_data extras already present in the
        // launch intent.
        refreshRelations();
    }

    private void showExitDialog() {
        // Closing the dialog by touching outside is disabled, so only its own buttons can dismiss
        // it.
        c dialog = CommonUtils.showTipDialog(this, "");
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnText(new String[]{});

        dialog.setOnBtnClickL(new OnBtnClickL[]{});

        dialog.show();
    }


    public void pickImage() {
        // The target file is stored on the adapter so onActivityResult can find the captured
        // image; 257 is the request code checked there.
        photoAdapter.imageFile = MediaUtils.createImageFile(this);
        CommonUtils.openCameraWithPermission(257, this, photoAdapter.imageFile);

    }

    private void uploadAndSubmit() {
        // Clears URLs from an earlier attempt so a retry does not send them twice; with no photos
        // the request is sent straight away.
        showLoading();
        uploadedPics.clear();
        if (countPhotos() > 0) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // The background thread only creates and starts the upload tasks; results
                    // arrive through each task's listener.
                    for (final String path : photoPaths) {
                        if (!path.contains("add_5_normal")) {
                            FileUploadTask task = FileManager.getInstance().createImageUploadTask(path.replace("file://", ""));
                            task.uploadListener = new FileBaseTask.UpLoadListener() {
                                @Override
                                public void onSuccess(String url) {
                                    uploadedPics.add(url);
                                    uploadedCount++;
                                    // The batch completes when the success count reaches the photo
                                    // count: with two photos the second success makes 2 == 2,
                                    // resets the counter and sends the request.
                                    if (uploadedCount == countPhotos()) {
                                        uploadedCount = 0;
                                        submitRequest(false);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    // Resetting the counter lets a later tap start a fresh batch
                                    // from zero; loading is hidden and the error shown, and the
                                    // request is not sent.
                                    uploadedCount = 0;
                                    dismissLoading();
                                    ToastUtils.show(error);
                                }
                            };
                            task.execute();
                        }
                    }
                }
            });

        } else {
            submitRequest(false);
        }
    }

    private void submitRequest(boolean isRetry) {
        // All fields are filled again on every call from the activity's current state, so the
        // reused request reflects the latest comment, address and uploaded URLs.
        request.setPics(uploadedPics);
        request.setAddress(address);
        Gson gson = new Gson();
        // The address bean is sent as a Gson JSON string next to the plain address text and
        // coordinates.
        String jsonStr_addressBean = gson.toJson(addressBean,AddressBean.class);
        request.setAddress_json(jsonStr_addressBean);
        request.setAddress_xy(addressXy);

        request.setComment(etContent.getText().toString());
        // A retry clears comment, photos and relations so only the location fields go out; every
        // call in this class passes false.
        if (isRetry) {
            request.setComment(null);
            request.setPics(null);
            request.setRelation(null);
        }
        AttendanceCountManager.getInstance().getDataManager().Outwork(request, new HttpInterface() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((HttpResponse) object);

            }

            // The response carries the handling time, which is formatted into the success toast
            // before the screen closes.
            public void handleResponse(HttpResponse<OutworkResponseModel> model) {
                dismissLoading();
                ToastUtils.show("" + CommonUtils.formatDateTimeMinutes(model.getData().getHandle_time()) + "\n详情记录可到考勤记录查看");
                finish();
            }

            @Override
            public void onFail(String error) {
                // On failure the screen stays open with its inputs, so the user can tap submit
                // again.
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Approval, task and report rows open their own screens with an API prefix for this class;
     * links of those kinds are read by refreshRelations from the approval_data, task_data and
     * report_data extras once onNewIntent delivers them.
     */
    @OnClick({R.id.rl_relate_approve, R.id.rl_relate_task, R.id.rl_relate_sale_customer, R.id.rl_relate_kefu_customer, R.id.rl_relate_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_relate_approve://审批
                ShenPiActivity.launch(this, ApiPrefixProvider.forClass(OutsideWorkRelateActivity.class));
                break;
            case R.id.rl_relate_task://任务
                TaskMainActivity.launch(this, ApiPrefixProvider.forClass(OutsideWorkRelateActivity.class));
                break;
            case R.id.rl_relate_sale_customer://销售客户
                // Ids already linked are passed so the chooser can open with them selected.
                List<Long> saleIds = new ArrayList<>();
                if (!ListUtils.isEmpty(saleCustomerList)) {
                    for (int i = 0; i < saleCustomerList.size(); i++) {
                        saleIds.add(saleCustomerList.get(i).id);
                    }
                }
                CRMCustomerList4SelectActivity.start(this, CRMCustomerList4SelectActivity.ChooseType.MULTI, saleIds, new CRMCustomerList4SelectActivity.CustomerChooseListener() {
                    @Override
                    public void onChoose(List<BaseCustomerModel> chooseCustomers) {

                        // The chooser result replaces the whole selection; putting the customers
                        // into the map by id collapses duplicates before the list is rebuilt, and
                        // a new adapter is set each time.
                        saleCustomerList.clear();
                        saleCustomerMap.clear();
                        for (BaseCustomerModel baseCustomer : chooseCustomers) {
                            saleCustomerMap.put(baseCustomer.id, baseCustomer);
                        }
                        for (Map.Entry<Long, BaseCustomerModel> data : saleCustomerMap.entrySet()) {
                            saleCustomerList.add(data.getValue());
                        }
                        llRelateSaleCustomer.setAdapter(new TagAdapter<BaseCustomerModel>(saleCustomerList) {
                            @Override
                            public View getView(FlowLayout parent, int position, BaseCustomerModel model) {
                                return bindView(parent, position, model);
                            }

                            public View bindView(FlowLayout parent, int position, BaseCustomerModel model) {
                                // The flow layout and backing list are passed so the delete button
                                // can update exactly this tag group.
                                return createRelationView(llRelateSaleCustomer, saleCustomerList, model);
                            }
                        });
                    }
                });
                break;
            case R.id.rl_relate_kefu_customer://客服客户
                // Same flow as for sales customers, but through the service-customer chooser and
                // its own map and list.
                List<Long> kefuIds = new ArrayList<>();
                if (!ListUtils.isEmpty(kefuCustomerList)) {
                    for (int i = 0; i < kefuCustomerList.size(); i++) {
                        kefuIds.add(kefuCustomerList.get(i).id);
                    }
                }
                ServiceCustomerList4ChooseActivity.openChooser(this, CRMCustomerList4SelectActivity.ChooseType.MULTI, kefuIds, new CRMCustomerList4SelectActivity.CustomerChooseListener() {
                    @Override
                    public void onChoose(List<BaseCustomerModel> chooseCustomers) {

                        kefuCustomerList.clear();
                        kefuCustomerMap.clear();
                        for (BaseCustomerModel baseCustomer : chooseCustomers) {
                            kefuCustomerMap.put(baseCustomer.id, baseCustomer);
                        }
                        for (Map.Entry<Long, BaseCustomerModel> data : kefuCustomerMap.entrySet()) {
                            kefuCustomerList.add(data.getValue());
                        }
                        llRelateKefuCustomer.setAdapter(new TagAdapter<BaseCustomerModel>(kefuCustomerList) {
                            @Override
                            public View getView(FlowLayout parent, int position, BaseCustomerModel model) {
                                return bindView(parent, position, model);
                            }

                            public View bindView(FlowLayout parent, int position, BaseCustomerModel model) {
                                return createRelationView(llRelateKefuCustomer, kefuCustomerList, model);
                            }
                        });
                    }
                });
                break;
            case R.id.rl_relate_report://汇报
                ReportMainActivity.start(this, ApiPrefixProvider.forClass(OutsideWorkRelateActivity.class));
                break;
        }
    }

    /**
     * Only tasks, approvals and reports are merged here; customers come from the chooser callbacks
     * in onClick. Each kind's list and adapter are rebuilt even when no new extra is present.
     */
    private void refreshRelations() {

        // An extra whose id is already in the map is not added again and a toast is shown, so a
        // task delivered twice stays linked once.
        if (getIntent().getSerializableExtra("task_data") != null) {
            if (!taskMap.containsKey(((DBMyTaskList) getIntent().getSerializableExtra("task_data")).getTask_id()))
                taskMap.put(((DBMyTaskList) getIntent().getSerializableExtra("task_data")).getTask_id(), (DBMyTaskList) getIntent().getSerializableExtra("task_data"));
            else
                ToastUtils.show("该任务已经关联过了");
        }
        taskList.clear();
        for (Map.Entry<Long, DBMyTaskList> data : taskMap.entrySet()) {
            taskList.add(data.getValue());
        }
        llRelateTask.setAdapter(new TagAdapter<DBMyTaskList>(taskList) {
            @Override
            public View getView(FlowLayout parent, int position, DBMyTaskList model) {
                return bindView(parent, position, model);
            }

            public View bindView(FlowLayout parent, int position, DBMyTaskList model) {
                return createRelationView(llRelateTask, taskList, model);
            }
        });

        if (getIntent().getSerializableExtra("approval_data") != null) {
            if (!approvalMap.containsKey(((DBApprovalList) getIntent().getSerializableExtra("approval_data")).getId()))
                approvalMap.put(((DBApprovalList) getIntent().getSerializableExtra("approval_data")).getId(), (DBApprovalList) getIntent().getSerializableExtra("approval_data"));
            else
                ToastUtils.show("该审批已经关联过了");
        }
        approvalList.clear();
        for (Map.Entry<Long, DBApprovalList> data : approvalMap.entrySet()) {
            approvalList.add(data.getValue());
        }
        llRelateApprova.setAdapter(new TagAdapter<DBApprovalList>(approvalList) {
            @Override
            public View getView(FlowLayout parent, int position, DBApprovalList model) {
                return bindView(parent, position, model);
            }

            public View bindView(FlowLayout parent, int position, DBApprovalList model) {
                return createRelationView(llRelateApprova, approvalList, model);
            }
        });

        if (getIntent().getSerializableExtra("report_data") != null) {
            if (!reportMap.containsKey(((RelationBeanForReport) getIntent().getSerializableExtra("report_data")).getTargetId()))
                reportMap.put(((RelationBeanForReport) getIntent().getSerializableExtra("report_data")).getTargetId(), (RelationBeanForReport) getIntent().getSerializableExtra("report_data"));
            else
                ToastUtils.show("该汇报已经关联过了");
        }
        reportList.clear();
        for (Map.Entry<Long, RelationBeanForReport> data : reportMap.entrySet()) {
            reportList.add(data.getValue());
        }
        llRelateReport.setAdapter(new TagAdapter<RelationBeanForReport>(reportList) {
            @Override
            public View getView(FlowLayout parent, int position, RelationBeanForReport model) {
                return bindView(parent, position, model);
            }

            public View bindView(FlowLayout parent, int position, RelationBeanForReport model) {
                return createRelationView(llRelateReport, reportList, model);
            }
        });
    }


    /**
     * Builds one removable tag for any link kind: the title comes from whichever type the item is,
     * and the delete button confirms before removing the item from its map and from the shown
     * list.
     */
    private View createRelationView(final TagFlowLayout flowLayout, final List list, final Object item) {
        View itemView = getLayoutInflater().inflate(R.layout.item_relation, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_relation_title);
        ImageView ivDelete = (ImageView) itemView.findViewById(R.id.iv_relation_delete);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives each tag 10dp above and 5dp to its right so wrapped tags do not touch.
        layoutParams.setMargins(0, SizeUtils.dp2px(this, 10), SizeUtils.dp2px(this, 5), 0);

        if (item instanceof DBMyTaskList) {
            tvTitle.setText(((DBMyTaskList) item).getTitle());
        } else if (item instanceof DBApprovalList) {
            tvTitle.setText(((DBApprovalList) item).getTitle());
        } else if (item instanceof BaseCustomerModel) {
            tvTitle.setText(((BaseCustomerModel) item).name);
        } else if (item instanceof RelationBeanForReport) {
            tvTitle.setText(((RelationBeanForReport) item).getTargetTitle());
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final c dialog = CommonUtils.showTipDialog(OutsideWorkRelateActivity.this, "是否删除关联？");
                dialog.setCanceledOnTouchOutside(false);
                dialog.btnText(new String[]{"", ""});
                // The first button only closes the dialog; the second performs the removal.
                dialog.setOnBtnClickL(new OnBtnClickL[]{
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (item instanceof DBMyTaskList) {
                            taskMap.remove(((DBMyTaskList) item).getTask_id());
                        } else if (item instanceof DBApprovalList) {
                            approvalMap.remove(((DBApprovalList) item).getId());
                        } else if (item instanceof BaseCustomerModel) {
                            // A customer item does not record whether it came from the sales or
                            // the service group, so its id is removed from both maps; removing a
                            // key that is absent has no effect.
                            saleCustomerMap.remove(Long.parseLong(((BaseCustomerModel) item).id + ""));
                            kefuCustomerMap.remove(Long.parseLong(((BaseCustomerModel) item).id + ""));
                        } else if (item instanceof RelationBeanForReport) {
                            reportMap.remove(((RelationBeanForReport) item).getTargetId());
                        }
                        // The list is the one the adapter was built with, so removing the item and
                        // calling notifyDataChanged is enough to redraw the group without a new
                        // adapter.
                        list.remove(item);
                        flowLayout.getAdapter().notifyDataChanged();
                        dialog.dismiss();
                    }
                }
                });
                dialog.show();
            }
        });
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    /**
     * 创建关联关系
     */
    private void buildRelations() {
        // Rebuilds the whole relation list from the current lists on each call, grouped by kind in
        // this order, so a second submit after a failed one does not duplicate relations.
        List<OutWorkPunchInRequestModel.RelationBean> relations = new ArrayList<>();
        for (int i = 0; i < taskList.size(); i++) {
            OutWorkPunchInRequestModel.RelationBean relationBean = new OutWorkPunchInRequestModel.RelationBean();
            relationBean.setTarget_type(110L);//110任务
            relationBean.setTarget_id(taskList.get(i).getTask_id());
            relations.add(relationBean);
        }
        for (int i = 0; i < approvalList.size(); i++) {
            OutWorkPunchInRequestModel.RelationBean relationBean = new OutWorkPunchInRequestModel.RelationBean();
            relationBean.setTarget_type(112L);//112审批
            relationBean.setTarget_id(approvalList.get(i).getId());
            relations.add(relationBean);
        }
        for (int i = 0; i < saleCustomerList.size(); i++) {
            OutWorkPunchInRequestModel.RelationBean relationBean = new OutWorkPunchInRequestModel.RelationBean();
            relationBean.setTarget_type(111L);//111销售客户
            relationBean.setTarget_id(saleCustomerList.get(i).id);
            relations.add(relationBean);
        }
        for (int i = 0; i < kefuCustomerList.size(); i++) {
            OutWorkPunchInRequestModel.RelationBean relationBean = new OutWorkPunchInRequestModel.RelationBean();
            relationBean.setTarget_type(128L);//128客服客户
            relationBean.setTarget_id(kefuCustomerList.get(i).id);
            relations.add(relationBean);
        }
        for (int i = 0; i < reportList.size(); i++) {
            OutWorkPunchInRequestModel.RelationBean relationBean = new OutWorkPunchInRequestModel.RelationBean();
            RelationBeanForReport data = reportList.get(i);
            relationBean.setTarget_type(130L);//130 汇报
            relationBean.setTarget_id(data.getTargetId());
            relations.add(relationBean);
        }
        request.setRelation(relations);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the thread from taking new work; a loop already submitted is allowed to run to its
        // end.
        executor.shutdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; whether the captured file exists decides if a photo is
        // added, so a cancelled capture that leaves no file adds nothing.
        if (requestCode == 257) {
            File file = new File(photoAdapter.imageFile.getAbsolutePath());
            if (file.exists()) {
                photoPaths.remove(addImagePath);
                // The compressed copy is used when compression returns a file, otherwise the
                // original capture; either way the add tile is put back last.
                File targetImp = PictureUtil.compressImageFile(photoAdapter.imageFile.getAbsolutePath());
                if (targetImp != null) {
                    photoPaths.add("file://" + targetImp.getAbsolutePath());
                } else {
                    photoPaths.add("file://" + file.getAbsolutePath());
                }
                photoPaths.add(addImagePath);
                photoAdapter.notifyDataSetChanged();
            }
        }

        // Picked files are added only while fewer than three photos are held: with two photos and
        // three files picked, only the first file is added.
        if (requestCode == 100 && data != null) {
            List<String> photos = ResultFileExtractor.getPickedFiles(data);
            // The add tile is removed first, so during the loop countPhotos equals the number of
            // real photos.
            photoPaths.remove(addImagePath);
            for (String filePath : photos) {
                if (countPhotos() < 3) {
                    File file = PictureUtil.compressImageFile(filePath);
                    // fall back to the original file when compression yields nothing
                    photoPaths.add("file://" + (file != null ? file.getAbsolutePath() : filePath));
                }
            }
            photoPaths.add(addImagePath);
            photoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private int countPhotos() {
        // Real photo count: the list size minus one when the add tile is present.
        return photoPaths.contains(addImagePath) ? photoPaths.size() - 1 : photoPaths.size();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the new extras, which
        // refreshRelations then merges into the existing links.
        setIntent(intent);
        refreshRelations();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event opens the exit dialog and is consumed; repeats from a held
        // key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
