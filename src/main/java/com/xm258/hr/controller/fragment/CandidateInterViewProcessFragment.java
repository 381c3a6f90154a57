/*
 * Shows a candidate's interview steps in a vertical RecyclerView. The step list, a from-candidate
 * flag and a status number come from the fragment arguments under "process", "isFromCandidate" and
 * "candidateProcessStatus". They are handed to CandidateInterViewProcessAdapter when the view is
 * created. ButterKnife binds the RecyclerView in onCreateView and releases it in onDestroyView.
 */
package com.xm258.hr.controller.fragment;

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
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.hr.controller.adapter.CandidateInterViewProcessAdapter;
import com.xm258.hr.model.bean.InterviewProcess;

import java.util.ArrayList;
import java.util.List;

public class CandidateInterViewProcessFragment extends BasicFragment {


    @BindView(R.id.rv_interview_process)
    RecyclerView rvInterviewProcess;
    Unbinder unbinder;

    private CandidateInterViewProcessAdapter processAdapter;
    private boolean fromCandidate;
    private int candidateProcessStatus;

    private List<InterviewProcess> processes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_candidate_interview_process, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Arguments are required. A missing "process" entry becomes an empty list, so the adapter
        // is never given null.
        Bundle bundle = getArguments();
        processes = (List<InterviewProcess>) bundle.getSerializable("process");
        fromCandidate = bundle.getBoolean("isFromCandidate");
        candidateProcessStatus = bundle.getInt("candidateProcessStatus");
        if (processes == null) {
            processes = new ArrayList<>();
        }
        setupRecyclerView();
        return rootView;
    }


    /**
     * Refills the same list instance that the adapter was constructed with, rather than replacing
     * the field. This must run after onCreateView, where processAdapter is created, and the passed
     * list must not be null.
     */
    public void updateProcesses(List<InterviewProcess> processes) {
        this.processes.clear();
        this.processes.addAll(processes);
        processAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        processAdapter = new CandidateInterViewProcessAdapter(context,processes,fromCandidate,candidateProcessStatus);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvInterviewProcess.setLayoutManager(layoutManager);
        rvInterviewProcess.setAdapter(processAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
