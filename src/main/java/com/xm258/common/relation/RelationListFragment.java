/*
 * Shows the records linked to one source record, grouped by target type, and lets the user open
 * each linked record or add new links. onCreateView reads sourceId and sourceType from the
 * fragment arguments, builds the list and header, and starts the first loadRelations call. Each
 * successful load stores the fetched entries in the shared relation field. rebuildItems then
 * regroups them into items, one Relation per type that has entries, plus one item for remark and
 * images, and the adapter is refreshed. Adding links from the header posts them to the server and
 * then reloads the whole list. The fragment registers with TaskBadgeManager when its view is
 * created and unregisters in onDestroy.
 */
package com.xm258.common.relation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.crm2.sale.controller.ui.activity.CustomerPermissionActivity;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.PermissionManager;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.utils.CommonUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;
import com.xm258.workspace.oa.model.request.AddModelRelationRquestModel;
import com.xm258.workspace.oa.model.request.GetModelRelationRquestModel;
import com.xm258.workspace.oa.utils.ApprovalUtils;
import com.xm258.workspace.report.controller.activity.WorkReportDetailActivity;
import com.xm258.workspace.task.TaskBadgeManager;
import com.xm258.workspace.task.controller.activity.TaskDetailActivity;
import com.xm258.workspace.task.enumaration.RelationNameEnum;
import com.xm258.workspace.task.enumaration.TaskStatusEnum;

import java.util.ArrayList;
import java.util.List;

public class RelationListFragment extends BasicBarFragment {

    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter at construction; rebuildItems clears and refills this
     * same instance, so the adapter sees the new rows after notifyDataSetChanged, and replacing
     * the list object would detach it from the adapter.
     */
    private List<Relation> items = new ArrayList<>();
    private RelationAdapter adapter;
    /**
     * relation数据
     */
    private Relation relation = new Relation();

    /**
     * Receives the total number of fetched entries across all types after each rebuild, not the
     * number of grouped rows shown.
     */
    public interface DataSourceListener{
        void dataSourceCount(Integer count);
    }

    private DataSourceListener listener;

    /**
     * Counts are only reported from rebuildItems after a successful load, so a listener set later
     * receives the next count, not earlier ones.
     */
    public void setDataSourceListener(DataSourceListener listener) {
        this.listener = listener;
    }
    /**
     * 各项数据的type
     */
    private Integer[] targetTypes = {112, 111, 128, 110, 130};

    /**
     * Set from the arguments in onCreateView; loadRelations and the add-commit callback call
     * intValue on it, so both must run after onCreateView has assigned it.
     */
    private Long sourceId;

    private int sourceType;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        TaskBadgeManager.getInstance().register(this);
        View view = inflater.inflate(R.layout.fragment_approve_relation, container, false);

