/*
 * Variant of ExecutionLoader for biz chance (机会) follow-up items. It sends comments, replies and
 * praise through ExecutionDataManager's biz-chance methods. Each override uses the inherited
 * mFragment: on success it refreshes the list and closes and clears the input panel, and on
 * failure it shows the message as a toast.
 */
package com.xm258.crm2.sale.model.loader;

import com.xm258.crm2.sale.controller.ui.fragment.ThemeFragment;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.model.db.bean.DBExecutionComment;
import com.xm258.crm2.sale.model.db.bean.DBExecutionPraise;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

/**
 * 机会跟进
 */

public class BizChanceExecutionLoader extends ExecutionLoader {

    public BizChanceExecutionLoader(ThemeFragment fragment) {
        super(fragment);
    }

    @Override
    protected void doComment(long customerId, long replyToCommentId, String content) {
        // Three-argument overload: posts a reply to comment replyToCommentId on item customerId.
        ExecutionDataManager.getInstance().postBizChanceComment(customerId, replyToCommentId, content, new DataCallback<DBExecutionComment>() {
            @Override
            public void onSuccess(DBExecutionComment commentDBModel) {
                mFragment.refreshList();
                mFragment.dismissInputPanel();
                mFragment.clearInput();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void doComment(long customerId, String content) {
        // Two-argument overload: posts a top-level comment on the item.
        ExecutionDataManager.getInstance().addBizChanceComment(customerId, content, new DataCallback<DBExecutionComment>() {
            @Override
            public void onSuccess(DBExecutionComment commentDBModel) {
                mFragment.refreshList();
                mFragment.dismissInputPanel();
                mFragment.clearInput();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void doPraise(long customerId) {
        // Unlike ActivityLoader.doPraise, a successful praise toggle here also dismisses and
        // clears the input panel instead of only refreshing the list.
        ExecutionDataManager.getInstance().togglePraiseBizChance(customerId, new DataCallback<DBExecutionPraise>() {
            @Override
            public void onSuccess(DBExecutionPraise praiseDBModel) {
                mFragment.refreshList();
                mFragment.dismissInputPanel();
                mFragment.clearInput();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
