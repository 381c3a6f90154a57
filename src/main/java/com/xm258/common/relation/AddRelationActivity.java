/*
 * Lets the user edit the links from one record to tasks, approvals, sales customers, service
 * customers and work reports, together with a remark text and up to three remark photos. A
 * serialized Relation arrives in the launching Intent, and showRelations splits its beans by
 * target type into per-type maps keyed by target id. Each map is copied into a list that backs a
 * TagFlowLayout, and the tags are rebuilt whenever customers come back from a chooser callback,
 * tasks, approvals or reports arrive through onNewIntent, or a tag is deleted. On commit, local
 * photos are uploaded on a single-thread executor and collectRelations writes the lists, remark
 * and image names back into the same Relation. That Relation is then handed to the static
 * OnRelationCommit listener and the activity finishes.
 */
package com.xm258.common.relation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.d.c;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerList4SelectActivity;
import com.xm258.crm2.sale.controller.ui.activity.CustomerInfoDetailActivity;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.service.controller.activity.ServiceCustomerList4ChooseActivity;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.permission.PermissionManager;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.PictureUtil;
import com.xm258.workspace.attendance.controller.adapter.PhotoAdapter;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.controller.activity.ShenPiActivity;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;
import com.xm258.workspace.report.controller.activity.ReportMainActivity;
import com.xm258.workspace.report.controller.activity.WorkReportDetailActivity;
import com.xm258.workspace.report.model.bean.RelationBeanForReport;
import com.xm258.workspace.task.controller.activity.TaskDetailActivity;
import com.xm258.workspace.task.controller.activity.TaskMainActivity;
import com.xm258.workspace.task.model.db.bean.DBMyTaskList;
import com.xm258.workspace.task.user.TaskUtils;
import com.xm258.workspace.utils.ApiPrefixProvider;
import com.xm258.workspace.utils.flowlayout.FlowLayout;
import com.xm258.workspace.utils.flowlayout.TagAdapter;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;
import com.xm258.foundation.utils.SizeUtils;
import com.telnozo.view.AutoHeightGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 关联模块
 */

public class AddRelationActivity extends BasicBarActivity {

    /**
     * Static, so it is shared by every instance of this screen and outlives any one of them until
     * setOnRelationCommit replaces it; commit calls it only when it is non-null.
     */
    private static OnRelationCommit sOnRelationCommit;
    @BindView(R.id.tv_wodekaoqin_count)
    TextView tvWodekaoqinCount;
    /**
     * Shows photoPaths through photoAdapter, including the trailing add-photo placeholder.
     */
    @BindView(R.id.gv_gridview)
    AutoHeightGridView gvGridview;
    /**
     * Each rl row is a click target dispatched by onClick, and the ll TagFlowLayout after it shows
     * the tags of the matching list.
     */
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
    /**
     * Its text becomes the relation's remark in collectRelations.
     */
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Hidden when the launcher passes isShowBottom as false.
     */
    @BindView(R.id.rl_relate_beizhu)
    RelativeLayout rlRelateBeizhu;
    /**
     * Each kind keeps a map keyed by target id, which removes duplicates, and a list rebuilt from
     * that map. The list is what the tags show and what collectRelations reads. Because the maps
     * are HashMaps, list order follows hash order, not the order the items were added.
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
     * Defaults to true when the extra is absent.
     */
    private boolean isShowBottom;
    /**
     * When true, the delete icon is hidden for links that isRelationRemovable reports as belonging
     * to another user.
     */
    private Boolean isActor;
    /**
     * Commit mutates this same object in place: its relation list is replaced, and its remark and
     * remark images are updated.
     */
    private Relation relation;//旧的关联数据
    /**
     * Rebuilt from scratch on every collectRelations call.
     */
    private List<Relation.RelationBean> relationBeans;
    private List<String> photoPaths = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    ArrayList<String> selectedPhotoPaths = new ArrayList<>();
    /**
     * getPhotoCount leaves this entry out of the count, and commitRelations skips any path
     * containing its file name.
     */
    private final String addPhotoUrl = "file:///android_asset/add_5_normal.png";
    /**
     * Time of the last accepted commit tap, used to ignore taps less than one second apart.
     */
    private long lastClickTime = 0;
    /**
     * One worker thread, so the upload loop runs off the UI thread and commits never overlap. It
     * is shut down in onDestroy.
     */
    private ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Counts photos handled during a commit, whether uploaded or kept remote. The commit completes
     * when this reaches getPhotoCount. It is reset to zero on completion and on any upload error.
     */
    private int uploadedCount = 0;
    /**
     * Remark images to store: server URLs returned by new uploads, plus the original names of
     * remote images that were kept. It is cleared at the start of each commit.
     */
    private ArrayList<String> uploadedImageUrls=new ArrayList<>();


    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * extra keys must match those read in initIntentData, and 210 is the request code used for
     * this screen.
     */
    public static void start(Context context, Relation relation, Boolean isActor, Boolean isShowBottom) {
        Intent intent = new Intent(context, AddRelationActivity.class);
        intent.putExtra("relationData", relation);
        intent.putExtra("isActor", isActor);
        intent.putExtra("isShowBottom", isShowBottom);
        ((Activity) context).startActivityForResult(intent, 210);
    }

