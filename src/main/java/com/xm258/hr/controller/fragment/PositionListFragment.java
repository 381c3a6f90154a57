/*
 * Shows a list of job positions, either to browse (a tap opens the detail screen) or to pick one
 * (a tap checks a single row), and can switch to a keyword search over local data. A load in
 * normal mode runs a chain of callbacks: position increment sync, one page of ids and counts from
 * the server, the matching local rows, then a list update on the UI thread. The fragment owns the
 * paging cursor (nextIdentity, page) and the positions list, which it shares with the adapter.
 * Pull-to-refresh, load-more and the coordinator's increment notice all restart or extend that
 * chain.
 */
package com.xm258.hr.controller.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.http.response.user.IncrementResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.activity.PositionDetailActivity;
import com.xm258.hr.controller.adapter.PositionListAdapter;
import com.xm258.hr.model.bean.PositionData;
import com.xm258.hr.model.bean.PositionListResponse;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.request.PositionListRequest;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to the coordinator for position increment changes, to the adapter for row taps, and to
 * the pull layout for refresh and load-more.
 */
public class PositionListFragment extends BasicFragment implements HRInterface.OnPositionIncrementChangeListener, PositionListAdapter.OnItemClick, PullLayoutView.PullListener {

    Unbinder unbinder;

    @BindView(R.id.rv_position)
    RecyclerView rvPosition;

    @BindView(R.id.pl_position)
    PullLayoutView plPosition;

    @BindView(R.id.empty_view)
    EmptyView emptyView;


    private PositionListAdapter adapter;
    /**
     * The adapter is built on this same list object, so it must only be changed on the UI thread
     * and each change must be followed by notifyDataSetChanged.
     */
    public List<PositionData> positions = new ArrayList<>();

    /**
     * Together with page, this forms the paging cursor sent with each list request. Refresh and
     * increment notices reset it to 0 and 1, and each successful page replaces it with the
     * identity the server returns.
     */
    private long nextIdentity = 0; //下次拉取时需要用到的起止参数
    private int page = 1;
    private int selectMode = 2; //选择列表还是查看列表 1 选择 2 查看
    private boolean searchMode = false; //是否是搜索状态， false 为正常状态 ， true 为搜索状态
    private String keyword; //搜索关键字
    /**
     * Taken from the "fragment_tab" argument and sent as the publish_status filter, so each tab
     * lists positions of one status.
     */
    private int publishStatus;


    /**
     * Ids to show as already checked. It stays null when the "check_data" argument is missing, and
     * then no row starts checked.
     */
    private List<Long> checkedIds;
    private void registerListener(){
        HrCoordinator.getInstance().register(this);
    }

    private void unregisterListener(){
        HrCoordinator.getInstance().unregister(this);
    }

