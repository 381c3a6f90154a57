/*
 * Lists attendance approvals in an expandable list whose groups are all opened after each load;
 * isMyApproval chooses which set is queried and shown. Rows come from the local approval store
 * through getMyApprovalOfAttendance, limited to pageSize, and every result replaces approvalGroups
 * wholesale before going to the adapter. Pull-up raises the limit by ten. If the second group
 * still holds fewer rows than the limit, the fragment fetches increments from the server and
 * reloads when anything was inserted. While the view exists the fragment is registered with
 * AttendanceCountManager and reloads on each company increment. The host activity must implement
 * OnFragmentInteractionListener.
 */
package com.xm258.workspace.attendance.controller.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.xm258.R;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.pullListView.PullableExpandableListView;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.controller.adapter.AttendanceRecordAdapter;
import com.xm258.workspace.attendance.impl.OnAttendanceIncrementCompanyListener;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalIncrementResponse;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link AttendanceRepresentationFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class AttendanceRepresentationFragment extends BaseFragment implements OnAttendanceIncrementCompanyListener {

    private OnFragmentInteractionListener listener;
    private PullableExpandableListView expandableListView;
    private PullToRefreshLayout refreshLayout;

    private AttendanceRecordAdapter adapter;
    /**
     * Read from the isMyApproval argument in onCreate and false when there are no arguments; it
     * must be set before onCreateView builds the adapter and runs the queries.
     */
    private boolean isMyApproval = false;//是我审批，还是发起

    private View rootView;
    //真实数据
    private List<List<DBApprovalList>> approvalGroups = new ArrayList<>();

    //每次上拉加载增加十条
    private int pageSize = 10;

    /**
     * The framework recreates fragments through this no-argument constructor, so state arrives
     * through arguments instead.
     */
    public AttendanceRepresentationFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isMyApproval = getArguments().getBoolean("isMyApproval");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_attendance_representation, container, false);

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        expandableListView = (PullableExpandableListView) rootView.findViewById(R.id.animatedExpand);
        expandableListView.setGroupIndicator(null);
        //点击分组时以动画展开或折叠
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int position, long id) {
                // Returning true stops the list's own expand or collapse from also running on top
                // of the animated one.
                if(expandableListView.isGroupExpanded(position))
                    expandableListView.collapseGroupWithAnimation(position);
                else
                    expandableListView.expandGroupWithAnimation(position);
                return true;
            }
        });
        // The adapter gets the same list object that later loads clear and refill, and setData is
        // still called after each refill.
        adapter = new AttendanceRecordAdapter(getActivity(), approvalGroups,isMyApproval);
        expandableListView.setAdapter(adapter);

        // Only pull-up is used, which is why onRefresh below is left empty.
        expandableListView.setPullDownEnabled(false);
        expandableListView.setPullUpEnabled(true);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // The limit grows before the query: 10 becomes 20 on the first pull-up. It never
                // shrinks, so later plain reloads also use the larger limit.
                pageSize += 10;
                ApprovalManager.getInstance().getDataManager().getMyApprovalOfAttendance(pageSize, isMyApproval, new DMListener() {
                    @Override
                    public void onFinish(Object result) {
                        handleApprovals((List<List<DBApprovalList>>) result);
                    }

                    private void handleApprovals(List<List<DBApprovalList>> result) {

                        // The query already returns the first pageSize rows, so the list is
                        // replaced, not appended. Only the second group (index 1) is measured.
                        // With pageSize 20 and 15 rows there, syncApprovals asks the server and
                        // this branch leaves the adapter as is. With 20 rows the new data is shown
                        // and loading ends with code 0.
                        approvalGroups.clear();
                        approvalGroups.addAll(result);
                        //判断资源是否足够给底部刷新使用，足够直接显示、否则增量更新审批数据
                        if (approvalGroups.get(1).size()<pageSize){//重新请求数据
                            syncApprovals();
                        }else{
                            adapter.setData(approvalGroups, expandableListView);
                            for (int groupPosition = 0; groupPosition < adapter.getGroupCount(); groupPosition++)
                                expandableListView.expandGroup(groupPosition);
                            refreshLayout.loadMoreFinish(0);
                        }

                    }
                });
            }
        });

        // 注册AttendanceCountManager
        AttendanceCountManager.getInstance().getDataManager().register(this);

        // Registration above means onAttendanceIncrementCompany may also call loadApprovals; each
        // load replaces approvalGroups entirely, so whichever finishes last decides what is shown.
        loadApprovals();
        return rootView;
    }

    // 加载数据
    private void loadApprovals() {

        // 加载数据
        ApprovalManager.getInstance().getDataManager().getMyApprovalOfAttendance(pageSize, isMyApproval, new DMListener() {
            @Override
            public void onFinish(Object result) {
                handleApprovals((List<List<DBApprovalList>>) result);
            }

            private void handleApprovals(List<List<DBApprovalList>> result) {

                // A full replace followed by expanding every group, so groups the user collapsed
                // open again after each reload.
                approvalGroups.clear();
                approvalGroups.addAll(result);
                adapter.setData(approvalGroups, expandableListView);
                // 展开列表
                for (int groupPosition = 0; groupPosition < adapter.getGroupCount(); groupPosition++)
                    expandableListView.expandGroup(groupPosition);
            }
        });

    }

    //同步服务端数据
    private void syncApprovals(){
        // Passes 0 as the first argument; loading finishes with code 1 on failure and with code 0
        // after any response.
        ApprovalDataManager.getInstance().getApprovaldata(0, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleIncrementResponse((ApprovalIncrementResponse<DBApprovalList>) data);
            }

            @Override
            public void onFail(String content) {
                ToastUtils.show(content);
                //结束刷新
                refreshLayout.loadMoreFinish(1);
            }

            private void handleIncrementResponse(ApprovalIncrementResponse<DBApprovalList> response) {

                //判断插入不为空则请求数据组
                if (response.getInsert()!=null&&response.getInsert().size()>0){
                    // The local store is queried again only when the response has inserted rows;
                    // with a null or empty insert list the shown data stays as it was.
                    // loadMoreFinish(0) below runs at once, without waiting for this query.
                    ApprovalManager.getInstance().getDataManager().getMyApprovalOfAttendance(pageSize, isMyApproval, new DMListener() {
                        @Override
                        public void onFinish(Object result) {
                            handleApprovals((List<List<DBApprovalList>>) result);
                        }

                        private void handleApprovals(List<List<DBApprovalList>> result) {

                            approvalGroups.clear();
                            approvalGroups.addAll(result);
                            adapter.setData(approvalGroups, expandableListView);
                            // 展开列表
                            for (int groupPosition = 0; groupPosition < adapter.getGroupCount(); groupPosition++)
                                expandableListView.expandGroup(groupPosition);
                        }
                    });
                }
                //结束刷新
                refreshLayout.loadMoreFinish(0);
            }
        });
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // Any host that does not implement OnFragmentInteractionListener makes attach throw
        // RuntimeException; onDetach clears the listener again.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so increments stop reaching a fragment
        // whose view is gone.
        super.onDestroyView();

        // 注销AttendanceCountManager
        AttendanceCountManager.getInstance().getDataManager().unregister(this);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onAttendanceIncrementCompany() {

        // Reloads from the local store only, using the current pageSize; unlike the pull-up path
        // it never contacts the server and leaves the refresh state alone.
        loadApprovals();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
