/*
 * Edits an ordered list of interviewer user ids and returns the edited list to the caller. start()
 * puts the ids in the intent. onCreate creates the fragment, then turns each id into a numbered
 * step carrying the user's name and passes the steps to the fragment as arguments. The confirm
 * button returns the fragment's current id list, or shows a toast if the list is empty.
 */
package com.xm258.hr.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.xm258.core.utils.ListUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.fragment.PositionSetProcessFragment;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.ArrayList;
import java.util.List;

public class PositionSetProcessActivity extends BasicBarActivity {
    /**
     * Result code the caller must check for in onActivityResult.
     */
    public static Integer resultCode = 100001;
    public static String processListKey = "PROCESS_LIST";
    private PositionSetProcessFragment processFragment;

    private List<Long> processIds;
    private ArrayList<PositionSetProcessFragment.Process> processes;

    public static void start(Activity context, int requestCode, ArrayList<Long> processIds) {
        Intent intent = new Intent(context, PositionSetProcessActivity.class);
        // Same key as processListKey; the ids go out and come back under one name.
        intent.putExtra("PROCESS_LIST", processIds);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerFragment(createFragment());
        initTitleBar();
        loadProcessIds();
        // buildProcesses writes arguments onto processFragment, so it depends on createFragment
        // having run first in this method.
        buildProcesses();
    }

    public BasicFragment createFragment() {
        this.processFragment = new PositionSetProcessFragment();
        return this.processFragment;
    }

    /*====================================================== private =========================================================*/

    private void loadProcessIds() {
        // Unchecked cast; null when the extra is absent.
        processIds = (List<Long>) getIntent().getSerializableExtra("PROCESS_LIST");
    }

    private void buildProcesses() {
        // 构建processlist
        if (!ListUtils.isEmpty(processIds)) {
            processes = new ArrayList<>();

            for (int i = 0; i < processIds.size(); i++) {
                long userId = processIds.get(i);
                DBUserInfo userInfo = UserDataManager.getInstance().getUserInfo(userId);

                PositionSetProcessFragment.Process process = new PositionSetProcessFragment.Process();
                // Step titles number from 1, so ids [7, 9] become "流程1" for user 7 and "流程2" for
                // user 9.
                process.setTitleName("流程" + (i + 1));
                process.setProcessId(userId);
                // The display name comes from the local user store looked up by the same id.
                process.setName(userInfo.getUsername());
                processes.add(process);
            }

            Bundle args = new Bundle();
            args.putSerializable("PROCESS_LIST", processes);
            this.processFragment.setArguments(args);
        }
    }

    private void initTitleBar() {
        setTitle("设置面试流程");
        addRightItemText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The result is cast to ArrayList so it can be put into the Intent as a
                 // serializable extra.
                 ArrayList<Long> selectProcessIds = (ArrayList<Long>) processFragment.getProcessIds();
                 // An empty selection keeps the screen open and sets no result.
                 if (!ListUtils.isEmpty(selectProcessIds)) {
                     Intent intent = new Intent();
                     intent.putExtra(processListKey, selectProcessIds);
                     PositionSetProcessActivity.this.setResult(resultCode, intent);
                     finish();
                 } else {
                     ToastUtils.show("请至少设置一个面试官");
                 }
            }
        });
    }
}
