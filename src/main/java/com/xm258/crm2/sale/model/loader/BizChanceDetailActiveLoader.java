/*
 * Detail loader for a biz chance activity. It reads the record from BizChanceDataManager's local
 * store instead of using the parent's refreshing ActiveManager load. It fills the form values and
 * customer id, syncs comment and praise increments, and reloads the view after each. Form rules
 * leave out the related customer field. Comments and praise go to the biz-chance endpoints behind
 * the inherited hasPermission check.
 */
package com.xm258.crm2.sale.model.loader;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBActiveComment;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceActive;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;

import java.util.ArrayList;
import java.util.List;

public class BizChanceDetailActiveLoader extends CRMDetailActiveLoader {

    @Override
    protected void initData() {
        // Synchronous lookup keyed by mFollowId, which must be set before didStarInitialize. No
        // loading indicator is shown, and a missing record leaves the view as it is.
        DBBizChanceActive bizChanceActive = BizChanceDataManager.getInstance().getBizChanceActive(mFollowId.longValue());
        if (bizChanceActive != null) {
            mFormValues = bizChanceActive.toFormFieldModelMap();
            mCustomerId = bizChanceActive.getCustomer_id();
            // The view can be reloaded up to three times: once right away below, and then once
            // after each increment sync succeeds, in whichever order they finish.
            ActiveManager.getInstance().syncCommentIncrement(mCustomerId, new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    mDelegate.reloadViewWithData(bizChanceActive);
                }
            });
            ActiveManager.getInstance().syncPraiseIncrement(mCustomerId, new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    mDelegate.reloadViewWithData(bizChanceActive);
                }
            });
            mDelegate.reloadViewWithData(bizChanceActive);
        }
    }

    @Override
    protected void configFormField(List<DBFormField> list) {
        List<FormFieldModel> ruleValues = new ArrayList<>();
        for (DBFormField dbFormField : list) {
            FormFieldModel formFieldModel = FormUtils.dbFormFieldToFormFieldModel(dbFormField);
            // Fields named "customer_id" are dropped, so three fields that include customer_id
            // give two rules. The result is then cached and the delegate reloaded, as in the
            // parent.
            if (!formFieldModel.mFieldName.equals("customer_id")) {// 不显示关联客户字段
                ruleValues.add(formFieldModel);
            }
        }
        mFormRuleValues = ruleValues;
        mDelegate.reloadViewWithData(null);
    }

    @Override
    public void doComment(String content, Long replyToUid, HttpInterface httpInterface) {
        if (hasPermission) {
            // The followed item is targeted by mFollowId, and replyToUid is passed as the comment
            // being replied to.
            ActiveManager.getInstance().addBizChanceCommentReply(mFollowId.longValue(), replyToUid, content, new DataCallback<DBActiveComment>() {
                @Override
                public void onSuccess(DBActiveComment commentDBModel) {
                    if (httpInterface != null) {
                        httpInterface.onSuccess(commentDBModel);
                    }
                }

                @Override
                public void onFail(String message) {
                    // Runs DataCallback's own failure handling before passing the message on to
                    // the caller.
                    super.onFail(message);
                    if (httpInterface != null) {
                        httpInterface.onFail(message);
                    }
                }
            });
        } else {
            permissionRemind();
        }
    }

    @Override
    public void doPraise(HttpInterface httpInterface) {
        if (hasPermission) {
            // The HttpInterface is handed to ActiveManager, which reports the toggle result to the
            // caller.
            ActiveManager.getInstance().toggleBizChancePraiseAndRefresh(mFollowId.longValue(), httpInterface);
        } else {
            permissionRemind();
        }
    }
}
