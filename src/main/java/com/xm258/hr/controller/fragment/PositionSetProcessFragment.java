/*
 * Edits an ordered list of interview stages, each a numbered title plus a chosen interviewer's
 * user id and name. The list starts from the "PROCESS_LIST" argument on the first onStart and
 * always keeps at least one stage. Stages can be appended from the add row, and each one can be
 * assigned an interviewer through the single-choice user picker or deleted. The adapter shares the
 * processes list, so each change is followed by notifyDataSetChanged. The host reads the result
 * through getProcessIds.
 */
package com.xm258.hr.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.hr.controller.adapter.PositionProcessAdapter;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PositionSetProcessFragment extends BasicFragment{

    private List<Process> processes = new ArrayList<>(); //当前编辑
    /**
     * Replaced by the argument list on the first onStart. The same Process objects then sit in
     * processes, so edits to a stage also change this list's items.
     */
    private List<Process> initialProcesses = new ArrayList<>(); //初始进入时的流程
    /**
     * Stops a later onStart, for example after returning from the user picker, from throwing away
     * the edits.
     */
    private boolean argumentsLoaded;
    private PositionProcessAdapter adapter;


    private ListView listView; //流程列表
    private LinearLayout addProcessLayout; //添加流程的布局

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_position_process, container, false);
        initViews(root);
        ensureDefaultProcess();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        if(bundle != null && !argumentsLoaded){
            // The first onStart with arguments replaces the current stages with "PROCESS_LIST";
            // later starts keep the edits. When arguments exist they must
            // contain this key, because addAll is called on the result.
            argumentsLoaded = true;
            initialProcesses = (List<Process>) bundle.getSerializable("PROCESS_LIST");
            processes.clear();
            processes.addAll(initialProcesses);
            ensureDefaultProcess();
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initViews(View root){
        listView = (ListView) root.findViewById(R.id.lly_process_items);
        addProcessLayout = (LinearLayout) root.findViewById(R.id.rly_add_process);

        adapter = new PositionProcessAdapter(getContext(),processes);
        listView.setAdapter(adapter);

        addProcessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new stage is numbered after the current count; for example, with 2 stages the
                // new one is titled "流程3" and has user id 0 (no interviewer).
                Process process = new Process("流程" + (processes.size() + 1),"",0);
                processes.add(process);
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setListener(new PositionProcessAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {//点击"选择人员"
                // Every stage's current user id, including 0 for empty stages, is passed as
                // disabled, so the same interviewer cannot be assigned to two stages.
                List<UserItem> list = new ArrayList<>();
                for(int i = 0 ; i< processes.size() ; i++){
                    UserItem checkedItem = new UserItem();
                    checkedItem.setId(String.valueOf(processes.get(i).getProcessId()));
                    list.add(checkedItem);
                }
                UserOptions userOptions = new UserOptions();
                userOptions.setTitle("选择面试官");
                userOptions.setDisabled(list);
                userOptions.setShowArrow(true);
                userOptions.setSingle(true);
                UserManager.getInstance().intentToChecked(getActivity(), userOptions, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> list, Context context) {
                        UserManager.getInstance().checkedComplete();
                        Process process = processes.get(position);
                        // Single-choice mode is relied on: only the first picked user is read. The
                        // id string is parsed as a long, and the user's name is looked up locally;
                        // if the local user info is missing, getUsername fails on a null object.
                        String processUserId = list.get(0).getId();
                        DBUserInfo userInfo = UserDataManager.getInstance().getUserInfo(Long.valueOf(processUserId));
                        process.setProcessId(Long.parseLong(processUserId));
                        process.setName(userInfo.getUsername());
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onItemChildrenClick(View view, int position) {//点击“删除”
                // Removes the stage and renumbers only the stages after it. For example, deleting
                // index 1 of 4 renames the old third and fourth stages to "流程2" and "流程3".
                processes.remove(position);
                for(int i = position ; i < processes.size() ; i++){
                    Process item = processes.get(i);
                    item.setTitleName("流程" + (i+1));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 添加默认的， 至少要有一个节点
     */
    private void ensureDefaultProcess(){
        // Needs the adapter, so it may only run after initViews. This holds in both onCreateView
        // and onStart.
        if(processes.size() == 0){
            Process process = new Process("流程1","",0);
            processes.add(process);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns interviewer ids in stage order and skips stages with no interviewer (id 0). It
     * returns an empty list when there are no stages.
     */
    public List<Long> getProcessIds(){
        List<Long> processIds = new ArrayList<>();
        if(ListUtils.isEmpty(processes)){
            return  processIds;
        }
        for(int i = 0 ; i < processes.size() ; i++){
            if(processes.get(i).getProcessId() > 0){
                processIds.add(processes.get(i).getProcessId());
            }
        }
        return processIds;
    }

    /**
     * Serializable, so a list of stages can travel through a Bundle as the "PROCESS_LIST"
     * argument.
     */
    public static class Process implements Serializable{
        private String TitleName; //显示的名称
        private long processId; //用户的id
        private String name; //用户名

        public Process() {
        }

        public Process(String titleName, String name, long processId) {
            TitleName = titleName;
            this.name = name;
            this.processId = processId;
        }

        public String getTitleName() {
            return TitleName;
        }

        public void setTitleName(String titleName) {
            TitleName = titleName;
        }

        public long getProcessId() {
            return processId;
        }

        public void setProcessId(long processId) {
            this.processId = processId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
