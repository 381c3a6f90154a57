/*
 * Points the inherited activity loader at ServiceActiveDataManager. Each override sends praise,
 * comments, importance and the praise and comment lookups there. Successful writes refresh the
 * fragment's list, and comment writes also close and clear the input panel. Failed writes show the
 * error as a toast. Lookups hand their list to the caller's listener only on success, and skip a
 * null listener.
 */
package com.xm258.crm2.sale.model.loader;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.fragment.ThemeFragment;
import com.xm258.crm2.sale.model.db.bean.DBActive;
import com.xm258.crm2.sale.model.db.bean.DBSActiveComment;
import com.xm258.crm2.sale.model.db.bean.DBSActivePraise;
import com.xm258.crm2.sale.model.vo.CommentModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

public class ServiceActivityLoader extends ActivityLoader {


    public ServiceActivityLoader(ThemeFragment fragment) {
        super(fragment);
    }

    @Override
    protected void doPraise (long executionId)
    {
        // Unlike the execution loaders, a successful praise here only refreshes the list. The
        // input panel and its text are left untouched.
        ServiceActiveDataManager.getInstance().doPraise(executionId, new DataCallback<DBSActivePraise>() {
            @Override
            public void onSuccess(DBSActivePraise value) {
                // 1、更新数据
                mFragment.refreshList();
            }
            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    protected void doComment (long executionId , long repliedId, String comment)
    {
        // repliedId names the comment being answered. The three success steps run in order, so the
        // list already shows the new comment when the panel closes and its text is cleared.
        ServiceActiveDataManager.getInstance().doComment(executionId, repliedId , comment, new DataCallback<DBSActiveComment>() {
            @Override
            public void onSuccess(DBSActiveComment value) {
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
    protected void doComment (long executionId , String comment)
    {
        // Overload for a comment with no replied comment. Success and failure handling match the
        // reply overload above.
        ServiceActiveDataManager.getInstance().doComment(executionId , comment , new DataCallback<DBSActiveComment>() {
            @Override
            public void onSuccess(DBSActiveComment value) {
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
    protected void setImportant (long executionId , boolean currentImportant)
    {
        // Nothing happens on success. On failure, the toast is followed by onDetailChanged so the
        // fragment can redraw after the change did not go through.
        ServiceActiveDataManager.getInstance().setImportant(executionId, currentImportant, new DataCallback<DBActive>() {
            @Override
            public void onSuccess(DBActive value) {

            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
                mFragment.onDetailChanged();
            }
        });
    }

    @Override
    protected void loadPraiseFromDB (Long themeModelId, DMListener<List<Long>> listener)
    {
        // Praise user ids come from the customer-follow praise lookup. The listener is told only
        // on success, and a null listener is skipped.
        ServiceActiveDataManager.getInstance().loadCustomerFollowPraiseByIdFromDb(themeModelId, new DataCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> value) {
                if (listener != null) {
                    listener.onFinish(value);
                }
            }
        });
    }

    @Override
    protected void loadCommentFromDB(Long themeModelId, DMListener<List<CommentModel>> listener)
    {
        // Comments come from the customer-follow comment lookup and are passed on only on success,
        // with the same null check.
        ServiceActiveDataManager.getInstance().loadCustomerFollowCommonByIdFromDb(themeModelId, new DataCallback<List<CommentModel>>() {
            @Override
            public void onSuccess(List<CommentModel> value) {
                if (listener != null) {
                    listener.onFinish(value);
                }
            }
        });
    }
}
