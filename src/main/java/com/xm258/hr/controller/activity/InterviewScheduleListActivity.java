package com.xm258.hr.controller.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.adapter.InterviewExpandableAdapter;
import com.xm258.hr.controller.adapter.InterviewSearchListAdapter;
import com.xm258.hr.interfaces.InterviewChangeListener;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.InterviewList;
import com.xm258.hr.model.bean.InterviewListResponse;
import com.xm258.hr.model.bean.InterviewProcess;
import com.xm258.hr.model.request.InterviewListRequest;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.user.UserManager;
import com.xm258.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试安排: the candidates that the login user interviews, in two groups, "待面试" (the user's own
 * step still waits) and "已面试". A keyword searches them by name into a flat list. A candidate opens
 * its interview detail; an evaluation sent there reloads this list.
 */
public class InterviewScheduleListActivity extends BasicBarActivity implements InterviewChangeListener {

    private AnimatedExpandableListView groupList;
    private RecyclerView searchList;
    private TextView emptyView;
    private SearchEditText searchEdit;

    private final List<InterviewList> groups = new ArrayList<>();
    private final List<InterviewListResponse.InterviewListBean> found = new ArrayList<>();
    private InterviewExpandableAdapter groupAdapter;
    private InterviewSearchListAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_schedule_list);
        groupList = (AnimatedExpandableListView) findViewById(R.id.elv_interview);
        searchList = (RecyclerView) findViewById(R.id.rv_interview_search);
        emptyView = (TextView) findViewById(R.id.empty_text);
        searchEdit = (SearchEditText) findViewById(R.id.conversation_session_search);

        groupAdapter = new InterviewExpandableAdapter(this, groups);
        groupList.setAdapter(groupAdapter);
        searchAdapter = new InterviewSearchListAdapter(this, found);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);

        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    load(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        HRDataManager.getInstance().register(this);
        load("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HRDataManager.getInstance().unregister(this);
    }

    @Override
    public void onInterviewChange() {
        load(searchEdit.getText().toString().trim());
    }

    /**
     * An empty keyword shows the groups, any other the candidates whose name holds it.
     */
    private void load(final String keyword) {
        InterviewListRequest request = new InterviewListRequest();
        if (keyword.length() > 0) {
            request.setKeyword(keyword);
        }
        HRDataManager.getInstance().getInterviewList(request, new HttpInterface<HttpResponse<InterviewListResponse>>() {
            @Override
            public void onSuccess(HttpResponse<InterviewListResponse> response) {
                if (isFinishing()) {
                    return;
                }
                InterviewListResponse data = response.getData();
                List<InterviewListResponse.InterviewListBean> beans = data == null || data.getList() == null
                        ? new ArrayList<InterviewListResponse.InterviewListBean>() : data.getList();
                if (keyword.length() > 0) {
                    showFound(beans);
                } else {
                    showGroups(data == null ? 0 : data.getIdentity(), beans);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void showFound(List<InterviewListResponse.InterviewListBean> beans) {
        found.clear();
        found.addAll(beans);
        searchAdapter.notifyDataSetChanged();
        groupList.setVisibility(View.GONE);
        searchList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showGroups(long identity, List<InterviewListResponse.InterviewListBean> beans) {
        List<InterviewListResponse.InterviewListBean> waiting = new ArrayList<>();
        List<InterviewListResponse.InterviewListBean> done = new ArrayList<>();
        long uid = UserManager.getInstance().getUserId();
        for (InterviewListResponse.InterviewListBean bean : beans) {
            (isWaiting(bean, uid) ? waiting : done).add(bean);
        }
        groups.clear();
        groups.add(new InterviewList(identity, "待面试", waiting.size(), waiting));
        groups.add(new InterviewList(identity, "已面试", done.size(), done));
        groupAdapter.notifyDataSetChanged();
        for (int i = 0; i < groups.size(); i++) {
            groupList.expandGroup(i);
        }
        searchList.setVisibility(View.GONE);
        groupList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Waiting while the user's own step has status 1; a candidate without a step of the user's
     * waits while any of its steps does.
     */
    static boolean isWaiting(InterviewListResponse.InterviewListBean bean, long uid) {
        if (bean.getInterview_process() == null) {
            return false;
        }
        boolean anyWaiting = false;
        for (InterviewProcess process : bean.getInterview_process()) {
            if (process.getUid() == uid) {
                return process.getInterview_status() == 1;
            }
            anyWaiting |= process.getInterview_status() == 1;
        }
        return anyWaiting;
    }
}
