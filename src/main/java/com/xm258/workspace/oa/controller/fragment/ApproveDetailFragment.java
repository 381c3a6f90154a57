/*
 * Shows an approval's detail as a RecyclerView list of approvers, with a header and a footer that
 * holds a horizontal list of copied users. onCreateView binds the view, reads an
 * ApprovalDetailOrCreateBean from the arguments, builds the adapter and copy view, and then fills
 * them. Later beans passed to setDetail refill the same adapter and copy view. Filling marks
 * approvers listed in fix_approve as fixed.
 */
package com.xm258.workspace.oa.controller.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.workspace.oa.controller.adapter.ApprovalRecyclerListAdapter;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.view.ApprovalCopyView;

import java.util.List;

public class ApproveDetailFragment extends BasicBarFragment {

    @BindView(R.id.rc_approval_detail)
    RecyclerView rcApprovalDetail;
    private ApprovalRecyclerListAdapter adapter;
    private ApprovalDetailOrCreateBean detailBean;

    private ApprovalCopyView copyView;

    public interface OnApprovalDetailFragmentRefreshListener {
        void onApprovalDetailFragmentRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_approve_detail, container, false);
        ButterKnife.bind(this, v);
        // The bean is read from the arguments under its class name as the key; getArguments() must
        // not return null here.
        detailBean = (ApprovalDetailOrCreateBean) this.getArguments().getSerializable(ApprovalDetailOrCreateBean.class.getName());
        // setupViews must run before populateDetail, because populateDetail writes into the
        // adapter and copyView that setupViews creates.
        setupViews();
        populateDetail();
        return v;
    }

    private void setupViews() {
        // Header and footer are inflated without a parent and then handed to the adapter.
        View headerView = LayoutInflater.from(context).inflate(R.layout.activity_approval_detail_header, null);
        View footerView = LayoutInflater.from(context).inflate(R.layout.activity_approval_detail_footer, null);
        rcApprovalDetail.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ApprovalRecyclerListAdapter(context, false, true);

        adapter.setHeader(headerView);
        // The footer's fl_copy_group RecyclerView is laid out horizontally and wrapped by
        // ApprovalCopyView, which receives the copied-user list.
        RecyclerView recyclerView = (RecyclerView) footerView.findViewById(R.id.fl_copy_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        copyView = new ApprovalCopyView(context, recyclerView);
        adapter.setFooter(footerView);//添加抄送
        rcApprovalDetail.setAdapter(adapter);
    }

    /**
     * A null bean leaves the views unchanged, and so does an empty approver list, which keeps any
     * earlier items in the adapter.
     */
    private void populateDetail() {
        if (detailBean == null) return;
        List<ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo> approvalInfo = detailBean.getApprove_info();
        if (approvalInfo != null && approvalInfo.size() > 0) {
            if (detailBean.getFix_approve() != null && detailBean.getFix_approve().size() > 0) {//fix_approve 中的审批人标记为 is_fix
                for (int i = 0; i < approvalInfo.size(); i++) {
                    for (int j = 0; j < detailBean.getFix_approve().size(); j++) {
                        // Approver uids are strings, so each fix_approve entry is compared through
                        // toString(); for example, uid "15" matches the entry 15 and is marked
                        // is_fix. Each approver is checked against every entry.
                        if (approvalInfo.get(i).getUid().equals(detailBean.getFix_approve().get(j).toString())) {
                            approvalInfo.get(i).setIs_fix(true);
                        }
                    }
                }
            }
            adapter.setItems(detailBean.getApprove_info());
        }
        List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyInfo = detailBean.getCc_user();
        if (copyInfo != null) {
            // The status argument is passed along, but showCopyList uses only the list.
            showCopyList(copyInfo, detailBean.getStatus());
        }
    }

    /**
     * Must be called after onCreateView, because the adapter and copyView do not exist before it
     * runs.
     */
    public void setDetail(ApprovalDetailOrCreateBean detail) {//刷新数据
        this.detailBean = detail;
        populateDetail();
    }

    /**
     * 设置抄送列表
     */
    private void showCopyList(List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyLists, int status) {
        copyView.setCopyInfos(copyLists);
    }

}