    /**
     * Ends the refresh or load-more spinner after a failed request. The work is posted to the UI
     * thread because HTTP callbacks may arrive on another thread.
     */
    private void finishPull(final boolean refresh){
        ((Activity)(context)).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // plPosition is set to null when the view is unbound, so a callback that arrives
                // after onDestroyView does nothing here.
                if(plPosition != null){
                    if(refresh) plPosition.setRefreshComplete();
                    else plPosition.setLoadMoreComplete();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.registerListener();
        View view = inflater.inflate(R.layout.fragment_position_list,container,false);
        unbinder = ButterKnife.bind(this,view);
        // getArguments() is read with no null check, so callers must always pass a Bundle. A
        // missing "isCheckState" reads as false, which gives view mode 2.
        selectMode = getArguments().getBoolean("isCheckState") == true ? 1 : 2;
        publishStatus = getArguments().getInt("fragment_tab");
        searchMode = getArguments().getBoolean("isSearch");
        if(getArguments().getSerializable("check_data") != null ){
            checkedIds = (List<Long>)getArguments().getSerializable("check_data");
        }

        // The adapter must exist before loadData, because the asynchronous callbacks notify it.
        setupList();
        loadData(true);
        return view;
    }

    private void setupList(){
        adapter = new PositionListAdapter(context , searchMode , selectMode,  positions , this);
        rvPosition.setLayoutManager(new LinearLayoutManager(context));
        rvPosition.addItemDecoration(new DividerItemDecoration(context , 0 , 2 , Color.parseColor("#EEEEEE")));
        rvPosition.setAdapter(adapter);

        plPosition.setPullListener(this);
        // Search mode leaves refresh and load-more unset on the pull layout, so a search result is
        // a single local list with no paging.
        if(!searchMode){
            //搜索状态没有下拉和下一页
            plPosition.setPullLayoutLoadMoreEnable(true);
            plPosition.setPullLayoutRefreshEnable(true);
            plPosition.setAutoLoadMore(false);
        }
    }


    /**
     * Stores the keyword and reloads as a refresh. Only the search branch of loadData reads the
     * keyword, so in normal mode this just reloads the current page chain.
     */
    public void search(String keyword){
        this.keyword = keyword;
        loadData(true);
    }
    /**
     * refresh true replaces the list and false appends to it. Normal mode runs a chain: increment
     * sync, then one page of ids and counts from the server, then the matching local DBPosition
     * rows, then a UI update. A failed HTTP step shows a toast and marks the pending refresh or
     * load-more complete.
     */
    private void loadData(final boolean refresh){

        if(!searchMode){
            HrCoordinator.getInstance().getHrDataManager().getPositionIncrementList(new HttpInterface() {
                @Override
                public void onSuccess(Object httpResponse) {
                    handleIncrementResponse((HttpResponse<IncrementResponse<DBPosition>>)httpResponse);
                }

                @Override
                public void onFail(String reason) {
                    ToastUtils.show(reason);
                    finishPull(refresh);
                }

                public void  handleIncrementResponse(final HttpResponse<IncrementResponse<DBPosition>> response){
                    PositionListRequest request = new PositionListRequest();
                    // Requests 20 rows per page. For example, the second load-more after a refresh
                    // sends page 3 with the identity that the page-2 response returned.
                    request.setPage_info(new PositionListRequest.PageInfo(nextIdentity , 20 , page));
                    request.setPublish_status(publishStatus);
                    HrCoordinator.getInstance().getHrDataManager().getPositionList(request, new HttpInterface() {
                        @Override
                        public void onSuccess(Object httpResponse) {
                            handlePositionList((HttpResponse<PositionListResponse>) httpResponse);
                        }

                        @Override
                        public void onFail(String reason) {
                            ToastUtils.show(reason);
                            finishPull(refresh);
                        }

                        public void handlePositionList(final HttpResponse<PositionListResponse> response){
                            // Collects the server's ids in server order, so the local lookup can
                            // be matched back to the counts in the same order.
                            final List<Long> longList = new ArrayList<>();
                            final List<PositionListResponse.ListBean> list = response.getData().getList();
                            for (int j = 0; j < list.size(); j++) {
                                longList.add(list.get(j).getId());
                            }
                            HrCoordinator.getInstance().getHrDataManager().getPositionByids(longList, new DMListener() {
                                @Override
                                public void onFinish(Object event) {
                                    handlePositions((List<DBPosition>) event);
                                }

                                public void handlePositions(List<DBPosition> list_position){
                                    final List<PositionData> loaded = new ArrayList<>();
                                    // Indexes the local rows by id. The result keeps the server
                                    // order, and any server id with no local row is dropped from
                                    // the page.
                                    Map<Long , DBPosition> hashMap = new HashMap();
                                    for(int i = 0 ; i < list_position.size() ; i++){
                                        hashMap.put(list_position.get(i).getId(),list_position.get(i));
                                    }

                                    for(int i = 0 ; i < list.size() ; i ++){
                                        if(hashMap.get(list.get(i).getId()) != null) {
                                            PositionData positionData = new PositionData();
                                            positionData.setApplication_num(list.get(i).getApplication_num());
                                            positionData.setInterview_num(list.get(i).getInterview_num());
                                            positionData.setDbPosition(hashMap.get(list.get(i).getId()));
                                            positionData.setId(list.get(i).getId());
                                            // Marks the row checked when its id appears in
                                            // checkedIds. Null entries in that list are skipped.
                                            if (checkedIds != null) {
                                                for (int k = 0; k < checkedIds.size(); k++) {
                                                    if (checkedIds.get(k) != null && checkedIds.get(k) == list.get(i).getId()) {
                                                        positionData.setCheck(true);
                                                    }
                                                }
                                            }
                                            loaded.add(positionData);
                                        }
                                    }

                                    ((Activity)(context)).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(plPosition != null){
                                                if(refresh) plPosition.setRefreshComplete();
                                                // The end of the list is judged by the server page
                                                // size, not by how many rows survived the local
                                                // match. For example, 20 ids with 18 local rows
                                                // shows 18 rows and keeps load-more on, while 7 ids
                                                // ends paging.
                                                if(response.getData().getList().size() < 20 ) { //一页数据没加载满 end
                                                    plPosition.setLoadMoreEnd();
                                                }else{
                                                    plPosition.setLoadMoreComplete();
                                                }
                                            }
                                            // A refresh replaces the list and a load-more appends
                                            // to it. Both paths write the same fields, so they
                                            // rely on running one at a time on the UI thread.
                                            if(refresh){
                                                positions.clear();
                                            }
                                            positions.addAll(loaded);
                                            adapter.notifyDataSetChanged();
                                            // Advances the cursor only after a page has loaded, so
                                            // a failed request leaves it ready to retry the same
                                            // page.
                                            nextIdentity = response.getData().getIdentity();
                                            page++;
                                            if(emptyView != null){
                                                if(positions.size() == 0){
                                                    emptyView.showMessage("暂时没有数据" , R.drawable.file_no_results);
                                                }else{
                                                    emptyView.hide();
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }else{
            //搜索
            HrCoordinator.getInstance().getHrDataManager().getPositionByKeyword(keyword, new DMListener() {
                @Override
                public void onFinish(Object event) {
                    // Search reads only local rows. Application and interview counts are set to 0,
                    // the list is always replaced, and the pull state is left alone.
                    handlePositions((List<DBPosition>) event);
                }

                public void handlePositions(List<DBPosition> list_position){
                    final List<PositionData> found = new ArrayList<>();
                    for(int i = 0 ; i < list_position.size() ; i++){
                        PositionData positionData = new PositionData();
                        positionData.setApplication_num(0);
                        positionData.setInterview_num(0);
                        positionData.setDbPosition(list_position.get(i));
                        positionData.setId(list_position.get(i).getId());
                        found.add(positionData);
                    }
                    ((Activity)(context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            positions.clear();
                            positions.addAll(found);
                            adapter.notifyDataSetChanged();
                            if(emptyView != null){
                                if(positions.size() == 0){
                                    emptyView.showMessage("暂时没有数据" , R.drawable.file_no_results);
                                }else{
                                    emptyView.hide();
                                }
                            }
                        }
                    });
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the null checks in the asynchronous
        // callbacks rely on. Unregistering stops further increment notices reaching a fragment
        // with no view.
        unbinder.unbind();
        unregisterListener();
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        //加载一页数据
        nextIdentity = 0;
        // A pull-down resets the cursor so that the server returns the first page again.
        page = 1;
        loadData(true);
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        // Load-more reuses the cursor stored by the previous page.
        loadData(false);
    }

    @Override
    public void OnPositionIncrementListener() {
        // The coordinator reports changed position data, so the list is reloaded from the first
        // page.
        nextIdentity = 0;
        page = 1;
        loadData(true);
    }

    @Override
   public void onClick(int pos){
        // Mode 2 opens the detail screen. Any other mode works as a single choice: all check marks
        // are cleared and only the tapped row is set.
        if(selectMode == 2){
            //查看 跳转到详情
            PositionDetailActivity.start(getActivity(),positions.get(pos).getId());
        }else{
            for(int i = 0 ; i < positions.size() ; i++){
                positions.get(i).setCheck(false);
            }
            positions.get(pos).setCheck(true);
            adapter.notifyDataSetChanged();
        }
    }

}
