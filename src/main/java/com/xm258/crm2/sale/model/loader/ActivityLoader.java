/*
 * Adapts a theme list's user actions and data requests to ActiveManager calls, and drives a
 * ThemeFragment for text input and list refresh. ThemeView click callbacks either open the
 * fragment's input panel or act at once. Sending goes through the protected doComment overloads,
 * praise through doPraise and the important flag through setImportant, and each shows a toast when
 * it fails. A successful comment or praise refreshes the fragment's list, and a successful comment
 * also closes and clears the input panel. The data-source callbacks pass praise user ids and
 * comment models from ActiveManager to the ThemeView listener, and subclasses change the endpoints
 * by overriding the protected methods.
 */
package com.xm258.crm2.sale.model.loader;

import android.view.View;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.fragment.ThemeFragment;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.model.db.bean.DBActive;
import com.xm258.crm2.sale.model.db.bean.DBActiveComment;
import com.xm258.crm2.sale.model.db.bean.DBActivePraise;
import com.xm258.crm2.sale.model.vo.CommentModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.ThemeView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.telnozo.utils.NetworkUtils2;

import java.util.List;

public class ActivityLoader implements ThemeView.ThemeCallback, ThemeView.ThemeDataSourceCallback {

    /**
     * Fragment used by every handler here and in subclasses: it provides the input panel, the
     * input text, the list refresh and the host activity.
     */
    protected ThemeFragment mFragment;

    public ActivityLoader(ThemeFragment fragment) {
        mFragment = fragment;
    }

    // MARK: <ThemeView.ThemeCallback>

    /**
     * 点击了 评论内容 区域
     *
     * @param view             被点击的view
     * @param replyToSourceId  评论者id
     * @param customerId       关联客户id
     * @param replyToCommentId 回复的评论id
     */
    @Override
    public void clickReply(View view, long replyToSourceId, long customerId, long replyToCommentId) {
        // The replied-to user is looked up first so that the panel hint can show their name in the
        // "回复 %s:" prefix.
        UserDataManager.getInstance().getUserInfo(replyToSourceId, new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo o) {
                // The send listener captures customerId and replyToCommentId from this click, so
                // each time the panel opens, the reply goes to the comment that was tapped.
                mFragment.showInputPanel(String.format("回复 %s:", o.getUsername()), view -> {
                    // With no network the send tap does nothing: the panel stays open, the typed
                    // text is kept and nothing is shown here.
                    if (!NetworkUtils2.isNetworkAvailable(com.xm258.foundation.utils.AppContextHolder.getContext())) {
                        return;
                    }

                    String content = mFragment.getInputText();
                    // Goes through the overridable three-argument overload, so a subclass's reply
                    // endpoint is used.
                    doComment(customerId, replyToCommentId, content);
                });
            }
        });
    }

    /**
     * Posts a reply to an existing comment. On success it reloads the list and then closes and
     * clears the panel; on failure it only shows a toast, so the text stays for another try.
     */
    protected void doComment(long customerId, long replyToCommentId, String content) {
        ActiveManager.getInstance().addActiveCommentReply(customerId, replyToCommentId, content, new DataCallback<DBActiveComment>() {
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

    /**
     * 点击了 评论者名称 区域
     *
     * @param view            被点击的view
     * @param replyToSourceId 评论者id
     * @param cUid            评论id
     */
    @Override
    public void clickCommentName(View view, long replyToSourceId, long cUid) {
        // Opens the commenter's profile, passing the user id as a string; cUid is not used.
        UserInfoActivity.doStartActivity(mFragment.getActivity(), String.valueOf(replyToSourceId));
    }

    /**
     * 点击了 评论 按钮
     *
     * @param themeView      被点击的view
     * @param themeModelId    数据项id
     */
    @Override
    public void clickCommentForTheme(View themeView, long themeModelId) {
        // Same flow as a reply, but with a fixed hint and no user lookup.
        mFragment.showInputPanel("评论", new View.OnClickListener() {
            @Override
            public void onClick(View sendBtn) {
                if (!NetworkUtils2.isNetworkAvailable(com.xm258.foundation.utils.AppContextHolder.getContext())) {
                    return;
                }

                String content = mFragment.getInputText();
                // The theme item's id is passed as the customerId of the two-argument overload.
                doComment(themeModelId, content);
            }
        });
    }

    /**
     * Posts a top-level comment on the item; success and failure are handled the same way as in
     * the reply overload.
     */
    protected void doComment(long customerId, String content) {
        ActiveManager.getInstance().addActiveComment(customerId, content, new DataCallback<DBActiveComment>() {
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

    /**
     * 点击了 赞 按钮
     *
     * @param likeView      被点击的view
     * @param customerId    客户id
     */
    @Override
    public void clickPraiseForTheme(View likeView, long customerId) {
        doPraise(customerId);
    }

    protected void doPraise(long customerId) {
        // togglePraise flips the current praise state, so one method serves both like and unlike;
        // on success it only refreshes the list.
        ActiveManager.getInstance().togglePraise(customerId, new DataCallback<DBActivePraise>() {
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

    /**
     * 点击了 左上角重点关注 按钮
     * @param flagView  重点关注按钮
     * @param customerId   客户id
     * @param important 要设置成是否重点关注的状态
     */
    @Override
    public void clickThemeImportant(View flagView, long customerId, boolean important) {
        setImportant(customerId, important);
    }

    protected void setImportant(long customerId, boolean important) {
        // The success callback does no UI work; on failure the toast is followed by
        // mFragment.onDetailChanged().
        ActiveManager.getInstance().setImportance(customerId, important, new DataCallback<DBActive>() {
            @Override
            public void onSuccess(DBActive dbActive) {

            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
                mFragment.onDetailChanged();
            }
        });
    }

    // MARK: <ThemeView.ThemeDataSourceCallback>

    @Override
    public void asyncFetchPraiseUserList(Long customerId, final DMListener<List<Long>> listener) {
        loadPraiseFromDB(customerId, listener);
    }

    protected void loadPraiseFromDB(Long customerId, final DMListener<List<Long>> listener) {
        // Only success is handled here, and a null listener is skipped instead of being called.
        ActiveManager.getInstance().loadPraiseUids(customerId, new DataCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> praiseUids) {
                if (listener != null) {
                    listener.onFinish(praiseUids);
                }
            }
        });
    }

    @Override
    public void asyncFetchCommentList(Long customerId, DMListener<List<CommentModel>> listener) {
        loadCommentFromDB(customerId, listener);
    }

    protected void loadCommentFromDB(Long customerId, final DMListener<List<CommentModel>> listener) {
        // Same pattern as praise loading, but it delivers the item's CommentModel list.
        ActiveManager.getInstance().loadCommentModels(customerId, new DataCallback<List<CommentModel>>() {
            @Override
            public void onSuccess(List<CommentModel> commentModels) {
                if (listener != null) {
                    listener.onFinish(commentModels);
                }
            }
        });
    }

}
