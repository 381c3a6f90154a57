/*
 * Lists the candidates of one process-status tab, given by the "fragment_tab" argument, in a paged
 * RecyclerView with pull-to-refresh and load-more. A refresh resets pageIndex and lastIdentity and
 * reloads from the first page. Load-more continues from the values the previous successful
 * response left and appends to the candidates list the adapter was built with. Swipe-menu
 * callbacks eliminate a candidate or open a sheet of status moves, and search commits and
 * condition changes rewrite the conditions list and then refresh. The fragment registers with
 * HRDataManager and HrCoordinator when its view is created, and each change callback it receives
 * reloads the first page.
 */
package com.xm258.hr.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.controller.activity.CandidateDetailsActivity;
import com.xm258.hr.controller.activity.ProcessStatusChangeActivity;
import com.xm258.hr.controller.adapter.CandidateListAdapter;
import com.xm258.hr.controller.adapter.CandidateSearchDelegate;
import com.xm258.hr.interfaces.CandidateChangeListener;
import com.xm258.hr.interfaces.CandidateOfferChangeListener;
import com.xm258.hr.interfaces.CandidateStatusChangeListener;
import com.xm258.hr.interfaces.InterViewTimeChangeListener;
import com.xm258.hr.interfaces.InterViewUserChangeListener;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.CandidateResponse;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.request.CandidateEliminateRequest;
import com.xm258.hr.model.request.CandidateListRequest;
import com.xm258.hr.model.request.CandidateProcessChanceRequest;
import com.xm258.hr.view.CheckBoxDialog;
import com.xm258.utils.CommonUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.view.SearchEditText;
import com.xm258.view.swipemenu.ItemTouchListener;
import com.xm258.workspace.clouddisk.view.EditTextDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CandidateListFragment extends BasicBarFragment implements
        HRInterface.OnPositionIncrementChangeListener
        , CandidateSearchDelegate.OnSearchCommit,
        CandidateChangeListener, CandidateOfferChangeListener, CandidateStatusChangeListener,
        InterViewTimeChangeListener,InterViewUserChangeListener,ItemTouchListener {

    @BindView(R.id.rv_candidate)
    RecyclerView rvCandidate;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.overScroll)
    OverScrollLayout overScroll;
    Unbinder unbinder;

    public CandidateListAdapter candidateAdapter;

    /**
     * This list is shared with candidateAdapter and is mutated in place, never reassigned, so the
     * notify calls reflect it. After every refresh, index 0 holds a blank ListBean and the server
     * rows follow from index 1. The click and menu callbacks use the position they receive
     * directly as an index into this list, blank entry included.
     */
    private List<CandidateResponse.ListBean> candidates = new ArrayList<>();

    /**
     * Next page to request. It is 1 after a reset and is incremented only after a successful
     * response, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;
    //最后一条记录的id
    private long lastIdentity = 0;
    /**
     * Empty means no name filter. setConditions adds, updates or drops the "name" condition from
     * this value.
     */
    private String searchKeyword = "";

    /**
     * The order matters: showStatusChangeDialog offers the entries from index tab onward, and its
     * click handler matches these exact strings.
     */
    private final String[] processStatusArr = {"转到新申请", "转到待沟通", "转到面试", "转到录用","转到已入职"};

    //高级搜索条件
    private List<CandidateListRequest.Condition> conditions = new ArrayList<>();

    /**
     * Paired with unregisterListeners, which runs in onDestroy rather than onDestroyView.
     */
    protected void registerListeners() {
        HRDataManager.getInstance().register(this);
        HrCoordinator.getInstance().register(this);
    }

    protected void unregisterListeners() {
        HRDataManager.getInstance().unregister(this);
        HrCoordinator.getInstance().unregister(this);
    }


    /**
     * Listeners are registered before inflating. initViews ends with autoRefresh, which starts the
     * first load through the refresh listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerListeners();
        View rootView = inflater.inflate(R.layout.fragment_candidate_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        OverScrollHelper.setup(overScroll);
        return rootView;
    }

    private void initViews() {
        // The adapter receives this same candidates list, the tab number, and this fragment twice
        // as its callbacks.
        candidateAdapter = new CandidateListAdapter(context,candidates,getArguments().getInt("fragment_tab"),this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvCandidate.setLayoutManager(layoutManager);
        rvCandidate.addItemDecoration(new DividerItemDecoration(context,0,2, Color.parseColor("#EEEEEE")));
        rvCandidate.setAdapter(candidateAdapter);

        OverScrollHelper.setup(overScroll);
        // Pulling down restarts from page one; pulling past the end appends the next page.
        overScroll.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshCandidates();
            }

            @Override
            public void onLoading() {
                loadMoreCandidates();
            }
        });
        // the tab's first page, as the other lists start theirs
        overScroll.autoRefresh();
    }

    /**
     * Builds the request from lastIdentity, the fixed value 20 and pageIndex, with the tab number
     * as process_status. Conditions are set only when the list is non-null. Refresh and load-more
     * share this callback and are told apart by the refresh flag.
     */
    private void loadCandidates(final boolean refresh,List<CandidateListRequest.Condition> conditions) {
        CandidateListRequest request = new CandidateListRequest();
        request.setPage_info(new CandidateListRequest.PageInfo(lastIdentity,20,pageIndex));
        request.setProcess_status(getArguments().getInt("fragment_tab"));
        if (conditions != null) {
            request.setConditions(conditions);
        }
        HrCoordinator.getInstance().getHrDataManager().getCandidateList(request, new HttpInterface<HttpResponse<CandidateResponse>>() {
            @Override
            public void onSuccess(HttpResponse<CandidateResponse> candidateResponseHttpResponse) {
                handleResponse(candidateResponseHttpResponse);
            }

            public void handleResponse(HttpResponse<CandidateResponse> response) {
                // A refresh replaces the whole list: it is cleared, the blank placeholder row goes
                // back in first, and the server rows are appended after it.
                if (refresh) {
                    candidates.clear();
                    candidates.add(new CandidateResponse.ListBean());
                    // overScroll and emptyView are null-checked because unbind in onDestroyView
                    // clears the bound views while a request may still be pending.
                    if (overScroll != null) {
                        overScroll.finishRefresh();
                    }
                    if (emptyView != null) {
                        // Emptiness is judged by the response list, not by candidates, because
                        // after a refresh candidates still holds the placeholder.
                        if (response.getData().getList().size() == 0) {
                            emptyView.showMessage("暂时没有候选人", R.drawable.file_no_results);
                        } else {
                            emptyView.hide();
                        }
                    }
                } else {
                    if (overScroll != null) {
                        overScroll.finishLoading();
                    }
                }
                // Both modes store the new identity and advance pageIndex. Example: a refresh
                // sends page 1 with identity 0; on success pageIndex becomes 2 and lastIdentity
                // takes the response's identity, so the next load-more asks for page 2 from there.
                lastIdentity = response.getData().getIdentity();
                candidates.addAll(response.getData().getList());
                if (candidateAdapter != null) {
                    candidateAdapter.notifyDataSetChanged();
                }
                pageIndex ++;
            }

            @Override
            public void onFail(String str) {
                // Stops whichever indicator this call started, and leaves the paging state
                // unchanged.
                if (overScroll != null) {
                    if (refresh) {
                        overScroll.finishRefresh();
                    } else {
                        overScroll.finishLoading();
                    }
                }
                ToastUtils.show(str);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only the row's id is passed on to the detail screen, under "candidate_id".
     */
    @Override
    public void onItemClick(int position) {
        CandidateResponse.ListBean listBean = candidates.get(position);
        Intent goDetailIntent = new Intent(context,CandidateDetailsActivity.class);
        goDetailIntent.putExtra("candidate_id",candidates.get(position).getId());
        startActivity(goDetailIntent);
    }

    /**
     * Asks for a reason text and sends it with the row's id as an elimination request. The row
     * object is read at submit time and kept, so that after the response it can be found again
     * with indexOf. A refresh during the request may have moved or dropped the row; if it was
     * dropped, index is -1 and nothing is removed.
     */
    @Override
    public void onLeftMenuClick(int position) {
        EditTextDialog dialog = new EditTextDialog(context,"");
        dialog.setOnDialogSubmitListener(new EditTextDialog.OnDialogSubmitListner() {
            @Override
            public void onSubmit(String content) {
                final CandidateResponse.ListBean eliminated = candidates.get(position);
                CandidateEliminateRequest request = new CandidateEliminateRequest(Long.valueOf(candidates.get(position).getId()), content);
                HrCoordinator.getInstance().getHrDataManager().eliminateCandidate(request, new HttpInterface<HttpResponse<Map<String, Integer>>>() {
                    @Override
                    public void onSuccess(HttpResponse<Map<String, Integer>> mapHttpResponse) {
                        handleResponse(mapHttpResponse);
                    }

                    @Override
                    public void onFail(String str) {
                        ToastUtils.show(str);
                    }

                    public void handleResponse(HttpResponse<Map<String, Integer>> response){
                        // The row is removed locally only once the request has succeeded.
                        int index = candidates.indexOf(eliminated);
                        if (index >= 0) {
                            candidates.remove(index);
                            candidateAdapter.notifyItemRemoved(index);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onRightMenuClick(int position) {
        // The tab number decides which status moves are offered.
        showStatusChangeDialog(getArguments().getInt("fragment_tab"),position);
    }

    @Override
    public void onMiddleMenuClick(int position) {
    }

    //刷新
    public void refreshCandidates() {
        // The refresh flag makes the response replace the list instead of appending to it.
        pageIndex = 1;
        lastIdentity = 0;
        loadCandidates(true, conditions);
    }

    //加载更多
    public void loadMoreCandidates() {
        // Uses the pageIndex and lastIdentity left by the last successful load, together with the
        // current conditions.
        loadCandidates(false, conditions);
    }

    /**
     * Offers the moves from processStatusArr starting at index tab. Example: tab 2 gives 5 - 2 = 3
     * names, taken from indices 2 to 4, so the sheet shows 转到面试, 转到录用 and 转到已入职; tab 0 shows all
     * five. The row is read once here, so every later action targets this candidate even if the
     * list changes in the meantime.
     */
    private void showStatusChangeDialog(final int tab, final int position){
        CandidateResponse.ListBean listBean = candidates.get(position);
        final String[] names = new String[processStatusArr.length - tab];
        for (int i=0; i < names.length; i++) {
            names[i] = processStatusArr[i + tab];
        }
        final ActionSheetDialog sheetDialog = new ActionSheetDialog(context, names, null);
        sheetDialog.title("请选择").titleTextSize_SP(16f).
                titleTextColor(Color.BLACK).show();
        sheetDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position indexes names, not candidates. The switch matches the label text,
                // so a label with no case does nothing except close the sheet.
                final String content = names[position];
                switch (content) {
                    // Status 1 is sent only after confirmation; the first button just closes the
                    // tip.
                    case "转到新申请": {
                        final c dialog_tip = CommonUtils.showTipDialog(context,"确认"+content+"?");
                        dialog_tip.setCanceledOnTouchOutside(false);
                        dialog_tip.btnText(new String[]{"取消", "确定"});
                        dialog_tip.setOnBtnClickL(
                                new com.flyco.dialog.listener.OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog_tip.dismiss();
                                    }
                                },new com.flyco.dialog.listener.OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        changeCandidateStatus(listBean.getId(),1,"候选人转新申请");
                                        dialog_tip.dismiss();
                                    }
                                });
                        dialog_tip.show();
                        break;
                    }
                    // Same confirmation flow, sending status 2.
                    case "转到待沟通": {
                        final c dialog_tip = CommonUtils.showTipDialog(context,"确认"+content+"?");
                        dialog_tip.setCanceledOnTouchOutside(false);
                        dialog_tip.btnText(new String[]{"取消", "确定"});
                        dialog_tip.setOnBtnClickL(
                                new com.flyco.dialog.listener.OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog_tip.dismiss();
                                    }
                                },new com.flyco.dialog.listener.OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        changeCandidateStatus(listBean.getId(),2,"候选人转到待沟通");
                                        dialog_tip.dismiss();
                                    }
                                });
                        dialog_tip.show();
                        break;
                    }
                    // Opens ProcessStatusChangeActivity with type INTERVIEW; no status request is
                    // sent from this fragment.
                    case "转到面试":
                        //跳转面试页面
                        ProcessStatusChangeActivity.startCandidateView(getContext(),listBean.getId(), ProcessStatusChangeActivity.Type.INTERVIEW);
                        break;
                    // The position record is looked up only to pass its department id. If the
                    // lookup yields null, the activity starts without DEPARTMENT_ID. No status
                    // request is sent here either.
                    case "转到录用": {
                        //跳转录用页面
                        HRDataManager.getInstance().getPositionById(listBean.getPosition_id(), new DMListener<DBPosition>() {
                            @Override
                            public void onFinish(DBPosition dbPosition) {
                                handlePosition(dbPosition);
                            }

                            public void handlePosition(DBPosition dbPosition){
                                Intent intent = new Intent(context, ProcessStatusChangeActivity.class);
                                intent.putExtra("CANDIDATE_ID", listBean.getId());
                                intent.putExtra("VIEW_TYPE", ProcessStatusChangeActivity.Type.EMPLOY);
                                if (dbPosition != null) {
                                    intent.putExtra("DEPARTMENT_ID", dbPosition.getDepartment_id());
                                }
                                context.startActivity(intent);
                            }
                        });
                        break;
                    }
                    // On submit, status 5 is requested whether or not the box is ticked. The
                    // registration invite is a separate request, sent only when the box is ticked,
                    // so one request can succeed while the other fails.
                    case "转到已入职": {
                        //邀请注册对话框
                        CheckBoxDialog dialog = new CheckBoxDialog(context, "是否确认将该候选人转到已入职", "发送" +
                                getResources().getString(R.string.company_name_simple) + "注册邀请链接");
                        dialog.setOnDialogSubmitListner(new CheckBoxDialog.OnDialogSubmitListner() {
                            @Override
                            public void onSubmit(boolean isSendMSM) {
                                changeCandidateStatus(listBean.getId(),5,"候选人转到已入职");
                                if (isSendMSM) {
                                    HRDataManager.getInstance().inviteCandidateRegister(listBean.getId(), new HttpInterface<Object>() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            ToastUtils.show("已邀请候选人注册" + getResources().getString(R.string.company_name_simple));
                                        }

                                        @Override
                                        public void onFail(String str) {
                                            ToastUtils.show(str);
                                        }
                                    });
                                }
                            }
                        });
                        dialog.show();
                        break;
                    }
                }
                // The sheet closes after any choice; any confirmation dialog opened above stays
                // open on its own.
                sheetDialog.dismiss();
            }
        });
    }

    /**
     * Hides the keyboard and clears focus on the search field, which must be a SearchEditText. It
     * then stores the keyword and re-applies the current conditions so the name condition follows
     * the keyword. setConditions ends in refreshCandidates, which resets paging again.
     */
    @Override
    public void onCommit(String str, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken() ,0 );
        }
        ((SearchEditText)view).clearFocus();
        pageIndex = 1;
        lastIdentity = 0;
        searchKeyword = str;
        setConditions(conditions);
    }

    /**
     * Takes over the caller's list itself and edits it in place. Every condition named "name" gets
     * the keyword and is removed when the keyword is empty. If none existed and the keyword is
     * non-empty, a name condition of type 3 is appended. Example: keyword "Li" on a list with no
     * name condition adds one with value "Li", and committing "" later removes it. A null list
     * clears both the conditions and the keyword. Each condition needs a non-null field name.
     */
    public void setConditions(List<CandidateListRequest.Condition> conditions) {
        if (conditions != null) {
            this.conditions = conditions;
            CandidateListRequest.Condition filterCondition = null;
            for (int i = 0; i < this.conditions.size(); i++) {
                if (this.conditions.get(i).getField_name().equals("name")) {
                    filterCondition = this.conditions.get(i);
                    filterCondition.setValue(searchKeyword);
                    if (searchKeyword.equals("")) {
                        this.conditions.remove(i);
                    }
                }
            }
            if (filterCondition == null && !searchKeyword.equals("")) {
                filterCondition = new CandidateListRequest.Condition();
                filterCondition.setField_name("name");
                filterCondition.setType(3);
                filterCondition.setValue(searchKeyword);
                this.conditions.add(filterCondition);
            }
        } else {
            this.conditions.clear();
            searchKeyword = "";
        }
        refreshCandidates();
    }

    /**
     * Shows the given message on success, or the server text on failure; the list itself is not
     * reloaded here.
     */
    private void changeCandidateStatus(long id,int status,final String message){
        CandidateProcessChanceRequest request = new CandidateProcessChanceRequest();
        request.setId(id);
        request.setProcess_status(status);
        HRDataManager.getInstance().candidateProcessChange(request, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object httpResponse) {
                ToastUtils.show(message);
            }

            @Override
            public void onFail(String str) {
                ToastUtils.show(str);
            }
        });
    }

    /**
     * Listeners stay registered through view teardown until the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    /**
     * This and each change callback below reset paging and reload page one with the current
     * conditions, the same steps as refreshCandidates.
     */
    @Override
    public void onCandidateChange() {
        pageIndex = 1;
        lastIdentity = 0;
        loadCandidates(true,conditions);
    }

    @Override
    public void onCandidateStatusChange() {
        pageIndex = 1;
        lastIdentity = 0;
        loadCandidates(true,conditions);
    }

    @Override
    public void onInterViewTimeChangeListener() {
        pageIndex = 1;
        lastIdentity = 0;
        loadCandidates(true,conditions);
    }

    @Override
    public void onInterViewUserChangeListener() {
        pageIndex = 1;
        lastIdentity = 0;
        loadCandidates(true,conditions);
    }

    @Override
    public void onCandidateOfferChange() {
        pageIndex = 1;
        lastIdentity = 0;
        loadCandidates(true,conditions);
    }

    @Override
    public void OnPositionIncrementListener() {
        pageIndex = 1;
        lastIdentity = 0;
        loadCandidates(true,conditions);
    }
}
