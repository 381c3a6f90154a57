/*
 * Form loader for a CRM activity detail page, driven by a FormMultipleDelegate in a fixed order:
 * prepareLoader stores the delegate, then didStarInitialize loads the record. initData shows
 * loading, loads the activity by mFollowId through ActiveManager, stores its form values and
 * customer id, syncs comment and praise increments and reloads the view. Form rules are fetched
 * once from FormManager and cached, while form values come from mFormValues. Praise and comment
 * actions check hasPermission and otherwise report through the optional NoPermissionListener, and
 * subclasses change the record source, rule filtering and endpoints by overriding the protected
 * methods.
 */
package com.xm258.crm2.sale.model.loader;

import com.xm258.common.activity.other.formMulitDetail.FormHeadBean;
import com.xm258.common.activity.other.formMulitDetail.FormLoader;
import com.xm258.common.activity.other.formMulitDetail.FormMultipleDelegate;
import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.fragment.CRMFormPreviewFragment;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.model.db.bean.DBActive;
import com.xm258.crm2.sale.model.db.bean.DBActiveComment;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormPreviewFragment;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.report.model.response.CommentLikeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CRMDetailActiveLoader implements FormLoader {
    /**
     * Set by prepareLoader. The load and reload paths all use it, so prepareLoader has to run
     * before didStarInitialize or fetchFormRule.
     */
    protected FormMultipleDelegate mDelegate;

    /**
     * Null until initData succeeds with a record; fetchFormValue passes it on as it is.
     */
    protected HashMap<String, Object> mFormValues; // b) 字段值
    /**
     * Cached form rules; when this is null or empty, fetchFormRule loads them from FormManager.
     */
    protected List<FormFieldModel> mFormRuleValues; // c) rule

    /**
     * Id of the activity shown. Every ActiveManager call here uses it, so it must be set before
     * initialization.
     */
    public Long mFollowId;
    /**
     * Taken from the loaded record and used only for the comment and praise increment syncs.
     */
    public Long mCustomerId;

    protected NoPermissionListener permissionListener;
    /**
     * Defaults to true. When a caller sets it to false, praise and comment calls skip
     * ActiveManager and only call permissionRemind.
     */
    public boolean hasPermission = true;

    public interface NoPermissionListener {
        void noPermission(String message);
    }

    public void setPermissionListener(NoPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    // 点赞数据
    @Override
    public void fetchPraiseData(DMListener<List<CommentLikeBean>> listener) {
        // Praise and comments are keyed by mFollowId, while the increment syncs in initData use
        // mCustomerId.
        ActiveManager.getInstance().loadPraiseBeans(mFollowId, listener);
    }

    // 评论列表数据，一堆评论
    @Override
    public void fetchCommentList(DMListener<List<CommentListResponseModel>> listener) {
        ActiveManager.getInstance().loadComments(mFollowId, listener);
    }

    // 加载更多评论列表
    @Override
    public void fetchMoreCommentList(DMListener<List<CommentListResponseModel>> listener) {

    }

    // 头部填单项数据
    @Override
    public void fetchHeadData(DMListener<FormHeadBean> listener) {
        
    }
    
    // a) 填单规则信息
    @Override
    public void fetchFormRule(DMListener<List<FormFieldModel>> callback) {
        // A cached non-empty list is returned at once. Otherwise the callback is not called on
        // this path: configFormField caches the rules and reloads the view, so a later
        // fetchFormRule call gets the cached list. An empty field list leaves the cache empty, so
        // the next call fetches again.
        if (mFormRuleValues != null && mFormRuleValues.size() > 0) {
            callback.onFinish(mFormRuleValues);
        } else {
            // Fields are read for form id 9L.
            FormManager.getInstance().getFormDataManager().getFieldByFormId(9L, new DMListener<List<DBFormField>>() {
                @Override
                public void onFinish(List<DBFormField> dbFormFields) {
                    configFormField(dbFormFields);
                }
            });
        }
    }

    protected void configFormField(List<DBFormField> list) {
        List<FormFieldModel> ruleValues = new ArrayList<>();
        for (DBFormField dbFormField : list) {
            FormFieldModel formFieldModel = FormUtils.dbFormFieldToFormFieldModel(dbFormField);
            ruleValues.add(formFieldModel);
        }
        mFormRuleValues = ruleValues;
        // Reloads with null data, so only the rules change and no record is passed.
        mDelegate.reloadViewWithData(null);
    }

    // b) 字段值
    @Override
    public void fetchFormValue(final DMListener<HashMap<String, Object>> listener) {
        // With no initData success yet, the listener receives null.
        listener.onFinish(mFormValues);
    }


    /**
     * 点赞
     * @param httpInterface 回调
     */
    @Override
    public void doPraise(HttpInterface httpInterface) {
        if (hasPermission) {
            // The HttpInterface is handed to ActiveManager, which reports the toggle result to it.
            ActiveManager.getInstance().togglePraiseAndRefresh(mFollowId, httpInterface);
        } else {
            permissionRemind();
        }
    }


    /**
     * 评论
     * @param content
     * @param replyToUid
     * @param httpInterface httpInterface 回调
     */
    @Override
    public void doComment(String content, Long replyToUid, HttpInterface httpInterface) {
        if (hasPermission) {
            // mFollowId is the target item and replyToUid the comment being answered. A null
            // httpInterface is allowed on both the success and the failure path.
            ActiveManager.getInstance().addActiveCommentReply(mFollowId, replyToUid, content, new DataCallback<DBActiveComment>() {
                @Override
                public void onSuccess(DBActiveComment commentDBModel) {
                    if (httpInterface != null) {
                        httpInterface.onSuccess(commentDBModel);
                    }
                }

                @Override
                public void onFail(String message) {
                    // Runs DataCallback's own failure handling before passing the message on.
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


    protected void permissionRemind() {
        // With no listener set, a denied action is silently ignored.
        if (permissionListener != null) {
            permissionListener.noPermission("无操作权限");
        }
    }

    @Override
    public void didStarInitialize() {
        initData();
    }

    @Override
    public void didDestroy() {
    }

    @Override
    public boolean showHeader() {
        return false;
    }

    @Override
    public FormPreviewFragment fetchFormFragment() {
        // Returns a new fragment on each call.
        return new CRMFormPreviewFragment();
    }


    @Override
    public void prepareLoader(FormMultipleDelegate delegate) {
        mDelegate = delegate;
    }

    protected void initData() {
        mDelegate.showLoading();
        // Loading is dismissed on both success and failure. A null record leaves the values unset
        // and the view not reloaded.
        ActiveManager.getInstance().loadActiveWithRefresh(mFollowId, true, new DataCallback<DBActive>() {
            @Override
            public void onSuccess(final DBActive dbModel) {
                mDelegate.dismissLoading();
                if (dbModel != null) {
                    mFormValues = dbModel.toFormFieldModelMap();
                    mCustomerId = dbModel.getCustomer_id();

                    // Increment syncs use the record's customer id, and each success reloads the
                    // view again, so it can be rebuilt up to three times.
                    ActiveManager.getInstance().syncCommentIncrement(mCustomerId, new DataCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            mDelegate.reloadViewWithData(dbModel);
                        }
                    });
                    ActiveManager.getInstance().syncPraiseIncrement(mCustomerId, new DataCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            mDelegate.reloadViewWithData(dbModel);
                        }
                    });

                    mDelegate.reloadViewWithData(dbModel);
                }
            }

            @Override
            public void onFail(String message) {
                mDelegate.dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

}
