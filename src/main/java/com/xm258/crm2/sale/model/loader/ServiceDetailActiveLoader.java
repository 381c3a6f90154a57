/*
 * Backs a service activity detail screen with ServiceActiveDataManager, keyed by the inherited
 * mFollowId. Praise and comment writes run only when hasPermission is set, and otherwise only call
 * permissionRemind. initData loads the activity, keeps its form values and customer id, and
 * redraws the view through mDelegate. It redraws again after each of two follow-up fetches keyed
 * by that customer id completes.
 */
package com.xm258.crm2.sale.model.loader;

import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.model.db.bean.DBSActive;
import com.xm258.crm2.sale.model.db.bean.DBSActiveComment;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.report.model.response.CommentLikeBean;

import java.util.List;

public class ServiceDetailActiveLoader extends CRMDetailActiveLoader {

    @Override
    public void fetchCommentList(DMListener<List<CommentListResponseModel>> listener){
        // The listener is handed straight to the data manager without wrapping, so when and with
        // what it is called is up to the manager.
        ServiceActiveDataManager.getInstance().loadCustomerFollowCommonByIdFromDb(mFollowId, listener);
    }

    @Override
    public void fetchPraiseData(DMListener<List<CommentLikeBean>> listener){
        ServiceActiveDataManager.getInstance().loadCustomerFollowPraiseByIdFromDb(mFollowId, listener);
    }

    @Override
    public void doPraise(HttpInterface listener){
        // Without permission no request is made; the reminder is the only effect and the listener
        // is not called.
        if(hasPermission) {
            ServiceActiveDataManager.getInstance().doPraise(mFollowId, listener);
        } else {
            permissionRemind();
        }
    }

    @Override
    public void doComment(String content, Long commentId, HttpInterface listener) {
        if(hasPermission) {
            ServiceActiveDataManager
                    .getInstance()
                    .doComment(mFollowId, commentId, content, new DataCallback<DBSActiveComment>() {
                        @Override
                        public void onSuccess(DBSActiveComment value) {
                            if(null != listener) {
                                listener.onSuccess(value);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            // super.onFail runs first, then the caller's listener gets the same
                            // message. Both listener calls are skipped when the listener is null.
                            super.onFail(errorMsg);
                            if (null != listener) {
                                listener.onFail(errorMsg);
                            }
                        }
                    });
        } else {
            permissionRemind();
        }
    }

    @Override
    protected void initData() {
        mDelegate.showLoading();
        // The loading indicator shown just above is dismissed on every path of this callback:
        // success, null result and failure.
        ServiceActiveDataManager.getInstance().getFollowActive(mFollowId, true, new DataCallback<DBSActive>() {
            @Override
            public void onSuccess(DBSActive dbModel) {
                mDelegate.dismissLoading();
                // A null result only hides the loading indicator; the form values and customer id
                // keep whatever they held before.
                if (dbModel != null) {
                    mFormValues = dbModel.toFormFieldModelMap();
                    mCustomerId = dbModel.getCustomer_id();
                    // Both increment fetches use the customer id just read. Each reloads the view
                    // with the same dbModel once it succeeds, so the view can be drawn up to three
                    // times: now and after each fetch.
                    ServiceActiveDataManager.getInstance().fetchActiveCommentIncrement(mCustomerId, new DataCallback() {
                        @Override
                        public void onSuccess(Object value) {
                            mDelegate.reloadViewWithData(dbModel);
                        }
                    });
                    ServiceActiveDataManager.getInstance().fetchActivePraiseIncrement(mCustomerId, new DataCallback() {
                        @Override
                        public void onSuccess(Object value) {
                            mDelegate.reloadViewWithData(dbModel);
                        }
                    });
                    // This reload does not wait for either fetch above, so the record shows at
                    // once and is redrawn later.
                    mDelegate.reloadViewWithData(dbModel);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                mDelegate.dismissLoading();
                ToastUtils.show(errorMsg);
            }
        });
    }
}
