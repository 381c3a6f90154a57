/*
 * Reuses the execution loader's click handling but sends its data calls to
 * ServiceExecutionDataManager. This covers replies, comments, praise, importance and the comment
 * and praise lookups. The inherited tap handlers call these protected methods, so reply, comment,
 * praise and importance taps reach the service records without being redefined here. Successful
 * writes refresh the fragment's list and close and clear the input panel. Failures show the error
 * message as a toast.
 */
package com.xm258.crm2.sale.model.loader;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.fragment.ThemeFragment;
import com.xm258.crm2.sale.model.db.bean.DBSExecution;
import com.xm258.crm2.sale.model.db.bean.DBSExecutionComment;
import com.xm258.crm2.sale.model.db.bean.DBSExecutionPraise;
import com.xm258.crm2.sale.model.vo.CommentModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceExecutionDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

public class ServiceExecutionLoader extends ExecutionLoader {

    public ServiceExecutionLoader(ThemeFragment fragment) {
        super(fragment);
    }

    @Override
    protected void doComment(long executionId, long commentId, String comment) {
        // commentId marks the comment being replied to and is forwarded unchanged. On failure the
        // panel stays open with its text so the user can send again.
        ServiceExecutionDataManager.getInstance().doComment(executionId , commentId, comment, new DataCallback<DBSExecutionComment>() {
            @Override
            public void onSuccess(DBSExecutionComment value) {
                // 1.刷新数据
                mFragment.refreshList();
                // 2.隐藏评论框
                mFragment.dismissInputPanel();
                // 3.清空输入框
                mFragment.clearInput();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    protected void doComment(long executionId, String comment) {
        // Overload for a top-level comment with no replied comment, reached from the inherited
        // comment-tap handler.
        ServiceExecutionDataManager.getInstance().doComment(executionId , comment, new DataCallback<DBSExecutionComment>() {
            @Override
            public void onSuccess(DBSExecutionComment value) {
                // 1.刷新数据
                mFragment.refreshList();
                // 2.隐藏评论框
                mFragment.dismissInputPanel();
                // 3.清空输入框
                mFragment.clearInput();

            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    protected void doPraise(long executionId) {
        // As in the parent loader, a successful praise also closes the input panel and clears its
        // text, discarding any unsent comment.
        ServiceExecutionDataManager.getInstance().doPraise(executionId , new DataCallback<DBSExecutionPraise>() {
            @Override
            public void onSuccess(DBSExecutionPraise value) {
                // 1、更新数据
                mFragment.refreshList();
                // 2.隐藏评论框
                mFragment.dismissInputPanel();
                // 3.清空输入框
                mFragment.clearInput();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    protected void loadCommentFromDB(Long themeModelId, DMListener<List<CommentModel>> listener)
    {
        // Comments load from the execution comment lookup. The listener is called only on success
        // and is skipped when null.
        ServiceExecutionDataManager.getInstance().loadExecutionCommentByIdFromDb(themeModelId, new DataCallback<List<CommentModel>>() {
            @Override
            public void onSuccess(List<CommentModel> value) {
                if (listener != null) {
                    listener.onFinish(value);
                }
            }
        });
    }

    @Override
    protected void loadPraiseFromDB(Long themeModelId, DMListener<List<Long>> listener)
    {
        // Praise user ids load the same way, from the execution praise lookup, and reach the
        // listener only on success.
        ServiceExecutionDataManager.getInstance().loadExecutionPraiseByIdFromDb(themeModelId, new DataCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> value) {
                if (listener != null) {
                    listener.onFinish(value);
                }
            }
        });
    }

    @Override
    protected void setExecutionImportant(long executionId, boolean currentIsImportant) {
        // Success leaves the screen untouched. On failure, onDetailChanged follows the toast so
        // the fragment can redraw after the change did not go through.
        ServiceExecutionDataManager.getInstance().setImportant(executionId, currentIsImportant, new DataCallback<DBSExecution>() {
            @Override
            public void onSuccess(DBSExecution value) {

            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
                mFragment.onDetailChanged();
            }
        });
    }
}
