package com.xm258.im2.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.controller.adapter.ToDoAdapter;
import com.xm258.im2.model.bean.NotifyAgency;
import com.xm258.im2.model.bean.SecretaryBox;
import com.xm258.im2.model.interfaces.IMSession;
import com.xm258.im2.model.socket.IMTodoManager;
import com.xm258.im2.utils.badge.IMBadge;
import com.xm258.im2.utils.badge.BadgeManager;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.workspace.attendance.controller.activity.AttendancePendingActivity;
import com.xm258.workspace.oa.controller.activity.MyApprovalActivity;
import com.xm258.workspace.report.controller.activity.PenddingReportActivity;
import com.xm258.workspace.task.controller.activity.MyTaskListActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists pending to-do groups and reloads them on every to-do refresh notice. The back button shows
 * the unread message count.
 */
public class TodoActivity extends BasicBarActivity implements IMSession.OnSecretaryOrTodoRefreshListener, IMBadge.OnBadgeChangeListener {

    private List<SecretaryBox> todoList = new ArrayList<>();
    private TextView toolbarMsgCountView;
    @BindView(R.id.emptyview)
    EmptyView emptyView;
    private ToDoAdapter adapter;

    @BindView(R.id.list_todo)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);
        ButterKnife.bind(this);
        // Both registrations are undone in onDestroy. Keep the pairs matched so this screen is not
        // called after it is gone.
        IMTodoManager.getInstance().register(this);
        BadgeManager.getInstance().register(this);
        // setupViews must run before loadTodoList, because showing the results uses adapter and
        // emptyView.
        setupViews();
        loadTodoList();
    }

    private void setupViews() {
        setTitle("待办事项");
        setupToolbar();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter holds this same list object, so loads clear and refill it in place rather
        // than assigning a new list.
        adapter = new ToDoAdapter(this, todoList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SecretaryBox secretaryBox = todoList.get(position);
                openTodoItem(secretaryBox);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // emptyView toggles the list's visibility when it shows or hides its message.
        emptyView.addHiddenView(recyclerView);
        emptyView.setRetryMethod(this, "initData");
    }

    private void setupToolbar() {
        View backCustomView = View.inflate(this, R.layout.view_bar_custom_back, null);
        toolbarMsgCountView = (TextView) backCustomView.findViewById(R.id.toolbar_msg_count);
        backCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupBackCustomView(backCustomView);

        // shows the current unread count on the back button
        BadgeManager.getInstance().addListener(new DMListener() {
            @Override
            public void onFinish(Object p) {
                updateBadge((Integer) p);
            }

            private void updateBadge(Integer badge) {
                if (badge != null) {
                    updateBackButtonText(toolbarMsgCountView, badge);
                }
            }
        });
    }

    /**
     * Type codes 1 to 4 each open their own screen; any other type does nothing on tap.
     */
    private void openTodoItem(SecretaryBox item) {
        switch (item.getType()) {
            case 1: {
                Intent intent = new Intent(this, MyTaskListActivity.class);
                intent.putExtra(sIntentTitleKey, "待办任务");
                intent.putExtra("type", 4);
                intent.putExtra("needFinish", false);
                startActivity(intent);
            }
            break;
            case 2: {
                Intent intent = new Intent(this, MyApprovalActivity.class);
                intent.putExtra("sourceType", 1);
                intent.putExtra("needFinish", false);
                startActivity(intent);
            }
            break;
            case 3: {
                startActivity(new Intent(this, AttendancePendingActivity.class));
            }
            break;
            case 4: {
                startActivity(new Intent(this, PenddingReportActivity.class));
            }
            break;
        }
    }

    /**
     * Each call fetches the whole list and replaces what is shown.
     */
    private void loadTodoList() {
        IMTodoManager.getInstance().getTodoList(new DMListener<List<SecretaryBox>>() {
            @Override
            public void onFinish(List<SecretaryBox> p) {
                showTodoList(p);
            }

            private void showTodoList(List<SecretaryBox> items) {
                todoList.clear();
                todoList.addAll(items);
                adapter.notifyDataSetChanged();
                // An empty result shows the "all done" message instead of the list.
                if (todoList.size() > 0) {
                    emptyView.hide();
                } else {
                    emptyView.showMessage("您的待办任务都处理完啦!", R.drawable.no_task);
                }
            }
        });
    }

    /**
     * Undoes both registrations made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMTodoManager.getInstance().unregister(this);
        BadgeManager.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Null or zero gives "返回"; 1 to 99 gives the number, e.g. 5 gives "返回(5)"; above 99 it is
     * capped, e.g. 150 gives "返回(99+)".
     */
    @SuppressLint("SetTextI18n")
    private void updateBackButtonText(TextView textView, Integer msgCount) {
        if (msgCount != null && msgCount > 0) {
            if (msgCount > 99) {
                textView.setText("返回(99+)");
            } else {
                textView.setText("返回(" + msgCount + ")");
            }
        } else {
            textView.setText("返回");
        }

    }

    /**
     * Any refresh notice triggers a full reload from IMTodoManager.
     */
    @Override
    public void onSecretaryOrTodoRefresh(NotifyAgency allDataItems) {
        loadTodoList();
    }

    /**
     * Only the session unread count goes on the back button; offlineUnread is not added.
     */
    @Override
    public void updateTotalBadge(Integer sessionUnread, Integer offlineUnread) {
        updateBackButtonText(toolbarMsgCountView, sessionUnread);
    }
}
