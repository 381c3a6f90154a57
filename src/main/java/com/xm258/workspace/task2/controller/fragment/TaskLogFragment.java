/*
 * Lists the task log entries for one related record, chosen by relationId and relationType from
 * the fragment arguments. On view creation it shows the logs stored locally through the task data
 * manager and asks that manager to sync them with the server. Each onTaskLogIncrement reloads the
 * whole list from storage, and the shared logs list is what the adapter draws.
 */
package com.xm258.workspace.task2.controller.fragment;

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
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.view.DividerItemDecoration;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.controller.adapter.TaskLogAdapter;
import com.xm258.workspace.task2.impl.OnTaskLogIncrementListener;
import com.xm258.workspace.task2.model.db.bean.DBTaskLogList;

import java.util.ArrayList;
import java.util.List;

public class TaskLogFragment extends BasicFragment implements OnTaskLogIncrementListener {

    @BindView(R.id.rv_task_log)
    RecyclerView rvTaskLog;
    Unbinder unbinder;
    /**
     * Both read from arguments under "relationId" and "relationType"; without arguments they stay
     * 0.
     */
    private long relationId;
    private int relationType;
    private TaskLogAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is updated in place and followed by
     * notifyDataSetChanged.
     */
    private List<DBTaskLogList> logs = new ArrayList<>();

    public TaskLogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            this.relationId = getArguments().getLong("relationId");
            this.relationType = getArguments().getInt("relationType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_log, container, false);
        unbinder = ButterKnife.bind(this, view);
        rvTaskLog.setLayoutManager(new LinearLayoutManager(context));
        rvTaskLog.addItemDecoration(new DividerItemDecoration(context, 0, 2, Color.parseColor("#EEEEEE")));
        adapter = new TaskLogAdapter(context, logs);
        rvTaskLog.setAdapter(adapter);
        // Registration is what delivers onTaskLogIncrement calls to this fragment, for each view
        // made (onDestroyView unregisters it).
        TaskManager.getInstance().getTaskDataManager().register(this);

        loadLogs();
        // No callback is passed, so the list shown here changes only through loadLogs.
        TaskManager.getInstance().getTaskDataManager().syncTaskLogs(relationId, relationType, null);

        return view;
    }

    private void loadLogs() {
        TaskManager.getInstance().getTaskDataManager().loadTaskLogs(relationId, relationType, new DMListener<List<DBTaskLogList>>() {
            @Override
            public void onFinish(List<DBTaskLogList> data) {
                // Clear then add replaces the rows, so repeated increments do not duplicate
                // entries.
                logs.clear();
                logs.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls rvTaskLog; a second call would throw because the binding clears its target.
        unbinder.unbind();
        TaskManager.getInstance().getTaskDataManager().unregister(this);
    }

    @Override
    public void onTaskLogIncrement() {
        loadLogs();
    }

}