        // Inflated with no parent, so its width is set explicitly further down.
        final View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.head_approval_relation,null);
        view_head.findViewById(R.id.tv_relation_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转添加关联页面，提交后将关联上传服务器
                AddRelationActivity.start(context,relation,true,false);
                // The commit listener is installed right after starting the screen; onCommit sends
                // the chosen entries as targets of this source, and on success the whole list is
                // reloaded from the server instead of being patched locally.
                AddRelationActivity.setOnRelationCommit(new AddRelationActivity.OnRelationCommit() {
                    @Override
                    public void onCommit(Relation relation) {
                        AddModelRelationRquestModel model = new AddModelRelationRquestModel();
                        model.setSource_type(sourceType);
                        model.setSource_id(sourceId.intValue());
                        model.setTargets(relation.getRelation());
                        ApprovalManager.getInstance().getDataManager().addRelation(model, new HttpInterface() {
                            @Override
                            public void onSuccess(Object o) {
                                loadRelations();
                            }

                            @Override
                            public void onFail(String e) {
                                ToastUtils.show(e);
                            }
                        });
                    }
                });
            }
        });

        // Because the header has no parent at inflate time, the inner row is given the full screen
        // width so it spans the list.
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) view_head.findViewById(R.id.ll_relation);
        linearLayout.setLayoutParams(linearParam);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_approver_relation);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                context, 0, 2, Color.parseColor("#EEEEEE")));
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        //获取sourceId sourceType
        sourceId = getArguments().getLong("sourceId");
        sourceType = getArguments().getInt("sourceType");

        adapter = new RelationAdapter(view.getContext(), items);
        // When opened with isFromRelation true the header is never added, so this screen then
        // offers no way to add links.
        boolean isFromRelation = getArguments().getBoolean("isFromRelation", false);
        if(!isFromRelation)
            adapter.addHeaderView(view_head);

        recyclerView.setAdapter(adapter);
        // The list is still empty at this point; rows appear once the asynchronous load below
        // completes.
        adapter.notifyDataSetChanged();

        loadRelations();
        return view;
    }

    /**
     * 重组数据items
     */
    private void rebuildItems(){
        items.clear();
        //根据type 将关联添加到relation中
        for (int i = 0; i < targetTypes.length; i++) {
            // Each pass collects the entries of one type in fetched order; for fetched types 110,
            // 112, 110 the outer loop visits 112, 111, 128, 110, 130 and yields a 112 group with
            // one entry, then a 110 group with two, while the empty 111, 128 and 130 groups are
            // skipped.
            Relation relation = new Relation();
            relation.setRelation(new ArrayList<Relation.RelationBean>());

            if(this.relation != null && this.relation.getRelation() != null){
                for (Relation.RelationBean targetRelation : this.relation.getRelation()) {
                    if(targetRelation.getTarget_type() == targetTypes[i]){
                        relation.getRelation().add(targetRelation);
                    }
                }

                //relation长度大于0并且有此类关联
                if(relation.getRelation().size() > 0){
                    items.add(relation);
                }
            }

        }

        //备注及图片单独作为一项
        if(this.relation != null){
            // Remark text and images form a separate Relation with no entry list, always placed
            // after the type groups; a null remark becomes "" so the isEmpty check works, and the
            // item is added only if there is text or at least one image.
            Relation _relation = new Relation();
            _relation.setRemark(this.relation.getRemark() == null ? "" : this.relation.getRemark());
            if(this.relation.getRemark_imgs() != null)
                _relation.setRemark_imgs(this.relation.getRemark_imgs());
            if(!_relation.getRemark().isEmpty() || (_relation.getRemark_imgs() != null && _relation.getRemark_imgs().size() != 0))
                items.add(_relation);
        }

        // Reports the raw size of the fetched list, which includes entries of types outside
        // targetTypes.
        if(listener != null && this.relation.getRelation() != null)
            listener.dataSourceCount(this.relation.getRelation().size());
    }

    /**
     * 向服务器请求数据
     */
    private void loadRelations(){
        GetModelRelationRquestModel model = new GetModelRelationRquestModel();
        model.setSource_type(sourceType);
        model.setSource_id(sourceId.intValue());


        // The callback runs when the request finishes; on success the result is cast to a list of
        // entries.
        ApprovalManager.getInstance().getDataManager().getRelation(model, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                handleRelations((List<Relation.RelationBean>)o);
            }

            // Replaces the stored entries, regroups them, then refreshes; the regrouping must
            // finish before notifyDataSetChanged or the adapter would draw the old rows.
            public void handleRelations(List<Relation.RelationBean> relations){
                relation.setRelation(relations);
                rebuildItems();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String e) {
                // On failure only the error text is shown and the current rows stay as they were.
                ToastUtils.show(e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskBadgeManager.getInstance().unregister(this);
    }

    /**
     * Each row is one Relation group from items; BaseQuickAdapter calls convert for every visible
     * row.
     */
    private class RelationAdapter extends BaseQuickAdapter<Relation, BaseViewHolder> {

        public RelationAdapter(Context context, List<Relation> list) {
            super(R.layout.item_approval_relation, list);
        }

        @Override
        protected void convert(BaseViewHolder baseHolder, Relation item) {
            bindRelation(baseHolder, item);
        }

        /**
         * Only groups with at least one entry are drawn here; the group title comes from the first
         * entry's type, which holds for the whole group because rebuildItems puts one type per
         * group.
         */
        protected void bindRelation(BaseViewHolder holder, final Relation relation) {
            if(relation.getRelation() == null || relation.getRelation().size() <= 0){
            }else{
                holder.getView(R.id.tv_approval_relation).setVisibility(View.GONE);
                holder.getView(R.id.ll_approval_relation_img_root).setVisibility(View.GONE);
                holder.getView(R.id.ll_approval_relation_root).setVisibility(View.VISIBLE);
                LinearLayout root = holder.getView(R.id.ll_approval_relation_root);
                // Row views are recycled, so children added by an earlier bind are removed first;
                // without this, entries from other groups would pile up in the row.
                root.removeAllViews();
                int i = relation.getRelation().get(0).getTarget_type();

                holder.setText(R.id.tv_relation_root_title, RelationNameEnum.statusOf(i).statusName());
                for (final Relation.RelationBean relationBean : relation.getRelation()) {
                    // One child row is inflated for every entry in the group.
                    View root_doing = LayoutInflater.from(getActivity()).inflate(R.layout.item_approval_relation_chirlditem, null);
                    TextView root_title = (TextView) root_doing.findViewById(R.id.tv_relation_title);
                    TextView root_name = (TextView) root_doing.findViewById(R.id.tv_relation_name);
                    TextView root_time = (TextView) root_doing.findViewById(R.id.tv_relation_time);
                    ImageView iv_status = (ImageView) root_doing.findViewById(R.id.iv_status);

                    // For type 130 the title is not the entry's own title but one of three fixed
                    // labels, daily, weekly or monthly report, chosen by the extend type values 1,
                    // 2 and 3.
                    if (RelationNameEnum.statusOf(relationBean.getTarget_type()).code() == 130) {
                        if (relationBean.getTarget_extend().getType() == 1) {
                            root_title.setText(Html.fromHtml("<font color=\"#1d1d25\">日报</font>"));
                        } else if (relationBean.getTarget_extend().getType() == 2) {
                            root_title.setText(Html.fromHtml("<font color=\"#1d1d25\">周报</font>"));
                        }else if (relationBean.getTarget_extend().getType() == 3) {
                            root_title.setText(Html.fromHtml("<font color=\"#1d1d25\">月报</font>"));
                        }
                    }else {
                        root_title.setText(Html.fromHtml("<font color=\"#1d1d25\">" + relationBean.getTarget_title() + "</font>"));

                    }
                    // The second and third lines pair the enum's params2 and params3 labels with a
                    // grey value: 112 shows an approval status icon, the member name for uid and
                    // the insert time; 111 and 128 show the primary contact's name and mobile; 110
                    // shows a task status icon, the principal's name and the insert time; 130
                    // shows the uid member name and the report time.
                    if (RelationNameEnum.statusOf(relationBean.getTarget_type()).code() == 112) {
                        iv_status.setVisibility(View.VISIBLE);
                        // The status is turned into a string by prefixing "" because
                        // ApprovalStatusENum.statusOf is looked up by string here.
                        iv_status.setImageResource(ApprovalStatusENum.statusOf("" + relationBean.getTarget_extend().getStatus()).getDrawable2());
                        root_name.setText(Html.fromHtml("<font color=\"#1d1d25\">" +
                                RelationNameEnum.statusOf(relationBean.getTarget_type()).params2() +
                                "</font><font color=\"#bbbbbb\">  " + ApprovalUtils.getMemberName(relationBean.getTarget_extend().getUid()) + "</font>"));
                        root_time.setText(Html.fromHtml("<font color=\"#1d1d25\">" + RelationNameEnum.statusOf(relationBean.getTarget_type()).params3() +
                                "</font><font color=\"#bbbbbb\">  " + CommonUtils.formatDateDots(relationBean.getTarget_extend().getInsert_time()) + "</font>"));
                    } else if (RelationNameEnum.statusOf(relationBean.getTarget_type()).code() == 111) {
                        iv_status.setVisibility(View.GONE);
                        root_name.setText(Html.fromHtml("<font color=\"#1d1d25\">" +
                                RelationNameEnum.statusOf(relationBean.getTarget_type()).params2() +
                                "</font><font color=\"#bbbbbb\">  " + relationBean.getTarget_extend().getPrimary_contact_name() + "</font>"));
                        root_time.setText(Html.fromHtml("<font color=\"#1d1d25\">" + RelationNameEnum.statusOf(relationBean.getTarget_type()).params3() +
                                "</font><font color=\"#bbbbbb\">  " + relationBean.getTarget_extend().getPrimary_contact_mobile() + "</font>"));
                    } else if (RelationNameEnum.statusOf(relationBean.getTarget_type()).code() == 128) {
                        iv_status.setVisibility(View.GONE);
                        root_name.setText(Html.fromHtml("<font color=\"#1d1d25\">" +
                                RelationNameEnum.statusOf(relationBean.getTarget_type()).params2() +
                                "</font><font color=\"#bbbbbb\">  " + relationBean.getTarget_extend().getPrimary_contact_name() + "</font>"));
                        root_time.setText(Html.fromHtml("<font color=\"#1d1d25\">" + RelationNameEnum.statusOf(relationBean.getTarget_type()).params3() +
                                "</font><font color=\"#bbbbbb\">  " + relationBean.getTarget_extend().getPrimary_contact_mobile() + "</font>"));
                    } else if (RelationNameEnum.statusOf(relationBean.getTarget_type()).code() == 110) {
                        iv_status.setVisibility(View.VISIBLE);
                        iv_status.setImageResource(TaskStatusEnum.statusOf(relationBean.getTarget_extend().getStatus()).getDrawable());
                        root_name.setText(Html.fromHtml("<font color=\"#1d1d25\">" +
                                RelationNameEnum.statusOf(relationBean.getTarget_type()).params2()
                                + "</font><font color=\"#bbbbbb\">  " +
                                ApprovalUtils.getMemberName(relationBean.getTarget_extend().getPrincipal()) +
                                "</font>"));
                        root_time.setText(Html.fromHtml("<font color=\"#1d1d25\">" + RelationNameEnum.statusOf(relationBean.getTarget_type()).params3() +
                                "</font><font color=\"#bbbbbb\">  " + CommonUtils.formatDateDots(relationBean.getTarget_extend().getInsert_time()) + "</font>"));
                    } else if (RelationNameEnum.statusOf(relationBean.getTarget_type()).code() == 130) {
                        iv_status.setVisibility(View.GONE);
                        root_name.setText(Html.fromHtml("<font color=\"#1d1d25\">" +
                                RelationNameEnum.statusOf(relationBean.getTarget_type()).params2() +
                                "</font><font color=\"#bbbbbb\">  " + ApprovalUtils.getMemberName(relationBean.getTarget_extend().getUid()) + "</font>"));
                        root_time.setText(Html.fromHtml("<font color=\"#1d1d25\">" + RelationNameEnum.statusOf(relationBean.getTarget_type()).params3() +
                                "</font><font color=\"#bbbbbb\">  " + CommonUtils.formatDateDots(relationBean.getTarget_extend().getReport_time()) + "</font>"));
                    }

                    // The click handler switches on the raw target type; each case first checks
                    // workspace permission for one module and shows a no-permission toast instead
                    // of opening the detail screen when the check fails.
                    root_doing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (relationBean.getTarget_type()) {
                                case 112:
                                    if (PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.OA)) {
                                        ApprovalDetailActivity.launch(context, relationBean.getTarget_id(), true);

                                    } else {
                                        ToastUtils.show("您无权限查看该模块");
                                    }
                                    break;
                                case 111:
                                    if (PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.CRM)) {
                                        // The target id is converted to long by way of its string
                                        // form; types 111 and 128 open the same activity, passing
                                        // modes 1 and 2 respectively.
                                        CustomerPermissionActivity.start(context, Long.parseLong("" + relationBean.getTarget_id()), 1);

                                    } else {
                                        ToastUtils.show("您无权限查看该模块");
                                    }
                                    break;
                                case 128:
                                    if (PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.SERVICE)) {
                                        CustomerPermissionActivity.start(context, Long.parseLong("" + relationBean.getTarget_id()), 2);

                                    } else {
                                        ToastUtils.show("您无权限查看该模块");
                                    }
                                    break;
                                case 110:
                                    if (PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.TASK)) {
                                        TaskDetailActivity.start(context, relationBean.getTarget_id(), true);
                                    } else {
                                        ToastUtils.show("您无权限查看该模块");
                                    }
                                    break;
                                case 130:
                                    if (PermissionManager.getInstance().dataManager.hasWorkspacePermissionInModuleType(PermissionDataManager.REPORT)) {
                                        // The report detail screen takes an int id, so the target
                                        // id is parsed from its string form.
                                        WorkReportDetailActivity.start(context, Integer.parseInt("" + relationBean.getTarget_id()));

                                    } else {
                                        ToastUtils.show("您无权限查看该模块");
                                    }
                                    break;
                            }
                        }
                    });

                    // Each filled child row is appended to the group container in the order of the
                    // entries.
                    root.addView(root_doing);
                }
            }
        }
    }
}
