/*
 * Lists roster entries matching a typed query, then either opens a member's detail or returns the
 * chosen entry to a static listener. The host passes data in through showRosters and queries
 * through search. A query that arrives before the data is kept and applied once showRosters has
 * created the adapter. selectMode decides what a tap does.
 */
package com.xm258.hr.controller.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.hr.controller.activity.RosterActivity;
import com.xm258.hr.controller.activity.RosterMemberActivity;
import com.xm258.hr.controller.adapter.IndexSearchAdapter;
import com.xm258.hr.model.database.entity.DBRosterEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 架构搜索（类通讯录搜索）
 *
 */
@SuppressLint("InflateParams")
public class IndexSearchFragment extends Fragment implements MultiItemTypeAdapter.OnItemClickListener {


    private IndexSearchAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyResultView;

    private List<DBRosterEntity> rosters;

    private boolean selectMode;

    /**
     * Lower-cased query received before any rosters were set; showRosters applies it and does not
     * clear it afterwards.
     */
    private String pendingQuery;


    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied to the root.
        View view = inflater.inflate(R.layout.fragment_roster_search, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_router_search);
        emptyResultView = (TextView) view.findViewById(R.id.tv_router_no_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        ButterKnife.bind(view);
        return view;
    }

    /**
     * Does nothing when the fragment has no context. Each call builds a new adapter, so earlier
     * filtering is dropped and the pending query, if any, is applied again.
     */
    public void showRosters(List<DBRosterEntity> rosters) {
        if (getContext() == null) {
            return;
        }
        this.rosters = rosters;
        this.adapter = new IndexSearchAdapter(getContext(), this.rosters, this.emptyResultView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        if (pendingQuery != null) {
            adapter.getFilter().filter(pendingQuery);
        }
    }

    public void search(String query) {
        // Before data arrives, any query replaces the pending one, even an empty one. After data
        // arrives, empty queries are ignored and the current filter stays.
        if (rosters == null) {
            pendingQuery = query.toLowerCase();
        } else if (!TextUtils.isEmpty(query)) {
            adapter.getFilter().filter(query.toLowerCase());
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (selectMode) { //选择模式
            // In select mode the entry goes to RosterActivity's static listener if one is set, and
            // the host activity closes even when none is registered.
            if (RosterActivity.selectResultListener != null) {
                RosterActivity.selectResultListener.onSelectResult(this.rosters.get(position));
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {//跳转到详情
            RosterMemberActivity.startWithMember(getContext(), 2, this.rosters.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }


}