    /**
     * A missing relationData extra yields an empty Relation, so later code can dereference
     * relation. isShowBottom defaults to true and isActor to false. isActor is always set here to
     * a boxed primitive, so it is never null afterwards.
     */
    private void initIntentData() {
        if (getIntent().getSerializableExtra("relationData") == null) {
            relation = new Relation();
        } else {
            relation = (Relation) getIntent().getSerializableExtra("relationData");
        }

        isShowBottom = getIntent().getBooleanExtra("isShowBottom", true);
        isActor = getIntent().getBooleanExtra("isActor", false);
    }

    /**
     * Routes this base-class hook to the exit confirmation instead of closing right away.
     */
    @Override
    protected void activityDidFinish() {
        showExitConfirmDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and initIntentData before
        // showRelations, which reads relation and isActor.
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_outside_work_apply);
        initIntentData();
        ButterKnife.bind(this);
        setTitle("");
        //防止一些没有用的数据进行界面显示
        if (!PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.OA)) {
            findViewById(R.id.ll_relate_approve_).setVisibility(View.GONE);
        }
        if (!PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.CRM)) {
            findViewById(R.id.ll_relate_sale_customer_).setVisibility(View.GONE);
        }
        if (!PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.SERVICE)) {
            findViewById(R.id.ll_relate_kefu_customer_).setVisibility(View.GONE);
        }
        if (!PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.TASK)) {
            findViewById(R.id.ll_relate_task_).setVisibility(View.GONE);
        }
        if (!PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.REPORT)) {
            findViewById(R.id.ll_relate_report_).setVisibility(View.GONE);
        }

        if (!isShowBottom) {
            rlRelateBeizhu.setVisibility(View.GONE);
        }


        // Debounced: with an accepted tap at 5000 ms, a tap at 5600 ms is ignored because 600 is
        // not over 1000. A tap at 6100 ms is accepted and becomes the new lastClickTime.
        addRightItemText("", v -> {

            long now = Calendar.getInstance().getTimeInMillis();
            if (now - lastClickTime > 1000L) {
                lastClickTime = now;
                commitRelations();
            }
        });

        showRelations();

    }

    /**
     * Sorts incoming beans by target type: 110 to tasks, 111 to sales customers, 112 to approvals,
     * 128 to service customers and 130 to reports. collectRelations writes these same type codes
     * back. A bean of any other type lands in no map, so the commit, which rebuilds the relation
     * list only from the maps' lists, does not include it. Repeated target ids within a kind
     * collapse to the last bean seen.
     */
    private void showRelations() {
        if (relation != null) {
            if (relation.getRelation() != null) {
                for (Relation.RelationBean bean : relation.getRelation()) {
                    if (bean.getTarget_type() == 110) {
                        DBMyTaskList taskModel = new DBMyTaskList();
                        taskModel.setTask_id(bean.getTarget_id());
                        taskModel.setTitle(bean.getTarget_title());
                        taskMap.put(bean.getTarget_id(), taskModel);
                    } else if (bean.getTarget_type() == 111) {
                        BaseCustomerModel kefuCustomerModel = new BaseCustomerModel();
                        kefuCustomerModel.id = Long.parseLong(bean.getTarget_id() + "");
                        kefuCustomerModel.name = bean.getTarget_title();
                        saleCustomerMap.put(bean.getTarget_id(), kefuCustomerModel);
                    } else if (bean.getTarget_type() == 112) {
                        DBApprovalList approvalModel = new DBApprovalList();
                        approvalModel.setTitle(bean.getTarget_title());
                        approvalModel.setId(bean.getTarget_id());
                        // The approval model stores uid as a string; collectRelations parses it
                        // back into a Long.
                        approvalModel.setUid(bean.getUid() == null ? null : bean.getUid() + "");
                        approvalMap.put(bean.getTarget_id(), approvalModel);
                    } else if (bean.getTarget_type() == 128) {
                        BaseCustomerModel kefuCustomerModel = new BaseCustomerModel();
                        kefuCustomerModel.id = Long.parseLong(bean.getTarget_id() + "");
                        kefuCustomerModel.name = bean.getTarget_title();
                        kefuCustomerMap.put(bean.getTarget_id(), kefuCustomerModel);
                    } else if (bean.getTarget_type() == 130) {
                        RelationBeanForReport reportModel = new RelationBeanForReport();
                        reportModel.setTargetId(bean.getTarget_id());
                        reportModel.setTargetTitle(bean.getTarget_title());
                        reportMap.put(bean.getTarget_id(), reportModel);
                    }
                }
            }
            // Each adapter is built over the list object itself. Deleting a tag therefore removes
            // the item from that list and calls notifyDataChanged on the same adapter.
            taskList.clear();
            for (Map.Entry<Long, DBMyTaskList> entry : taskMap.entrySet()) {
                taskList.add(entry.getValue());
            }
            llRelateTask.setAdapter(new TagAdapter<DBMyTaskList>(taskList) {
                @Override
                public View getView(FlowLayout parent, int position, DBMyTaskList model) {
                    return createRelationItemView(llRelateTask, taskList, model);
                }
            });

            approvalList.clear();
            for (Map.Entry<Long, DBApprovalList> entry : approvalMap.entrySet()) {
                approvalList.add(entry.getValue());
            }
            llRelateApprova.setAdapter(new TagAdapter<DBApprovalList>(approvalList) {
                @Override
                public View getView(FlowLayout parent, int position, DBApprovalList model) {
                    return createRelationItemView(llRelateApprova, approvalList, model);
                }

            });

            saleCustomerList.clear();
            kefuCustomerList.clear();
            for (Map.Entry<Long, BaseCustomerModel> entry : saleCustomerMap.entrySet()) {
                saleCustomerList.add(entry.getValue());
            }
            for (Map.Entry<Long, BaseCustomerModel> entry : kefuCustomerMap.entrySet()) {
                kefuCustomerList.add(entry.getValue());
            }
            llRelateSaleCustomer.setAdapter(new TagAdapter<BaseCustomerModel>(saleCustomerList) {
                @Override
                public View getView(FlowLayout parent, int position, BaseCustomerModel model) {
                    return createRelationItemView(llRelateSaleCustomer, saleCustomerList, model);
                }

            });
            llRelateKefuCustomer.setAdapter(new TagAdapter<BaseCustomerModel>(kefuCustomerList) {
                @Override
                public View getView(FlowLayout parent, int position, BaseCustomerModel model) {
                    return createRelationItemView(llRelateKefuCustomer, kefuCustomerList, model);
                }

            });

            reportList.clear();
            for (Map.Entry<Long, RelationBeanForReport> entry : reportMap.entrySet()) {
                reportList.add(entry.getValue());
            }
            llRelateReport.setAdapter(new TagAdapter<RelationBeanForReport>(reportList) {
                @Override
                public View getView(FlowLayout parent, int position, RelationBeanForReport model) {
                    return createRelationItemView(llRelateReport, reportList, model);
                }

            });

            // A null remark leaves the edit text empty.
            if (relation.getRemark() != null)
                etContent.setText(relation.getRemark());

            // The stored names are turned into display URLs here. commitRelations later maps a
            // kept display URL back to its name by calling FileUtils.getImageUrl again and
            // comparing.
            if (relation.getRemark_imgs() != null) {
                for (String url : relation.getRemark_imgs()) {
                    photoPaths.add(FileUtils.getImageUrl(url));
                }
            }

            // The placeholder goes in after the adapter is created and ends up last. Every later
            // change removes it and appends it again so it stays last.
            photoAdapter = new PhotoAdapter(this, photoPaths, true);
            photoPaths.add(addPhotoUrl);

            gvGridview.setAdapter(photoAdapter);
            photoAdapter.setAddPhotoListener(new PhotoAdapter.OnAddPhoto() {
                @Override
                public void Add() {
                    // getPhotoCount leaves out the placeholder, so with three real photos the
                    // picker does not open.
                    if (getPhotoCount() >= 3) {
                        ToastUtils.show("最多只能添加3张照片");
                        return;
                    }
                    showPhotoPicker();
                }
            });

        }
    }

    /**
     * Shared by the back key and activityDidFinish. Touching outside the dialog does not dismiss
     * it.
     */
    private void showExitConfirmDialog() {

        c dialog = CommonUtils.showTipDialog(this, "");
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnText(new String[]{});
        dialog.setOnBtnClickL(new OnBtnClickL[]{});
        dialog.show();
    }

    /**
     * Position 0 opens the camera and position 1 the gallery.
     */
    public void showPhotoPicker() {

        String[] listStr = {"", "从相册中选择"};

        ActionSheetDialog actionSheet = new ActionSheetDialog(this, listStr, null);
        actionSheet.title("").titleTextSize_SP(16f).titleTextColor(Color.BLACK).show();

        actionSheet.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: // 拍照
                        // The new file is stored on photoAdapter so onActivityResult can find it
                        // again under request code 257.
                        photoAdapter.imageFile = MediaUtils.createImageFile(AddRelationActivity.this);
                        CommonUtils.openCameraWithPermission(257, AddRelationActivity.this, photoAdapter.imageFile);
                        actionSheet.dismiss();
                        break;
                    case 1: // 从相册中选择
                        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                            @Override
                            public void permissionAllow() {
                                // The gallery may return only as many images as there is room for.
                                // For example, with one photo already present, 3 - 1 = 2 more can
                                // be picked. The result comes back under request code 100.
                                MultiImageSelectorActivity.startForResultWithDefault(AddRelationActivity.this, selectedPhotoPaths, 3 - getPhotoCount(), 1, false, "", 100);

                            }

                            @Override
                            public void permissionForbid() {

                            }
                        }, PermissionEnum.EXTERNAL_STORAGE.permission());
                        actionSheet.dismiss();
                        break;
                }
                actionSheet.dismiss();
            }
        });
    }

    private void commitRelations() {
        uploadedImageUrls.clear();
        showLoading();
        if (getPhotoCount() > 0) {
            uploadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    for (String imagePath : photoPaths) {
                        // The placeholder test comes first, so the add-photo asset is never
                        // uploaded, even though it is a file URL.
                        if (!(imagePath.contains("add_5_normal")) && imagePath.contains("file://")) {
                            FileUploadTask uploadTask = FileManager.getInstance().createImageUploadTask(imagePath.replace("file://", ""));
                            uploadTask.uploadListener = new FileBaseTask.UpLoadListener() {
                                @Override
                                public void onSuccess(String url) {
                                    uploadedImageUrls.add(url);
                                    uploadedCount++;
                                    if (uploadedCount == getPhotoCount()) {
                                        uploadedCount = 0;
                                        collectRelations();
                                        if (sOnRelationCommit != null) {
                                            sOnRelationCommit.onCommit(relation);
                                        }
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    // Resetting the count lets a later tap start the commit again
                                    // from zero.
                                    uploadedCount = 0;
                                    dismissLoading();
                                    ToastUtils.show(error);
                                }
                            };
                            uploadTask.execute();
                        } else if (!imagePath.contains("add_5_normal")) {
                            // a remote image that the relation already had stays among its remark images
                            for (String name : relation.getRemark_imgs()) {
                                if (imagePath.equals(FileUtils.getImageUrl(name))) {
                                    uploadedImageUrls.add(name);
                                    break;
                                }
                            }
                            uploadedCount++;
                            if (uploadedCount == getPhotoCount()) {
                                uploadedCount = 0;
                                collectRelations();
                                if (sOnRelationCommit != null) {
                                    sOnRelationCommit.onCommit(relation);
                                }
                                finish();
                            }
                        }
                    }
                }
            });
        } else {
            // No photos means no upload. uploadedImageUrls is empty here, so collectRelations
            // leaves the relation's remark images as they were.
            collectRelations();
            if (sOnRelationCommit != null) {
                sOnRelationCommit.onCommit(relation);
            }
            finish();
        }
    }

    /**
     * Only the two customer rows get their picks back through a callback. For the task, approval
     * and report screens, the code that adds items is handleIntentData, which runs from
     * onNewIntent.
     */
    @OnClick({R.id.rl_relate_task, R.id.rl_relate_approve, R.id.rl_relate_sale_customer, R.id.rl_relate_kefu_customer, R.id.rl_relate_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_relate_task:
                TaskMainActivity.start(this, ApiPrefixProvider.getPrefix(AddRelationActivity.class));
                break;
            case R.id.rl_relate_approve:
                ShenPiActivity.launch(this, ApiPrefixProvider.getPrefix(AddRelationActivity.class));
                break;
            case R.id.rl_relate_sale_customer:
                // The current sales customer ids are passed to the chooser as its preselection.
                List<Long> itemList = new ArrayList<>();
                if (!ListUtils.isEmpty(saleCustomerList)) {
                    for (int i = 0; i < saleCustomerList.size(); i++) {
                        itemList.add(saleCustomerList.get(i).id);
                    }
                }
                CRMCustomerList4SelectActivity.start(this, CRMCustomerList4SelectActivity.ChooseType.MULTI, itemList, new CRMCustomerList4SelectActivity.CustomerChooseListener() {
                    @Override
                    public void onChoose(List<BaseCustomerModel> customerModels) {
                        // The chosen set replaces the old one completely, so a customer unchecked
                        // in the chooser is dropped from both the map and the list.
                        saleCustomerList.clear();
                        saleCustomerMap.clear();
                        for (BaseCustomerModel model : customerModels) {
                            saleCustomerMap.put(model.id, model);
                        }
                        for (Map.Entry<Long, BaseCustomerModel> entry : saleCustomerMap.entrySet()) {
                            saleCustomerList.add(entry.getValue());
                        }
                        llRelateSaleCustomer.setAdapter(new TagAdapter<BaseCustomerModel>(saleCustomerList) {
                            @Override
                            public View getView(FlowLayout parent, int position, BaseCustomerModel models) {
                                return createRelationItemView(llRelateSaleCustomer, saleCustomerList, models);
                            }

                        });

                    }
                });
                break;
            case R.id.rl_relate_kefu_customer:
                List<Long> itemList1 = new ArrayList<>();
                if (!ListUtils.isEmpty(kefuCustomerList)) {
                    for (int i = 0; i < kefuCustomerList.size(); i++) {
                        itemList1.add(kefuCustomerList.get(i).id);
                    }
                }
                // Same flow as for sales customers, but through the service customer chooser,
                // writing into the service customer map and list.
                ServiceCustomerList4ChooseActivity.openChooser(this, CRMCustomerList4SelectActivity.ChooseType.MULTI, itemList1, new CRMCustomerList4SelectActivity.CustomerChooseListener() {
                    @Override
                    public void onChoose(List<BaseCustomerModel> customerModels) {
                        kefuCustomerList.clear();
                        kefuCustomerMap.clear();
                        for (BaseCustomerModel model : customerModels) {
                            kefuCustomerMap.put(model.id, model);
                        }
                        for (Map.Entry<Long, BaseCustomerModel> entry : kefuCustomerMap.entrySet()) {
                            kefuCustomerList.add(entry.getValue());
                        }
                        llRelateKefuCustomer.setAdapter(new TagAdapter<BaseCustomerModel>(kefuCustomerList) {
                            @Override
                            public View getView(FlowLayout parent, int position, BaseCustomerModel models) {
                                return createRelationItemView(llRelateKefuCustomer, kefuCustomerList, models);
                            }

                        });
                    }
                });
                break;
            case R.id.rl_relate_report:
                ReportMainActivity.start(this, ApiPrefixProvider.getPrefix(AddRelationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * For each extra, the item is added only if its id is not already in the map; otherwise a
     * toast says it is already linked. The list and adapter for all three kinds are rebuilt even
     * when the extra is absent.
     */
    private void handleIntentData() {

        if (getIntent().getSerializableExtra("task_data") != null) {
            if (!taskMap.containsKey(((DBMyTaskList) getIntent().getSerializableExtra("task_data")).getTask_id())) {
                taskMap.put(((DBMyTaskList) getIntent().getSerializableExtra("task_data")).getTask_id(), (DBMyTaskList) getIntent().getSerializableExtra("task_data"));
            } else {
                ToastUtils.show("该任务已经关联过了");
            }
        }
        taskList.clear();
        for (Map.Entry<Long, DBMyTaskList> entry : taskMap.entrySet()) {
            taskList.add(entry.getValue());
        }
        llRelateTask.setAdapter(new TagAdapter<DBMyTaskList>(taskList) {
            @Override
            public View getView(FlowLayout parent, int position, DBMyTaskList model) {
                return createRelationItemView(llRelateTask, taskList, model);
            }

        });

        if (getIntent().getSerializableExtra("approval_data") != null) {
            if (!approvalMap.containsKey(((DBApprovalList) getIntent().getSerializableExtra("approval_data")).getId())) {
                approvalMap.put(((DBApprovalList) getIntent().getSerializableExtra("approval_data")).getId(), (DBApprovalList) getIntent().getSerializableExtra("approval_data"));
            } else {
                ToastUtils.show("该审批已经关联过了");
            }
        }
        approvalList.clear();
        for (Map.Entry<Long, DBApprovalList> entry : approvalMap.entrySet()) {
            approvalList.add(entry.getValue());
        }
        llRelateApprova.setAdapter(new TagAdapter<DBApprovalList>(approvalList) {
            @Override
            public View getView(FlowLayout parent, int position, DBApprovalList model) {
                return createRelationItemView(llRelateApprova, approvalList, model);
            }

        });

        if (getIntent().getSerializableExtra("report_data") != null) {
            if (!reportMap.containsKey(((RelationBeanForReport) getIntent().getSerializableExtra("report_data")).getTargetId())) {
                reportMap.put(((RelationBeanForReport) getIntent().getSerializableExtra("report_data")).getTargetId(), (RelationBeanForReport) getIntent().getSerializableExtra("report_data"));
            } else {
                ToastUtils.show("该汇报已经关联过了");
            }
        }
        reportList.clear();
        for (Map.Entry<Long, RelationBeanForReport> entry : reportMap.entrySet()) {
            reportList.add(entry.getValue());
        }
        llRelateReport.setAdapter(new TagAdapter<RelationBeanForReport>(reportList) {
            @Override
            public View getView(FlowLayout parent, int position, RelationBeanForReport model) {
                return createRelationItemView(llRelateReport, reportList, model);
            }
        });
    }

    /**
     * Returns false only when some original bean with this target id has a non-null uid that
     * differs from the current user. Items not in the incoming relation are always removable. The
     * id is matched across all target types. For example, an original bean with id 7 and uid 42,
     * checked while user 5 is signed in, gives false.
     */
    private boolean isRelationRemovable(long id) {
        boolean isAdmin = true;
        if (relation == null || relation.getRelation() == null) {
            return isAdmin;
        }
        // 只要有一条同 id 的关联属于其他用户，就不可删除
        for (Relation.RelationBean bean : relation.getRelation()) {
            if (bean.getTarget_id() == id) {
                if (bean.getUid() != null && bean.getUid() != Long.parseLong(TaskUtils.getCurrentUserId())) {
                    isAdmin = false;
                    return isAdmin;
                }
            }
        }
        return isAdmin;
    }

    /**
     * Builds one tag for any of the five item kinds. The tag has a title that opens the item's
     * detail screen and a delete icon that removes the item from its map and list.
     */
    private View createRelationItemView(final TagFlowLayout flowLayout, final List list, final Object item) {
        View relationItemView = getLayoutInflater().inflate(R.layout.item_relation, null);
        TextView tvRelateName = relationItemView.findViewById(R.id.tv_relation_title);
        ImageView ivDelete = relationItemView.findViewById(R.id.iv_relation_delete);
        boolean isRelateRemovable = true;
        if (item instanceof DBMyTaskList) {
            isRelateRemovable = isRelationRemovable(((DBMyTaskList) item).getTask_id());
        } else if (item instanceof DBApprovalList) {
            isRelateRemovable = isRelationRemovable(((DBApprovalList) item).getId());
        } else if (item instanceof BaseCustomerModel) {
            isRelateRemovable = isRelationRemovable(((BaseCustomerModel) item).id);
            if (isRelateRemovable)
                isRelateRemovable = isRelationRemovable(((BaseCustomerModel) item).id);
        } else if (item instanceof RelationBeanForReport) {
            isRelateRemovable = isRelationRemovable(((RelationBeanForReport) item).getTargetId());
        }
        // Non-actors always see the delete icon. Actors see it only for removable links.
        if (isActor) {
            if (!isRelateRemovable) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }

        ViewGroup.MarginLayoutParams mLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        //int left, int top, int right, int bottom
        mLayoutParams.setMargins(0, SizeUtils.dp2px(this, 10), SizeUtils.dp2px(this, 5), 0);

        if (item instanceof DBMyTaskList) {
            tvRelateName.setText(((DBMyTaskList) item).getTitle());
            tvRelateName.setOnClickListener(v -> {
                TaskDetailActivity.start(this, ((DBMyTaskList) item).getTask_id());
            });
        } else if (item instanceof DBApprovalList) {
            // Approvals with a uid show that member's name before the title.
            if (((DBApprovalList) item).getUid() != null) {
                tvRelateName.setText(UserManager.getInstance().getUserDataManager().getMemberName(Long.parseLong(((DBApprovalList) item).getUid())) + "" + ((DBApprovalList) item).getTitle());
            } else {
                tvRelateName.setText(((DBApprovalList) item).getTitle());
            }
            tvRelateName.setOnClickListener(v -> {
                ApprovalDetailActivity.launch(this, ((DBApprovalList) item).getId());
            });

        } else if (item instanceof BaseCustomerModel) {
            tvRelateName.setText(((BaseCustomerModel) item).name);
            tvRelateName.setOnClickListener(v -> {
                CustomerInfoDetailActivity.start(this, ((BaseCustomerModel) item).id);
            });
        } else if (item instanceof RelationBeanForReport) {
            tvRelateName.setText(((RelationBeanForReport) item).getTargetTitle());
            tvRelateName.setOnClickListener(v -> {
                // The report detail screen takes an int, so the target id is narrowed here.
                WorkReportDetailActivity.start(this, (int) ((RelationBeanForReport) item).getTargetId());
            });
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final c confirmDialog = CommonUtils.showTipDialog(AddRelationActivity.this, "是否删除关联？");
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.btnText(new String[]{"", ""});
                confirmDialog.setOnBtnClickL(new OnBtnClickL[]{
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                confirmDialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // Removing from the map as well as the list matters:
                                // handleIntentData rebuilds the lists from the maps, so a map
                                // entry left behind would bring the tag back.
                                if (item instanceof DBMyTaskList) {
                                    taskMap.remove(((DBMyTaskList) item).getTask_id());
                                } else if (item instanceof DBApprovalList) {
                                    approvalMap.remove(((DBApprovalList) item).getId());
                                } else if (item instanceof BaseCustomerModel) {
                                    saleCustomerMap.remove(((BaseCustomerModel) item).id + "");
                                    kefuCustomerMap.remove(Long.parseLong(((BaseCustomerModel) item).id + ""));
                                } else if (item instanceof RelationBeanForReport) {
                                    reportMap.remove(((RelationBeanForReport) item).getTargetId());
                                }
                                // The list drives both the adapter and collectRelations, so the
                                // tag disappears and the item is left out of the next commit.
                                list.remove(item);
                                flowLayout.getAdapter().notifyDataChanged();
                                confirmDialog.dismiss();
                            }
                        }
                });
                confirmDialog.show();
            }
        });
        relationItemView.setOnClickListener(v -> {
        });
        relationItemView.setLayoutParams(mLayoutParams);
        return relationItemView;
    }

    /**
     * Builds beans in a fixed type order: tasks 110, approvals 112, sales customers 111, service
     * customers 128, reports 130. Only approvals carry their own uid.
     */
    private void collectRelations() {
        relationBeans = new ArrayList<>();
        for (int i = 0; i < taskList.size(); i++) {
            Relation.RelationBean bean = new Relation.RelationBean();
            bean.setTarget_type(110);
            bean.setTarget_id(taskList.get(i).getTask_id());
            bean.setTarget_title(taskList.get(i).getTitle());
            relationBeans.add(bean);
        }
        for (int i = 0; i < approvalList.size(); i++) {
            Relation.RelationBean bean = new Relation.RelationBean();
            bean.setTarget_type(112);
            bean.setTarget_id(approvalList.get(i).getId());
            bean.setTarget_title(approvalList.get(i).getTitle());
            bean.setUid(approvalList.get(i).getUid() == null ? null : Long.parseLong(approvalList.get(i).getUid()));
            relationBeans.add(bean);
        }
        for (int i = 0; i < saleCustomerList.size(); i++) {
            Relation.RelationBean bean = new Relation.RelationBean();
            bean.setTarget_type(111);
            bean.setTarget_id(saleCustomerList.get(i).id);
            bean.setTarget_title(saleCustomerList.get(i).name);
            relationBeans.add(bean);
        }
        for (int i = 0; i < kefuCustomerList.size(); i++) {
            Relation.RelationBean bean = new Relation.RelationBean();
            bean.setTarget_type(128);
            bean.setTarget_id(kefuCustomerList.get(i).id);
            bean.setTarget_title(kefuCustomerList.get(i).name);
            relationBeans.add(bean);
        }
        for (int i = 0; i < reportList.size(); i++) {
            Relation.RelationBean bean = new Relation.RelationBean();
            RelationBeanForReport reportModel = reportList.get(i);
            bean.setTarget_type(130);
            bean.setTarget_id(reportModel.getTargetId());
            bean.setTarget_title(reportModel.getTargetTitle());
            relationBeans.add(bean);
        }
        // Any new bean whose target id matches an original bean, in any type, takes that bean's
        // uid, or the current user's id when the original uid was null. For example, an original
        // id 9 with uid null gives uid = current user; an original id 9 with uid 42 gives 42. New
        // items with no match keep whatever uid they already had.
        if (relation != null && relation.getRelation() != null) {
            for (Relation.RelationBean bean : relation.getRelation()) {
                for (Relation.RelationBean bean1 : relationBeans) {
                    if (bean.getTarget_id() == bean1.getTarget_id()) {
                        if (bean.getUid() == null) {
                            bean1.setUid(Long.parseLong(TaskUtils.getCurrentUserId()));
                        } else {
                            bean1.setUid(bean.getUid());
                        }
                    }
                }
            }
        }
        // The relation list is replaced entirely, so only what the five lists hold is kept.
        relation.setRelation(relationBeans);
        relation.setRemark(etContent.getText().toString());
        // Images are replaced only when at least one name was collected.
        if (uploadedImageUrls.size() > 0) {
            relation.setRemark_imgs(uploadedImageUrls);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets a running upload loop finish but accepts no new work.
        uploadExecutor.shutdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the camera left a file, the placeholder is removed at once. The compressed file and
        // the placeholder are appended when compressAsync calls back, so the placeholder is
        // missing from the grid in between.
        if (requestCode == 257) {//打开照相机
            if (new File(photoAdapter.imageFile.getAbsolutePath()).exists()) {
                photoPaths.remove(addPhotoUrl);
                PictureUtil.compressAsync(photoAdapter.imageFile.getAbsolutePath(), new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        File file = (File) o;
                        photoPaths.add("file://" + file.getAbsolutePath());
                        photoPaths.add(addPhotoUrl);
                        photoAdapter.notifyDataSetChanged();
                    }
                });

            }
        }
        // The selector returns its picks as a JSON array of path strings, parsed with Gson. Each
        // pick is compressed synchronously while fewer than three photos are present. For example,
        // with two existing photos and three picks, only the first pick is added.
        if (requestCode == 100 && data != null) {
            String result = data.getStringExtra("result");
            Gson gson = new Gson();
            List<String> pictures = gson.fromJson(result, new TypeToken<List<String>>() {
            }.getType());
            photoPaths.remove(addPhotoUrl);
            for (String p : pictures) {
                if (getPhotoCount() < 3) {
                    File file = PictureUtil.compressImageFile(p);
                    photoPaths.add("file://" + file.getAbsolutePath());
                }
            }
            photoPaths.add(addPhotoUrl);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For example, [a, b, placeholder] gives 2, and [a, b] also gives 2.
     */
    private int getPhotoCount() {
        int count = photoPaths.size();
        if (photoPaths.contains(addPhotoUrl)) {
            count = count - 1;//减去加号占位图
        }
        return count;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because handleIntentData reads its extras from getIntent().
        setIntent(intent);
        handleIntentData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back event (repeat count 0) opens the dialog and is consumed.
                // Repeats fall through to the default case and reach the superclass.
                if (event.getRepeatCount() == 0) {
                    showExitConfirmDialog();
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sets the static listener that every later commit on this screen will call.
     */
    public static void setOnRelationCommit(OnRelationCommit onRelationCommit) {
        AddRelationActivity.sOnRelationCommit = onRelationCommit;
    }

    public interface OnRelationCommit {
        /**
         * Receives the same Relation object this screen mutated. When photos are present, the call
         * comes from the upload executor or an upload callback, so it may not run on the main
         * thread.
         */
        void onCommit(Relation relation);
    }
}
