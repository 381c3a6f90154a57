/*
 * Variant of ActivityLoader for biz chance (机会) activity items. It keeps the inherited click
 * handling and moves praise and both comment overloads to ActiveManager's biz-chance methods. The
 * important flag and the praise and comment list loading are not overridden, so they still use the
 * generic ActiveManager calls. UI handling on success and failure matches the parent.
 */
package com.xm258.crm2.sale.model.loader;

import com.xm258.crm2.sale.controller.ui.fragment.ThemeFragment;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.model.db.bean.DBActiveComment;
import com.xm258.crm2.sale.model.db.bean.DBActivePraise;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

/**
 * 机会动态
 */

public class BizChanceActivityLoader extends ActivityLoader {

    public BizChanceActivityLoader(ThemeFragment fragment) {
        super(fragment);
    }

    @Override
    protected void doPraise(long customerId) {
        // Reached from the inherited clickPraiseForTheme; it toggles and refreshes like the
        // parent, and only the endpoint differs.
        ActiveManager.getInstance().toggleBizChancePraise(customerId, new DataCallback<DBActivePraise>() {
            @Override
            public void onSuccess(DBActivePraise praiseDBModel) {
                mFragment.refreshList();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void doComment(long customerId, long replyToCommentId, String content) {
        // Called from the inherited clickReply send listener after its network check passes.
        ActiveManager.getInstance().addBizChanceCommentReply(customerId, replyToCommentId, content, new DataCallback<DBActiveComment>() {
            @Override
            public void onSuccess(DBActiveComment commentDBModel) {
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
        // Called from the inherited clickCommentForTheme, where customerId is the theme item's id.
        ActiveManager.getInstance().addBizChanceComment(customerId, content, new DataCallback<DBActiveComment>() {
            @Override
            public void onSuccess(DBActiveComment commentDBModel) {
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
