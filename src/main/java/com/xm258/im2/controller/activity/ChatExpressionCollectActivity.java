/*
 * Shows the user's collected chat expressions in a four-column grid and lets them delete a
 * selection or upload new images. Loading goes through IMChatManager.getExpressionFromDB into the
 * shared expressions list, which the adapter reads directly, so each reload clears and refills
 * that same list and then notifies the adapter. The right bar item toggles edit mode; item clicks
 * flip each DBExpression's selected flag and mirror it in selectedExpressions, whose ids the
 * delete button sends. Picked file paths arrive in onActivityResult as JSON, are uploaded on a
 * single background thread, then registered with IMChatManager, after which the grid reloads. The
 * activity registers as an expression listener in onCreate and unregisters in onDestroy.
 */
package com.xm258.im2.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.ExpressionCollectAdapter;
import com.xm258.im2.controller.viewhelper.DividerGridItemDecoration;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.model.interfaces.IMExpression;
import com.xm258.im2.model.socket.IMChatManager;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatExpressionCollectActivity extends BasicBarActivity implements IMExpression.OnExpressionListener {
    @BindView(R.id.rv_expression_collect) RecyclerView expressRv;
    @BindView(R.id.rl_bottom_delete) RelativeLayout rlDel;
    @BindView(R.id.tv_total_exp) TextView tvTotal;
    @BindView(R.id.tv_del_exp) TextView tvDel;

    /**
     * Starts false; the edit item's click handler is the only code that flips it, and it decides
     * whether the delete bar is visible and what mode the adapter draws.
     */
    private boolean editMode = false;
    /**
     * The same instance is handed to the adapter, so it must be changed in place and never
     * reassigned, or the grid would stop reflecting reloads.
     */
    private List<DBExpression> expressions = new ArrayList<>();
    /**
     * Kept in step with each item's selected flag; clearSelection resets both together.
     */
    private List<DBExpression> selectedExpressions = new ArrayList<>();
    private TextView editItem;
    private ExpressionCollectAdapter adapter;

    /**
     * A single thread, so uploads run one after another; it is shut down in onDestroy, after which
     * further submissions are rejected.
     */
    private ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Starts the screen with no extras; all data is read from the database in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChatExpressionCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expression_collect);
        ButterKnife.bind(this);

        setTitle("收藏的表情");

        editItem = addRightItemText("编辑", editClickListener);

        expressRv.setHasFixedSize(true);
        expressRv.setLayoutManager(new GridLayoutManager(this, 4));
        expressRv.addItemDecoration(new DividerGridItemDecoration(this));
        // The adapter receives the expressions list itself, so the clear and addAll calls in
        // loadExpressions show up after notifyDataSetChanged.
        adapter = new ExpressionCollectAdapter(this, expressions);
        adapter.setEditMode(editMode);
        expressRv.setAdapter(adapter);
        adapter.setOnItemMenuClickListener(new ExpressionCollectAdapter.onItemMenuClickListener() {
            @Override
            public void onItemClick(DBExpression e, int position) {
                // A tap toggles the item: a selected item is unselected and removed from
                // selectedExpressions, otherwise it is marked and added. A null item is ignored.
                if (e != null) {
                    if (e.isSelected()) {
                        e.setSelected(false);
                        selectedExpressions.remove(e);
                    } else {
                        e.setSelected(true);
                        selectedExpressions.add(e);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // Shows the selection count, for example "删除(3)" after three taps on distinct
                    // items, and the plain label once the count drops to zero.
                    tvDel.setText(selectedExpressions.size() > 0 ? "删除(" + selectedExpressions.size() + ")" : "删除");
                }
            }
        });

        // An initial load is requested before registering; change notifications with id -1 then
        // request further loads.
        loadExpressions();
        IMChatManager.getInstance().register(this);
    }

    /**
     * Called through the generated binding's click listener. An empty selection only shows a
     * toast. On success the selection is cleared, the label reset and the list reloaded; on error
     * the selection is kept so the user can try again.
     */
    @OnClick(R.id.tv_del_exp)
    void onDelClick() {
        Logger.d(" 删除  == >  " + selectedExpressions);
        if (selectedExpressions.isEmpty()) {
            ToastUtils.show("请至少选择一项");
            return;
        }

        showLoading();
        IMChatManager.getInstance().chatDelExpression(toIdList(selectedExpressions), new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                ToastUtils.show("表情已删除");
                clearSelection();
                tvDel.setText(selectedExpressions.size() > 0 ? "删除(" + selectedExpressions.size() + ")" : "删除");

                loadExpressions();
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Maps ids in list order without removing duplicates; an empty input gives an empty list.
     */
    private List<Long> toIdList(List<DBExpression> expressions) {
        List<Long> ids = new ArrayList<>();
        for (DBExpression e : expressions) {
            ids.add(e.getId());
        }

        return ids;
    }

    /**
     * Does nothing when the selection is empty; otherwise it resets the flag on every item in
     * expressions, not just the selected ones.
     */
    private void clearSelection() {
        if (selectedExpressions.size() > 0) {
            selectedExpressions.clear();
            for (DBExpression e : expressions) {
                e.setSelected(false);
            }
        }
    }

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Entering edit mode shows the delete bar with the plain label; leaving hides it and
            // clears the selection. Both branches then push the mode to the adapter and redraw.
            if (!editMode) {
                rlDel.setVisibility(View.VISIBLE);
                editMode = true;
                editItem.setText("取消");
                tvDel.setText("删除");
            } else {
                rlDel.setVisibility(View.GONE);
                editMode = false;
                editItem.setText("编辑");
                clearSelection();
            }
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
        }
    };

    private void loadExpressions() {
        // Asynchronous: the result replaces the contents of expressions in place when the database
        // query finishes.
        IMChatManager.getInstance().getExpressionFromDB(new DMListener<List<DBExpression>>() {
            @Override
            public void onFinish(List<DBExpression> expressions) {
                onExpressionsLoaded(expressions);
            }

            public void onExpressionsLoaded(List<DBExpression> expressions) {
                ChatExpressionCollectActivity.this.expressions.clear();
                ChatExpressionCollectActivity.this.expressions.addAll(expressions);
                // extra empty entry at the end; it is not counted in the total
                ChatExpressionCollectActivity.this.expressions.add(expressions.size(), new DBExpression());
                adapter.notifyDataSetChanged();

                // Subtracts the trailing entry: five rows from the database make a list of size
                // six, shown as "共5个表情".
                tvTotal.setText("共" + (ChatExpressionCollectActivity.this.expressions.size() - 1) + "个表情");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops change callbacks reaching a destroyed activity. shutdown lets an
        // upload that is already submitted finish but accepts no new one.
        clearSelection();
        IMChatManager.getInstance().unregister(this);
        uploadExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        clearSelection();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns early when there is no result data, whatever the request code.
        if (data == null) return;

        // Only request code 256 is handled. Its "result" extra is a JSON array of local paths
        // decoded with Gson, and a missing extra or an empty array uploads nothing.
        switch (requestCode) {
            case 256:
                List<String> paths = null;
                String result = data.getStringExtra("result");
                if (result != null) {
                    Gson gson = new Gson();
                    paths = gson.fromJson(result, new TypeToken<List<String>>() {
                    }.getType());
                }
                if (paths != null && paths.size() > 0) {
                    uploadExpressions(paths);
                }
                break;
        }
    }

    /**
     * The loading indicator is shown before the task is queued, and each outcome path ends in
     * dismissLoading inside a callback.
     */
    private void uploadExpressions(List<String> paths) {
        showLoading();

        uploadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final ArrayList<FileUploadTask> uploadTasks = new ArrayList<>();
                final FileManager fileManager = FileManager.getInstance();

                // One task is created per path, and they are combined into a single upload so that
                // one success or error callback covers the whole batch.
                for (String path : paths) {
                    FileUploadTask task = fileManager.createUploadTask(path, FileUtils.FileType.FILE_TYPE_EXPRESSION);
                    uploadTasks.add(task);
                }

                FileUploadTask task = fileManager.createCombinedUploadTask(uploadTasks);
                fileManager.startUpload(task, null, new FileBaseTask.UpLoadListener() {
                    @Override
                    public void onSuccess(String json) {
                        final List<String> remotePaths = new ArrayList<>();
                        // Remote paths are read from each child task after success, in the same
                        // order as paths, so index i in both lists refers to the same file.
                        for (FileUploadTask task : uploadTasks) {
                            remotePaths.add(task.getPath());
                        }

                        addExpressions(paths, remotePaths, new IMResultListener() {
                            @Override
                            public void onSuccess() {
                                dismissLoading();
                                ToastUtils.show("表情已添加");
                            }

                            @Override
                            public void onError(String error) {
                                dismissLoading();
                                ToastUtils.show(error);
                            }
                        });

                    }

                    @Override
                    public void onError(String e) {
                        dismissLoading();
                        ToastUtils.show(e);
                    }
                });
            }
        });
    }

    /**
     * On success the list is reloaded before success is forwarded; listener may be null, in which
     * case results are dropped.
     */
    private void addExpressions(List<String> paths, List<String> remotePaths, final IMResultListener listener) {
        IMChatManager.getInstance().chatAddExpression(paths, remotePaths, new IMResultListener() {
            @Override
            public void onSuccess() {
                loadExpressions();
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    @Override
    public void onExpressionDidChange(Long expressionID) {
        // Reloads only for id -1 and ignores every other id; expressionID must be non-null, or
        // equals is called on null and throws.
        if (expressionID.equals(-1L)) {
            loadExpressions();
        }
    }
}
